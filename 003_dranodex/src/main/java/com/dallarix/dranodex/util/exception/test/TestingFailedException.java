/*
 * Checked exception for failed tests. The three-argument constructor stores the run, failure and
 * error counts, which the getters return, and leaves the message null. The other constructors
 * leave all three counts at zero.
 */
package com.dallarix.dranodex.util.exception.test;

public class TestingFailedException extends Exception {
	

	int testsRun = 0;
	
	int failures = 0;
	
	int errors = 0;
	
	
	public TestingFailedException(int run, int failures, int errors ) {
		this.errors = errors;
		this.failures = failures;
		this.testsRun = run;
	}
	
	public TestingFailedException() {
		super();
	}
	
	public TestingFailedException(String s) {
		super(s);
	}


	public int getErrors() {
		return errors;
	}

	public int getFailures() {
		return failures;
	}


	public int getTestsRun() {
		return testsRun;
	}
}
