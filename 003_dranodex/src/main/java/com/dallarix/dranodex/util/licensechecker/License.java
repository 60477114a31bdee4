/*
 * Holds one license's name, its alias names and its list of attributes, all changeable after
 * construction; isLicense matches a queried name exactly against the name and then each alias, and
 * retrieveAttributes renders the attributes by feeding them into a new Result and returning its
 * text.
 */
package com.dallarix.dranodex.util.licensechecker;

import java.util.ArrayList;
import java.util.List;

public class License
{
	private String name;
	private List<String> aliases;
	private List<Attribute> attributes;

	public License(String name)
	{
		this.name = name;
		this.attributes = new ArrayList<Attribute>();
		this.aliases = new ArrayList<String>();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter this license and its
	 * size().
	 */
	public List<Attribute> getAttributes()
	{
		return attributes;
	}

	public List<String> getAliases()
	{
		return aliases;
	}

	public void addAlias(String alias)
	{
		aliases.add(alias);
	}

	public void addAttribute(Attribute a)
	{
		attributes.add(a);
	}

	/**
	 * Case-sensitive exact comparison; e.g. a license named Academic Free License 2.0 with alias
	 * AFL matches AFL but not afl.
	 */
	public boolean isLicense(String name)
	{
		if (this.name.equals(name))
		{
			return true;
		}
		else
		{
			for (String alias : aliases)
			{
				if (alias.equals(name))
				{
					return true;
				}
			}
		}
		return false;
	}

	public int size()
	{
		return this.attributes.size();
	}

	public String toString()
	{
		return this.name + "\n\taliases: " + aliases + "\n\tattributes[" + attributes.size() + "]: " + attributes;
	}

	public void addAliases(String[] value)
	{
		for (int i = 0; i < value.length; i++)
		{
			this.addAlias(value[i]);
		}
	}

	public String retrieveAttributes()
	{
		Result res = new Result();
		for (Attribute a : attributes)
		{
			res.addAttribute(a);
		}
		return res.toString();
	}

}
