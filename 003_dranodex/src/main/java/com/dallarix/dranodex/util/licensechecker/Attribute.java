package com.dallarix.dranodex.util.licensechecker;

/**
 * One property of a license, such as "Can freely copy and distribute". Two attributes with the
 * same name are equal, so they can serve as map keys (Repository, Data) and be found by contains
 * (Result).
 */
public class Attribute
{
	private String name;

	public Attribute(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public boolean equals(Object o)
	{
		return o instanceof Attribute && name.equals(((Attribute) o).name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}

	public String toString()
	{
		return name;
	}
}
