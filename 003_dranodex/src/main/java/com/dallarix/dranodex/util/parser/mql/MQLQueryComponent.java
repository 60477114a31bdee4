/*
 * A SourceComponent that holds only a list of classes filled through addClass; name, source code,
 * license, author, language and executability all return null, and lines of code is zero.
 */
package com.dallarix.dranodex.util.parser.mql;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;

import java.util.ArrayList;

public class MQLQueryComponent implements SourceComponent 
{
	private ArrayList<SourceClass> classes = new ArrayList<SourceClass>();
	
	@Override
	public String getName() 
	{
		return null;
	}

	/**
	 * Hands out the internal list itself, so edits by callers change this component.
	 */
	@Override
	public ArrayList<SourceClass> getClasses()
	{
		return this.classes;
	}

	public void addClass(SourceClass mClass)
	{
		this.classes.add(mClass);
	}
	
	@Override
	public String getSourceCode() 
	{
		return null;
	}

	@Override
	public int getLinesOfCode() 
	{
		return 0;
	}

	@Override
	public String getLicense() 
	{
		return null;
	}

	@Override
	public String getAuthor()
	{
		return null;
	}

	@Override
	public Language getLanguage() 
	{
		return null;
	}

	@Override
	public Executability getExecutability()
	{
		return null;
	}

}
