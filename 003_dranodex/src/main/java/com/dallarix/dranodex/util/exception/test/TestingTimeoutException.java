/*
 * Checked exception for tests that ran out of time, created with or without a message.
 */
package com.dallarix.dranodex.util.exception.test;

public class TestingTimeoutException  extends Exception {
	public TestingTimeoutException() {
		super();
	}
	public TestingTimeoutException(String s) {
		super(s);
	}
}
