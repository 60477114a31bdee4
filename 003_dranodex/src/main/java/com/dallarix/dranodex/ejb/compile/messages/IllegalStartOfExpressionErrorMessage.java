/*
 * Marks a javac "illegal start of expression" error with its type code; it adds nothing to
 * ErrorMessage.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class IllegalStartOfExpressionErrorMessage extends ErrorMessage {

	public IllegalStartOfExpressionErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.ILLEGAL_START_OF_EXPRESSION_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}

}
