/*
 * Holds one parsed constructor of an AssemblyClass: its name, fixed at creation, a visibility
 * string and an ordered list of AssemblyParameter objects. toString lists each parameter's own
 * text. toStringHtml shows only the parameter types, comma separated, and is used by
 * AssemblyClass.toStringHtml.
 */
package com.dallarix.dranodex.util.parser.assembly.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

public class AssemblyConstructor implements SourceConstructor
{
	private ArrayList<AssemblyParameter> params;
	private String name;
	private String visibility;

	public AssemblyConstructor(final String name)
	{
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceConstructor#getName()
	 */
	@Override
    public String getName()
	{
		return this.name;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceConstructor#getParameters()
	 */
	@Override
    public ArrayList<SourceParameter> getParameters()
	{
		final ArrayList<SourceParameter> sp = new ArrayList<SourceParameter>();
		// A new list on each call, empty when no parameter was added.
		if (this.params != null)
		{
			for (final AssemblyParameter ap : this.params)
			{
				sp.add(ap);
			}
			return sp;
		}
		else
		{
			return sp;
		}
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceConstructor#getVisibility()
	 */
	@Override
    public String getVisibility()
	{
		return this.visibility;
	}

	/**
	 * sets the visibility
	 * @param visibility
	 */
	public void setVisibility(final String visibility)
	{
		this.visibility = visibility;
	}

	/**
	 * adds a parameter to this constructor
	 * @param ap
	 */
	public void addParam(final AssemblyParameter ap)
	{
		// The list is created even when ap is null, so params can be empty but not null; null
		// parameters are never stored.
		if (this.params == null)
		{
			this.params = new ArrayList<AssemblyParameter>();
		}
		if (ap != null)
		{
			this.params.add(ap);
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
    public String toString()
	{
		String r = this.getVisibility() + " " + this.name;
		r += "(";
		if (this.params != null)
		{
			for (final AssemblyParameter ap : this.params)
			{
				if (ap != null)
				{
					r += ap.toString() + " ";
				}
			}
		}
		r += ")";
		return r;
	}

	public String toStringHtml()
	{
		String r = "";
		// A visibility of null or "otherVisibility" is left out of the rendered signature.
		if (this.visibility != null && !this.visibility.equals("otherVisibility"))
		{
			r += AssemblySyntaxHighlightingCommon.withSpan(this.visibility,AssemblySyntaxHighlightingCommon.spanKeyWord) + AssemblySyntaxHighlightingCommon.blankHtml;
		}
		r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan(this.name);
		r += "(";
		if (this.params != null)
		{
			for (final AssemblyParameter ap : this.params)
			{
				if (ap != null)
				{
					r += AssemblySyntaxHighlightingCommon.withSpan(ap.getType(),AssemblySyntaxHighlightingCommon.spanKeyWord) + AssemblySyntaxHighlightingCommon.withSpan(",") + AssemblySyntaxHighlightingCommon.blankHtml;
				}
			}
			// drop the trailing separator, if any parameter was written
			final int lastSeparator = r.lastIndexOf(AssemblySyntaxHighlightingCommon.withSpan(",") + AssemblySyntaxHighlightingCommon.blankHtml);
			// Example with types int and string: after the loop r ends with int, separator,
			// string, separator. lastIndexOf finds that last separator and substring cuts it off,
			// leaving int, separator, string. With no parameters, nothing matches, -1 is returned
			// and r stays unchanged.
			if (lastSeparator >= 0)
			{
				r = r.substring(0, lastSeparator);
			}
		}
		r += ")";
		return r;
	}

}
