/*
 * Holds a javac "incompatible types" error together with its found and required lines, which
 * CompilationOutputLogger passes in trimmed from the fourth and fifth block entries.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class IncompatibleTypesErrorMessage extends ErrorMessage {
	private String found, required;
	
	public IncompatibleTypesErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col, String found, String required) {
		super(ErrorMessage.INCOMPATIBLE_TYPES_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);	
		
		this.found=found;
		this.required=required;
	}
	
	public String getFound() {
		return found;
	}
	public String getRequired() {
		return required;
	}


}
