package de.belvotro.swt.testsheet.model.testsheet.internal;

import de.belvotro.swt.testsheet.model.testsheet.dto.BehaviouralRowDTO;
import de.belvotro.swt.testsheet.model.testsheet.dto.CellDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is part of the testsheet-view
 * 
 */
public class BehaviouralRow implements Serializable {

	private String rowId;
	private List<BehaviouralCell> columns = new ArrayList<BehaviouralCell>();

	private boolean end = false;
	private boolean markovChain = false;
	private boolean stateMachine = false;

	/**
	 * Default Constructor
	 * 
	 */
	public BehaviouralRow() {

	}

	/**
	 * Creates an BehaviouralRow-Object containing BehaviouralCells which have
	 * initialized with contents provided by the CellDTOs in the RowDTO
	 * 
	 * @param row
	 *            A RowDTO-Object which contains the Contents which are to be
	 *            used for the Initialization
	 */
	public BehaviouralRow(BehaviouralRowDTO row) {
		// One cell per DTO cell, kept in DTO order; rowId and the three flags keep their defaults.
		for (CellDTO cell : row.getColumns()) {
			this.columns.add(new BehaviouralCell(cell));
		}
	}

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Each cell is followed by " | " and the text ends with "||"; an empty row gives just
		// "||".
		for (BehaviouralCell cell : this.columns) {
			sb.append(cell.toString());
			sb.append(" | ");
		}
		sb.append("||");
		return sb.toString();
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public boolean isMarkovChain() {
		return markovChain;
	}

	public void setMarkovChain(boolean markovChain) {
		this.markovChain = markovChain;
	}

	public boolean isStateMachine() {
		return stateMachine;
	}

	public void setStateMachine(boolean stateMachine) {
		this.stateMachine = stateMachine;
	}

	/**
	 * The live list is returned; cells added through it appear in toString.
	 */
	public List<BehaviouralCell> getColumns() {
		return columns;
	}

	/**
	 * Replaces the list the DTO constructor filled; a null list makes toString throw
	 * NullPointerException.
	 */
	public void setColumns(List<BehaviouralCell> columns) {
		this.columns = columns;
	}
}
