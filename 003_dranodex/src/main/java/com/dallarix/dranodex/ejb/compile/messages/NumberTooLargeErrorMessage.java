/*
 * Holds a javac error containing "number too large" and keeps the trimmed text before the last
 * occurrence of that phrase. This is empty when the phrase starts the message.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class NumberTooLargeErrorMessage extends ErrorMessage {
	private String number;
	
	public NumberTooLargeErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.NUMBER_TOO_LARGE_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
		if(errorMessage.contains("number too large")){
			number = errorMessage.substring(0,errorMessage.lastIndexOf("number too large")).trim();
		}
	}
	
	public String getNumber(){
		return number;
	}

}
