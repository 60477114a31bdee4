/*
 * Compiles a small class with the system Java compiler into the temporary folder, then checks that
 * JavaClassParser reads the resulting .class file back into name, package, interface, constructors
 * and methods, with simple type names.
 */
package com.dallarix.dranodex.util.parser.javaclass;

import static org.junit.Assert.assertEquals;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaClassParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compiledClassGivesItsConstructorsAndMethods() throws Exception {
		File src = tmp.newFile("Matrix.java");
		Files.write(src.toPath(), ("package demo; public class Matrix implements java.io.Serializable {"
				+ " public Matrix(int rows, int cols) {} Matrix() {}"
				+ " public Matrix add(Matrix other) { return this; }"
				+ " private double[] row(int i, java.lang.String label) { Runnable r = () -> {}; return null; } }").getBytes());
		// run returns 0 on success, and -d places Matrix.class under demo/, following its package.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.getRoot().getPath(), src.getPath()));

		SourceComponent comp = new JavaClassParser().parse(new File(tmp.getRoot(), "demo/Matrix.class"));
		SourceClass c = comp.getClasses().get(0);
		assertEquals("Matrix", c.getName());
		assertEquals("demo", c.getNamespace());
		// The interface is given by its simple name, without java.io.
		assertEquals("Serializable", c.getInterfaces().get(0));
		// Both the public and the package-private constructors are read, and the first is the one
		// with two ints.
		assertEquals(2, c.getConstructors().size());
		assertEquals("int", c.getConstructors().get(0).getParameters().get(1).getType());

		SourceMethod add = c.getMethods().get(0);
		assertEquals("add", add.getName());
		assertEquals("Matrix", add.getReturnType());
		assertEquals("public", add.getVisibility());
		SourceMethod row = c.getMethods().get(1);
		assertEquals("double[]", row.getReturnType());
		// The java.lang.String parameter is reported as String.
		assertEquals("String", row.getParameters().get(1).getType());
		assertEquals("private", row.getVisibility());
	}
}
