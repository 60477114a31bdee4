/*
 * Fallback for a javac error whose wording matched no known kind or whose block could not be fully
 * read; it carries type code 0.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class ErrorNotSupportedYetMessage extends ErrorMessage {

	public ErrorNotSupportedYetMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.UNSUPPORTED_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}

}
