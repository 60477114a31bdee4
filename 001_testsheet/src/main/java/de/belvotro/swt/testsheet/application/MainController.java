/*
 * Drives one run of the testsheet pipeline inside a temporary project directory that holds sut and
 * test subdirectories. Callers first add SUT class files, testsheets and service descriptions.
 * generateTests then turns the collected sets into source files in the test directory,
 * compileTests compiles the .java files found there, executeTests runs the .class files, and
 * getResults parses the .res files. Each later step finds its input only by listing the test
 * directory by extension, so the steps must be called in that order on the same instance.
 */
package de.belvotro.swt.testsheet.application;

import de.belvotro.swt.testsheet.compiler.CompilerException;
import de.belvotro.swt.testsheet.compiler.CompilerFactory;
import de.belvotro.swt.testsheet.executer.Executer;
import de.belvotro.swt.testsheet.executer.ExecuterFactory;
import de.belvotro.swt.testsheet.files.FilesystemHandler;
import de.belvotro.swt.testsheet.generator.Generator;
import de.belvotro.swt.testsheet.input.InputFormat;
import de.belvotro.swt.testsheet.input.InputReader;
import de.belvotro.swt.testsheet.input.InputReaderFactory;
import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.output.OutputFormat;
import de.belvotro.swt.testsheet.result.reader.ResultTestsheetInputReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.Logger;

public class MainController {
	Logger log = Logger.getLogger(this.getClass());
	/**
	 * Set by init() to a directory with a random UUID name under java.io.tmpdir, so each
	 * controller gets its own.
	 */
	File tmpProjectDir;
	/**
	 * Receives the generated sources, their compiled classes and the .res files that getResults
	 * reads.
	 */
	File tmpTestDir;
	/**
	 * Holds the added SUT files and the Assert.class that init() copies in; it is the first
	 * classpath entry for compiling and executing.
	 */
	File tmpSUTDir;
	FilesystemHandler fsh = new FilesystemHandler();
	
	/**
	 * Hash sets, so an item equal under Testsheet's or ServiceDescription's equals to one already
	 * added is kept only once.
	 */
	HashSet<Testsheet> testsheets;
	HashSet<ServiceDescription> serviceDescriptions;
	
	public MainController() {
		log.debug("Constructor called");
		testsheets = new HashSet<Testsheet>();
		serviceDescriptions = new HashSet<ServiceDescription>();
		init();
	}
	
	/**
	 * If the random name already exists, the method calls itself, which draws a fresh UUID; it
	 * returns only after taking the branch that creates the directories.
	 */
	private void init() {
		log.debug("init() called");
		String tmpDirectory = System.getProperty("java.io.tmpdir");
		log.debug("tmpDirectory: " + tmpDirectory);
		
		// creates a temp directory for the whole process:
		// input and places needed input data
		// test creation, compilation, execution
		tmpProjectDir = new File(tmpDirectory, UUID.randomUUID().toString() + File.separatorChar);
		log.debug("tmpProjectDir: " + tmpProjectDir.getAbsolutePath());
		if (!tmpProjectDir.exists()) {
			log.debug("tmpdir is available");
			tmpProjectDir.mkdirs();
			// The subdirectories are made after the project directory because mkdir, unlike
			// mkdirs, does not create missing parents.
			tmpTestDir = new File(tmpProjectDir.getAbsolutePath(), "test" + File.separatorChar);
			log.debug("tmpTestDir: " + tmpTestDir.getAbsolutePath());
			tmpTestDir.mkdir();
			tmpSUTDir = new File(tmpProjectDir.getAbsolutePath(), "sut" + File.separatorChar);
			log.debug("tmpSUTDir: " + tmpSUTDir.getAbsolutePath());
			tmpSUTDir.mkdir();
			// The generated Java tests call the default package's Assert: hand them the engine's own.
			try (InputStream in = getClass().getResourceAsStream("/Assert.class")) {
				// Files.copy without options refuses to overwrite an existing file; on any
				// IOException the stack trace is printed and construction still completes, leaving
				// no Assert.class in the sut directory.
				Files.copy(in, new File(tmpSUTDir, "Assert.class").toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else { 
			log.debug("tmpdir is not available, recursive retry");
			init();
		}
	}
	
	/**
	 * Writes data to sut/directory/name, replacing any existing file there; the directory must
	 * already exist, otherwise FileOutputStream fails and the caller receives an
	 * UncheckedIOException.
	 */
	public void addFile(byte[] data, String name, String directory) {
		File file = new File(tmpSUTDir.getAbsolutePath() + File.separatorChar + directory + File.separatorChar + name);
		try {
			// The trailing separator matters: without it, a sibling path such as <tmp>/sutX/a
			// would still start with <tmp>/sut and pass the check.
			String baseDir = tmpSUTDir.getCanonicalPath() + File.separatorChar;
			// Canonical paths resolve "." and "..", so directory "." with name Calculator.class
			// becomes <sut>/Calculator.class and passes, while directory "../test" resolves into
			// the test directory and is refused.
			if (!file.getCanonicalPath().startsWith(baseDir)) {
				throw new IOException("File " + file.getPath() + " is outside of " + tmpSUTDir.getAbsolutePath());
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			fos.close();
		} catch (IOException ioe) {
			// The file is not written; the caller is told.
			throw new UncheckedIOException(ioe);
		}
	}
	
	/**
	 * Parses data with the reader for the given format and keeps the Testsheet; on a
	 * ValidationFailedException the stack trace is printed, nothing is added and the call returns
	 * normally.
	 */
	public void addTestsheet(InputFormat format, String name, byte[] data) {
		InputReader reader = InputReaderFactory.createInputReader(format);
		try {
			Testsheet testsheet = reader.readByteArray(data);
			testsheets.add(testsheet);
		} catch (ValidationFailedException e) {
			// TODO what to do if validation is not successful
			e.printStackTrace();
		}
	}

	/**
	 * A description that fails validation is printed and skipped, and the caller gets no
	 * exception.
	 */
	public void addServiceDescription(InputFormat format, byte[] data) {
		InputReader reader = InputReaderFactory.createInputReader(format);
		try {
			ServiceDescription sd = reader.readServiceDescriptionFromByteArray(data);
			serviceDescriptions.add(sd);
		} catch (ValidationFailedException e) {
			//TODO what to do if validation failed
			e.printStackTrace();
		}
	}
	
	/**
	 * The Generator sees the sets as they are at this call; a ValidationFailedException from
	 * prepare or from generation is rethrown as an unchecked IllegalStateException.
	 */
	public void generateTests(OutputFormat format) {
		Generator gen = new Generator(testsheets, serviceDescriptions);
		try {
			gen.prepare();
			gen.generateTests(format);
		} catch (ValidationFailedException e) {
			throw new IllegalStateException(e);
		}
		// Each map key becomes the file base name.
		Map<String, String> tests = gen.getTests();
		for (java.util.Map.Entry<String, String> entry : tests.entrySet()) {
			// Sources are encoded with the platform default charset; a key CalculatorTest is
			// stored as CalculatorTest plus a dot and the format's extension.
			fsh.storeFile(entry.getKey() + "." + format.getExtension(), tmpTestDir.getAbsolutePath(), entry.getValue().getBytes());
			log.info("File " + entry.getKey() + "." + format.getExtension() + " written to " + tmpTestDir.getAbsolutePath());
		}
	}
	
	/**
	 * Each test source is compiled on its own into the test directory. A compile error ends the
	 * compilation.
	 */
	public void compileTests(OutputFormat format) {
		// Files are listed by the fixed extension java, not by the format argument, and the
		// listing gives bare names that the loop joins to the test directory path.
		ArrayList<String> tests = fsh.listDirectory(tmpTestDir.getAbsolutePath(), "java");
		de.belvotro.swt.testsheet.compiler.Compiler comp = CompilerFactory.createCompiler(format);
		ArrayList<String> cp = new ArrayList<String>();
		// Putting the SUT directory first lets the generated tests resolve the added classes and
		// Assert; the test directory is the second entry.
		cp.add(tmpSUTDir.getAbsolutePath());
		cp.add(tmpTestDir.getAbsolutePath());
		for (String testFile : tests) {
			try {
				// Compiled classes are written into the test directory, where executeTests later
				// lists them.
				comp.compile(tmpTestDir.getAbsolutePath()+File.separatorChar+testFile, tmpTestDir.getAbsolutePath(), cp);
			} catch (CompilerException e) {
				throw new IllegalStateException(e);
			}
		}
	}
	
	public void executeTests(OutputFormat format) {
		// Runs every class file found in the test directory, one after another. A failure ends
		// the run.
		ArrayList<String> tests = fsh.listDirectory(tmpTestDir.getAbsolutePath(), "class");
		Executer executer = ExecuterFactory.createExecuter(format);
		List<String> cp = new ArrayList<String>();
		cp.add(tmpSUTDir.getAbsolutePath());
		cp.add(tmpTestDir.getAbsolutePath());
		for (String testFile : tests) {
			try {
				// The bare class file name is passed together with the test directory and a
				// classpath matching the one used for compiling.
				executer.execute(testFile, tmpTestDir.getAbsolutePath(), cp);
			} catch (ExecutionException e) {
				throw new IllegalStateException(e);
			}
		}
	}
	
	
	/**
	 * A .res file that fails to read or validate is printed and left out, so the list can be
	 * shorter than the number of files, and it is empty when there are none.
	 */
	public List<ResultTestsheet> getResults() {
		List<ResultTestsheet> resultTestsheets = new ArrayList<ResultTestsheet>();
		ArrayList<String> tests = fsh.listDirectory(tmpTestDir.getAbsolutePath(), "res");
		ResultTestsheetInputReader reader = new ResultTestsheetInputReader();
		for (String testFile : tests) {
			try {
				ResultTestsheet rts = reader.readFile(tmpTestDir.getAbsolutePath()+File.separatorChar+testFile);
				resultTestsheets.add(rts);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ValidationFailedException e) {
				e.printStackTrace();
			}
		}
		
		return resultTestsheets;
	}

	/**
	 * Returns the controller's own set, not a copy, so changes the caller makes affect what
	 * generateTests later receives.
	 */
	public HashSet<Testsheet> getTS() {
		return testsheets;
	}
}
