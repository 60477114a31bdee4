/*
 * Holds a javac "inconvertible types" error together with its found and required lines, which
 * CompilationOutputLogger passes in trimmed from the fourth and fifth block entries.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class InconvertibleTypesErrorMessage extends ErrorMessage {
	private String found, required;
	
	public InconvertibleTypesErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col, String found, String required) {
		super(ErrorMessage.INCONVERTIBLE_TYPES_ERROR_MESSAGE, file, line,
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
