/*
 * Pairs a cell's text content with its cell id; toString renders them as content{cellId}, so
 * content 42 with id B7 gives 42{B7}.
 */
package de.belvotro.swt.testsheet.model.testsheet.result;

public class ResultTestsheetCell {

	private String content;

	private String cellId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.content);
		sb.append("{");
		sb.append(this.cellId);
		sb.append("}");

		return sb.toString();
	}

}
