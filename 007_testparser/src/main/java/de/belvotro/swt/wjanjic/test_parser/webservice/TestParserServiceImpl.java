/*
 * Serves a JUnit test parser over SOAP. parseFile parses the source, takes its first class as the
 * test, builds the tested class's interface from how the test uses it, and then stores the three
 * results together. getJavaInterface and getDranodexInterface render text from those stored
 * fields, and the two plain getters return them, so calls after parseFile see the last successful
 * parse.
 */
package de.belvotro.swt.wjanjic.test_parser.webservice;

import com.dallarix.dranodex.ejb.search.mk.parsetestcases.JUnitParser;
import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.parser.java.datastructure.JavaParser;

import de.belvotro.swt.wjanjic.test_parser.javac.domain.JavaClass;
import de.belvotro.swt.wjanjic.test_parser.tested_object.domain.InterfaceMethod;
import de.belvotro.swt.wjanjic.test_parser.tested_object.domain.TestInterface;
import de.belvotro.swt.wjanjic.test_parser.utils.Constants;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Parses a JUnit test with the code search's Java parser and test case parser, and keeps what the
 * last successful parseFile found for the getters.
 */
@WebService(endpointInterface = "de.belvotro.swt.wjanjic.test_parser.webservice.TestParserService")
public class TestParserServiceImpl implements TestParserService {

	/**
	 * Null until the first successful parseFile; a failed parse leaves them unchanged.
	 */
	private JavaClass javaClass;
	private TestInterface testInterface;
	private SourceClass testedClass;

	public synchronized boolean parseFile(String content) {
		SourceComponent component = new JavaParser().parse(content.getBytes());
		// Text that is no Java, such as a plain sentence, ends here with false.
		if (component.getExecutability() == Executability.JUNK || component.getClasses().isEmpty()) {
			return false;
		}
		// Only the first class of the file is taken as the test class.
		SourceClass testClass = component.getClasses().get(0);
		// "CalculatorTest" and "CalculatorTest2" both test "Calculator"
		String testedName = testClass.getName().replaceFirst("Test\\d*$", "");
		SourceClass tested;
		try {
			// Any exception from building the interface means false, with the stored results
			// untouched.
			tested = JUnitParser.constructInterface(content, testedName);
		} catch (Exception e) {
			return false;
		}
		JavaClass parsedClass = new JavaClass();
		parsedClass.setPackageName(testClass.getNamespace());
		parsedClass.setName(testClass.getName());
		TestInterface parsedInterface = new TestInterface();
		parsedInterface.setName(testedName);
		for (SourceMethod m : tested.getMethods()) {
			InterfaceMethod im = new InterfaceMethod();
			im.setName(m.getName());
			im.setReturnValue(m.getReturnType());
			for (SourceParameter p : m.getParameters()) {
				im.addArgument(p.getType());
			}
			parsedInterface.getMethods().add(im);
		}
		// Assigned only here, after every step has succeeded, so the three fields come from the
		// same parse.
		javaClass = parsedClass;
		testInterface = parsedInterface;
		testedClass = tested;
		return true;
	}

	public JavaClass getJavaClass() {
		return javaClass;
	}

	public TestInterface getTestInterface() {
		return testInterface;
	}

	/**
	 * Writes a package line only for a non-empty package, then one method per interface method
	 * with its argument list, e.g. "\tint add(int param0, int param1);".
	 */
	public synchronized String getJavaInterface() {
		if (javaClass == null || testInterface == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if (javaClass.getPackageName() != null && javaClass.getPackageName().length() > 0) {
			sb.append("package ").append(javaClass.getPackageName()).append(";\n\n");
		}
		sb.append("public interface ").append(testInterface.getName()).append(" {\n");
		for (InterfaceMethod m : testInterface.getMethods()) {
			sb.append("\t").append(m.getReturnValue()).append(" ").append(m.getName()).append("(")
					.append(m.getArgs()).append(");\n");
		}
		return sb.append("}\n").toString();
	}

	public synchronized String getDranodexInterface() {
		if (testInterface == null || testedClass == null) {
			return null;
		}
		return JUnitParser.buildQuery(testInterface.getName(), testedClass);
	}

	/**
	 * Publishes the service where TestParserClient looks for it: port 1337 on the host given as
	 * the first argument (default Constants.WEBSERVICE_HOST).
	 */
	public static void main(String[] args) {
		// Only the host can change; the port and path come from Constants.
		String host = args.length > 0 ? args[0] : Constants.WEBSERVICE_HOST;
		String address = "http://" + host + ":" + Constants.WEBSERVICE_PORT + "/" + Constants.WEBSERVICE_HOSTNAME;
		Endpoint.publish(address, new TestParserServiceImpl());
		System.out.println("TestParserService published at " + address + "?wsdl");
	}
}
