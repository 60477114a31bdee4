/*
 * Describes one operational testsheet row as serializable data: a service cell, an operation cell,
 * and ordered lists of input and result cells. The two single cells start null while the lists
 * start empty. Each setter stores the object it is given and each getter returns the stored one,
 * so edits made through a getter change this row.
 */
package de.belvotro.swt.testsheet.model.testsheet.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data transfer object for a row of operational cells.
 */
public class TestsheetRowDTO implements Serializable {

	private CellDTO service;
	private CellDTO operation;
	private List<CellDTO> inputColumns = new ArrayList<CellDTO>();
	private List<CellDTO> resultColumns = new ArrayList<CellDTO>();

	public CellDTO getService() {
		return service;
	}

	public void setService(CellDTO service) {
		this.service = service;
	}

	public CellDTO getOperation() {
		return operation;
	}

	public void setOperation(CellDTO operation) {
		this.operation = operation;
	}

	public List<CellDTO> getInputColumns() {
		return inputColumns;
	}

	public void setInputColumns(List<CellDTO> inputColumns) {
		this.inputColumns = inputColumns;
	}

	public List<CellDTO> getResultColumns() {
		return resultColumns;
	}

	public void setResultColumns(List<CellDTO> resultColumns) {
		this.resultColumns = resultColumns;
	}
}
