package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

/**
 * Indicates that a parsed test case is not entirely as expected.
 */
public class UnexpectedTokenException extends RuntimeException {

	/**
	 * A fixed serial version keeps serialized instances compatible.
	 */
	private static final long serialVersionUID = 6335199091272587029L;

	public UnexpectedTokenException(String message) {
		super(message);
	}
}
