/*
 * Marks a javac error saying a class is not abstract and does not override an abstract method,
 * using its type code; it adds no fields.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class IsNotAbstractAndDoesNotOverrideAbstractErrorMessage extends ErrorMessage {

	public IsNotAbstractAndDoesNotOverrideAbstractErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.IS_NOT_ABSTRACT_AND_DOES_NOT_OVERRIDE_ABSTRACT_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}
}
