package com.dallarix.dranodex.ejb.compile.messages;

/**
 * Adds nothing to ErrorMessage except the fixed value 20, passed first.
 */
public class TypeNotAllowedHereErrorMessage 
	extends ErrorMessage {

	public TypeNotAllowedHereErrorMessage(String file, int line,
										  String errorMessage, String errorCodeLine, int col) {

		super(20, file, line, errorMessage, errorCodeLine, col);
	}
}
