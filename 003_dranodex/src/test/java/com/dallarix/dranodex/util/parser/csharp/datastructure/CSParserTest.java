/*
 * Checks CSParser on C# source: namespaces, using directives, classes and interfaces with their
 * members, comment and line counts, and preprocessor sections. SHAPES is the shared sample. It is
 * parsed from a temporary file and also written into the working directory for two command-line
 * drivers, whose printed output is captured. One test reuses a single parser for several inputs,
 * so the error message must reflect only the latest parse. Parameters are compared as "type name"
 * pairs built by the parameters helper.
 */
package com.dallarix.dranodex.util.parser.csharp.datastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.parser.csharp.ast.TestKunleCSharp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSParserTest {

	/**
	 * The sample has an aliased using, an attribute, a base list, a property, ref and array
	 * parameters, and a body full of statements and literals that the parser must get through. Its
	 * one class and one interface give the two classes expected.
	 */
	private static final String SHAPES = String.join("\n",
			"// @author Jane Doe",
			"using System;",
			"using Col = System.Collections.Specialized;",
			"namespace Demo.Geometry",
			"{",
			"    /* a circle",
			"       with a radius */",
			"    [Serializable]",
			"    public sealed class Circle : Shape, IComparable",
			"    {",
			"        private double radius;",
			"        public Circle(double radius, System.String name) : base(name)",
			"        {",
			"            this.radius = radius; // kept",
			"        }",
			"        public double Radius { get { return radius; } set { radius = value; } }",
			"        public override double Area(int precision, ref int[] digits)",
			"        {",
			"            double a = Math.PI * radius * radius;",
			"            for (int i = 0; i < precision; i++) { a = Math.Round(a, i); }",
			"            foreach (object o in digits) Console.WriteLine(\"{0}\", o);",
			"            switch (precision) { case 1: a += 1.5e3; break; default: goto case 1; }",
			"            try { a = (double)(int)a - 0x1F + 10L + 'c'; } catch (Exception e) { throw; }",
			"            return a is double ? a : -a;",
			"        }",
			"        protected internal static string[] Names() { return new string[] { \"x\", }; }",
			"    }",
			"    public interface IShape",
			"    {",
			"        double Area(int precision);",
			"    }",
			"}",
			"");

	/**
	 * A Rule, so each test gets its own folder, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void parsesNamespaceUsingsClassesAndMembers() throws Exception {
		File file = folder.newFile("Shapes.cs");
		Files.write(file.toPath(), SHAPES.getBytes(StandardCharsets.UTF_8));
		CSParser parser = new CSParser();
		// The charset is set before parse so the file's bytes are read as UTF-8.
		parser.setCharset("UTF-8");

		CSComponent component = (CSComponent) parser.parse(file);

		assertEquals(Executability.PARSABLE, component.getExecutability());
		assertEquals("Jane Doe", component.getAuthor());
		// Four lines carry comments: the author line, the two lines of the block comment, and the
		// assignment ending in // kept.
		assertEquals(4, component.getCommentedLinesOfCode());
		// 29 is the 32 text lines of SHAPES less the three that hold only comments. The line with
		// a trailing // kept still counts as code.
		assertEquals(29, component.getLinesOfCode());
		assertEquals(2, component.getClasses().size());

		CSClass circle = (CSClass) component.getClasses().get(0);
		assertEquals("Demo.Geometry", circle.getNamespace());
		assertEquals("Circle", circle.getName());
		assertFalse(circle.isInterface());
		assertEquals("public", circle.getVisibility());
		assertTrue(circle.getModifier().contains("sealed"));
		// Only the base class Shape is an extension; IComparable from the same base list is not
		// listed here.
		assertEquals("[Shape]", circle.getExtensions().toString());
		// The alias name Col is dropped, and its target namespace is kept as the dependency.
		assertEquals("[System, System.Collections.Specialized]", circle.getDependencies().toString());
		assertEquals(1, circle.getCommentedLinesOfCode());
		// A class's source starts at the top of the file, so it holds the author comment and
		// usings. It ends at the class's own closing brace, which leaves the following interface
		// out.
		assertTrue(circle.getSourceCode().startsWith("// @author Jane Doe"));
		assertTrue(circle.getSourceCode().contains("[Serializable]"));
		assertTrue(circle.getSourceCode().trim().endsWith("return new string[] { \"x\", }; }\n    }"));

		CSConstructor constructor = (CSConstructor) circle.getConstructors().get(0);
		assertEquals("Circle", constructor.getName());
		// Trimmed because the constructor's visibility may carry surrounding spaces.
		assertEquals("public", constructor.getVisibility().trim());
		// The qualified System.String parameter type is reported as String.
		assertEquals("double radius, String name", parameters(constructor.getParameters()));
		// Four lines: the signature, the opening brace, the assignment and the closing brace.
		assertEquals(4, constructor.getLinesOfCode());

		// Two methods: the Radius property does not count as one.
		assertEquals(2, circle.getMethods().size());
		CSMethod area = (CSMethod) circle.getMethods().get(0);
		assertEquals("Area", area.getName());
		assertEquals("double", area.getReturnType());
		// The ref modifier is dropped from the digits parameter's type.
		assertEquals("int precision, int[] digits", parameters(area.getParameters()));
		CSMethod names = (CSMethod) circle.getMethods().get(1);
		assertEquals("string[]", names.getReturnType());
		// Both access keywords together form the visibility, while static goes to the modifiers.
		assertEquals("protected internal", names.getVisibility());
		assertTrue(names.getModifier().contains("static"));

		CSClass shape = (CSClass) component.getClasses().get(1);
		assertEquals("IShape", shape.getName());
		assertTrue(shape.isInterface());
		assertEquals("Area", ((CSMethod) shape.getMethods().get(0)).getName());
	}

	@Test
	public void syntaxErrorsGiveJunkAndTheirMessage() {
		CSParser parser = new CSParser();

		SourceComponent bad = parser.parse("class A {\n void M() { int x = ; }\n}\n".getBytes());
		assertEquals(Executability.JUNK, bad.getExecutability());
		assertTrue(parser.getErrorMessage(), parser.getErrorMessage().contains("2:21: unexpected token: ;"));

		SourceComponent stray = parser.parse("class A { }\n#endif\n".getBytes());
		assertEquals(Executability.JUNK, stray.getExecutability());
		// A stray #endif is reported even though the class before it is well formed.
		assertTrue(parser.getErrorMessage(), parser.getErrorMessage().contains("#endif without #if"));

		SourceComponent good = parser.parse("class A { }".getBytes());
		assertEquals(Executability.PARSABLE, good.getExecutability());
		// After a successful parse the message is empty, not null.
		assertEquals("", parser.getErrorMessage());
	}

	@Test
	public void skipsSectionsLeftOutByDirectivesAndReadsRegions() {
		// DEBUG is defined and RELEASE is not. The #if RELEASE section, with its non-C# text and
		// nested directives, is skipped, and the #elif condition !DEBUG || (RELEASE && true) is
		// false, so only the #else branch with Debug is read. Regions, including one inside a
		// method body, must not disturb parsing.
		String source = String.join("\n",
				"#define DEBUG",
				"class A {",
				"#if RELEASE",
				"  not C# ( (",
				"  #if DEBUG",
				"  #else",
				"  #endif",
				"#elif !DEBUG || (RELEASE && true)",
				"  neither",
				"#else",
				"  void Debug() { }",
				"#endif",
				"  #region Work",
				"  public void Work(string what) {",
				"    #region inside",
				"    what = null;",
				"    #endregion",
				"  }",
				"  #endregion",
				"}",
				"");
		CSParser parser = new CSParser();

		SourceComponent component = parser.parse(source.getBytes());

		// The parser's error message is the assertion message.
		assertEquals(parser.getErrorMessage(), Executability.PARSABLE, component.getExecutability());
		CSClass a = (CSClass) component.getClasses().get(0);
		assertEquals(2, a.getMethods().size());
		assertEquals("Debug", ((CSMethod) a.getMethods().get(0)).getName());
		assertEquals("Work", ((CSMethod) a.getMethods().get(1)).getName());
		assertEquals("string what", parameters(((CSMethod) a.getMethods().get(1)).getParameters()));
	}

	@Test
	public void mainParsesItsFile() throws Exception {
		// main reads a fixed file name, so SHAPES is written under that name first. Where
		// backslash is not a path separator, the whole string is one file name in the working
		// directory.
		String output = runInWorkingDirectory("C:\\Dokumente und Einstellungen\\someuser\\meroworkspace\\"
				+ "CSharpParserTest\\com\\dallarix\\merobase\\util\\parser\\csharp\\tests\\files\\Form1.cs",
				() -> CSParser.main(new String[0]));

		// The output must contain the line "ex: PARSABLE" followed by a line "Shape".
		assertTrue(output, output.contains("ex: PARSABLE\nShape\n"));
	}

	@Test
	public void kunleDriverPrintsTheTree() throws Exception {
		// Headless mode is set before the driver runs, so any AWT use in it needs no display.
		System.setProperty("java.awt.headless", "true");
		// the driver runs in a JVM of its own; here the Java parser's tests may have left their token
		// names in antlr's static AST string conversion
		antlr.BaseAST.setVerboseStringConversion(false, null);
		// The name begins with a word and a space, and the file is written under exactly that
		// name, for the driver to find it.
		String output = runInWorkingDirectory("jihkhb C:\\Dokumente und Einstellungen\\someuser\\meroworkspace\\"
				+ "CSharpParserTest\\com\\dallarix\\merobase\\util\\parser\\csharp\\tests\\files\\First.cpp",
				() -> TestKunleCSharp.main(new String[0]));

		// The printed tree nests the class's attributes, modifiers, name and base types as
		// parenthesised nodes, in source order.
		assertTrue(output, output.contains("( class ( ATTRIBUTES ( [ ( ATTRIBUTE Serializable ) ) )"
				+ " ( MODIFIERS public sealed ) Circle ( CLASS_BASE ( TYPE Shape ) ( TYPE IComparable ) )"));
		assertTrue(output, output.contains("( METHOD_DECL ( MODIFIERS public override ) ( TYPE double ) Area"));
	}

	/** Writes SHAPES where a driver looks for its file and gives what the driver prints. */
	private static String runInWorkingDirectory(String name, Runnable driver) throws Exception {
		File file = new File(name);
		Files.write(file.toPath(), SHAPES.getBytes());
		// System.out is saved so the finally block can restore it even when the driver throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// Autoflush is on so each println reaches the buffer at once.
			System.setOut(new PrintStream(buffer, true));
			driver.run();
		} finally {
			System.setOut(out);
			// The sample file is deleted whether or not the driver succeeds, so it never stays in
			// the working directory.
			file.delete();
		}
		// Line separators are normalised to \n so the expected strings match on any platform.
		return buffer.toString().replace(System.getProperty("line.separator"), "\n");
	}

	/**
	 * Joins each parameter as type, space and name, separated by comma and space. Every parameter
	 * must be a CSParameter, or the cast fails.
	 */
	private static String parameters(List<SourceParameter> parameters) {
		StringBuilder sb = new StringBuilder();
		for (SourceParameter p : parameters) {
			CSParameter parameter = (CSParameter) p;
			sb.append(sb.length() == 0 ? "" : ", ").append(parameter.getType()).append(' ').append(parameter.getName());
		}
		return sb.toString();
	}
}
