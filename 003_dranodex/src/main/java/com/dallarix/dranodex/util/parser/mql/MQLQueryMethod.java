/*
 * Collects a signature through setName, setReturnType and addParameterType, and hands it out
 * through the SourceMethod getters. getParameters returns the stored list itself, so parameters
 * added later show up to earlier callers. Parameter order is the order of the addParameterType
 * calls.
 */
package com.dallarix.dranodex.util.parser.mql;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

/**
 * Method signature taken from a query: name, return type and parameter types in order. A query
 * names no visibility, so it stays empty.
 */
public class MQLQueryMethod implements SourceMethod
{
	private String name = "";
	private String returnType = "";
	private String visibility = "";
	private ArrayList<SourceParameter> parameters = new ArrayList<SourceParameter>();

	@Override
	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String getReturnType()
	{
		return this.returnType;
	}

	public void setReturnType(String returnType)
	{
		this.returnType = returnType;
	}

	@Override
	public String getVisibility()
	{
		return this.visibility;
	}

	@Override
	public ArrayList<SourceParameter> getParameters()
	{
		return this.parameters;
	}

	public void addParameterType(final String type)
	{
		// Each parameter is an anonymous SourceParameter whose type and string form are both the
		// given text.
		this.parameters.add(new SourceParameter()
		{
			@Override
			public String getType()
			{
				return type;
			}

			@Override
			public String toString()
			{
				return type;
			}
		});
	}
}
