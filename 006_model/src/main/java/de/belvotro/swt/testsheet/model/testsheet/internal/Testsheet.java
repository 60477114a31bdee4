package de.belvotro.swt.testsheet.model.testsheet.internal;

import de.belvotro.swt.testsheet.model.testsheet.dto.BehaviouralRowDTO;
import de.belvotro.swt.testsheet.model.testsheet.dto.TestsheetDTO;
import de.belvotro.swt.testsheet.model.testsheet.dto.TestsheetRowDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class represents a Testsheet.
 * 
 */
public class Testsheet implements Serializable {

	private String name;

	private List<TestsheetRow> testsheetRows = new ArrayList<TestsheetRow>();
	private List<BehaviouralRow> behaviouralRows = new ArrayList<BehaviouralRow>();

	/**
	 * Hashed by identity, since Testsheet does not override equals or hashCode; two sheets with
	 * equal content are distinct entries.
	 */
	private Set<Testsheet> higherOrderTestsheets = new HashSet<Testsheet>();
	private Set<Testsheet> lowerTestsheets = new HashSet<Testsheet>();

	/**
	 * Default Constructor
	 * 
	 */
	public Testsheet() {

	}

	/**
	 * Constructor initializes a Testsheet with the RowDTOs provided by a
	 * TestsheetDTO-Object.
	 * 
	 * @param ts
	 *            the TestsheetDTO-Object which is initializing this Testsheet
	 */
	public Testsheet(TestsheetDTO ts) {
		// Rows are converted in DTO order; the higher-order and lower sets stay empty and are not
		// filled from the DTO.
		this.name = ts.getName();

		for (TestsheetRowDTO row : ts.getTestsheetRows()) {
			this.testsheetRows.add(new TestsheetRow(row));
		}

		for (BehaviouralRowDTO row : ts.getBehaviouralRows()) {
			this.behaviouralRows.add(new BehaviouralRow(row));
		}
	}

	/**
	 * @return the name of the testsheet
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name of the testsheet to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return A List of TestsheetRows which is contained in this Testsheet
	 */
	public List<TestsheetRow> getRows() {
		// The live list is returned; changes made through it alter this testsheet.
		return testsheetRows;
	}

	/**
	 * Sets the RowList which contains all TestsheetRows
	 * 
	 * @param testsheetRows
	 *            A List of TestsheetRows
	 */
	public void setRows(List<TestsheetRow> testsheetRows) {
		this.testsheetRows = testsheetRows;
	}

	/**
	 * @return A List of BehaviouralRows which are contained in this Testsheet
	 */
	public List<BehaviouralRow> getBehaviouralRows() {
		return behaviouralRows;
	}

	/**
	 * Sets the RowList which contains all BehaviouralRows
	 * 
	 * @param behaviouralRows
	 *            A List of BehaviouralRows
	 */
	public void setBehaviouralRows(List<BehaviouralRow> behaviouralRows) {
		this.behaviouralRows = behaviouralRows;
	}

	/**
	 * @return the higherOrderTestsheets
	 */
	public Set<Testsheet> getHigherOrderTestsheets() {
		return higherOrderTestsheets;
	}

	/**
	 * @param higherOrderTestsheets
	 *            the higherOrderTestsheets to set
	 */
	public void setHigherOrderTestsheets(Set<Testsheet> higherOrderTestsheets) {
		// Replaces the set; after passing null, the getter returns null rather than an empty set.
		this.higherOrderTestsheets = higherOrderTestsheets;
	}

	/**
	 * @return the lowerTestsheets
	 */
	public Set<Testsheet> getLowerTestsheets() {
		return lowerTestsheets;
	}

	/**
	 * @param lowerTestsheets
	 *            the lowerTestsheets to set
	 */
	public void setLowerTestsheets(Set<Testsheet> lowerTestsheets) {
		this.lowerTestsheets = lowerTestsheets;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// One line for the name, a header line, each testsheet row on its own line, then a second
		// header and each behavioural row.
		StringBuffer sb = new StringBuffer();
		sb.append("name: " + name);
		sb.append("\n");

		sb.append("testsheetRows: ");
		sb.append("\n");

		for (TestsheetRow testsheetRow : testsheetRows) {
			sb.append(testsheetRow.toString());
			sb.append("\n");
		}

		sb.append("behaviroualRows: ");
		sb.append("\n");

		for (BehaviouralRow bahaviouralRow : behaviouralRows) {
			sb.append(bahaviouralRow.toString());
			sb.append("\n");
		}

		return sb.toString();
	}
}
