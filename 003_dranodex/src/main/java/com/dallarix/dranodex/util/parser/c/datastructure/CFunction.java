/*
 * Name, visibility and return type are fixed at construction. addParameter appends parameters in
 * the order CParser reads them, and getParameters hands out that same live list.
 */
package com.dallarix.dranodex.util.parser.c.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

/**
 * One C function, defined or only declared. The storage class (static, extern, inline) stands
 * as its visibility.
 */
public class CFunction implements SourceMethod {

	private String name = "";

	private String visibility = "";

	private String returnType = "";

	private ArrayList<SourceParameter> params = new ArrayList<SourceParameter>();

	/**
	 * For a definition with no type words before its name, CParser passes "int" as returnType.
	 */
	public CFunction(String name, String visibility, String returnType) {
		this.name = name;
		this.visibility = visibility;
		this.returnType = returnType;
	}

	public String getVisibility() {
		return visibility;
	}

	public String getReturnType() {
		return returnType;
	}

	public String getName() {
		return name;
	}

	public ArrayList<SourceParameter> getParameters() {
		return params;
	}

	public void addParameter(CParameter param) {
		params.add(param);
	}
}
