/*
 * A query-side constructor: a name, visibility text and parameters, set through protected methods
 * and read through SourceConstructor.
 */
package com.dallarix.dranodex.util.parser.mql;

import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

public class MQLQueryConstructor implements SourceConstructor
{
	private String name = "";

	private String visibility = "";
	private ArrayList<SourceParameter> parameters = new ArrayList<SourceParameter>();
	
	protected MQLQueryConstructor(String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	
	@Override
	public String getVisibility() 
	{
		return this.visibility;
	}
	
	@Override
	public ArrayList<SourceParameter> getParameters()
	{
		// Copies into a new list, so changes to the returned list do not reach this constructor;
		// the parameter objects are shared.
		ArrayList<SourceParameter> result = new ArrayList<SourceParameter>();
		for(SourceParameter param: this.parameters)
			result.add(param);
		return result;
	}

	protected void setVisibility(String visibility)
	{
		// Appends rather than replaces, each time after a space: from "", calling it with "public"
		// and then "static" gives " public static".
		this.visibility+=" "+visibility;
	}
	
	protected void addParameter(SourceParameter param)
	{
		this.parameters.add(param);
	}
}
