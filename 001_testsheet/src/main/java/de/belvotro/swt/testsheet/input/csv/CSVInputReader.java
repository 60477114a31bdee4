/*
 * Serves as the reader that InputReaderFactory returns for CSV. Each of its six methods returns
 * null without reading its argument or throwing, so no input ever produces a
 * ValidationFailedException or an I/O exception here. Callers get null for every test sheet and
 * service description and must check the result before use.
 */
package de.belvotro.swt.testsheet.input.csv;

import de.belvotro.swt.testsheet.input.InputReader;
import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;

import java.io.FileNotFoundException;
import java.io.IOException;

public class CSVInputReader implements InputReader {
	@Override
	public Testsheet readFile(String filename) throws FileNotFoundException, IOException, ValidationFailedException {
		return null;
	}

	@Override
	public Testsheet readString(String input) throws ValidationFailedException {
		return null;
	}

	@Override
	public ServiceDescription readServiceDescriptionFromFile(String file) throws FileNotFoundException, IOException, ValidationFailedException {
		return null;
	}

	@Override
	public ServiceDescription readServiceDescriptionFromString(String data) throws ValidationFailedException {
		return null;
	}

	@Override
	public Testsheet readByteArray(byte[] data) throws ValidationFailedException {
		return null;
	}

	@Override
	public ServiceDescription readServiceDescriptionFromByteArray(byte[] data) throws ValidationFailedException {
		return null;
	}
}
