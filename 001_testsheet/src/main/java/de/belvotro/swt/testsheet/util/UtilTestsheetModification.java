package de.belvotro.swt.testsheet.util;

import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralCell;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralRow;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods for manipulating testsheets in edit mode.
 */
public class UtilTestsheetModification {

	/**
	 * Move the row to the given targeted row index.
	 */
	public static void moveRow(Testsheet testsheet, int fromIndex, int toIndex) {
		// This only rewrites cell references; it never reorders the row list, so callers insert or
		// remove the row themselves. For example, fromIndex 1 and toIndex 4 map references to row
		// 2 onto row 5, and rows 3 to 5 onto rows 2 to 4.
		TestsheetRow row = testsheet.getRows().get(fromIndex);

		boolean moveDown = fromIndex < toIndex;

		int maxNumberOfInputs = UtilTestsheet.getMaxNumberOfInputColumns(testsheet);
		int maxNumberOfOutputs = UtilTestsheet.getMaxNumberOfOutputColumns(testsheet);

		HashMap<String, String> mapping = new HashMap<String, String>();
		// Every entry goes into one map, which is applied once per cell. Rotated references
		// therefore never chain, for example row 2 to row 5 and then on to row 4.
		mapRowForRowInsertion(row, fromIndex, toIndex, maxNumberOfInputs, maxNumberOfOutputs, mapping);
		if (moveDown) {
			// Rotating rows up (e.g. inserting row 2 as row 6 (pos index 5))
			for (int i = fromIndex + 1; i <= toIndex; i++) {
				row = testsheet.getRows().get(i);
				mapRowForRowInsertion(row, i, i - 1, maxNumberOfInputs, maxNumberOfOutputs, mapping);
			}
		} else {
			// Rotating rows down (e.g. inserting row 5 as row 2)
			for (int i = fromIndex - 1; i >= toIndex; i--) {
				row = testsheet.getRows().get(i);
				mapRowForRowInsertion(row, i, i + 1, maxNumberOfInputs, maxNumberOfOutputs, mapping);
			}
		}

		// Adapt references
		for (TestsheetRow tsRow : testsheet.getRows()) {
			// Every row is scanned, not only the rotated ones, because any cell may refer to a
			// moved row.
			convertRow(tsRow, mapping);
		}
	}

	/**
	 * Remove the row at the given index from the testsheet.
	 */
	public static void removeRow(Testsheet testsheet, int rowIndex) {
		int fromIndex = rowIndex;
		int toIndex = testsheet.getRows().size() - 1;
		// Rows below the removed one have their references renumbered up by one before the row is
		// dropped.
		moveRow(testsheet, fromIndex, toIndex);
		testsheet.getRows().remove(rowIndex);
	}

	/**
	 * Add an input column in the testsheet.
	 * 
	 */
	public static void addInputColumn(Testsheet testsheet) {
		// Move out the columns to the right
		HashMap<String, String> mapping = new HashMap<String, String>();
		int maxNumberOfInputs = UtilTestsheet.getMaxNumberOfInputColumns(testsheet);
		int maxNumberOfOutputs = UtilTestsheet.getMaxNumberOfOutputColumns(testsheet);
		// This is the 0-based index of the first output column. The +1 and +2 below make 1-based
		// column numbers that move each output reference one column right.
		int startColumn = 2 + maxNumberOfInputs;

		for (int col = 0; col < maxNumberOfOutputs; col++) {
			for (int row = 0; row < testsheet.getRows().size(); row++) {
				String old = UtilTestsheet.convertColumnNumberToCharacter(startColumn + col + 1) + (row + 1);
				String replacement = UtilTestsheet.convertColumnNumberToCharacter(startColumn + col + 2) + (row + 1);
				mapping.put(old, replacement);
			}
		}
		for (TestsheetRow row : testsheet.getRows()) {
			convertRow(row, mapping);
		}

		// Add a new column
		TestsheetRow row = testsheet.getRows().get(0);
		// Padding only the first row to max+1 raises the sheet-wide column count. Other rows stay
		// short, and this throws if the sheet has no rows.
		for (int i = row.getInputColumns().size(); i < maxNumberOfInputs + 1; i++) {
			row.getInputColumns().add(new Cell());
		}
	}

	/**
	 * Remove the last input column in the testsheet.
	 * 
	 */
	public static void removeInputColumn(Testsheet testsheet) {
		// Move the output columns to the left
		HashMap<String, String> mapping = new HashMap<String, String>();
		int maxNumberOfInputs = UtilTestsheet.getMaxNumberOfInputColumns(testsheet);
		int maxNumberOfOutputs = UtilTestsheet.getMaxNumberOfOutputColumns(testsheet);
		int startColumn = 2 + maxNumberOfInputs;

		for (int col = 0; col < maxNumberOfOutputs; col++) {
			for (int row = 0; row < testsheet.getRows().size(); row++) {
				String old = UtilTestsheet.convertColumnNumberToCharacter(startColumn + col + 1) + (row + 1);
				String replacement = UtilTestsheet.convertColumnNumberToCharacter(startColumn + col) + (row + 1);
				mapping.put(old, replacement);
			}
		}
		for (TestsheetRow row : testsheet.getRows()) {
			convertRow(row, mapping);
		}

		// Remove the last column
		for (TestsheetRow row : testsheet.getRows()) {
			// Only rows at the current maximum width lose a cell. Shorter rows already lack the
			// last column.
			if (row.getInputColumns().size() == maxNumberOfInputs) {
				row.getInputColumns().remove(row.getInputColumns().size() - 1);
			}
		}
	}

	/**
	 * Add an output column in the testsheet.
	 * 
	 */
	public static void addOutputColumn(Testsheet testsheet) {
		// Output columns come last, so adding one shifts no references.
		int maxNumberOfOutputs = UtilTestsheet.getMaxNumberOfOutputColumns(testsheet);

		// Add a new column
		TestsheetRow row = testsheet.getRows().get(0);
		for (int i = row.getExpectedResultColumns().size(); i < maxNumberOfOutputs + 1; i++) {
			row.getExpectedResultColumns().add(new Cell());
		}
	}

	/**
	 * Remove the last output column in the testsheet.
	 * 
	 */
	public static void removeOutputColumn(Testsheet testsheet) {
		int maxNumberOfOutputs = UtilTestsheet.getMaxNumberOfOutputColumns(testsheet);

		// Remove the last column
		for (TestsheetRow row : testsheet.getRows()) {
			if (row.getExpectedResultColumns().size() == maxNumberOfOutputs) {
				row.getExpectedResultColumns().remove(row.getExpectedResultColumns().size() - 1);
			}
		}
	}

	/**
	 * Detect dead references; currently always returns null.
	 */
	public static Map<Integer, Integer> computeDeadReferences(Testsheet testsheet) {
		return null;
	}

	/**
	 * Detect forward references; currently always returns null.
	 */
	public static Map<Integer, Integer> computeForwardReferences(Testsheet testsheet) {
		return null;
	}

	/**
	 * Columns are numbered service 0, operation 1, then inputs, then outputs. The row argument is
	 * not read; only the indices matter.
	 */
	private static void mapRowForRowInsertion(TestsheetRow row, int fromIndex, int toIndex, int maxNumberOfInputs, int maxNumberOfOutputs,
			HashMap<String, String> mapping) {
		mapCellForRowInsertion(fromIndex, toIndex, 0, mapping);
		mapCellForRowInsertion(fromIndex, toIndex, 1, mapping);
		for (int i = 0; i < maxNumberOfInputs; i++) {
			mapCellForRowInsertion(fromIndex, toIndex, 2 + i, mapping);
		}
		for (int i = 0; i < maxNumberOfOutputs; i++) {
			mapCellForRowInsertion(fromIndex, toIndex, 2 + maxNumberOfInputs + i, mapping);
		}
	}

	private static void mapCellForRowInsertion(int fromIndex, int toIndex, int columnIndex, HashMap<String, String> mapping) {
		// Reference keys are 1-based. Column index 2 with fromIndex 1 gives column number 3, row
		// 2.
		String old = UtilTestsheet.convertColumnNumberToCharacter(columnIndex + 1) + (fromIndex + 1);
		String replacement = UtilTestsheet.convertColumnNumberToCharacter(columnIndex + 1) + (toIndex + 1);
		mapping.put(old, replacement);
	}

	/**
	 * Change all references in the row based on the given mapping.
	 * 
	 */
	private static void convertRow(TestsheetRow row, HashMap<String, String> mapping) {
		convertCell(row.getService(), mapping);
		convertCell(row.getOperation(), mapping);
		for (Cell cell : row.getInputColumns()) {
			convertCell(cell, mapping);
		}
		for (Cell cell : row.getExpectedResultColumns()) {
			convertCell(cell, mapping);
		}
	}

	/**
	 * Change all references in the cell based on the given mapping.
	 * 
	 */
	private static void convertCell(Cell cell, HashMap<String, String> mapping) {
		// Only exact matches of the raw content are replaced. Non-references and unmapped
		// references stay unchanged.
		if (UtilTestsheet.isReference(cell.getContentRaw())) {
			String old = cell.getContentRaw();
			if (mapping.containsKey(old)) {
				String replacement = mapping.get(old);
				cell.setContentRaw(replacement);
			}
		}
	}

	/**
	 * Add a behavioural row at or below the given row index.
	 * 
	 */
	public static void addBehaviouralRow(Testsheet testsheet, int rowIndex, boolean belowRow) {
		BehaviouralRow row = new BehaviouralRow();

		int fromIndex = testsheet.getBehaviouralRows().size() - 1;

		// With belowRow set, rowIndex may be at most size - 1. Without it, rowIndex may be at most
		// size. Behavioural rows carry no references to remap.
		if (belowRow) {
			testsheet.getBehaviouralRows().add(rowIndex + 1, row);
		} else {
			testsheet.getBehaviouralRows().add(rowIndex, row);
		}

	}

	public static void addBehaviouralRow(Testsheet testsheet) {
		BehaviouralRow row = new BehaviouralRow();
		testsheet.getBehaviouralRows().add(row);
	}

	/**
	 * Add behavioural column in the testsheet.
	 * 
	 */
	public static void addBehaviouralColumn(Testsheet testsheet) {
		int maxNumberOfBehaviroual = UtilTestsheet.getMaxNumberOfBehaviouralColumns(testsheet);

		// Add a new column
		BehaviouralRow row = testsheet.getBehaviouralRows().get(0);
		for (int i = row.getColumns().size(); i < maxNumberOfBehaviroual + 1; i++) {
			row.getColumns().add(new BehaviouralCell());
		}
	}

	/**
	 * Remove the last behavioral column in the testsheet.
	 * 
	 */
	public static void removeBehaviouralColumn(Testsheet testsheet) {
		int maxNumberOfBehavioural = UtilTestsheet.getMaxNumberOfBehaviouralColumns(testsheet);

		// Remove the last column
		for (BehaviouralRow row : testsheet.getBehaviouralRows()) {
			if (row.getColumns().size() == maxNumberOfBehavioural) {
				row.getColumns().remove(row.getColumns().size() - 1);
			}
		}
	}

	/**
	 * Add a row at the given row index.
	 */
	public static void addRow(Testsheet testsheet, int rowIndex, boolean belowRow) {
		TestsheetRow row = new TestsheetRow();

		// Taken before insertion, this is the index of the last row after it, to which no reference
		// points. Moving it to the insertion point shifts references to later rows down by one.
		int fromIndex = testsheet.getRows().size();

		if (belowRow) {
			testsheet.getRows().add(rowIndex + 1, row);
			moveRow(testsheet, fromIndex, rowIndex + 1);
		} else {
			testsheet.getRows().add(rowIndex, row);
			moveRow(testsheet, fromIndex, rowIndex);
		}
	}

	public static void addRow(Testsheet testsheet) {
		TestsheetRow row = new TestsheetRow();
		// Appending after the last row shifts no existing row, so no references change.
		testsheet.getRows().add(row);
	}

}
