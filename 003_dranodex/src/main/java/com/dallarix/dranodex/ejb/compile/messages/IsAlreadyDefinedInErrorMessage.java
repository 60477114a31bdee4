/*
 * Marks a javac error containing "is already defined in" with its type code and adds no fields.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class IsAlreadyDefinedInErrorMessage extends ErrorMessage {

	public IsAlreadyDefinedInErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.IS_ALREADY_DEFINED_IN_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}

}
