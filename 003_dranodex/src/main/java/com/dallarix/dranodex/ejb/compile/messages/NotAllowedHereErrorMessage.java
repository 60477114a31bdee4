/*
 * Holds a javac error ending in "not allowed here" and keeps the trimmed text before that phrase
 * as the reason, so "x not allowed here" gives "x".
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class NotAllowedHereErrorMessage extends ErrorMessage {
	String reason;
	
	public NotAllowedHereErrorMessage(String file, int line, String errorMessage,
			String errorCodeLine, int col) {
		super(ErrorMessage.NOT_ALLOWED_HERE_ERROR_MESSAGE, file, line,
				errorMessage, errorCodeLine,col);
		if(errorMessage.endsWith("not allowed here")){
			reason = errorMessage.substring(0,errorMessage.lastIndexOf("not allowed here")).trim();
		}
	}
	
	public String getReason(){
		return reason;
	}

}
