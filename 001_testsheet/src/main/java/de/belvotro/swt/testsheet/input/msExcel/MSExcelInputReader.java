/*
 * Serves as the reader that InputReaderFactory returns for MSEXCEL. The file and byte-array
 * methods return null without reading anything, and that includes an extra readFile overload that
 * takes a sheet number. The two string methods throw UnsupportedOperationException, so text input
 * is rejected while every other form yields null.
 */
package de.belvotro.swt.testsheet.input.msExcel;

import de.belvotro.swt.testsheet.input.InputReader;
import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MSExcelInputReader implements InputReader {
	@Override
	public Testsheet readFile(String filename) throws FileNotFoundException, IOException, ValidationFailedException {
		return null;
	}

	/**
	 * This overload is not part of InputReader, so it can only be reached through an
	 * MSExcelInputReader reference, never through the factory's return type.
	 */
	public Testsheet readFile(String filename, int sheetNo) throws FileNotFoundException, IOException, ValidationFailedException {
		return null; 
	}

	@Override
	public Testsheet readString(String input) throws ValidationFailedException {
		// This is an unchecked exception, so a caller's catch blocks for the declared checked
		// exceptions do not see it.
		throw new UnsupportedOperationException();
	}

	@Override
	public ServiceDescription readServiceDescriptionFromFile(String file) throws FileNotFoundException, IOException, ValidationFailedException {
		return null;
	}

	@Override
	public ServiceDescription readServiceDescriptionFromString(String data) throws ValidationFailedException {
		throw new UnsupportedOperationException();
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
