/*
 * Edits the example sheet and service description through the modification utilities, checking
 * sizes and the raw service cells as references move. In the example, inputs sit in columns C and
 * D and the result in E, so the service reference E1 turns into F1 when an input column is added.
 * Inserting or removing rows and columns rewrites references to the cells that shifted. The final
 * test covers the conversions between cell identifiers and references, and getCell lookup.
 */
package de.belvotro.swt.testsheet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.belvotro.swt.testsheet.generator.ParsingException;
import de.belvotro.swt.testsheet.input.xml.XMLInputReader;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;

import org.junit.Test;

/**
 * Editing sheets and service descriptions: rows and columns added, moved and removed, references
 * (E1 ...) kept pointing at the same cells. On the shipped example (doc/example7), whose result
 * column is E.
 */
public class EditingTest {

	private static Testsheet example() throws Exception {
		return new XMLInputReader().readFile("001_testsheet/src/main/resources/doc/example7/calculator.xml");
	}

	/**
	 * Joins the raw service cells with single spaces. An empty service cell therefore shows up as
	 * two spaces in a row.
	 */
	private static String services(Testsheet ts) {
		StringBuilder sb = new StringBuilder();
		for (TestsheetRow row : ts.getRows()) {
			sb.append(row.getService().getContentRaw()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void rowsAddedAndRemovedKeepReferences() throws Exception {
		Testsheet ts = example();
		// a reference to the last row
		Cell last = ts.getRows().get(5).getInputColumns().get(0);
		last.setContentRaw("E6");
		// With false the new row takes index 0 and shifts every row down: E1 becomes E2 and E6
		// becomes E7.
		UtilTestsheetModification.addRow(ts, 0, false);
		assertEquals(7, ts.getRows().size());
		assertEquals("", ts.getRows().get(0).getService().getContentRaw());
		assertEquals("'Calculator E2 E2 E2 E2 E2", services(ts));
		assertEquals("E7", last.getContentRaw());

		// Removing that row reverses the shift.
		UtilTestsheetModification.removeRow(ts, 0);
		assertEquals("'Calculator E1 E1 E1 E1 E1", services(ts));
		assertEquals("E6", last.getContentRaw());

		// With true the new row is inserted after index 3, at index 4. E1 lies above it and stays,
		// while E6 lies below it and becomes E7.
		UtilTestsheetModification.addRow(ts, 3, true);
		assertEquals("", ts.getRows().get(4).getOperation().getContentRaw());
		assertEquals("'Calculator E1 E1 E1  E1 E1", services(ts));
		assertEquals("E7", last.getContentRaw());

		// Without an index the row is appended, for 8 rows in all.
		UtilTestsheetModification.addRow(ts);
		assertEquals(8, ts.getRows().size());
	}

	@Test
	public void columnsAddedAndRemovedKeepReferences() throws Exception {
		Testsheet ts = example();
		// A third input column pushes the result column from E to F, so every service reference E1
		// becomes F1.
		UtilTestsheetModification.addInputColumn(ts);
		assertEquals(3, ts.getRows().get(0).getInputColumns().size());
		assertEquals(3, UtilTestsheet.getMaxNumberOfInputColumns(ts));
		assertEquals("'Calculator F1 F1 F1 F1 F1", services(ts));

		UtilTestsheetModification.removeInputColumn(ts);
		assertEquals(2, UtilTestsheet.getMaxNumberOfInputColumns(ts));
		assertEquals("'Calculator E1 E1 E1 E1 E1", services(ts));

		UtilTestsheetModification.addOutputColumn(ts);
		assertEquals(2, UtilTestsheet.getMaxNumberOfOutputColumns(ts));
		UtilTestsheetModification.removeOutputColumn(ts);
		assertEquals(1, UtilTestsheet.getMaxNumberOfOutputColumns(ts));

		// The example has no behavioural rows, so one is added before the behavioural columns are
		// counted.
		UtilTestsheetModification.addBehaviouralRow(ts);
		UtilTestsheetModification.addBehaviouralColumn(ts);
		assertEquals(1, UtilTestsheet.getMaxNumberOfBehaviouralColumns(ts));
		UtilTestsheetModification.removeBehaviouralColumn(ts);
		assertEquals(0, UtilTestsheet.getMaxNumberOfBehaviouralColumns(ts));
	}

	@Test
	public void serviceDescriptionEditing() throws Exception {
		ServiceDescription sd = new XMLInputReader().readServiceDescriptionFromFile("001_testsheet/src/main/resources/doc/example7/sd.xml");
		// With true the blank operation is inserted after index 0, at index 1, and its name is
		// null.
		UtilServiceDescriptionModification.addRow(sd, 0, true);
		assertEquals(4, sd.getOperations().size());
		assertEquals(null, sd.getOperations().get(1).getName());

		UtilServiceDescriptionModification.addInputColumn(sd);
		assertEquals(3, sd.getOperations().get(0).getInputParameters().size());
		assertEquals(3, UtilServiceDescription.getMaxNumberOfInputColumns(sd));
		UtilServiceDescriptionModification.removeInputColumn(sd);
		assertEquals(2, UtilServiceDescription.getMaxNumberOfInputColumns(sd));
		assertEquals(2, sd.getOperations().get(0).getInputParameters().size());

		UtilServiceDescriptionModification.addOutputColumn(sd);
		assertEquals(2, UtilServiceDescription.getMaxNumberOfResultColumns(sd));
		UtilServiceDescriptionModification.removeOutputColumn(sd);
		assertEquals(1, UtilServiceDescription.getMaxNumberOfResultColumns(sd));

		// Removing the blank operation at index 1 restores the original list, in which mult with
		// two parameters can be found.
		UtilServiceDescriptionModification.removeRow(sd, 1);
		assertEquals("mult", UtilServiceDescription.findOperationByNameAndParamterCount(sd, "mult", 2).getName());
	}

	@Test
	public void referencesAndCellIdentifiers() throws Exception {
		// Column numbers start at 1 with A, so 5 is E.
		assertEquals("E", UtilTestsheet.convertColumnNumberToCharacter(5));
		// Only the internal form @B3#last converts. A plain B3 throws ParsingException.
		assertEquals("B3", UtilTestsheet.convertInternalReferenceToCellIdentifier("@B3#last"));
		assertEquals("abc", UtilTestsheet.getIdentifierFromHigherOrderReference("?abc"));
		// An identifier splits where its letters end and its digits begin: AB12 gives the column
		// AB and the row 12.
		assertEquals("12", UtilTestsheet.getRowIdFromCellIdentifier("AB12"));
		assertEquals("AB", UtilTestsheet.getColumnIdFromCellIdentifier("AB12"));
		assertTrue(UtilTestsheet.isReference("E1"));
		assertFalse(UtilTestsheet.isReference("E2 + 5"));
		try {
			UtilTestsheet.convertInternalReferenceToCellIdentifier("B3");
			fail();
		} catch (ParsingException e) {
			// expected
		}

		// The loop assigns the identifiers itself. Rows are numbered from 1, service cells go in
		// column A, and inputs go from C onward (3 + i). D3 is then the second input of row 3, and
		// A4 is the service cell of row 4.
		Testsheet ts = example();
		int row = 0;
		for (TestsheetRow r : ts.getRows()) {
			row++;
			r.getService().setCellIdentifier("" + row, "A");
			for (int i = 0; i < r.getInputColumns().size(); i++) {
				r.getInputColumns().get(i).setCellIdentifier("" + row, UtilTestsheet.convertColumnNumberToCharacter(3 + i));
			}
		}
		assertEquals("E2 + 5", UtilTestsheet.getCell(ts, "D3").getContentRaw());
		assertEquals("E1", UtilTestsheet.getCell(ts, "A4").getContentRaw());
		try {
			// No cell has the identifier Z9, and the test expects IndexOutOfBoundsException for
			// it.
			UtilTestsheet.getCell(ts, "Z9");
			fail();
		} catch (IndexOutOfBoundsException e) {
			// expected
		}
	}
}
