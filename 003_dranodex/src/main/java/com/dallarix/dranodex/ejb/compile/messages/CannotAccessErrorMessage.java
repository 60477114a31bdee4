/*
 * Holds a javac "cannot access" error: the shared location and message data from ErrorMessage,
 * plus three extra lines that CompilationOutputLogger reads from just after the message.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class CannotAccessErrorMessage extends ErrorMessage {
	/**
	 * The trimmed fourth, fifth and sixth entries of the error block, in that order.
	 */
	private String badClass, errorMessage1, errorMessage2;

	public CannotAccessErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col,
			String badClass, String errorMessage1, String errorMessage2) {
		super(ErrorMessage.CANNOT_FIND_SYMBOL_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
		this.badClass=badClass;
		this.errorMessage1=errorMessage1;
		this.errorMessage2=errorMessage2;		
	}

	public String getBadClass() {
		return badClass;
	}

	public String getErrorMessage1() {
		return errorMessage1;
	}

	public String getErrorMessage2() {
		return errorMessage2;
	}
	
}
