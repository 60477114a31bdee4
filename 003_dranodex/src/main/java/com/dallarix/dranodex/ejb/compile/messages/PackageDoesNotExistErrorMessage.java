/*
 * Marks a javac error whose message starts with "package" with the package-does-not-exist type
 * code.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class PackageDoesNotExistErrorMessage extends ErrorMessage {

	public PackageDoesNotExistErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.PACKAGE_DOES_NOT_EXIST_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
	}

}
