/*
 * Wraps the text of one javac note; getNotes passes it in without the "Note: " prefix.
 */
package com.dallarix.dranodex.ejb.compile.messages;

public class NoteMessage {
	private String message;
	
	public NoteMessage(String message){
		this.message=message;
	}
	
	public String getMessage(){
		return message;
	}
}
