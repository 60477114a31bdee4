/*
 * Holds a named testsheet for serialization as two row lists: operational rows (TestsheetRowDTO)
 * and behavioural rows (BehaviouralRowDTO), both built from CellDTO values. Both lists start empty
 * rather than null. Each setter stores the given list itself and each getter returns the stored
 * list, so callers can edit the rows in place.
 */
package de.belvotro.swt.testsheet.model.testsheet.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * TestsheetDTO is a data transfer object for a testsheet.
 * 
 * 
 */
public class TestsheetDTO implements Serializable {

	private String name;
	private List<TestsheetRowDTO> testsheetRows = new ArrayList<TestsheetRowDTO>();
	private List<BehaviouralRowDTO> behaviouralRows = new ArrayList<BehaviouralRowDTO>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TestsheetRowDTO> getTestsheetRows() {
		return testsheetRows;
	}

	public void setTestsheetRows(List<TestsheetRowDTO> testsheetRows) {
		this.testsheetRows = testsheetRows;
	}

	public List<BehaviouralRowDTO> getBehaviouralRows() {
		return behaviouralRows;
	}

	public void setBehaviouralRows(List<BehaviouralRowDTO> behaviouralRows) {
		this.behaviouralRows = behaviouralRows;
	}

}
