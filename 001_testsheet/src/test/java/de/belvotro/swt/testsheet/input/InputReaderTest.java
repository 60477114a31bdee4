/*
 * Checks that the XML reader and the XStream reader build the same model of the example sheet and
 * service description. The two shared assertion helpers let an XStream round trip be judged by the
 * same checks as a direct XML read. Further tests cover a service description with no name
 * attribute, and the inputs the XStream reader has to reject.
 */
package de.belvotro.swt.testsheet.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.belvotro.swt.testsheet.model.sut.OperationDescription;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import com.thoughtworks.xstream.XStream;

/**
 * XML and XStream readers on the shipped example (doc/example7).
 */
public class InputReaderTest {

	/**
	 * Both paths are relative to the working directory.
	 */
	private static final String SHEET = "001_testsheet/src/main/resources/doc/example7/calculator.xml";
	private static final String SD = "001_testsheet/src/main/resources/doc/example7/sd.xml";

	private static void assertExampleSheet(Testsheet ts) {
		assertEquals("CalculatorTest", ts.getName());
		assertEquals(6, ts.getRows().size());
		assertEquals(0, ts.getBehaviouralRows().size());
		// Indexes are zero-based, so this is sheet row 3: add with the inputs 3 and E2 + 5.
		TestsheetRow row = ts.getRows().get(2);
		assertEquals("E1", row.getService().getContentRaw());
		assertEquals("add", row.getOperation().getContentRaw());
		assertEquals("3", row.getInputColumns().get(0).getContentRaw());
		assertEquals("E2 + 5", row.getInputColumns().get(1).getContentRaw());
		assertEquals("10", row.getExpectedResultColumns().get(0).getContentRaw());
		// The creation row holds a quoted type name and has no inputs.
		assertEquals("'Calculator", ts.getRows().get(0).getService().getContentRaw());
		assertEquals(0, ts.getRows().get(0).getInputColumns().size());
		// the cell text holds an entity (&gt;): it must be read whole
		assertEquals("if (C6 > D6) { C6 * D6 } else { C6 * D6 - 1 }",
				ts.getRows().get(5).getExpectedResultColumns().get(0).getContentRaw());
	}

	private static void assertExampleServiceDescription(ServiceDescription sd) {
		assertEquals("Calculator", sd.getName());
		assertEquals("Calculator", sd.getFqn());
		assertEquals(3, sd.getOperations().size());
		// Operations keep their order from the file: create first and mult third.
		// getInputParameter(1) is the second parameter.
		OperationDescription create = sd.getOperations().get(0);
		assertEquals("create", create.getName());
		assertEquals(0, create.getInputParameters().size());
		assertEquals("Calculator", create.getReturnValue(0).getType());
		OperationDescription mult = sd.getOperations().get(2);
		assertEquals("mult", mult.getName());
		assertEquals("int", mult.getInputParameter(1).getType());
		assertEquals("int", mult.getReturnValue(0).getType());
	}

	@Test
	public void xmlReaderReadsTheExample() throws Exception {
		InputReader reader = InputReaderFactory.createInputReader(InputFormat.XML);
		assertExampleSheet(reader.readFile(SHEET));
		assertExampleServiceDescription(reader.readServiceDescriptionFromFile(SD));
	}

	/** A service description without a name attribute is named by its fqn. */
	@Test
	public void xmlReaderNamesAServiceDescriptionWithoutNameAttributeByItsFqn() throws Exception {
		// Only the name attribute is removed. The helper still expects the name "Calculator",
		// which is also the fqn.
		String sd = new String(Files.readAllBytes(Paths.get(SD)), "UTF-8")
				.replace("<servicedescription name=\"Calculator\">", "<servicedescription>");
		assertExampleServiceDescription(InputReaderFactory.createInputReader(InputFormat.XML).readServiceDescriptionFromString(sd));
	}

	@Test
	public void xstreamReaderReadsWhatXStreamWrote() throws Exception {
		InputReader xml = InputReaderFactory.createInputReader(InputFormat.XML);
		// XStream's default format names elements after fully qualified classes. That is the
		// format XStreamInputReader reads, and its wildcard admits only the model package.
		XStream xstream = new XStream();
		String sheet = xstream.toXML(xml.readFile(SHEET));
		String sd = xstream.toXML(xml.readServiceDescriptionFromFile(SD));

		InputReader reader = InputReaderFactory.createInputReader(InputFormat.XSTREAM);
		assertExampleSheet(reader.readString(sheet));
		assertExampleSheet(reader.readByteArray(sheet.getBytes("UTF-8")));
		assertExampleServiceDescription(reader.readServiceDescriptionFromString(sd));

		// This goes through a temporary file to cover readServiceDescriptionFromFile.
		File file = File.createTempFile("service", ".xml");
		FileWriter out = new FileWriter(file);
		out.write(sd);
		out.close();
		assertExampleServiceDescription(reader.readServiceDescriptionFromFile(file.getPath()));
		file.delete();
	}

	@Test
	public void xstreamReaderRejectsOtherContent() throws Exception {
		InputReader reader = InputReaderFactory.createInputReader(InputFormat.XSTREAM);
		String sd = new XStream().toXML(new ServiceDescription());
		// The four inputs are: a ServiceDescription where a Testsheet is expected, which fails the
		// type check; a java.io.File element, a class outside the allowed model package; XML cut
		// off mid-tag; and an empty string. Each one has to end in ValidationFailedException.
		String[] sheets = { sd, "<java.io.File><path>/etc</path></java.io.File>", "<testsheet", "" };
		for (String sheet : sheets) {
			try {
				reader.readString(sheet);
				fail(sheet);
			} catch (ValidationFailedException e) {
				// expected
			}
		}
		try {
			// This is the opposite mismatch: a Testsheet where a ServiceDescription is expected.
			reader.readServiceDescriptionFromString(new XStream().toXML(new Testsheet()));
			fail();
		} catch (ValidationFailedException e) {
			// expected
		}
	}
}
