package de.belvotro.swt.testsheet.model.testsheet.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data transfer object for a row of behavioural cells.
 * 
 */
public class BehaviouralRowDTO implements Serializable {

	/**
	 * Starts empty, so a new row has no cells rather than a null list.
	 */
	private List<CellDTO> columns = new ArrayList<CellDTO>();

	/**
	 * Returns the live list, so changes made to it change this row.
	 */
	public List<CellDTO> getColumns() {
		return columns;
	}

	public void setColumns(List<CellDTO> columns) {
		this.columns = columns;
	}

}
