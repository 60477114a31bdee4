/*
 * Holds the parts of the web service address; the host is the one non-final value, so it can be
 * changed at runtime.
 */
package de.belvotro.swt.wjanjic.test_parser.utils;

public abstract class Constants {

	public static final String WEBSERVICE_HOSTNAME = "de.belvotro.swt.wjanjic.test_parser.webservice";
	public static String WEBSERVICE_HOST = "127.0.0.1";
	public static final String WEBSERVICE_PORT = "1337";
}
