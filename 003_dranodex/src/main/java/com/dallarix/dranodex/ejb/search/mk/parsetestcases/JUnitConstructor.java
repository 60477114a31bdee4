/*
 * Models one constructor by name, visibility and an ordered list of parameters, as a
 * SourceConstructor. Parameters are added in declaration order through addParameter, which rejects
 * null, and getParameters returns that same list. Two instances are equal when their names match
 * and their parameter lists are equal position by position; visibility plays no part in equals or
 * hashCode.
 */
package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

/**
 * 
 * An instance of class JUnitConstructor represents a given constructor in an
 * implementation.
 * 
 */
public class JUnitConstructor implements SourceConstructor {

	private String name;
	/**
	 * Starts empty rather than null, so getVisibility returns "" until setVisibility is called.
	 */
	private String visibility = "";
	/**
	 * Order matters: equals compares entries by index and hashCode depends on element order.
	 */
	ArrayList<SourceParameter> jUnitParameters = new ArrayList<SourceParameter>();

	public JUnitConstructor(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Adds given JUnitParameter in order to store given information of the
	 * represented constructor's parameter.
	 * 
	 * @param jUnitParameter
	 *            The parameter to be added as information about the
	 *            constructor.
	 */
	public void addParameter(JUnitParameter jUnitParameter) {
		if (jUnitParameter == null) {
			throw new IllegalArgumentException(
					"must not add null as a parameter to JUnitConstructor");
		}
		jUnitParameters.add(jUnitParameter);
	}

	@Override
	public ArrayList<SourceParameter> getParameters() {
		return jUnitParameters;
	}

	@Override
	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	@Override
	public String toString() {
		String ret = "" + getName() + "(";
		for (SourceParameter parameter : jUnitParameters) {
			ret += "" + parameter + ",";
		}
		// Removes the trailing comma. For example, parameters a and b leave "Foo(a,b," which
		// becomes "Foo(a,b" before ")" is added.
		if (jUnitParameters.size() > 0) {
			ret = ret.substring(0, ret.length() - 1);
		}
		ret = ret + ")";
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof JUnitConstructor)) {
			return false;
		}
		JUnitConstructor other = (JUnitConstructor) o;
		if (!getName().equals(other.getName())) {
			return false;
		}
		// Checking sizes first keeps the index loop below inside both lists.
		if (jUnitParameters.size() != other.jUnitParameters.size()) {
			return false;
		}

		for (int i = 0; i < jUnitParameters.size(); i++) {
			if (!jUnitParameters.get(i).equals(other.jUnitParameters.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Matches equals: ArrayList.hashCode is computed from the elements in order, so equal
		// names and equal parameter lists give equal sums.
		return getName().hashCode() + jUnitParameters.hashCode();
	}
}
