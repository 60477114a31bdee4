/*
 * Records one executed sheet row: service and operation cells, parameter cells, expected and
 * returned result cells, a row id, a step label and a success flag. The three lists start empty,
 * and their setters replace them by reference. toString flattens the row into a single line.
 */
package de.belvotro.swt.testsheet.model.testsheet.result;

import java.util.ArrayList;
import java.util.List;

public class ResultTestsheetRow {

	private ResultTestsheetCell service;

	private ResultTestsheetCell operation;

	private List<ResultTestsheetCell> parameters = new ArrayList<ResultTestsheetCell>();

	private List<ResultTestsheetCell> expectedResults = new ArrayList<ResultTestsheetCell>();

	private List<ResultTestsheetCell> returnedResults = new ArrayList<ResultTestsheetCell>();

	private String rowId;

	private String step;

	/**
	 * Starts true, so a row counts as successful until setSuccess(false) is called.
	 */
	private boolean success = true;

	public List<ResultTestsheetCell> getReturnedResults() {
		return returnedResults;
	}

	public void setReturnedResults(List<ResultTestsheetCell> returnedResults) {
		this.returnedResults = returnedResults;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public ResultTestsheetCell getService() {
		return service;
	}

	public void setService(ResultTestsheetCell service) {
		this.service = service;
	}

	public ResultTestsheetCell getOperation() {
		return operation;
	}

	public void setOperation(ResultTestsheetCell operation) {
		this.operation = operation;
	}

	public List<ResultTestsheetCell> getParameters() {
		return parameters;
	}

	public void setParameters(List<ResultTestsheetCell> parameters) {
		this.parameters = parameters;
	}

	public List<ResultTestsheetCell> getExpectedResults() {
		return expectedResults;
	}

	public void setExpectedResults(List<ResultTestsheetCell> expectedResults) {
		this.expectedResults = expectedResults;
	}

	@Override
	public String toString() {
		// Service and operation cells are not written; for row 3, step 1, parameter a{P1}, success
		// true, expected 5{E1} and no returned cells the result is "row: 3 step: 1 ( a{P1}
		// success: true|| expect: : 5{E1} --- ret: ".
		StringBuffer sb = new StringBuffer();

		sb.append("row: " + rowId + " ");
		sb.append("step: " + step + " ");
		sb.append("(");
		sb.append(" ");
		for (ResultTestsheetCell inputColumn : this.getParameters()) {
			sb.append(inputColumn.toString());
			sb.append(" ");
		}

		sb.append("success: ");
		sb.append(this.success);

		sb.append("|| expect:");
		sb.append(" : ");
		// A null expected list, possible after setExpectedResults(null), leaves only the expect
		// label.
		if (this.getExpectedResults() != null) {
			for (ResultTestsheetCell expectedResultColumn : this.getExpectedResults()) {
				sb.append(expectedResultColumn.toString());
				sb.append(" ");
			}
		}

		// With a null returned list the whole ret section, label included, is omitted.
		if (this.getReturnedResults() != null) {
			sb.append("--- ret:");

			sb.append(" ");
			for (ResultTestsheetCell returnedResultColumn : this.getReturnedResults()) {
				sb.append(returnedResultColumn.toString());
				sb.append(" ");
			}
		}
		return sb.toString();

	}

}
