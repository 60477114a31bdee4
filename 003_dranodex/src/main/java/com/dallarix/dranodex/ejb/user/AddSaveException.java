/*
 * Unchecked exception that createUser throws when a username is already taken.
 */
package com.dallarix.dranodex.ejb.user;

public class AddSaveException extends RuntimeException{
	
	public AddSaveException(String msg) {
		super(msg);
	}
}
