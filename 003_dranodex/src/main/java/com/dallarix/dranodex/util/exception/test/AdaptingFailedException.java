/*
 * Checked exception for a failed adaptation, created with or without a detail message.
 */
package com.dallarix.dranodex.util.exception.test;

public class AdaptingFailedException extends Exception {
	public AdaptingFailedException() {
		super();
	}
	
	public AdaptingFailedException(String s) {
		super(s);
	}
}
