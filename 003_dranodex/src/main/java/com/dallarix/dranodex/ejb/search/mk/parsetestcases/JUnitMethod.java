/*
 * Models one method by name, visibility, return type and an ordered list of parameters, as a
 * SourceMethod. Parameters are added in declaration order through addParameter, which rejects
 * null, and getParameters returns that same list. Equality and hashCode use only the name and the
 * parameters compared by position. Return type and visibility are ignored, so int add(int) and
 * void add(int) are equal.
 */
package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

/**
 * An instance of class JUnitMethod represents a given method in an
 * implementation.
 * 
 */
public class JUnitMethod implements SourceMethod {

	/**
	 * All text fields start as empty strings rather than null; only the name is set by the
	 * constructor.
	 */
	String name = "";
	String visibility = "";
	String returnType = "";
	ArrayList<SourceParameter> jUnitParameters = new ArrayList<SourceParameter>();

	public JUnitMethod(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public ArrayList<SourceParameter> getParameters() {
		return jUnitParameters;
	}

	/**
	 * Adds given JUnitParameter in order to store given information of the
	 * represented method's parameter.
	 * 
	 * @param jUnitParameter
	 *            The parameter to be added as information about the method.
	 */
	public void addParameter(JUnitParameter jUnitParameter) {
		if (jUnitParameter == null) {
			throw new IllegalArgumentException(
					"must not add null as a parameter to JUnitMethod");
		}
		jUnitParameters.add(jUnitParameter);
	}

	@Override
	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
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
		// The return type comes first, so a method add with return type int and parameters a, b
		// renders as "int add(a,b)". With the default empty return type the result starts with a
		// space, as in " add()".
		String ret = returnType + " " + getName() + "(";
		for (SourceParameter parameter : jUnitParameters) {
			ret += "" + parameter + ",";
		}
		if (jUnitParameters.size() > 0) {
			ret = ret.substring(0, ret.length() - 1);
		}
		ret = ret + ")";
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof JUnitMethod)) {
			return false;
		}
		JUnitMethod other = (JUnitMethod) o;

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
		// Consistent with equals because it also leaves out return type and visibility.
		return getName().hashCode() + jUnitParameters.hashCode();
	}
}
