/*
 * Checked exception signalling an unsupported language, created with or without a message text.
 */
package com.dallarix.dranodex.util.exception.parser;

public class LanguageNotSupportedException extends Exception {
	public LanguageNotSupportedException(String s){
		super(s);
	}
	
	public LanguageNotSupportedException() {
		super();
	}
}
