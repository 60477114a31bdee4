package com.dallarix.dranodex.util.parser.wsdl.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

/**
 * One input or output part of a WSDL operation: its name and type name. A complex parameter
 * (an element, or a type with a constructor of its own) may hold the parameters it is made of.
 */
public class WsdlParameter implements SourceParameter {

	private String name;
	private String typeName;
	private boolean complex = false;
	private WsdlParameter[] complexContents;

	public WsdlParameter(String name, String typeName) {
		this.name = name;
		this.typeName = typeName;
	}

	public String getName() {
		return name;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getType() {
		return typeName;
	}

	public boolean isComplex() {
		return complex;
	}

	public void setComplex(boolean complex) {
		this.complex = complex;
	}

	public WsdlParameter[] getComplexContents() {
		return complexContents;
	}

	public void setComplexContents(WsdlParameter[] complexContents) {
		this.complexContents = complexContents;
	}
}
