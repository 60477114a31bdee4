/*
 * Holds one parsed method of an AssemblyClass: its name, return type, visibility and ordered
 * AssemblyParameter list, plus four counts for local variables, try length, exception handling
 * clauses and stack size. The counts arrive as text and are parsed into Integer fields that stay
 * null until set. toString appends each set count with a short label. toStringHtml renders only
 * the signature with parameter types, for AssemblyClass.toStringHtml.
 */
package com.dallarix.dranodex.util.parser.assembly.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

public class AssemblyMethod implements SourceMethod
{
	private ArrayList<AssemblyParameter> params;
	private String name;
	private String returnType;
	private String visibility = null;
	/**
	 * This and the three Integer counts below are null until their setters run, and toString
	 * prints each only when it is not null.
	 */
	private Integer noOfLocalVars = null;
	private Integer trylen;
	private Integer numberOfExceptionHandlingClauses;
	private Integer stackSize;

	public AssemblyMethod(final String name)
	{
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getName()
	 */
	@Override
	public String getName()
	{
		return this.name;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getParameters()
	 */
	@Override
	public ArrayList<SourceParameter> getParameters()
	{
		// A fresh list on each call, empty rather than null when no parameter was added.
		final ArrayList<SourceParameter> sp = new ArrayList<SourceParameter>();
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
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getReturnType()
	 */
	@Override
	public String getReturnType()
	{
		return this.returnType;
	}

	/**
	 * sets the return type
	 * @param returnType
	 */
	public void setReturnType(final String returnType)
	{
		this.returnType = returnType;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getVisibility()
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
	 * adds a parameter
	 * @param ap
	 */
	public void addParam(final AssemblyParameter ap)
	{
		// As in AssemblyConstructor, the list is created even for a null argument, but only
		// non-null parameters are stored.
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
		// Example: visibility public, return type void, name Run, one int parameter and 2 local
		// variables give "public void Run(int ) lvr: 2". A null visibility or return type is
		// skipped, and the counts follow in the fixed order lvr, stk, ehc, tln.
		String r = "";
		if (this.visibility != null)
		{
			r += this.visibility;
		}
		if (this.returnType != null)
		{
			r += " " + this.returnType;
		}
		r += " " + this.name;
		r += "(";
		if (this.params != null)
		{
			for (final AssemblyParameter ap : this.params)
			{
				if (ap != null)
				{
					r += ap.getType() + " ";
				}
			}
		}
		r += ")";
		if (this.noOfLocalVars != null)
		{
			r += " lvr: " + this.noOfLocalVars;
		}
		if (this.stackSize != null)
		{
			r += " stk: " + this.stackSize;
		}
		if (this.numberOfExceptionHandlingClauses != null)
		{
			r += " ehc: " + this.numberOfExceptionHandlingClauses;
		}
		if (this.trylen != null)
		{
			r += " tln: " + this.trylen;
		}
		return r;
	}

	public String toStringHtml()
	{
		String r = "";
		// A visibility of null or "otherVisibility" is left out, matching
		// AssemblyConstructor.toStringHtml.
		if (this.visibility != null && !this.visibility.equals("otherVisibility"))
		{
			r += AssemblySyntaxHighlightingCommon.withSpan(this.visibility,AssemblySyntaxHighlightingCommon.spanKeyWord) + AssemblySyntaxHighlightingCommon.blankHtml ;
		}
		if (this.returnType != null)
		{
			r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan(this.returnType,AssemblySyntaxHighlightingCommon.spanKeyWord) ;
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
			// Cuts the last separator as in AssemblyConstructor.toStringHtml: types int and long
			// end as int, separator, long, and an empty parameter list finds nothing and keeps r
			// unchanged.
			if (lastSeparator >= 0)
			{
				r = r.substring(0, lastSeparator);
			}
		}
		r += ")";
		return r;
	}

	/**
	 * sets the number of local vars
	 * @param number
	 */
	public void setNumberOfLocalVars(final String number)
	{
		// Integer.parseInt throws NumberFormatException on null or non-numeric text and leaves the
		// count as it was; the other three count setters behave the same way.
		this.noOfLocalVars = Integer.parseInt(number);
	}

	/**
	 * returns the number of local vars
	 * @return
	 */
	public Integer getNumberOfLocalVars()
	{
		return this.noOfLocalVars;
	}

	/**
	 * sets the length of the try
	 * @param trylen
	 */
	public void setExClausesTryLen(final String trylen)
	{
		this.trylen = Integer.parseInt(trylen);
	}

	/**
	 * returns the length of the try
	 * @return
	 */
	public Integer getExClausesTryLen()
	{
		return this.trylen;
	}

	/**
	 * sets the number of ex clauses
	 * @param exClauses
	 */
	public void setNoExClauses(final String exClauses)
	{
		this.numberOfExceptionHandlingClauses = Integer.parseInt(exClauses);
	}

	/**
	 * returns the number of ex clauses
	 * @return
	 */
	public Integer getNoExClauses()
	{
		return this.numberOfExceptionHandlingClauses;
	}

	public void setStackSize(final String stackSize)
	{
		this.stackSize = Integer.parseInt(stackSize);
	}

	public Integer getStackSize()
	{
		return this.stackSize;
	}
}
