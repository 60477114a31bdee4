package com.dallarix.dranodex.util.parser.c.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

/**
 * One parameter of a C function: its type and, where the declaration names it, its name.
 */
public class CParameter implements SourceParameter {

	private String name = "";

	private String type = "";

	public CParameter(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
