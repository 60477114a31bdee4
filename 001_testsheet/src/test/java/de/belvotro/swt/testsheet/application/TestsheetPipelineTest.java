package de.belvotro.swt.testsheet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.belvotro.swt.testsheet.compiler.java.JCompiler;
import de.belvotro.swt.testsheet.executer.java.JavaExecuter;
import de.belvotro.swt.testsheet.files.FilesystemHandler;
import de.belvotro.swt.testsheet.input.InputFormat;
import de.belvotro.swt.testsheet.input.xml.XMLInputReader;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheetRow;
import de.belvotro.swt.testsheet.output.OutputFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

/**
 * The shipped example (doc/example7) run end to end against the Calculator of the default package:
 * generate a Java test, compile it, run it in its own JVM, read the result sheet.
 */
public class TestsheetPipelineTest {

	static byte[] resource(String name) throws IOException {
		try (InputStream in = TestsheetPipelineTest.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	/** Row 5 expects 2 * 3 = 6, the Calculator gives 5; every other row passes. */
	static void assertCalculatorResults(ResultTestsheet sheet) {
		assertEquals("CalculatorTest", sheet.getName());
		List<ResultTestsheetRow> rows = sheet.getRows();
		assertEquals(6, rows.size());
		for (ResultTestsheetRow row : rows) {
			assertEquals(row.getRowId(), !"5".equals(row.getRowId()), row.isSuccess());
		}
		assertEquals("E1", rows.get(4).getService().getContent());
		assertEquals("mult", rows.get(4).getOperation().getContent());
		assertEquals("6", rows.get(4).getExpectedResults().get(0).getContent());
		assertEquals("5", rows.get(4).getReturnedResults().get(0).getContent());
		// row 3's second input is the expression E2 + 5, row 6 expects a conditional
		assertEquals("7", rows.get(2).getParameters().get(1).getContent());
		assertEquals("19", rows.get(5).getExpectedResults().get(0).getContent());
	}

	@Test
	public void mainFacadeRunsTheExampleSheet() throws Exception {
		MainFacade facade = new MainFacade();
		facade.reset();
		facade.addFile(resource("/Calculator.class"), "Calculator.class", ".");
		facade.addTestsheet(InputFormat.XML, "calculator", resource("/doc/example7/calculator.xml"));
		// a sheet that is not XML is left out, the good one beside it still runs
		facade.addTestsheet(InputFormat.XML, "broken", "this is no test sheet".getBytes());
		facade.addServiceDescription(InputFormat.XML, resource("/doc/example7/sd.xml"));

		facade.generateTests(OutputFormat.JAVA);
		facade.compileTests(OutputFormat.JAVA);
		facade.executeTest(OutputFormat.JAVA);

		List<ResultTestsheet> results = facade.getResults();
		assertEquals(1, results.size());
		assertCalculatorResults(results.get(0));
	}

	/** The example's Calculator as BinCalculator, a class that is only in the bin directory. */
	@Test
	public void testSheetFacadeRunsTheExampleSheetInItsBinDirectory() throws Exception {
		File bin = new File("/home/user/workspace/TestsheetCore2/bin");
		bin.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(bin, "Assert.class"));
		out.write(resource("/Assert.class"));
		out.close();
		String calculator = new String(Files.readAllBytes(Paths.get("001_testsheet/src/main/java/Calculator.java")), "UTF-8");
		new JCompiler().compile(calculator.replace("Calculator", "BinCalculator"), "BinCalculator.java", bin.getPath(),
				new ArrayList<String>());
		File res = new File(bin, "CalculatorTest.res");
		res.delete();
		XMLInputReader reader = new XMLInputReader();
		Set<ServiceDescription> sds = new HashSet<ServiceDescription>();
		sds.add(reader.readServiceDescriptionFromString(
				new String(resource("/doc/example7/sd.xml"), "UTF-8").replace("Calculator", "BinCalculator")));
		try {
			HashMap<String, ResultTestsheet> results = new TestSheetFacade().executeTest(reader.readString(
					new String(resource("/doc/example7/calculator.xml"), "UTF-8").replace("'Calculator", "'BinCalculator")), sds);
			assertEquals(1, results.size());
			assertCalculatorResults(results.get("CalculatorTest"));
		} finally {
			new File(bin, "BinCalculator.class").delete();
			assertTrue(res.delete());
			new File(bin, "CalculatorTest.class").delete();
		}
		assertFalse(res.exists());
	}

	/** A test that writes more than a pipe holds runs to its end instead of into the timeout. */
	@Test
	public void javaExecuterRunsATestThatWritesMuchOutput() throws Exception {
		File dir = Files.createTempDirectory("chatty").toFile();
		new JCompiler().compile("public class Chatty { public static void main(String[] a) throws Exception {"
				+ " for (int i = 0; i < 20000; i++) { System.out.println(\"row \" + i); System.err.println(\"trace \" + i); }"
				+ " new java.io.File(\"Chatty.res\").createNewFile(); } }", "Chatty.java", dir.getPath(), new ArrayList<String>());
		new JavaExecuter().execute("Chatty.class", dir.getPath(), new ArrayList<String>());
		File res = new File(dir, "Chatty.res");
		assertTrue(res.delete());
		new File(dir, "Chatty.class").delete();
		dir.delete();
	}

	/** A class that does not run ends with an error, not as a silent success. */
	@Test(expected = ExecutionException.class)
	public void javaExecuterReportsAClassThatDoesNotRun() throws Exception {
		new JavaExecuter().execute("Missing.class", Files.createTempDirectory("missing").toString(), new ArrayList<String>());
	}

	/** A file that cannot be stored is reported to the caller. */
	@Test
	public void aFileThatCannotBeStoredIsReported() throws Exception {
		String missing = new File(Files.createTempDirectory("store").toFile(), "missing").getPath();
		try {
			new FilesystemHandler().storeFile("CalculatorTest.java", missing, "class CalculatorTest {}".getBytes());
			fail();
		} catch (UncheckedIOException expected) {
		}
		MainFacade facade = new MainFacade();
		facade.reset();
		try {
			facade.addFile(resource("/Calculator.class"), "Calculator.class", "missing");
			fail();
		} catch (UncheckedIOException expected) {
		}
	}
}
