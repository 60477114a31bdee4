/*
 * Checked exception whose message carries the compiler error text passed in.
 */
package com.dallarix.dranodex.util.exception.compile;

public class CompilingFailedException extends Exception {
	public CompilingFailedException(String errors){
		super(errors);
	}
}
