/*
 * Forwards each pipeline step to one MainController. reset() must be called before any other
 * method, because controller starts as null and every other method dereferences it. Calling
 * reset() again replaces the controller, so later steps work in a new temporary directory with
 * nothing added.
 */
package de.belvotro.swt.testsheet.application;

import de.belvotro.swt.testsheet.input.InputFormat;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.output.OutputFormat;

import java.util.List;

public class MainFacade {
	MainController controller;
	
	public void reset() {
		controller = new MainController();
	}
	
	public void addFile(byte[] data, String name, String directory) {
		controller.addFile(data, name, directory);
	}
	
	public void addTestsheet(InputFormat format, String name, byte[] data) {
		controller.addTestsheet(format, name, data);
	}
	
	public void addServiceDescription(InputFormat format, byte[] data) {
		controller.addServiceDescription(format, data);
	}
	
	public void generateTests(OutputFormat format) {
		controller.generateTests(format);
	}
	
	public void compileTests(OutputFormat format) {
		controller.compileTests(format);
	}
	
	/**
	 * Runs every compiled test class through executeTests.
	 */
	public void executeTest(OutputFormat format) {
		controller.executeTests(format);
	}
	
	public List<ResultTestsheet> getResults() {
		return controller.getResults();
	}

}
