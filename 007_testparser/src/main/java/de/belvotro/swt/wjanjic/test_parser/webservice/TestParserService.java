package de.belvotro.swt.wjanjic.test_parser.webservice;

import de.belvotro.swt.wjanjic.test_parser.javac.domain.JavaClass;
import de.belvotro.swt.wjanjic.test_parser.tested_object.domain.TestInterface;

import javax.jws.WebService;

/**
 * Client proxies are built from this interface. The getters return what the server holds from
 * earlier parseFile calls, so parse first.
 */
@WebService
public interface TestParserService {
	
	/**
	 * Parses the given content of a java test file
	 * @param content content of the java test file
	 * @return true  if all was successful
	 */
	boolean parseFile(String content);

	/**
	 * Returns the current available data, note that the parseFile method must be called first!
	 * @return the parsed java class
	 */
	JavaClass getJavaClass();
	
	/**
	 * Returns the current available data, note that the parseFile method must be called first!
	 * @return the parsed test interface
	 */
	TestInterface getTestInterface();
	
	/**
	 * Returns the current available data, note that the parseFile method must be called first!
	 * @return the java interface of the tested object
	 */
	String getJavaInterface();
	
	/**
	 * Returns the current available data, note that the parseFile method must be called first!
	 * @return the produced interface for dranodex
	 */
	String getDranodexInterface();

}
