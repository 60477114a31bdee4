/*
 * Checks that ParserType.getParserByUrlSuffix picks a parser from the ending of a URL or file
 * name, and that each parser labels what it parses. Java, C# and C source parsed from bytes report
 * their language, the C# and C ones as parsable. A WSDL file is parsed from disk. .class, .dll and
 * .exe give bytecode and assembly parsers, while .jar and .txt give null.
 */
package com.dallarix.dranodex.util.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.parser.assembly.AssemblyParser;
import com.dallarix.dranodex.util.parser.javaclass.JavaClassParser;

import java.io.File;

import org.junit.Test;

public class ParserTypeTest {

	private static SourceComponent parse(String url, String text) {
		// Only the suffix matters, so full URLs and bare names work alike; a null parser would
		// make this line throw.
		return ParserType.getParserByUrlSuffix(url).parse(text.getBytes());
	}

	@Test
	public void theSuffixOfAUrlPicksItsParser() {
		SourceComponent java = parse("http://host/src/Calc.java", "public class Calc { public int add(int a, int b) { return a + b; } }");
		assertEquals(Language.JAVA, java.getLanguage());
		// The Java parser builds classes with their methods, so the first method of the first
		// class is add.
		assertEquals("add", java.getClasses().get(0).getMethods().get(0).getName());

		SourceComponent cs = parse("Calc.cs", "namespace N { public class Calc { public int Add(int a, int b) { return a + b; } } }");
		assertEquals(Language.CSHARP, cs.getLanguage());
		assertEquals(Executability.PARSABLE, cs.getExecutability());

		SourceComponent c = parse("calc.c", "int add(int a, int b) { return a + b; }");
		assertEquals(Language.C, c.getLanguage());
		assertEquals(Executability.PARSABLE, c.getExecutability());

		// The WSDL parser is given the file instead of bytes, at a path relative to the working
		// folder.
		SourceComponent wsdl = ParserType.getParserByUrlSuffix("Calculator.wsdl")
				.parse(new File("003_dranodex/src/test/resources/wsdl/Calculator.wsdl"));
		assertEquals(Language.WSDL, wsdl.getLanguage());
		assertEquals(Executability.PARSABLE, wsdl.getExecutability());

		assertTrue(ParserType.getParserByUrlSuffix("a/b/Calc.class") instanceof JavaClassParser);
		assertTrue(ParserType.getParserByUrlSuffix("Calc.dll") instanceof AssemblyParser);
		assertTrue(ParserType.getParserByUrlSuffix("Calc.exe") instanceof AssemblyParser);
		// Archives and plain text have no parser, so callers get null and must check for it.
		assertNull(ParserType.getParserByUrlSuffix("lib.jar"));
		assertNull(ParserType.getParserByUrlSuffix("notes.txt"));
	}
}
