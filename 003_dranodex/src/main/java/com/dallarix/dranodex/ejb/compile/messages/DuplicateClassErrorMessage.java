/*
 * Marks a javac "duplicate class" error with its type code and adds no fields of its own.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class DuplicateClassErrorMessage extends ErrorMessage {

	public DuplicateClassErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.DUPLICATE_CLASS_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}
}
