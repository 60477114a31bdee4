package de.belvotro.swt.testsheet.input.xstream;

import de.belvotro.swt.testsheet.input.InputReader;
import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import com.thoughtworks.xstream.XStream;

/**
 * Reads testsheets and service descriptions that XStream wrote (its default format, element
 * names are the fully qualified class names). Only classes of the testsheet model are
 * accepted.
 */
public class XStreamInputReader implements InputReader {

	private XStream xstream;

	public XStreamInputReader() {
		xstream = new XStream();
		xstream.allowTypesByWildcard(new String[] { "de.belvotro.swt.testsheet.model.**" });
	}

	@Override
	public Testsheet readFile(String filename) throws FileNotFoundException, IOException, ValidationFailedException {
		InputStream in = new FileInputStream(filename);
		try {
			return (Testsheet) read(in, Testsheet.class);
		} finally {
			in.close();
		}
	}

	@Override
	public Testsheet readString(String input) throws ValidationFailedException {
		return readByteArray(input.getBytes());
	}

	@Override
	public Testsheet readByteArray(byte[] data) throws ValidationFailedException {
		return (Testsheet) read(new ByteArrayInputStream(data), Testsheet.class);
	}

	@Override
	public ServiceDescription readServiceDescriptionFromFile(String file) throws FileNotFoundException, IOException, ValidationFailedException {
		InputStream in = new FileInputStream(file);
		try {
			return (ServiceDescription) read(in, ServiceDescription.class);
		} finally {
			in.close();
		}
	}

	@Override
	public ServiceDescription readServiceDescriptionFromString(String data) throws ValidationFailedException {
		return readServiceDescriptionFromByteArray(data.getBytes());
	}

	@Override
	public ServiceDescription readServiceDescriptionFromByteArray(byte[] data) throws ValidationFailedException {
		return (ServiceDescription) read(new ByteArrayInputStream(data), ServiceDescription.class);
	}

	/**
	 * Malformed XML, an unknown or forbidden class, or an object of another type than expected all
	 * fail validation.
	 */
	private Object read(InputStream in, Class<?> expected) throws ValidationFailedException {
		Object o;
		try {
			o = xstream.fromXML(in);
		} catch (RuntimeException e) {
			// XStreamException mostly; the pull parser throws others on truncated input
			throw new ValidationFailedException(String.valueOf(e));
		}
		if (!expected.isInstance(o)) {
			throw new ValidationFailedException("not a " + expected.getSimpleName() + ": " + (o == null ? null : o.getClass().getName()));
		}
		return o;
	}
}
