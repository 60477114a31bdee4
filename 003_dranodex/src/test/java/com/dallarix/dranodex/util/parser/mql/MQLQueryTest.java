/*
 * Checks MQLQuery, which parses a search query written either as a method signature ending in a
 * semicolon or as a class name followed by a parenthesised member list. parseAll returns METHOD,
 * CLASS or ERROR and leaves the parsed method or classes in the query object. Any text after the
 * query, such as constraints, is kept as the rest. The helpers render a parsed method back into
 * name(types):returnType form for comparison.
 */
package com.dallarix.dranodex.util.parser.mql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

public class MQLQueryTest {

	@Test
	public void methodQueryGivesItsSignatureAndNoRest() {
		MQLQuery q = new MQLQuery();
		assertEquals(MQLQuery.METHOD, q.parseAll("add(int,int):int;"));
		assertEquals("add(int,int):int", signature(q.getMethod()));
		assertEquals("", q.getRest());
	}

	@Test
	public void classQueryGivesConstructorsAndMethods() {
		MQLQuery q = new MQLQuery();
		// Members inside a class are separated by semicolons, and a member named like the class is
		// a constructor.
		assertEquals(MQLQuery.CLASS, q.parseAll("Matrix(add(Matrix):Matrix; Matrix(int[], int[]);)"));
		MQLQueryClass matrix = q.getQClasses().get(0);
		assertEquals("Matrix", matrix.getName());
		assertEquals("Matrix", matrix.getConstructors().get(0).getName());
		assertEquals("[int[], int[]]", types(matrix.getConstructors().get(0).getParameters()));
		assertEquals("add(Matrix):Matrix", signature(matrix.getMethods().get(0)));
		assertEquals("", q.getRest());

		// $ stands in the class name position, and line breaks inside the member list are
		// accepted. A method without :type gets void as its return type.
		assertEquals(MQLQuery.CLASS, q.parseAll("$(\n  push(java.lang.Object);\n  pop():java.lang.Object;\n)"));
		assertEquals("$", q.getQClasses().get(0).getName());
		assertEquals("push(java.lang.Object):void", signature(q.getQClasses().get(0).getMethods().get(0)));
	}

	@Test
	public void constraintsAfterTheQueryAreTheRest() {
		MQLQuery q = new MQLQuery();
		// Text right after the semicolon, or on the line after the closing parenthesis, becomes
		// the rest, without the line break.
		assertEquals(MQLQuery.METHOD, q.parseAll("add(int,int):int;lang:java"));
		assertEquals("lang:java", q.getRest());
		assertEquals(MQLQuery.CLASS, q.parseAll("Stack(pop():Object;)\nlang:\"java\" type:*"));
		assertEquals("lang:\"java\" type:*", q.getRest());
	}

	@Test
	public void aWrongQueryAfterOneWithRestIsAnError() {
		// The same query object is reused, so a successful parse with a rest must not let the
		// next, broken input pass.
		MQLQuery q = new MQLQuery();
		assertEquals(MQLQuery.CLASS, q.parseAll("Stack(pop():Object;)\nlang:java"));
		// the closing parenthesis is missing
		assertEquals(MQLQuery.ERROR, q.parseAll("Stack(pop():Object;"));
	}

	@Test
	public void textThatIsNoQueryIsAnError() {
		MQLQuery q = new MQLQuery();
		assertEquals(MQLQuery.ERROR, q.parseAll("This is just a sentence."));
		assertNull(q.getMethod());
		assertTrue(q.getQClasses().isEmpty());
		// Without its closing semicolon, a method query is an error.
		assertEquals(MQLQuery.ERROR, q.parseAll("add(int,int):int"));
	}

	@Test
	public void mainPrintsTypeAndConstructorOfItsExample() {
		// System.out is swapped for a buffer and restored in finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			MQLQuery.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The example in main must print "Type :2" and "Constructor: Matrix".
		assertTrue(buffer.toString().contains("Type :2"));
		assertTrue(buffer.toString().contains("Constructor: Matrix"));
	}

	/**
	 * Strips the brackets from the types(...) output and drops the spaces after commas, so [int,
	 * int] becomes int,int and the add method reads add(int,int):int.
	 */
	private static String signature(SourceMethod m) {
		String types = types(m.getParameters());
		return m.getName() + "(" + types.substring(1, types.length() - 1).replace(", ", ",") + "):" + m.getReturnType();
	}

	/**
	 * Lists parameter types as [a, b]. A length above 1 means a type already follows the opening
	 * bracket, so the first type gets no comma.
	 */
	private static String types(List<SourceParameter> parameters) {
		StringBuilder sb = new StringBuilder("[");
		for (SourceParameter p : parameters) {
			sb.append(sb.length() > 1 ? ", " : "").append(p.getType());
		}
		return sb.append("]").toString();
	}
}
