/*
 * Checked exception for a failed harvest, created with or without a detail message.
 */
package com.dallarix.dranodex.util.exception.search;

public class HarvestingFailedException extends Exception {
	
	public HarvestingFailedException(){
		super();
	}
	public HarvestingFailedException(String s){
		super(s);
	}
	
}
