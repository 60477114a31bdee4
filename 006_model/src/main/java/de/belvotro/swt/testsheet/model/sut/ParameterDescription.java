package de.belvotro.swt.testsheet.model.sut;

import java.io.Serializable;

/**
 * Parameter Description: the type of one input parameter or return value of an operation.
 */
public class ParameterDescription implements Serializable {

	private String type;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return type;
	}

}
