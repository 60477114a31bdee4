/*
 * Checks KindRecognizer.recognizeKind on hand-built classes, each carrying source text, a
 * superclass list, imports and method names. Every class is expected to yield exactly one kind:
 * servlet, JUnit 4 or JUnit 3 test case, application, or stateless bean. A Java class passed with
 * the C# language yields an empty list.
 */
package com.dallarix.dranodex.util.kindconstraint;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.parser.javaclass.datastructure.JClass;
import com.dallarix.dranodex.util.parser.javaclass.datastructure.JMethod;

public class KindRecognizerTest {

	/** A parsed class with its source text (JClass, read from bytecode, has none). */
	private static JClass javaClass(final String source, String superclass, String[] imports, String... methods) {
		// An anonymous subclass returns the given source, which a plain JClass would not supply.
		JClass c = new JClass() {
			public String getSourceCode() {
				return source;
			}
		};
		// A null superclass gives an empty extension list rather than a list holding null.
		c.setExtensions(superclass == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(superclass)));
		c.setDependencies(new ArrayList<String>(Arrays.asList(imports)));
		for (String name : methods) {
			JMethod m = new JMethod();
			m.setName(name);
			c.addMethod(m);
		}
		return c;
	}

	/**
	 * Builds the expected list so that assertEquals compares both order and content with the
	 * recognizer's result.
	 */
	private static ArrayList<Kind> kinds(Kind... kinds) {
		return new ArrayList<Kind>(Arrays.asList(kinds));
	}

	@Test
	public void recognisesServletTestCaseApplicationAndBean() {
		JClass servlet = javaClass("public class Hello extends HttpServlet { }", "HttpServlet",
				new String[] { "javax.servlet.http.HttpServlet" }, "doGet");
		assertEquals(kinds(Kind.SERVLET), KindRecognizer.recognizeKind(servlet, Language.JAVA));

		JClass junit4 = javaClass("public class CalcTest { @Test public void adds() { } }", null,
				new String[] { "org.junit.Test" }, "adds");
		// Only the org.junit.Test import and the annotation in the source mark this as a test
		// case; it has no superclass.
		assertEquals(kinds(Kind.TESTCASE), KindRecognizer.recognizeKind(junit4, Language.JAVA));

		JClass junit3 = javaClass("public class CalcTest extends TestCase { public void testAdd() { } }",
				"junit.framework.TestCase", new String[] { "junit.framework.TestCase" }, "testAdd");
		// The JUnit 3 case gives its superclass fully qualified, unlike the servlet's short name.
		assertEquals(kinds(Kind.TESTCASE), KindRecognizer.recognizeKind(junit3, Language.JAVA));

		JClass main = javaClass("public class Calc { public static void main(String[] a) { } }", null,
				new String[] {}, "add", "main");
		// A main method among other methods makes the class an application.
		assertEquals(kinds(Kind.APPLICATION), KindRecognizer.recognizeKind(main, Language.JAVA));

		JClass bean = javaClass("@Stateless public class CalcBean implements Calc { }", null,
				new String[] { "javax.ejb.Stateless" });
		// No methods at all; the bean is known only from its annotation and its javax.ejb import.
		assertEquals(kinds(Kind.EJB), KindRecognizer.recognizeKind(bean, Language.JAVA));

		// only Java classes are recognised
		assertEquals(kinds(), KindRecognizer.recognizeKind(main, Language.CSHARP));
	}
}
