package com.dallarix.dranodex.ejb.compile;

import com.dallarix.dranodex.ejb.compile.messages.CannotFindSymbolErrorMessage;
import com.dallarix.dranodex.ejb.compile.messages.CompilationOutputLogger;
import com.dallarix.dranodex.ejb.compile.messages.ErrorMessage;
import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.download.DownloadTool;
import com.dallarix.dranodex.util.exception.compile.CompilingFailedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Location;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

/**
 * Compiles a project with Ant's javac task. Classes the compiler cannot find are fetched from
 * beside the original file's URL.
 */
@Stateless
@Local(CompileFacadeLocal.class)
public class CompileFacadeBean implements CompileFacadeLocal {

	/**
	 * logger component
	 */
	private Logger logger = Logger.getLogger(CompileFacadeBean.class);

	/**
	 * Constructor.
	 */
	public CompileFacadeBean() {
		super();
	}

	/**
	 * Compiles the project. Missing classes will be downloaded
	 * from the repository.
	 * 
	 * @return true if compilation succeeded
	 * @throws CompilingFailedException if the compilation has failed.
	 */
	public boolean compile(String a_projectDirectory, String a_url) throws CompilingFailedException {

		Project project = null;
		CompilationOutputLogger listener = null;
		// These jars are on the classpath for every pass, along with the build output.
		ArrayList<String> libs = new ArrayList<String>();
		libs.add(Constants.libsPath + "junit.jar");
		libs.add(Constants.libsPath + "axis.jar");
		libs.add(Constants.libsPath + "jaxrpc-api.jar");
		
		ArrayList<ErrorMessage> errors = null;

		// compile the files several times, till all missing files are fetched
		while (true) {
			// Reset for each pass. It stays 0 only when javac succeeds, which ends the loop with
			// true.
			int numberOfErrors = 0;
			try {
				// A fresh Project and listener for each pass, so the errors read below belong to
				// this pass only.
				project = new Project();
				listener = new CompilationOutputLogger();
				project.addBuildListener(listener);
				runJavacTask(a_projectDirectory, libs, project);
			} catch (BuildException be) {

				// Errors passed and we try to download all missing code files

				errors = listener.getErrors();
				numberOfErrors = errors.size();

				logger.error("compile: " + a_projectDirectory);
				logger.error("compile: number of errors: " + errors.size());

				Iterator it = listener.getErrors().iterator();
				while (it.hasNext()) {
					ErrorMessage error = (ErrorMessage) it.next();
					logger.info("compile: " + error.getMessageType() + "|" + error.getFile() + "|"
									+ error.getErrorMessage() + "|" + error.getErrorCodeLine()
									+ "|");
				}

				// a failure without compiler messages (no compiler, unreadable sources)
				if (errors.isEmpty()) {
					throw new CompilingFailedException(be.getMessage());
				}

				// check if we have missing data files
				ErrorMessage em = listener.getErrors().get(0);
				// Only the first error is examined. One missing class is fetched per pass, and
				// then the whole project is compiled again.
				if (em instanceof CannotFindSymbolErrorMessage) {
					// get it
					CannotFindSymbolErrorMessage cfsem = (CannotFindSymbolErrorMessage) em;
					// The symbol becomes part of a URL and a file name, so only a plain identifier
					// is accepted. This rejects dots, slashes and empty names.
					if (cfsem.isClassSymbol() && isJavaIdentifier(cfsem.getSymbol())) {

						// is a class symbol
						// get file from repository
						String symbolsSupposedURL = a_url.substring(0, a_url.lastIndexOf("/"))
								+ "/" + cfsem.getSymbol() + ".java";
						logger.info("Trying to fetch missing class: " + symbolsSupposedURL);

						try {
							byte[] content = DownloadTool.downloadFile(symbolsSupposedURL,
									a_projectDirectory + Constants.srcDir);
							DownloadTool.saveAsASCII(a_projectDirectory + Constants.srcDir,
									cfsem.getSymbol() + ".java", content);
							// success ... compile once more
							continue;
						} catch (Exception e) {
							// After a failed fetch, numberOfErrors is still above 0, so the
							// compile fails below.
							logger.info("Fetching class failed");
						}
					}
				}
			}

			// any errors?
			if (numberOfErrors > 0) {
				// Reached after any javac error that a download did not resolve.
				// the exception carries the compiler's messages
				StringBuilder text = new StringBuilder("Compilation failed!");
				for (ErrorMessage error : errors) {
					text.append(Constants.lineSeparator).append(error);
				}
				throw new CompilingFailedException(text.toString());
			} else {
				return true;
			}
		}
	}

	/**
	 * Returns true if the given name is a simple Java identifier.
	 */
	private static boolean isJavaIdentifier(String name) {
		if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Deletes the build directory, recreates it and compiles the sources
	 * of the project into it.
	 */
	private void runJavacTask(String projectDirectory, ArrayList<String> libs, Project project)
			throws BuildException {

		String srcDir = projectDirectory + Constants.srcDir;
		String buildDir = projectDirectory + Constants.buildDir;
		String buildClassesDir = buildDir + Constants.fileSeparator + "classes";

		project.fireBuildStarted();
		project.init();

		// The target is run by the key "compile" given to addTarget. Its own name and location
		// play no part in that lookup.
		Target target = new Target();
		target.setLocation(new Location("somewhere"));
		target.setName("blubb");

		// set deleting-task for the build dir - deleting all files
		Delete delete = new Delete();
		delete.setProject(project);
		delete.setTaskName("delete");
		delete.init();
		delete.setDir(new File(buildDir));
		target.addTask(delete);

		// set mkdir-task for the build files
		Mkdir mkdir = new Mkdir();
		mkdir.setProject(project);
		mkdir.setTaskName("mkdir");
		mkdir.init();
		mkdir.setDir(new File(buildClassesDir));
		target.addTask(mkdir);

		// set javac-task
		Javac javac = new Javac();
		javac.setProject(project);
		javac.setTaskName("javac");
		javac.init(); // initializes compiler arguments
		// Forking runs the compiler in its own JVM instead of the server's.
		javac.setFork(true);
		// the Ant runtime on the classpath, as Ant did before it warned of an unset includeantruntime
		// (the warning would be read as the first compile error)
		javac.setIncludeantruntime(true);
		javac.setDestdir(new File(buildClassesDir));
		javac.setSrcdir(new Path(project, srcDir));
		javac.setDeprecation(false);
		javac.setOptimize(false); // we do not want the compiler to optimize
									// anything

		// builds the javac class-path
		Path classPath = new Path(project);
		// add compile result to classpath
		Path classesPath = classPath.createPath();
		// The output directory is on the classpath, so classes already compiled there resolve.
		classesPath.setPath(buildClassesDir);
		classPath.add(classesPath);
		// add all additional libs
		Iterator it = libs.iterator();
		while (it.hasNext()) {
			String lib = (String) it.next();
			FileSet libFile = new FileSet();
			libFile.setFile(new File(lib));
			classPath.addFileset(libFile);
		}
		javac.setClasspath(classPath);
		target.addTask(javac);

		// add target to project
		project.addTarget("compile", target);

		// execute the target and signalize that compile has finished
		try {
			// fireBuildFinished is called on both paths so the listener sees the build end. A
			// failure is rethrown as BuildException, which compile() treats as compile errors.
			project.executeTarget("compile");
			project.fireBuildFinished(null);
		} catch (Exception e) {
			logger.error("runJavacTask: (e) " + e.getMessage());
			project.fireBuildFinished(e);
			// catch it and rethrow it
			throw new BuildException(e.getMessage());
		}
	}

	/**
	 * Returns the messages of the given type.
	 */
	public ArrayList<ErrorMessage> getErrorMessagesByMessageType(ArrayList<ErrorMessage> errors, int messageType) {
		// Returns a new list and leaves the input unchanged. The list is empty when no message has
		// that type.
		ArrayList<ErrorMessage> messages = new ArrayList<ErrorMessage>();

		Iterator it = errors.iterator();
		while (it.hasNext()) {
			ErrorMessage error = (ErrorMessage) it.next();
			if (error.getMessageType() == messageType) {
				messages.add(error);
			}
		}
		return messages;
	}

}
