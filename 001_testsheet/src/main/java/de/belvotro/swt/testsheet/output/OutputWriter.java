package de.belvotro.swt.testsheet.output;

import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;

/**
 * An OutputWriter writes an test according to an testsheet.
 * 
 */
public interface OutputWriter {

	/**
	 * Generates a test according to the given testsheet.
	 * 
	 * @param testsheet
	 *        testsheet used as basis for the test
	 * @return generated test as {@link String}
	 */
	public String outputTest(Testsheet testsheet);

}
