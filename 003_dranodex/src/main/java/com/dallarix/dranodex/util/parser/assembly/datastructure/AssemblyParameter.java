package com.dallarix.dranodex.util.parser.assembly.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

/**
 * A parameter of an assembly method or constructor: the tool reports its type only.
 */
public class AssemblyParameter implements SourceParameter
{
	private String type;

	public AssemblyParameter()
	{
	}

	public AssemblyParameter(final String type)
	{
		this.type = type;
	}

	@Override
	public String getType()
	{
		return this.type;
	}

	public void setType(final String type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		return this.type;
	}
}
