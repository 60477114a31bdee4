package com.dallarix.dranodex.ejb.compile.messages;

/**
 * Adds nothing to ErrorMessage except the fixed value TYPE_NOT_ALLOWED_HERE_ERROR_MESSAGE, passed first.
 */
public class TypeNotAllowedHereErrorMessage 
	extends ErrorMessage {

	public TypeNotAllowedHereErrorMessage(String file, int line,
										  String errorMessage, String errorCodeLine, int col) {

		super(ErrorMessage.TYPE_NOT_ALLOWED_HERE_ERROR_MESSAGE, file, line, errorMessage, errorCodeLine, col);
	}
}
