package de.belvotro.swt.testsheet.model.testsheet.internal;

import de.belvotro.swt.testsheet.model.testsheet.dto.CellDTO;
import de.belvotro.swt.testsheet.model.testsheet.dto.TestsheetRowDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is part of the testsheet-view
 * 
 */
public class TestsheetRow implements Serializable {

	private String rowId;
	/**
	 * Both cells and all three lists are non-null by default, so toString and clone work on a
	 * fresh row.
	 */
	private Cell service = new Cell();
	private Cell operation = new Cell();
	private boolean isCreateOperation = false;
	private boolean isVoidOperation = false;
	private List<Cell> inputColumns = new ArrayList<Cell>();
	private List<Cell> expectedResultColumns = new ArrayList<Cell>();
	private List<Cell> returnedResultColumns = new ArrayList<Cell>();

	/**
	 * Default Constructor
	 * 
	 */
	public TestsheetRow() {

	}

	/**
	 * 
	 * Used to create an Row in the view and initialize it with Data from a RowDTO
	 * 
	 * @param row
	 *            the RowDTO which contains the data which is used for the Initialization
	 */
	public TestsheetRow(TestsheetRowDTO row) {
		this.service = new Cell(row.getService());
		this.operation = new Cell(row.getOperation());

		for (CellDTO cell : row.getInputColumns()) {
			this.inputColumns.add(new Cell(cell));
		}

		// DTO result columns become the expected results; returned results stay empty, and rowId
		// and both flags keep their defaults.
		for (CellDTO cell : row.getResultColumns()) {
			this.expectedResultColumns.add(new Cell(cell));
		}
	}

	/**
	 * @return the rowId
	 */
	public String getRowId() {
		return rowId;
	}

	/**
	 * @param rowId
	 *            the rowId to set
	 */
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	/**
	 * @return the service
	 */
	public Cell getService() {
		return service;
	}

	/**
	 * @param service
	 *            the service to set
	 */
	public void setService(Cell service) {
		// A null service makes toString and clone throw NullPointerException.
		this.service = service;
	}

	/**
	 * @return the operation
	 */
	public Cell getOperation() {
		return operation;
	}

	/**
	 * @param operation
	 *            the operation to set
	 */
	public void setOperation(Cell operation) {
		this.operation = operation;
	}

	/**
	 * @return if Operation is a createOperation
	 */
	public boolean getIsCreateOperation() {
		return isCreateOperation;
	}

	/**
	 * @param isCreateOperation
	 *            whether the operation is a createOperation
	 */
	public void setIsCreateOperation(boolean isCreateOperation) {
		this.isCreateOperation = isCreateOperation;
	}

	/**
	 * @return if Operation is a void
	 */
	public boolean getIsVoidOperation() {
		return isVoidOperation;
	}

	/**
	 * @param isVoidOperation
	 *            whether the operation is void
	 */
	public void setIsVoidOperation(boolean isVoidOperation) {
		this.isVoidOperation = isVoidOperation;
	}

	/**
	 * @return the inputColumns
	 */
	public List<Cell> getInputColumns() {
		return inputColumns;
	}

	/**
	 * @param inputColumns
	 *            the inputColumns to set
	 */
	public void setInputColumns(List<Cell> inputColumns) {
		this.inputColumns = inputColumns;
	}

	/**
	 * @return the expectedResultColumns
	 */
	public List<Cell> getExpectedResultColumns() {
		return expectedResultColumns;
	}

	/**
	 * @param expectedResultColumns
	 *            the expectedResultColumns to set
	 */
	public void setExpectedResultColumns(List<Cell> expectedResultColumns) {
		this.expectedResultColumns = expectedResultColumns;
	}
	
	/**
	 * @return the returnedResultColumns
	 */
	public List<Cell> getReturnedResultColumns() {
		// Filled only through the setter; neither constructor adds returned results.
		return returnedResultColumns;
	}

	/**
	 * @param returnedResultColumns the returnedResultColumns to set
	 */
	public void setReturnedResultColumns(List<Cell> returnedResultColumns) {
		this.returnedResultColumns = returnedResultColumns;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Service, operation and the inputs in "( ... )" come first, then the void flag, then
		// expected and returned cells; the create flag is not printed.
		sb.append(this.getService().toString());
		sb.append(" ");
		sb.append(this.getOperation().toString());
		sb.append(" ");
		sb.append("(");
		sb.append(" ");
		for (Cell inputColumn : this.getInputColumns()) {
			sb.append(inputColumn.toString());
			sb.append(" ");
		}
		sb.append(")");
		sb.append(" ");
		sb.append("void: ");
		sb.append(this.getIsVoidOperation());

		// A non-void row with no result cells ends with "void: false|| expect: : --- ret: ".
		sb.append("||");
		sb.append(" ");
		sb.append("expect:");
		sb.append(" ");
		sb.append(":");
		sb.append(" ");
		for (Cell expectedResultColumn : this.getExpectedResultColumns()) {
			sb.append(expectedResultColumn.toString());
			sb.append(" ");
		}
		sb.append("---");
		sb.append(" ");
		sb.append("ret:");
		sb.append(" ");
		for (Cell returnedResultColumn : this.getReturnedResultColumns()) {
			sb.append(returnedResultColumn.toString());
			sb.append(" ");
		}

		return sb.toString();

	}
	
	@Override
	public TestsheetRow clone() {
		// Each cell is cloned, so editing the copy leaves this row unchanged; ast and tokens held
		// in cells are not carried over.
		TestsheetRow testsheetRow = new TestsheetRow();
		testsheetRow.setRowId(this.rowId);
		testsheetRow.setService(this.service.clone());
		testsheetRow.setOperation(this.operation.clone());
		testsheetRow.setIsCreateOperation(this.isCreateOperation);
		testsheetRow.setIsVoidOperation(this.isVoidOperation);
		
		// A fresh list is made for each column group so the copy shares no list with this row.
		ArrayList<Cell> cells = new ArrayList<Cell>();
		for (Cell cell : inputColumns) {
			cells.add(cell.clone());
		}
		testsheetRow.setInputColumns(cells);
		
		cells = new ArrayList<Cell>();
		for (Cell cell : returnedResultColumns) {
			cells.add(cell.clone());
		}
		testsheetRow.setReturnedResultColumns(cells);
		
		cells = new ArrayList<Cell>();
		for (Cell cell : expectedResultColumns) {
			cells.add(cell.clone());
		}
		testsheetRow.setExpectedResultColumns(cells);
		
		return testsheetRow;
	}
}
