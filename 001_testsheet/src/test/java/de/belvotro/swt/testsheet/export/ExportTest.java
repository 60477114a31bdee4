/*
 * Round-trips exported XML through the matching reader: sheets and service descriptions through
 * XMLInputReader, result sheets through ResultTestsheetInputReader. Each round trip compares the
 * serialiser's output before and after re-reading, so any field lost or changed by either
 * direction breaks the equality. The SVG test only looks for texts of the example sheet in the
 * rendered document.
 */
package de.belvotro.swt.testsheet.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.belvotro.swt.testsheet.export.svg.SVGTSSerialiser;
import de.belvotro.swt.testsheet.export.xml.XMLTSSerialiser;
import de.belvotro.swt.testsheet.input.xml.XMLInputReader;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.result.reader.ResultTestsheetInputReader;

import org.junit.Test;

/**
 * XML export of sheets, service descriptions and result sheets (each read back by its reader) and
 * the SVG rendering, on the shipped example (doc/example7).
 */
public class ExportTest {

	/**
	 * Both paths are relative to the working directory.
	 */
	private static final String SHEET = "001_testsheet/src/main/resources/doc/example7/calculator.xml";
	private static final String SD = "001_testsheet/src/main/resources/doc/example7/sd.xml";

	@Test
	public void sheetAndServiceDescriptionExportReadsBack() throws Exception {
		XMLInputReader reader = new XMLInputReader();
		Testsheet ts = reader.readFile(SHEET);
		String xml = XMLTSSerialiser.serialiseTestsheet(ts);
		assertTrue(xml, xml.contains("<testsheet name=\"CalculatorTest\">"));
		// The > in the cell read from the file comes out escaped as &gt;.
		assertTrue(xml, xml.contains("<cell>if (C6 &gt; D6) { C6 * D6 } else { C6 * D6 - 1 }</cell>"));
		// Serialised strings are compared rather than objects, so the test does not depend on how
		// the model classes define equality.
		assertEquals(xml, XMLTSSerialiser.serialiseTestsheet(new XMLInputReader().readString(xml)));

		ServiceDescription sd = reader.readServiceDescriptionFromFile(SD);
		xml = XMLTSSerialiser.serialiseServiceDescription(sd);
		assertTrue(xml, xml.contains("<fqn>Calculator</fqn>"));
		assertTrue(xml, xml.contains("<name>add</name>"));
		assertEquals(xml, XMLTSSerialiser.serialiseServiceDescription(reader.readServiceDescriptionFromString(xml)));
	}

	@Test
	public void resultSheetExportReadsBack() throws Exception {
		// The parameter and returned cells hold escaped <, & and >.
		String res = "<resulttestsheet name=\"T\"><rows>"
				+ "<row success=\"false\" rowId=\"2\" step=\"1\"><service><cell>E1</cell></service><operation><cell>cut</cell></operation>"
				+ "<inputs><cell>a&lt;b&amp;c</cell><cell>1</cell></inputs><expecteds><cell>a</cell></expecteds><returned><cell>&lt;b&gt;</cell></returned></row>"
				+ "</rows></resulttestsheet>";
		ResultTestsheet rts = new ResultTestsheetInputReader().readString(res);
		// The reader hands back decoded text.
		assertEquals("a<b&c", rts.getRows().get(0).getParameters().get(0).getContent());
		assertEquals("<b>", rts.getRows().get(0).getReturnedResults().get(0).getContent());

		String xml = XMLTSSerialiser.serialiseResultTestsheet(rts);
		assertTrue(xml, xml.contains("success=\"false\""));
		// On export the text is escaped again.
		assertTrue(xml, xml.contains("<cell>a&lt;b&amp;c</cell>"));
		assertEquals(xml, XMLTSSerialiser.serialiseResultTestsheet(new ResultTestsheetInputReader().readString(xml)));
	}

	@Test
	public void sheetRendersToSvg() throws Exception {
		Testsheet ts = new XMLInputReader().readFile(SHEET);
		String svg = new SVGTSSerialiser().renderTestsheetToString(ts);
		assertTrue(svg, svg.contains("<svg"));
		assertTrue(svg, svg.contains("Name: CalculatorTest"));
		assertTrue(svg, svg.contains("'Calculator"));
		assertTrue(svg, svg.contains("E2 + 5"));
		// Cell text keeps the > escaped inside the SVG markup.
		assertTrue(svg, svg.contains("if (C6 &gt; D6) { C6 * D6 } else { C6 * D6 - 1 }"));
	}
}
