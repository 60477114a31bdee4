package de.belvotro.swt.testsheet.output;

import de.belvotro.swt.testsheet.output.cpp.CPPOutputWriter;
import de.belvotro.swt.testsheet.output.java.JavaOutputWriter;
import de.belvotro.swt.testsheet.output.junit.JUnitOutputWriter;
import de.belvotro.swt.testsheet.output.php.PHPOutputWriter;

public class OutputWriterFactory {

	/**
	 * Returns a new writer on each call. A null format throws NullPointerException at the switch;
	 * default returns null only for a constant without a case here.
	 */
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

}
