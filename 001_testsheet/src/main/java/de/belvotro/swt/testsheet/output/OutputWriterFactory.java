/*
 * Chooses an OutputWriter for an OutputFormat and loads StringTemplate groups for the writers from
 * class-relative resources. createOutputWriter builds a new writer on each call. Every current
 * constant has its own case, so the null default is reached only by constants that have no case
 * here, and a null format makes the switch throw NullPointerException.
 */
package de.belvotro.swt.testsheet.output;

import de.belvotro.swt.testsheet.output.cpp.CPPOutputWriter;
import de.belvotro.swt.testsheet.output.java.JavaOutputWriter;
import de.belvotro.swt.testsheet.output.junit.JUnitOutputWriter;
import de.belvotro.swt.testsheet.output.php.PHPOutputWriter;

import java.io.IOException;
import java.io.InputStreamReader;

import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

public class OutputWriterFactory {

	public static OutputWriter createOutputWriter(OutputFormat outputFormat) {
		switch (outputFormat) {
		case JUNIT:
			return new JUnitOutputWriter();
		case JAVA:
			return new JavaOutputWriter();
		case PHP:
			return new PHPOutputWriter();
		case CPP:
			return new CPPOutputWriter();
		default:
			return null;
		}
	}

	/**
	 * Reads a template group from the resource that owner.getResourceAsStream finds, so a
	 * relative name resolves in owner's package. The reader is closed afterwards.
	 */
	public static StringTemplateGroup loadTemplateGroup(Class<?> owner, String name) {
		// A missing resource gives a null stream, so this constructor throws NullPointerException
		// before the try, and there is nothing to close.
		InputStreamReader reader = new InputStreamReader(owner.getResourceAsStream(name));
		try {
			return new StringTemplateGroup(reader);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				Logger.getLogger(OutputWriterFactory.class).warn("Could not close " + name, e);
			}
		}
	}

}
