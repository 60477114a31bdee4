/*
 * Checks JavaParser on a Java file and on byte input. A file becomes a component whose classes,
 * including a nested class, carry namespace, imports, supertypes, source, fields, constructors and
 * methods. Interfaces and enums are read as classes flagged by their kind. Text without a type
 * declaration, such as prose, a method query or a lone import, is JUNK. The signature helper
 * renders members as visibility, return type, name and typed parameters, so whole declarations can
 * be compared as strings.
 */
package com.dallarix.dranodex.util.parser.java.datastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The sample has a field with a line comment, a constructor, three methods and a static nested
	 * class. The generic return type and the varargs parameter test how types are rendered.
	 */
	private static final String SOURCE = "package org.example.calc;\n"
			+ "\n"
			+ "import java.util.List;\n"
			+ "\n"
			+ "/**\n"
			+ " * A calculator.\n"
			+ " * @author Jane Doe\n"
			+ " */\n"
			+ "public class Calculator extends Base implements Runnable {\n"
			+ "\tprivate int memory; // last result\n"
			+ "\tpublic Calculator(int start, String[] names) { memory = start; }\n"
			+ "\tpublic int add(int a, int b) { return a + b; }\n"
			+ "\tprotected static java.util.List<String> history(java.util.Map<String, Integer> m, int... r) { return null; }\n"
			+ "\tpublic void run() { }\n"
			+ "\tstatic class Memory {\n"
			+ "\t\tlong read() { return 0L; }\n"
			+ "\t}\n"
			+ "}\n";

	@Test
	public void parsesClassesMembersAndAuthorOfAFile() throws Exception {
		File file = folder.newFile("Calculator.java");
		Files.write(file.toPath(), SOURCE.getBytes("UTF-8"));

		SourceComponent component = new JavaParser().parse(file);

		assertEquals(Executability.PARSABLE, component.getExecutability());
		assertEquals("Calculator", component.getName());
		assertEquals("Jane Doe", component.getAuthor());
		// Two classes: the nested Memory is listed after Calculator as a class of its own.
		assertEquals(2, component.getClasses().size());

		JavaClass calculator = (JavaClass) component.getClasses().get(0);
		assertEquals("org.example.calc", calculator.getNamespace());
		assertEquals("Calculator", calculator.getName());
		// Imports become dependencies, while extends and implements are kept apart as extensions
		// and interfaces.
		assertEquals(Arrays.asList("java.util.List"), calculator.getDependencies());
		assertEquals(Arrays.asList("Base"), calculator.getExtensions());
		assertEquals(Arrays.asList("Runnable"), calculator.getInterfaces());
		// The class source starts at the package line and keeps the Javadoc above the class.
		assertTrue(calculator.getSourceCode().startsWith("package org.example.calc;"));
		assertTrue(calculator.getSourceCode().contains("/**\n * A calculator."));
		assertTrue(calculator.getSourceCode().trim().endsWith("}"));
		assertEquals(1, calculator.getCommentedLinesOfCode());

		SourceConstructor constructor = calculator.getConstructors().get(0);
		// A null return type is left out of the rendering, since constructors have none.
		assertEquals("public Calculator(int start, String[] names)", signature(constructor.getVisibility(), null,
				constructor.getName(), constructor.getParameters()));

		// Three methods: run counts, and read belongs to the nested class.
		assertEquals(3, calculator.getMethods().size());
		SourceMethod add = calculator.getMethods().get(0);
		assertEquals("public int add(int a, int b)",
				signature(add.getVisibility(), add.getReturnType(), add.getName(), add.getParameters()));
		SourceMethod history = calculator.getMethods().get(1);
		// Qualified types are shortened to their simple names with type arguments kept, and
		// varargs int... becomes int[]. static is not part of the visibility.
		assertEquals("protected List<String> history(Map<String, Integer> m, int[] r)", signature(
				history.getVisibility(), history.getReturnType(), history.getName(), history.getParameters()));
		// static appears in the modifier list instead.
		assertEquals(Arrays.asList("static"), ((JavaMethod) history).getModifier());

		JavaField memory = calculator.getFields().get(0);
		assertEquals("memory", memory.getName());
		assertEquals("private", memory.getVisibility());

		JavaClass inner = (JavaClass) component.getClasses().get(1);
		assertTrue(inner.isInnerClass());
		assertEquals("Memory", inner.getName());
		// The nested class links back to an outer class equal to calculator.
		assertEquals(calculator, ((JavaInnerClass) inner).getOuterClass());
		// Visibility is passed as empty and the leading space is trimmed, so only the return type,
		// name and parameters are compared.
		assertEquals("long read()", signature("", inner.getMethods().get(0).getReturnType(),
				inner.getMethods().get(0).getName(), inner.getMethods().get(0).getParameters()).trim());
		assertFalse(calculator.isInnerClass());
	}

	@Test
	public void textThatIsNoJavaIsJunk() {
		// One parser parses three inputs, and the error message is checked only after the prose.
		JavaParser parser = new JavaParser();
		SourceComponent prose = parser.parse("This is a note about a calculator.\nNothing more.".getBytes());
		assertEquals(Executability.JUNK, prose.getExecutability());
		assertTrue(prose.getClasses().isEmpty());
		assertFalse(parser.getErrorMessage().equals(""));

		// A method query in MQL form is JUNK too, as is an import with no type declaration after
		// it.
		assertEquals(Executability.JUNK, parser.parse("add(int,int):int;".getBytes()).getExecutability());
		assertEquals(Executability.JUNK, parser.parse("import java.util.List;".getBytes()).getExecutability());
	}

	@Test
	public void interfacesAndEnumsAreClassesWithTheirKind() {
		// Both types come in one input. Extended interfaces go to extensions, with type arguments
		// dropped and qualified names kept as written. An interface method without a body gets
		// abstract as its modifier.
		SourceComponent component = new JavaParser().parse(("interface Shape extends Comparable<Shape>, java.io.Serializable { double area(); }\n"
				+ "enum Colour { RED, GREEN; Colour next() { return RED; } }").getBytes());
		JavaClass shape = (JavaClass) component.getClasses().get(0);
		assertTrue(shape.isInterface());
		assertEquals(Arrays.asList("Comparable", "java.io.Serializable"), shape.getExtensions());
		assertEquals(Arrays.asList("abstract"), ((JavaMethod) shape.getMethods().get(0)).getModifier());
		JavaClass colour = (JavaClass) component.getClasses().get(1);
		assertTrue(colour.isEnum());
		assertEquals("next", colour.getMethods().get(0).getName());
	}

	@Test
	public void anAuthorTagWithNoNameGivesNoAuthor() {
		// An @author tag with nothing after it gives an empty author, while the class still
		// parses.
		SourceComponent component = new JavaParser().parse("/**\n * @author\n */\nclass Plain { }".getBytes());
		assertEquals(Executability.PARSABLE, component.getExecutability());
		assertEquals("", component.getAuthor());
	}

	/**
	 * Builds "visibility returnType name(type name, ...)", leaving out a null return type. Each
	 * parameter must be a JavaParameter.
	 */
	private static String signature(String visibility, String returnType, String name,
			java.util.List<com.dallarix.dranodex.util.datastructure.SourceParameter> parameters) {
		StringBuilder sb = new StringBuilder(visibility + " " + (returnType == null ? "" : returnType + " ") + name + "(");
		for (int i = 0; i < parameters.size(); i++) {
			JavaParameter p = (JavaParameter) parameters.get(i);
			sb.append(i == 0 ? "" : ", ").append(p.getType() + " " + p.getName());
		}
		return sb.append(")").toString();
	}
}
