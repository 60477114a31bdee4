/*
 * Checked exception signalling that no further results can be delivered, with an optional message.
 */
package com.dallarix.dranodex.util.exception.search;

public class NoFurtherResultsAvailableException extends Exception {
	
	public NoFurtherResultsAvailableException(){
		super();
	}
	
	public NoFurtherResultsAvailableException(String s){
		super(s);
	}
}
