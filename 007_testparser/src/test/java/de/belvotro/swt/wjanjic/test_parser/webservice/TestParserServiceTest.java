package de.belvotro.swt.wjanjic.test_parser.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.belvotro.swt.wjanjic.test_parser.utils.Helpers;

import org.junit.Test;

public class TestParserServiceTest {

	@Test
	public void clientParsesTestThroughPublishedService() throws Exception {
		TestParserServiceImpl.main(new String[] { "127.0.0.1" });
		TestParserService parser = new TestParserClient("127.0.0.1").getParser();

		assertFalse(parser.parseFile("This is a sentence, not a JUnit test."));

		// The path is relative to the working directory, which must be the repository root.
		assertTrue(parser.parseFile(Helpers.readFile("007_testparser/examples/CalculatorTest.java")));
		assertEquals("de.example.calc", parser.getJavaClass().getPackageName());
		assertEquals("Calculator", parser.getTestInterface().getName());
		assertEquals(2, parser.getTestInterface().getMethods().size());
		// Parameters get the generated names param0 and param1 in order.
		assertEquals("int param0, int param1", parser.getTestInterface().getMethods().get(0).getArgs());
		assertEquals("package de.example.calc;\n\npublic interface Calculator {\n"
				+ "\tint add(int param0, int param1);\n\tint subtract(int param0, int param1);\n}\n",
				parser.getJavaInterface());
		assertEquals("Calculator(\n  add(int,int):int;\n  subtract(int,int):int;\n)", parser.getDranodexInterface());

		// a file that is no Java keeps what the last test gave
		assertFalse(parser.parseFile("add(int,int):int;"));
		assertEquals("Calculator", parser.getTestInterface().getName());
	}

	@Test
	public void interfacesBeforeAnyParseAreNull() {
		TestParserServiceImpl parser = new TestParserServiceImpl();
		assertNull(parser.getJavaInterface());
		assertNull(parser.getDranodexInterface());
	}
}
