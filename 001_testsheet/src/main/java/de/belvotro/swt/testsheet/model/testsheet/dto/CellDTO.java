package de.belvotro.swt.testsheet.model.testsheet.dto;

import java.io.Serializable;

/**
 * CellDTO is a data transfer object for a testsheet cell.
 * 
 * 
 */
public class CellDTO implements Serializable {

	/**
	 * Cell text as entered; null until set.
	 */
	private String contentRaw;

	public String getContentRaw() {
		return contentRaw;
	}

	public void setContentRaw(String contentRaw) {
		this.contentRaw = contentRaw;
	}
}
