/*
 * Holds a javac error containing "number too small" and keeps the trimmed text before the last
 * occurrence of that phrase. This is empty when the phrase starts the message.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class NumberTooSmallErrorMessage extends ErrorMessage {
	private String number;
	
	public NumberTooSmallErrorMessage(String file, int line,
			String errorMessage, String errorCodeLine, int col) {
		super(ErrorMessage.NUMBER_TOO_SMALL_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
		if(errorMessage.contains("number too small")){
			number = errorMessage.substring(0,errorMessage.lastIndexOf("number too small")).trim();
		}
	}
	
	public String getNumber(){
		return number;
	}

}
