/*
 * Builds a JAX-WS proxy for the remote test-parser service from a WSDL URL made from Constants,
 * and hands it out through getParser. The server address lives in static shared state that the
 * constructor may overwrite before init reads it. The service expects parseFile before its
 * getters, which main follows: it sends example test files first, then prints the parsed class,
 * interface methods and generated interfaces.
 */
package de.belvotro.swt.wjanjic.test_parser.webservice;

import de.belvotro.swt.wjanjic.test_parser.javac.domain.JavaClass;
import de.belvotro.swt.wjanjic.test_parser.tested_object.domain.InterfaceMethod;
import de.belvotro.swt.wjanjic.test_parser.tested_object.domain.TestInterface;
import de.belvotro.swt.wjanjic.test_parser.utils.Constants;
import de.belvotro.swt.wjanjic.test_parser.utils.Helpers;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class TestParserClient {
	private TestParserService parser = null;

	public TestParserClient() {
		init();
	}

	/**
	 * This writes the shared static host before init reads it, so every client built later with
	 * the no-argument constructor also uses this address.
	 */
	public TestParserClient(String serverIp) {
		Constants.WEBSERVICE_HOST = serverIp;
		init();
	}

	/**
	 * Creates the web service proxy for the configured host
	 */
	private void init() {
		URL serviceURL = null;

		try {
			serviceURL = new URL("http://" + Constants.WEBSERVICE_HOST + ":" + Constants.WEBSERVICE_PORT + "/"
					+ Constants.WEBSERVICE_HOSTNAME + "?wsdl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// A malformed URL is only printed above, so it is turned into an exception here rather
		// than handed to Service.create.
		if (serviceURL == null) {
			throw new NullPointerException("Could not create service!");
		}

		// The namespace and service name must match what the server publishes in its WSDL, or
		// Service.create fails.
		QName serviceName = new QName("http://" + Helpers.getReverseHost(Constants.WEBSERVICE_HOSTNAME) + "/",
				"TestParserServiceImplService");

		Service service = Service.create(serviceURL, serviceName);
		// Each method of the returned proxy makes a separate SOAP call to the server.
		parser = service.getPort(TestParserService.class);
	}

	public TestParserService getParser() {
		return parser;
	}

	/**
	 * For testing purposes
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// The server's address is a setting: -Dtestparser.host=127.0.0.1 for this machine.
		TestParserClient client = new TestParserClient(System.getProperty("testparser.host", "203.0.113.10"));
		// The files are parsed first because the getters return data only after parseFile.
		client.getParser().parseFile(Helpers.readFile("examples/MortgageCalculatorTest.java"));
		client.getParser().parseFile(Helpers.readFile("examples/CalculatorTest.java"));
		client.getParser().parseFile(Helpers.readFile("examples/CalculatorTest2.java"));
		client.getParser().parseFile(Helpers.readFile("examples/CalculatorTest3.java"));
		
		JavaClass javaClass = client.getParser().getJavaClass();
		TestInterface testInterface = client.getParser().getTestInterface();
		System.out.println("Package of java class: " + javaClass.getPackageName() + "\n");
		System.out.println("Name of the test interface (Tested Object): " + testInterface.getName() + "\n");
		for (InterfaceMethod m : testInterface.getMethods()) {
			// getArgs names the parameters param0, param1 and so on; a method without arguments
			// prints as "()".
			System.out.println(m.getReturnValue() + " " + m.getName() + "(" + m.getArgs() + ")");
		}
		System.out.println("Interface for dranodex query:\n");
		System.out.println(client.getParser().getDranodexInterface());
		System.out.println("Java interface of the tested object parsed out:\n");
		System.out.println(client.getParser().getJavaInterface());
	}
}
