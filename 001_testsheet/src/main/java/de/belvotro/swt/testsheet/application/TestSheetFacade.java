/*
 * Runs a test sheet from input to results. main reads one service description and one test sheet
 * from fixed XML paths, passes them to executeTest, and prints each returned result sheet under a
 * banner line made from its key. executeTest generates Java test sources, compiles each one into
 * the bin directory, executes each compiled class, and then collects the result sheets from that
 * directory.
 */
package de.belvotro.swt.testsheet.application;

import de.belvotro.swt.testsheet.compiler.CompilerException;
import de.belvotro.swt.testsheet.compiler.java.JCompiler;
import de.belvotro.swt.testsheet.executer.Executer;
import de.belvotro.swt.testsheet.executer.java.JavaExecuter;
import de.belvotro.swt.testsheet.generator.Generator;
import de.belvotro.swt.testsheet.input.InputReader;
import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.input.xml.XMLInputReader;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.output.OutputFormat;
import de.belvotro.swt.testsheet.result.ResultMultiplexer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class TestSheetFacade {

	/**
	 * Any exception from reading, generating, compiling or executing is caught here, and only its
	 * stack trace is printed; no results are shown in that case.
	 */
	public static void main(String[] args) {
		try {
			InputReader ir = new XMLInputReader();

			// executeTest accepts a set of service descriptions, but this run supplies only one.
			Set<ServiceDescription> serviceDescriptions = new HashSet<>();
			ServiceDescription service = ir
					.readServiceDescriptionFromFile("/home/user/workspace/TestsheetCore2/doc/example7/sd.xml");
			serviceDescriptions.add(service);
			
			Testsheet testsheet = ir
					.readFile("/home/user/workspace/TestsheetCore2/doc/example7/calculator.xml");

			TestSheetFacade facade = new TestSheetFacade();
			HashMap<String, ResultTestsheet> results = facade.executeTest(testsheet, serviceDescriptions);

			for (Map.Entry<String, ResultTestsheet> entry : results.entrySet()) {
				System.out.println("#####     " + entry.getKey() + "     #####");
				System.out.println(entry.getValue());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compilation writes into the same directory that execution later loads classes from, so every
	 * test is compiled before any is run. Results are read from that directory too.
	 */
	public HashMap<String, ResultTestsheet> executeTest(Testsheet testsheet, Set<ServiceDescription> serviceDescriptions)
			throws ValidationFailedException, CompilerException, ExecutionException {
		Generator g = new Generator(testsheet, serviceDescriptions);
		g.prepare();
		g.generateTests(OutputFormat.JAVA);
		// Each key serves as the class name (key + ".java" when compiling, key + ".class" when
		// executing), and each value is the source text.
		Map<String, String> tests = g.getTests();

		JCompiler comp = new JCompiler();
		ArrayList<String> cp = new ArrayList<>();
		// The bin directory is both the output directory and the only classpath entry, so tests
		// compile against the project's classes and load from the same place.
		cp.add("/home/user/workspace/TestsheetCore2/bin");
		for (Map.Entry<String, String> entry : tests.entrySet()) {
			// A CompilerException from any single test stops the method before any test is
			// executed.
			comp.compile(entry.getValue(), entry.getKey() + ".java", "/home/user/workspace/TestsheetCore2/bin", cp);
		}

		Executer exec = new JavaExecuter();
		for (Map.Entry<String, String> entry : tests.entrySet()) {
			// The executer takes a class file name and cuts it at the first dot.
			exec.execute(entry.getKey() + ".class", "/home/user/workspace/TestsheetCore2/bin", cp);
		}

		ResultMultiplexer plex = new ResultMultiplexer();
		// The tests ran in the bin directory and wrote their result sheets there.
		return plex
				.acquireResultTestSheets("/home/user/workspace/TestsheetCore2/bin");
	}

}
