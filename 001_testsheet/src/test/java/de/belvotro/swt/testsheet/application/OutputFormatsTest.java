/*
 * Checks the code the generator writes for each output format, and how it translates cells. Two
 * helpers set up a run: generate hands a sheet string and the example service description straight
 * to a Generator and calls prepare before generateTests, while example goes through MainController
 * and reads the written file back from its temporary test directory. The JUnit case compiles that
 * output with JCompiler and runs it in a child JVM. The PHP and C++ case matches fragments of
 * text. The remaining tests read the translated content of single cells, an untyped row, and the
 * error raised for cells without trees.
 */
package de.belvotro.swt.testsheet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.belvotro.swt.testsheet.compiler.java.JCompiler;
import de.belvotro.swt.testsheet.generator.Generator;
import de.belvotro.swt.testsheet.input.InputFormat;
import de.belvotro.swt.testsheet.input.xml.XMLInputReader;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;
import de.belvotro.swt.testsheet.output.OutputFormat;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * MainController writes JUnit, PHP and C++ tests of the shipped example sheet (doc/example7); the
 * cells of each kind go through the grammars, tree walkers and template groups.
 */
public class OutputFormatsTest {

	/**
	 * prepare has to run before generateTests; the last test expects an IllegalStateException from
	 * every format when a Generator is neither given service descriptions nor prepared. The
	 * generator is returned so that callers can read the typed and translated testsheets.
	 */
	private static Generator generate(String sheet, OutputFormat format) throws Exception {
		XMLInputReader reader = new XMLInputReader();
		Set<ServiceDescription> sds = new HashSet<ServiceDescription>();
		// The path is relative to the working directory, so the test has to run from the directory
		// that contains 001_testsheet.
		sds.add(reader.readServiceDescriptionFromFile("001_testsheet/src/main/resources/doc/example7/sd.xml"));
		Generator generator = new Generator(reader.readString(sheet), sds);
		generator.prepare();
		generator.generateTests(format);
		return generator;
	}

	/**
	 * The sheet is decoded as UTF-8 and encoded again as UTF-8 after the rename, so its bytes keep
	 * the same encoding.
	 */
	private static String example(OutputFormat format) throws Exception {
		// renamed: the default package already holds a hand-written CalculatorTest
		String sheet = new String(TestsheetPipelineTest.resource("/doc/example7/calculator.xml"), "UTF-8")
				.replace("name=\"CalculatorTest\"", "name=\"CalculatorSheetTest\"");
		MainController mc = new MainController();
		mc.addTestsheet(InputFormat.XML, "calculator", sheet.getBytes("UTF-8"));
		mc.addServiceDescription(InputFormat.XML, TestsheetPipelineTest.resource("/doc/example7/sd.xml"));
		mc.generateTests(format);
		// The output file is named after the sheet's name attribute, here CalculatorSheetTest, and
		// not after the "calculator" key passed to addTestsheet.
		File file = new File(mc.tmpTestDir, "CalculatorSheetTest." + format.getExtension());
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void junitTestOfTheExampleFailsOnItsWrongRow() throws Exception {
		String source = example(OutputFormat.JUNIT);
		File dir = Files.createTempDirectory("junit").toFile();
		List<String> cp = new ArrayList<String>();
		// This is the directory that holds Calculator.class on the test classpath. It goes on both
		// the compile and the run classpath, because Calculator sits in the default package.
		String sut = new File(getClass().getResource("/Calculator.class").toURI()).getParent();
		cp.add(sut);
		// The second classpath entry is the JUnit jar or directory, found through the code source
		// of the Test annotation. The run classpath below reads it back by index.
		cp.add(new File(Test.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		new JCompiler().compile(source, "CalculatorSheetTest.java", dir.getPath(), cp);

		// run in its own JVM, as the generated Java tests are, with the SUT classes in their package
		String junit = cp.get(1) + File.pathSeparator
				+ new File(org.hamcrest.Matcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The child classpath is the compiled test, then the SUT, then JUnit and Hamcrest.
		// redirectErrorStream merges stderr into stdout, so one stream carries all the output.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				dir.getPath() + File.pathSeparator + sut + File.pathSeparator + junit, "org.junit.runner.JUnitCore", "CalculatorSheetTest")
				.redirectErrorStream(true).start();
		// The output is read to its end before waitFor. A child that fills its pipe therefore
		// cannot stall.
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		// JUnitCore exits with status 1 when a test fails. The captured output is the assertion
		// message, so a failure shows what the child printed.
		assertEquals(out, 1, p.waitFor());
		// Row 5 of the example expects 6 from mult, and the Calculator returns 5.
		assertTrue(out, out.contains("row 5 expected:<6> but was:<5>"));
		// The whole sheet runs as a single JUnit test, and its one failure is the wrong row.
		assertTrue(out, out.contains("Tests run: 1,  Failures: 1"));
	}

	@Test
	public void phpAndCppTestsOfTheExample() throws Exception {
		String php = example(OutputFormat.PHP);
		assertTrue(php, php.startsWith("<?php"));
		assertTrue(php, php.contains("require_once 'Calculator.php';"));
		assertTrue(php, php.contains("class CalculatorSheetTest extends PHPUnit_Framework_TestCase"));
		assertTrue(php, php.contains("$cellE1 = Calculator::create();"));
		// The input E2 + 5 of row 3 is first bound to its own variable, $cellD3. The add call
		// comes after it. The embedded newline and tabs fix both that order and the indentation.
		assertTrue(php, php.contains("$cellD3 = ($cellE2 + 5);\n\t\t$cellE3 = $cellE1->add($cellC3, $cellD3);"));
		assertTrue(php, php.contains("$this->assertEquals(6, $cellE5, 'row 5');"));
		// The if/else expected by row 6 becomes a nested ternary with every operand in
		// parentheses.
		assertTrue(php, php.contains("$this->assertEquals((($cellC6 > $cellD6) ? ($cellC6 * $cellD6) : (($cellC6 * $cellD6) - 1)), $cellE6, 'row 6');"));

		String cpp = example(OutputFormat.CPP);
		assertTrue(cpp, cpp.contains("#include \"Calculator.h\""));
		assertTrue(cpp, cpp.contains("auto cellE1 = Calculator::create();"));
		// The check of row 5 follows straight after the call it tests.
		assertTrue(cpp, cpp.contains("auto cellE5 = cellE1->mult(cellC5, cellD5);\n\tif (!(cellE5 == 6)) {"));
		assertTrue(cpp, cpp.contains("return failures;"));
	}

	@Test
	public void cellsOfEveryKindAreTranslated() throws Exception {
		// The rows are a creation row ('Calculator, create), then add and mult on E1. The entities
		// &gt;, &amp; and &lt; reach the grammar as >, & and <.
		String sheet = "<testsheet name=\"Cells\"><rows>"
				+ "<row><service><cell>'Calculator</cell></service><operation><cell>create</cell></operation><inputs></inputs><expecteds></expecteds></row>"
				+ "<row><service><cell>E1</cell></service><operation><cell>add</cell></operation>"
				+ "<inputs><cell>2 * (3 + 4) / E1.size - $lc</cell><cell>\"7 up!\"</cell></inputs>"
				+ "<expecteds><cell>if (C2 &gt;= 1.5 &amp; C2 != D2 &amp; C2 &lt;= 9) { true } elseif (C2 == 2) { false } else { E1.size }</cell></expecteds></row>"
				+ "<row><service><cell>E1</cell></service><operation><cell>mult</cell></operation>"
				+ "<inputs><cell>E2</cell><cell>false</cell></inputs>"
				+ "<expecteds><cell>if (E2 &lt; 3) { \"Ann Lee\" }</cell></expecteds></row>"
				+ "</rows><brows></brows></testsheet>";
		Testsheet ts = generate(sheet, OutputFormat.JAVA).getTestsheets().iterator().next();
		TestsheetRow create = ts.getRows().get(0);
		TestsheetRow add = ts.getRows().get(1);
		TestsheetRow mult = ts.getRows().get(2);

		// The leading quote marks a type name and is dropped in translation.
		assertEquals("Calculator", create.getService().getLanguageSpecificContent());
		assertEquals("cellE1", add.getService().getLanguageSpecificContent());
		// The arithmetic is parenthesised left to right: 2 * (3 + 4) becomes (2 * (3 + 4)), then /
		// E1.size wraps that, then - $lc wraps the whole. E1 becomes cellE1 and $lc becomes step.
		assertEquals("(((2 * (3 + 4)) / cellE1.size) - step)", add.getInputColumns().get(0).getLanguageSpecificContent());
		assertEquals("\"7 up!\"", add.getInputColumns().get(1).getLanguageSpecificContent());
		// & becomes &&. != becomes a negated Objects.equals and == becomes Objects.equals, while
		// <, <= and >= stay operators. elseif and else nest as the false branches of ternaries.
		assertEquals("((cellC2 >= 1.5 && !java.util.Objects.equals(cellC2, cellD2) && cellC2 <= 9) ? true : "
				+ "((java.util.Objects.equals(cellC2, 2)) ? false : cellE1.size))",
				add.getExpectedResultColumns().get(0).getLanguageSpecificContent());
		assertEquals("cellE2", mult.getInputColumns().get(0).getLanguageSpecificContent());
		assertEquals("false", mult.getInputColumns().get(1).getLanguageSpecificContent());
		// An if with no else takes null as its false branch.
		assertEquals("((cellE2 < 3) ? \"Ann Lee\" : null)", mult.getExpectedResultColumns().get(0).getLanguageSpecificContent());
	}

	/** A service cell naming a cell that holds no service: preparing ends, the row stays untyped. */
	@Test(timeout = 60000)
	public void unresolvableServiceReferenceEndsPreparation() throws Exception {
		// The service cell E9 of row 2 names a cell that holds no service.
		String sheet = "<testsheet name=\"Dangling\"><rows>"
				+ "<row><service><cell>'Calculator</cell></service><operation><cell>create</cell></operation><inputs></inputs><expecteds></expecteds></row>"
				+ "<row><service><cell>E9</cell></service><operation><cell>add</cell></operation>"
				+ "<inputs><cell>1</cell><cell>2</cell></inputs><expecteds><cell>3</cell></expecteds></row>"
				+ "</rows><brows></brows></testsheet>";
		Testsheet ts = generate(sheet, OutputFormat.JAVA).getTestsheets().iterator().next();
		// Row 1 is typed through its creation call. The 60 s timeout fails the test instead of
		// letting it hang if preparation never ends.
		assertEquals("Calculator", ts.getRows().get(0).getService().getType());
		assertNull(ts.getRows().get(1).getService().getType());
	}

	/** Cells that were never parsed have no tree: no writer assembles a sheet from them. */
	@Test
	public void noWriterAssemblesASheetWhoseCellsHaveNoTree() throws Exception {
		// The sheet is not renamed here, because nothing gets written or compiled.
		String sheet = new String(TestsheetPipelineTest.resource("/doc/example7/calculator.xml"), "UTF-8");
		for (OutputFormat format : OutputFormat.values()) {
			try {
				// This uses the one-argument constructor and calls no prepare. fail is reached
				// only if a format throws nothing, and its message names that format.
				new Generator(new XMLInputReader().readString(sheet)).generateTests(format);
				fail(format.toString());
			} catch (IllegalStateException expected) {
			}
		}
	}
}
