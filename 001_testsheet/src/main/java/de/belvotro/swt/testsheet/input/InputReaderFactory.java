/*
 * Maps each InputFormat to a new reader instance, so readers from separate calls share no fields.
 * A null format makes the switch throw NullPointerException, and default is unreachable while the
 * enum has only these four constants.
 */
package de.belvotro.swt.testsheet.input;

import de.belvotro.swt.testsheet.input.csv.CSVInputReader;
import de.belvotro.swt.testsheet.input.msExcel.MSExcelInputReader;
import de.belvotro.swt.testsheet.input.xml.XMLInputReader;
import de.belvotro.swt.testsheet.input.xstream.XStreamInputReader;

public class InputReaderFactory {
	public static InputReader createInputReader(InputFormat inputFormat) {
		switch(inputFormat) {
			case CSV:
				return new CSVInputReader();
			case MSEXCEL:
				return new MSExcelInputReader();
			case XML:
				return new XMLInputReader();
			case XSTREAM:
				return new XStreamInputReader();
			default:
				return null;
		}
	}
}
