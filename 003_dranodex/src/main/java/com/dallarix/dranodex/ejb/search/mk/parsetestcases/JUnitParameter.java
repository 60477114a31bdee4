package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

/**
 * A parameter of a method or constructor used in a test; only its type is known.
 */
public class JUnitParameter implements SourceParameter {

	private final String type;

	public JUnitParameter(String type) {
		this.type = type;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JUnitParameter && type.equals(((JUnitParameter) o).type);
	}

	@Override
	public int hashCode() {
		return type.hashCode();
	}
}
