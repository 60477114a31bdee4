/*
 * Lists the input formats for which InputReaderFactory can create a reader.
 */
package de.belvotro.swt.testsheet.input;

public enum InputFormat {
	CSV,
	MSEXCEL,
	XML,
	XSTREAM
}
