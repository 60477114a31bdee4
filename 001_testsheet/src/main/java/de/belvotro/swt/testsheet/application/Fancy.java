/*
 * Runs the whole testsheet pipeline once from the command line. It reads two compiled classes into
 * the controller's SUT directory and registers an XML testsheet and an XML service description. It
 * then generates, compiles and executes Java tests and prints every parsed result. The calls
 * follow the order MainController requires, since each step reads what the previous one left on
 * disk.
 */
package de.belvotro.swt.testsheet.application;

import de.belvotro.swt.testsheet.files.FileHandler;
import de.belvotro.swt.testsheet.files.FilesystemHandler;
import de.belvotro.swt.testsheet.input.InputFormat;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.output.OutputFormat;

import java.util.List;

public class Fancy {

	public static void main(String[] args) {
		FileHandler fh = new FilesystemHandler();
		MainController mc = new MainController();

		// The directory "." puts the class file directly in the SUT root, which is the first
		// classpath entry for compiling and executing.
		mc.addFile(fh.retrieveFile("Calculator.class", "/home/testuser/workspace/TestsheetCore2/bin/"), "Calculator.class", ".");
		mc.addFile(fh.retrieveFile("Assert.class", "/home/testuser/workspace/TestsheetCore2/bin/"), "Assert.class", ".");
		
		mc.addTestsheet(InputFormat.XML, "calculator", fh.retrieveFile("calculator.xml", "/home/testuser/workspace/TestsheetCore2/doc/example7/"));
		mc.addServiceDescription(InputFormat.XML, fh.retrieveFile("sd.xml", "/home/testuser/workspace/TestsheetCore2/doc/example7/"));

		mc.generateTests(OutputFormat.JAVA);
		mc.compileTests(OutputFormat.JAVA);
		mc.executeTests(OutputFormat.JAVA);

		List<ResultTestsheet> res = mc.getResults();
		for (ResultTestsheet resultTestsheet : res) {
			System.out.println(resultTestsheet);
		}
	}

}
