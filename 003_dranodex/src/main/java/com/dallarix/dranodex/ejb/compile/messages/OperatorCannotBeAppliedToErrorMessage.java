/*
 * Marks a javac error whose message starts with "operator" with its type code; it adds no fields.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class OperatorCannotBeAppliedToErrorMessage extends ErrorMessage {

	public OperatorCannotBeAppliedToErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.OPERATOR_CANNOT_BE_APPLIED_TO_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}

}
