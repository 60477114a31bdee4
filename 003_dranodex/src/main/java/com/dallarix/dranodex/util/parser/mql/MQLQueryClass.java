/*
 * A class described by an MQL query, exposed through SourceClass: it carries only a name plus the
 * methods and constructors added to it. All other properties are fixed: not an interface or enum,
 * zero lines of code, and null namespace, source code, dependencies, extensions and interfaces.
 */
package com.dallarix.dranodex.util.parser.mql;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;

public class MQLQueryClass implements SourceClass
{
	private String name;
	private ArrayList<SourceMethod> methods = new ArrayList<SourceMethod>();
	private ArrayList<SourceConstructor> constructors = new ArrayList<SourceConstructor>();
	
	public MQLQueryClass(String name)
	{
		this.name = name;
	}
	
	public MQLQueryClass()
	{
		this.name = "";
	}
	
	public void addConstructor(MQLQueryConstructor c)
	{
		this.constructors.add(c);
	}
	
	public void addMethod(MQLQueryMethod m)
	{
		this.methods.add(m);
	}
	
	@Override
	public String getName() 
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Returns the internal list itself, so callers' changes show up in this class, unlike
	 * MQLQueryConstructor.getParameters, which returns a copy.
	 */
	@Override
	public ArrayList<SourceMethod> getMethods() 
	{
		return this.methods;
	}

	@Override
	public boolean isInterface() 
	{
		return false;
	}

	@Override
	public boolean isEnum() 
	{
		return false;
	}

	@Override
	public String getNamespace() 
	{
		return null;
	}

	@Override
	public String getSourceCode() 
	{
		return null;
	}

	@Override
	public ArrayList<String> getDependencies() 
	{
		return null;
	}

	@Override
	public ArrayList<String> getExtensions() 
	{
		return null;
	}

	@Override
	public ArrayList<String> getInterfaces() 
	{
		return null;
	}

	@Override
	public ArrayList<SourceConstructor> getConstructors()
	{
		return this.constructors;
	}

	@Override
	public int getLinesOfCode() 
	{
		return 0;
	}

}
