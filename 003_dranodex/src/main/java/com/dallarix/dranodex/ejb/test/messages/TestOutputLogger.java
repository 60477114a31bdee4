/*
 * Collects test counts from Ant build output. Ant passes each logged message to messageLogged,
 * which echoes it to standard output. Info-level lines starting with "Tests run:" are parsed into
 * run, failure and error counts, which the getters expose. Each matching line overwrites the
 * counts, so after a build they hold the last summary seen.
 */
package com.dallarix.dranodex.ejb.test.messages;

import java.io.PrintStream;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildLogger;
import org.apache.tools.ant.Project;

public class TestOutputLogger implements BuildLogger {

	private int testsRun = 0;
	private int failures = 0;
	private int errors = 0;
	
	@Override
	public void setMessageOutputLevel(int level) {
		
	}

	@Override
	public void setOutputPrintStream(PrintStream output) {

	}

	@Override
	public void setEmacsMode(boolean emacsMode) {

	}

	@Override
	public void setErrorPrintStream(PrintStream err) {

	}

	@Override
	public void buildStarted(BuildEvent event) {

	}

	@Override
	public void buildFinished(BuildEvent event) {

	}

	@Override
	public void targetStarted(BuildEvent event) {

	}

	@Override
	public void targetFinished(BuildEvent event) {

	}

	@Override
	public void taskStarted(BuildEvent event) {

	}

	@Override
	public void taskFinished(BuildEvent event) {

	}

	@Override
	public void messageLogged(BuildEvent event) {
		// get count of tests from output
		System.out.println(event.getMessage());
		if (event.getPriority() == Project.MSG_INFO) {
			String msg = event.getMessage();
			if (msg.startsWith("Tests run:")) {
				try {
					// Splitting on runs of commas and whitespace turns "Tests run: 5, Failures: 1,
					// Errors: 0" into Tests, run:, 5, Failures:, 1, Errors:, 0, which puts the
					// numbers at indexes 2, 4 and 6.
					String[] tokens = msg.split("[,\\s]+");
					for (int i = 0; i < tokens.length; i++) {
						System.out.println(tokens[i]);
					}
					testsRun = Integer.parseInt(tokens[2]);
					failures = Integer.parseInt(tokens[4]);
					errors = Integer.parseInt(tokens[6]);
				} catch (Exception e) {
					// A line that is too short or not numeric lands here, and any count parsed
					// before the failing one keeps its new value.
					System.err.println(e.toString());
				}
			}
		}
	}

	public int getErrors() {
		return errors;
	}

	public int getFailures() {
		return failures;
	}

	public int getTestsRun() {
		return testsRun;
	}

}
