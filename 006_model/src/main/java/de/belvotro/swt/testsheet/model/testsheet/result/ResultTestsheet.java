/*
 * Holds a named result sheet as an ordered list of result rows and renders it as text: a name
 * line, a header line, then one line per row from that row's own toString.
 */
package de.belvotro.swt.testsheet.model.testsheet.result;

import java.util.ArrayList;
import java.util.List;

public class ResultTestsheet {

	private List<ResultTestsheetRow> rows = new ArrayList<ResultTestsheetRow>();

	private String name;

	/**
	 * Returns the live list itself, so rows added through it show up in toString.
	 */
	public List<ResultTestsheetRow> getRows() {
		return rows;
	}

	public void setRows(List<ResultTestsheetRow> rows) {
		this.rows = rows;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("name: " + this.name);
		sb.append("\n");
		sb.append("testsheetRows: " + "\n");
		for (ResultTestsheetRow testsheetRow : this.getRows()) {
			sb.append(testsheetRow.toString());
			sb.append("\n");
		}
		return sb.toString();
	}

}
