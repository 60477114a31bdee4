/*
 * Marks a javac "invalid method declaration" error with its type code; all of its data lives in
 * the base class.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class InvalidMethodDeclarationErrorMessage extends ErrorMessage {

	public InvalidMethodDeclarationErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.INVALID_METHOD_DECLARATION_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}

}
