/*
 * Checks that the Testsheet constructor carries a DTO sheet into the internal model, keeping the
 * name, row order, cell contents and behavioural rows, and that cloning a row gives it separate
 * cells; a second test checks the boxed type name a char cell yields.
 */
package de.belvotro.swt.testsheet.model.testsheet.internal;

import static org.junit.Assert.assertEquals;

import de.belvotro.swt.testsheet.model.testsheet.dto.BehaviouralRowDTO;
import de.belvotro.swt.testsheet.model.testsheet.dto.CellDTO;
import de.belvotro.swt.testsheet.model.testsheet.dto.TestsheetDTO;
import de.belvotro.swt.testsheet.model.testsheet.dto.TestsheetRowDTO;

import org.junit.Test;

/**
 * A sheet handed over as DTOs becomes the internal model, and its rows copy without sharing cells.
 */
public class TestsheetDTOTest {

	private static CellDTO cell(String content) {
		CellDTO cell = new CellDTO();
		cell.setContentRaw(content);
		return cell;
	}

	@Test
	public void dtoBecomesTestsheet() {
		TestsheetDTO dto = new TestsheetDTO();
		dto.setName("CalculatorTest");
		TestsheetRowDTO create = new TestsheetRowDTO();
		create.setService(cell("'Calculator"));
		create.setOperation(cell("create"));
		dto.getTestsheetRows().add(create);
		TestsheetRowDTO add = new TestsheetRowDTO();
		add.setService(cell("E1"));
		add.setOperation(cell("add"));
		add.getInputColumns().add(cell("1"));
		add.getInputColumns().add(cell("2"));
		add.getResultColumns().add(cell("3"));
		dto.getTestsheetRows().add(add);
		BehaviouralRowDTO brow = new BehaviouralRowDTO();
		brow.getColumns().add(cell("50% -> 2 / opT1"));
		dto.getBehaviouralRows().add(brow);

		Testsheet ts = new Testsheet(dto);
		assertEquals("CalculatorTest", ts.getName());
		assertEquals(2, ts.getRows().size());
		// Index 1 is the add row, so row order is kept.
		TestsheetRow row = ts.getRows().get(1);
		assertEquals("E1", row.getService().getContentRaw());
		assertEquals("add", row.getOperation().getContentRaw());
		assertEquals("2", row.getInputColumns().get(1).getContentRaw());
		// The DTO's result columns become the expected results, while the returned results start
		// empty.
		assertEquals("3", row.getExpectedResultColumns().get(0).getContentRaw());
		assertEquals(0, row.getReturnedResultColumns().size());
		assertEquals("50% -> 2 / opT1", ts.getBehaviouralRows().get(0).getColumns().get(0).getContentRaw());

		TestsheetRow copy = row.clone();
		// Changing the clone's first input leaves the original at 1, so clone copies the cells and
		// not only the lists.
		copy.getInputColumns().get(0).setContentRaw("9");
		assertEquals("1", row.getInputColumns().get(0).getContentRaw());
		assertEquals("add", copy.getOperation().getContentRaw());
	}

	/** The type a generated Java test declares for a cell of a primitive type. */
	@Test
	public void charCellIsACharacter() {
		Cell cell = new Cell();
		cell.setType("char");
		// The boxed name, not the capitalised primitive: char gives Character, not Char.
		assertEquals("Character", cell.getComplexType());
	}
}
