/*
 * Marks a javac error containing "repeated modifier" with its type code and adds no fields.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class RepeatedModifierErrorMessage extends ErrorMessage {

	public RepeatedModifierErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.REPEATED_MODIFIER_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}
}
