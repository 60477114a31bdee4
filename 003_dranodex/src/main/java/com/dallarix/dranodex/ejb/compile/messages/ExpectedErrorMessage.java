/*
 * Holds a javac error ending in "expected" and keeps the trimmed text before that word, so "';'
 * expected" gives "';'".
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class ExpectedErrorMessage extends ErrorMessage {
	private String expected;
	
	public ExpectedErrorMessage(String file, int line, String errorMessage,
			String errorCodeLine, int col) {
		super(ErrorMessage.EXPECTED_ERROR_MESSAGE, file, line, errorMessage,
				errorCodeLine, col);
		
		if(errorMessage.endsWith("expected")){
			expected = errorMessage.substring(0,errorMessage.lastIndexOf("expected")).trim();
		}
	}

	public String getExpected(){
		return expected;
	}
}
