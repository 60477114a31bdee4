/*
 * Lets each input format yield a Testsheet or a ServiceDescription from a file name, a string or a
 * byte array. Content that is not the expected document is signalled by ValidationFailedException,
 * and the file variants also declare I/O exceptions.
 */
package de.belvotro.swt.testsheet.input;

import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface InputReader {
	public Testsheet readFile(String filename) throws FileNotFoundException, IOException, ValidationFailedException;
	
	public Testsheet readString(String input) throws ValidationFailedException;
	
	public Testsheet readByteArray(byte[] data) throws ValidationFailedException;
	
	public ServiceDescription readServiceDescriptionFromFile(String file) throws FileNotFoundException, IOException, ValidationFailedException;
	
	public ServiceDescription readServiceDescriptionFromString(String data) throws ValidationFailedException;
	
	public ServiceDescription readServiceDescriptionFromByteArray(byte[] data) throws ValidationFailedException;
}
