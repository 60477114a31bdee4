package com.dallarix.dranodex.ejb.test;

/**
 * Bean, that holds the test results.
 * 
 *         
 */
public class TestResultBean {

	private int testsRun;
	private int errors;
	private int failures;

	/**
	 * @param errors
	 * @param failures
	 * @param testsRun
	 */
	public TestResultBean( int errors, int failures, int testsRun ) {
		// The argument order is errors, failures, testsRun, which differs from the field order;
		// test() passes them this way.
		this.errors = errors;
		this.failures = failures;
		this.testsRun = testsRun;
	}

	/**
	 * @return Returns the errors.
	 */
	public int getErrors() {
		return this.errors;
	}

	/**
	 * @return Returns the failures.
	 */
	public int getFailures() {
		return this.failures;
	}

	/**
	 * @return Returns the testsRun.
	 */
	public int getTestsRun() {
		return this.testsRun;
	}

}
