/*
 * Holds one parsed assembly as a SourceComponent: its name, author, referenced assembly names and
 * AssemblyClass objects, filled through setName, addDependency and addClass. The executability
 * field, which starts as JUNK, together with reasonParsingFailed records whether parsing failed.
 * While it is JUNK, toString prints only that reason. toHtmlString ignores executability and
 * always renders the name, author, references and each class's toStringHtml.
 */
package com.dallarix.dranodex.util.parser.assembly.datastructure;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;

import java.util.ArrayList;
import java.util.List;

public class AssemblyComponent implements SourceComponent
{
	private String name;
	private String author;
	private List<AssemblyClass> asClasses = null;
	private List<String> dependencies = null;
	/**
	 * Starts as JUNK, so after a successful parse a caller must change it through
	 * setExecutability; otherwise toString reports the component as failed.
	 */
	private Executability executability = Executability.JUNK;

	/**
	 * sets the executability of this library
	 * @param executability
	 */
	public void setExecutability(final Executability executability)
	{
		this.executability = executability;
	}
	/**
	 * Printed by toString only while executability is JUNK; if it was never set it prints as
	 * "null".
	 */
	private String reasonParsingFailed = null;

	/**
	 * adds a class to the assembly library
	 * @param aClass
	 */
	public void addClass(final AssemblyClass aClass)
	{
		if (this.asClasses == null)
		{
			this.asClasses = new ArrayList<AssemblyClass>();
		}
		this.asClasses.add(aClass);
	}

	/**
	 * adds a dependency
	 * @param depName
	 */
	public void addDependency(final String depName)
	{
		if (this.dependencies == null)
		{
			this.dependencies = new ArrayList<String>();
		}
		this.dependencies.add(depName);
	}

	/**
	 * gets the reason parsing failed
	 * @return
	 */
	public String getReasonParsingFailed()
	{
		return this.reasonParsingFailed;
	}

	/**
	 * sets the reason why parsing failed
	 * @param reasonParsingFailed
	 */
	public void setReasonParsingFailed(final String reasonParsingFailed)
	{
		this.reasonParsingFailed = reasonParsingFailed;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getAuthor()
	 */
	@Override
    public String getAuthor()
	{
		return this.author;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getClasses()
	 */
	@Override
    public ArrayList<SourceClass> getClasses()
	{
		// Builds a fresh list on every call, empty when no class was added, so callers never get
		// null here.
		final ArrayList<SourceClass> result = new ArrayList<SourceClass>();
		if (this.asClasses != null)
		{
			for (final AssemblyClass ac : this.asClasses)
			{
				result.add(ac);
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getExecutability()
	 */
	@Override
	public Executability getExecutability()
	{
		return this.executability;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getLanguage()
	 */
	@Override
    public Language getLanguage()
	{
		// Always reports Language.MSIL, whatever was parsed.
		return Language.MSIL;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getLicense()
	 */
	@Override
    public String getLicense()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getLinesOfCode()
	 */
	@Override
    public int getLinesOfCode()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getName()
	 */
	@Override
    public String getName()
	{
		return this.name;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceComponent#getSourceCode()
	 */
	@Override
    public String getSourceCode()
	{
		return null;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		String r = "";
		// equals is called on the field itself, so this relies on setExecutability never having
		// been given null.
		if (this.executability.equals(Executability.JUNK))
		{
			r = "executability: " + Executability.JUNK.toString() + ", " + this.reasonParsingFailed;
		}
		else
		{
			r = "name: " + this.name + " author: " + this.author + "\n";
			if (this.dependencies != null)
			{
				for (final String dep : this.dependencies)
				{
					if (dep != null)
					{
						r += "referenced assembly: " + dep + "\n";
					}
				}
			}
			if (this.asClasses != null)
			{
				for (final AssemblyClass aClass : this.asClasses)
				{
					if (aClass != null)
					{
						r += aClass.toString();
					}
				}
			}
		}
		return r;
	}
	public String toHtmlString()
	{
		String r = "";

		r = AssemblySyntaxHighlightingCommon.withSpan("Name: ",AssemblySyntaxHighlightingCommon.spanOther ) + AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan(this.name,AssemblySyntaxHighlightingCommon.spanKeyWord) + AssemblySyntaxHighlightingCommon.newlineHtml;
		// A null author is shown as "unknown" instead of the text "null".
		r += AssemblySyntaxHighlightingCommon.withSpan("Author: ",AssemblySyntaxHighlightingCommon.spanOther ) + AssemblySyntaxHighlightingCommon.blankHtml + (this.author != null ? AssemblySyntaxHighlightingCommon.withSpan(this.author,AssemblySyntaxHighlightingCommon.spanOther ) : AssemblySyntaxHighlightingCommon.withSpan("unknown",AssemblySyntaxHighlightingCommon.spanOther ));
		if (this.dependencies != null)
		{
			r += AssemblySyntaxHighlightingCommon.newlineHtml;
			r += AssemblySyntaxHighlightingCommon.withSpan("referenced assemblies:",AssemblySyntaxHighlightingCommon.spanOther );
			r += AssemblySyntaxHighlightingCommon.newlineHtml;
			for (final String dep : this.dependencies)
			{
				if (dep != null)
				{
					r += AssemblySyntaxHighlightingCommon.withSpan(AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.blankHtml + dep,AssemblySyntaxHighlightingCommon.spanOther ) + AssemblySyntaxHighlightingCommon.newlineHtml;
				}
			}
			r += AssemblySyntaxHighlightingCommon.newlineHtml;
		}
		// Two newline pieces follow every list entry, including null entries that add no class
		// text.
		if (this.asClasses != null)
		{
			for (final AssemblyClass aClass : this.asClasses)
			{
				if (aClass != null)
				{
					r += aClass.toStringHtml();
				}
				r += AssemblySyntaxHighlightingCommon.newlineHtml + AssemblySyntaxHighlightingCommon.newlineHtml;
			}
		}
		return r;
	}

	/**
	 * sets the name of the assembly
	 * @param name
	 */
	public void setName(final String name)
	{
		this.name = name;
	}
}
