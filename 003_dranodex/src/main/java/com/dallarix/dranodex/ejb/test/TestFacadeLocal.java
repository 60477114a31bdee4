package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.util.exception.test.TestingFailedException;

import javax.ejb.Local;
import javax.servlet.http.HttpServletRequest;

import org.apache.lucene.search.Hits;

/**
 * Facade for calling the services of the tests ejb.
 * 
 * 
 */
@Local
public interface TestFacadeLocal {

	/**
	 * Starts the test.
	 * 
	 * @param testcases
	 *            the testcases
	 * @param searchResults
	 *            the Lucene-Search results
	 * @param maxResults
	 *            the number of results that should be fetched
	 * @return always null
	 */
	String testComponents(String testcases, String searchTerm, Hits searchResults, int maxResults, HttpServletRequest request);

	/**
	 * Starts the test.
	 * 
	 * @param testcases
	 *            the testcases
	 * @param searchResults
	 *            the Lucene-Search results
	 * @return always null
	 */
	String initializeTesting(String testcases, String searchTerm, Hits searchResults, HttpServletRequest request);

	/**
	 * Returns the test results for the given id.
	 * 
	 * @param id
	 *            the id (=assumed as session id)
	 * @return the results as String
	 */
	String getTestResults(String id);

	/**
	 * Removes the database entry of the test results for the given user session.
	 * 
	 * @param id
	 *            the id (=assumed as session id)
	 */
	void deleteTestResults(String id);

	/**
	 * Creates search result table entry (messaging taks some time, so an empty entry is created first)
	 * 
	 * @param id
	 */
	void createResultsTableEntry(String id);

	/** writes the status page of the url and sends the project to TestMDB (queue/testmdb) */
	void kickOffTestMdb(int no, String url, String code, String className, String packageName, String tdd, String testcases, String testClassName, String testPackageName);

	/** runs the project's JUnit tests (TestMDB) */
	TestResultBean test(String projectDirectory) throws TestingFailedException;
}
