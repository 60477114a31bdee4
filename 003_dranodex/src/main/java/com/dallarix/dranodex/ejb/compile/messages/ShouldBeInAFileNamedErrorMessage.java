/*
 * Marks a javac error containing "should be declared in a file named" with its type code; it adds
 * no fields.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class ShouldBeInAFileNamedErrorMessage extends ErrorMessage {

	public ShouldBeInAFileNamedErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.SHOULD_BE_IN_A_FILE_NAMED_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}
}
