/*
 * Checked exception for a failed parse, created with or without a detail message.
 */
package com.dallarix.dranodex.util.exception.parser;

public class ParsingFailedException extends Exception {
	
	
	
	public ParsingFailedException(){
		super();
	}
	
	public ParsingFailedException(String s){
		super(s);
	}
}
