/*
 * Marks a javac "not a statement" error with its type code and adds nothing to ErrorMessage.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class NotAStatementErrorMessage extends ErrorMessage {
	
	public NotAStatementErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.NOT_A_STATEMENT_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}

}
