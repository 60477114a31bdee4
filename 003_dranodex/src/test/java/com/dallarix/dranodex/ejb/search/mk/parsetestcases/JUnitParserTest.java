/*
 * Checks that JUnitParser reads the source of a JUnit 3 test and collects the part of a named
 * class that the test uses. constructInterface turns constructor calls and calls on variables of
 * that type into a SourceClass, and buildQuery, buildTestingAdapter and buildJavaStub render it as
 * query text, an adapter class and a stub. The expected strings are compared exactly, so their
 * member order, spacing and line breaks must match the parser's output.
 */
package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class JUnitParserTest {

	private static final String TEST = "import junit.framework.TestCase;\n"
			+ "public class CalculatorTest extends TestCase {\n"
			+ "    private Calculator calc;\n"
			+ "    public void setUp() { calc = new Calculator(10); }\n"
			+ "    public void testAdd() { assertEquals(7, calc.add(3, 4)); }\n"
			+ "    public void testState() {\n"
			+ "        Calculator c = new Calculator();\n"
			+ "        String name = c.getName();\n"
			+ "        assertTrue(c.isOn());\n"
			+ "        c.reset();\n"
			+ "        other.add(1, 2);\n"
			+ "    }\n"
			+ "}\n";

	@Test
	public void turnsAJUnit3TestIntoTheTestedInterfaceQueryAndAdapter() throws Exception {
		SourceClass tested = JUnitParser.constructInterface(TEST, "Calculator");

		// Each return type follows from where the call stands: assertEquals(7, …) gives int, an
		// assignment to String gives String, assertTrue gives boolean, and a bare statement gives
		// void. No no-argument constructor is listed.
		assertEquals("Calculator(\n"
				+ "  Calculator(int);\n"
				+ "  add(int,int):int;\n"
				+ "  getName():String;\n"
				+ "  isOn():boolean;\n"
				+ "  reset():void;\n"
				+ ")", JUnitParser.buildQuery("Calculator", tested));
		assertEquals(Arrays.asList("junit.framework.TestCase"), tested.getDependencies());
		// This source has no import and fits on one line: the literal 2f gives scale(float) and
		// 100.0 gives toFahrenheit(double):double.
		assertEquals("Temp(\n  toFahrenheit(double):double;\n  scale(float):void;\n)", JUnitParser.buildQuery("Temp", JUnitParser.constructInterface(
				"public class TempTest extends TestCase { public void testF() { Temp t = new Temp(); t.scale(2f); assertEquals(212.0, t.toFahrenheit(100.0)); } }", "Temp")));

		String adapter = JUnitParser.buildTestingAdapter("CalculatorAdapter", tested, "org.example.Calculator", "/tmp/candidates");
		assertTrue(adapter.contains("public int add(int args1, int args2) {\n\t\ttry {\n\t\t\treturn (Integer)sp.invoke(this, 0, args1, args2);"));
		assertTrue(adapter.contains("public CalculatorAdapter(int args1) {"));

		assertTrue(JUnitParser.buildJavaStub(TEST, "Calculator").startsWith(
				"public class Calculator \n{\n\tpublic int add(int param1, int param2) {}\n"));
	}

	@Test
	public void anArrayOfTheTestedTypeIsNoConstructorCall() throws Exception {
		// Calculator(int) comes from new Calculator(5); the array creation, with its int length,
		// must add no constructor.
		assertEquals("Calculator(\n  Calculator(int);\n  add(int,int):int;\n)", JUnitParser.buildQuery("Calculator", JUnitParser.constructInterface(
				"public class CalculatorTest extends TestCase { public void testAll() { Calculator[] all = new Calculator[2];"
						+ " Calculator c = new Calculator(5); assertEquals(7, c.add(3, 4)); } }", "Calculator")));
	}

	@Test
	public void theMessageOfAnAssertIsNotTakenAsTheExpectedValue() throws Exception {
		// With three arguments the first is the message, so add's type comes from 7 (int), not
		// from the string.
		assertEquals("Calculator(\n  add(int,int):int;\n)", JUnitParser.buildQuery("Calculator", JUnitParser.constructInterface(
				"public class CalculatorTest extends TestCase { public void testAdd() { Calculator c = new Calculator();"
						+ " assertEquals(\"3 + 4\", 7, c.add(3, 4)); } }", "Calculator")));
	}

	@Test(expected = ParsingFailedException.class)
	public void textThatIsNoJavaGivesNoInterface() throws Exception {
		JUnitParser.constructInterface("{ assertEquals(7, calc.add(3, 4)); }", "Calculator");
	}

	@Test
	public void mainPrintsAnAdapter() throws Exception {
		// main prints to System.out, so output goes to a buffer and the stream is restored in
		// finally even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			JUnitParser.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buffer.toString(), buffer.toString().contains("public int add(int args1, int args2) {"));
	}
}
