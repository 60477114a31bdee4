package de.belvotro.swt.testsheet.model.testsheet.internal;

import de.belvotro.swt.testsheet.model.testsheet.dto.CellDTO;

import java.io.Serializable;

/**
 * Used internally in the view to represent a CellDTO
 * 
 */

public class BehaviouralCell implements Serializable {

	/**
	 * Row and column ids are unset after either constructor and must be given through the setters
	 * or setCellIdentifier.
	 */
	private String rowId;
	private String columnId;
	private String contentRaw;

	private float probability;
	private float probabilityUpperBound;
	private float probabilityLowerBound;
	private String guard;
	private String[] invocationSequence;
	private String targetRow;

	/**
	 * Default Constructor
	 */
	public BehaviouralCell() {

	}

	/**
	 * Constructor initializes BehaviouralCell with the contents provided by a
	 * CellDTO-Object.
	 * 
	 * @param cell
	 *            the CellDTO-Object of which the contents are to be used to
	 *            initialize
	 */
	public BehaviouralCell(CellDTO cell) {
		// Only the raw content is taken from the DTO; probabilities stay 0.0 and guard, sequence
		// and target row stay null.
		this.contentRaw = cell.getContentRaw();
	}

	/**
	 * Returns the RowId of this Cell
	 * 
	 * @return the RowId as a String
	 */
	public String getRowId() {
		return this.rowId;
	}

	/**
	 * Sets the RowId of this Cell
	 * 
	 * @param rowId
	 *            the RowId as a String
	 */
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	/**
	 * Returns the ColumnID of this Cell
	 * 
	 * @return the ColumnID as a String
	 */
	public String getColumnId() {
		return this.columnId;
	}

	/**
	 * Sets the ColumnID of this Cell
	 * 
	 * @param columnId
	 *            the ColunmID as a String
	 */
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	/**
	 * Returns the raw Contents of this Cell
	 * 
	 * @return the raw Contents as a String
	 */
	public String getContentRaw() {
		return this.contentRaw;
	}

	/**
	 * Sets the raw Contents of this Cell
	 * 
	 * @param contentRaw
	 *            the raw Contents as a String
	 */
	public void setContentRaw(String contentRaw) {
		this.contentRaw = contentRaw;
	}

	/**
	 * Used to get the identifier of this Cell for internal Referencing
	 * 
	 * @return the Identifier of this Cell (column id followed by row id)
	 */
	public String getCellIdentifier() {
		// Column id comes first: column "B" and row "3" give "B3"; an unset part is rendered as
		// "null".
		return this.columnId + this.rowId;
	}

	/**
	 * Used to set the identifier of this Cell for internal Referencing
	 * 
	 * @param rowId
	 *            the RowId as a String
	 * @param columnId
	 *            the ColumnID as a String
	 */

	public void setCellIdentifier(String rowId, String columnId) {
		// Row id is the first argument even though the identifier puts the column first.
		this.setRowId(rowId);
		this.setColumnId(columnId);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Content "x", column "A" and row "2" give "BCELLx({A2})".
		StringBuffer sb = new StringBuffer();
		sb.append("BCELL");
		sb.append(this.contentRaw);
		sb.append("(");
		sb.append("{");
		sb.append(this.columnId);
		sb.append(this.rowId);
		sb.append("}");

		sb.append(")");

		return sb.toString();
	}

	public float getProbabilityUpperBound() {
		return probabilityUpperBound;
	}

	/**
	 * No range check and no ordering against the lower bound is applied here.
	 */
	public void setProbabilityUpperBound(float probabilityUpperBound) {
		this.probabilityUpperBound = probabilityUpperBound;
	}

	public float getProbabilityLowerBound() {
		return probabilityLowerBound;
	}

	public void setProbabilityLowerBound(float probabilityLowerBound) {
		this.probabilityLowerBound = probabilityLowerBound;
	}

	public String getGuard() {
		return guard;
	}

	public void setGuard(String guard) {
		this.guard = guard;
	}

	public String[] getInvocationSequence() {
		return invocationSequence;
	}

	/**
	 * The array is stored as passed, so later changes by the caller show through.
	 */
	public void setInvocationSequence(String[] invocationSequence) {
		this.invocationSequence = invocationSequence;
	}

	public String getTargetRow() {
		return targetRow;
	}

	public void setTargetRow(String targetRow) {
		this.targetRow = targetRow;
	}

	public float getProbability() {
		return probability;
	}

	public void setProbability(float probability) {
		this.probability = probability;
	}
}
