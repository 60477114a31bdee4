/*
 * Holds one parsed class of an assembly as a SourceClass. A parser fills it through the add and
 * set methods, which take plain strings and create each list the first time something is added.
 * Consumers read it through the SourceClass getters. The constructor and method getters return
 * fresh lists built from the stored Assembly types, while extensions and interfaces are handed
 * back as the stored list itself. toString gives a plain-text dump, and toStringHtml gives a
 * highlighted one built from AssemblySyntaxHighlightingCommon pieces and the toStringHtml of each
 * AssemblyConstructor and AssemblyMethod.
 */
package com.dallarix.dranodex.util.parser.assembly.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;

public class AssemblyClass implements SourceClass
{
	private String name;
	private String namespace;
	/**
	 * Each collection below stays null until its first add call. The loops in toString and
	 * toStringHtml test for null first, so a class with nothing added simply produces no section
	 * for that list.
	 */
	private ArrayList<String> extensions;
	private ArrayList<String> interfaces;
	private ArrayList<AssemblyConstructor> constructors;
	private ArrayList<AssemblyMethod> methods;
	private ArrayList<String> properties;
	private ArrayList<String> events;
	/**
	 * Null until setAssemHashCode runs, and 0 when the text given there was not a valid long;
	 * toString prints it either way, so an unset hash shows as "null".
	 */
	private Long assemHashCode;
	/**
	 * Null means the count was never set; toString writes the "public fields" line only when it is
	 * not null.
	 */
	private Integer noOfFields = null;
	/**
	 * Changed only through setInterface from text; it chooses between the keywords "interface" and
	 * "class" in toStringHtml and adds the "isInterface" marker in toString.
	 */
	private boolean isInterface = false;

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getConstructors()
	 */
	@Override
    public ArrayList<SourceConstructor> getConstructors()
	{
		// Builds a new list on every call, typed for the interface, so adding to it does not
		// change this object; with no constructors added the result is empty rather than null.
		final ArrayList<SourceConstructor> sc = new ArrayList<SourceConstructor>();
		if (this.constructors != null)
		{
			for (final AssemblyConstructor ac : this.constructors)
			{
				sc.add(ac);
			}
			return sc;
		}
		else
		{
			return sc;
		}
	}

	public void addConstructor(final AssemblyConstructor constructor)
	{
		// The list is created only on the first add, which is what lets a null list mean that no
		// constructor was recorded.
		if (this.constructors == null)
		{
			this.constructors = new ArrayList<AssemblyConstructor>();
		}
		this.constructors.add(constructor);
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getDependencies()
	 */
	@Override
	public ArrayList<String> getDependencies()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getExtensions()
	 */
	@Override
	public ArrayList<String> getExtensions()
	{
		// Returns the stored list itself, not a copy, or null when addExtends was never called,
		// unlike getConstructors and getMethods.
		return this.extensions;
	}

	public void addExtends(final String extension)
	{
		if (this.extensions == null)
		{
			this.extensions = new ArrayList<String>();
		}
		this.extensions.add(extension);
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getInterfaces()
	 */
	@Override
	public ArrayList<String> getInterfaces()
	{
		return this.interfaces;
	}

	public void addInterface(final String interfaceName)
	{
		if (this.interfaces == null)
		{
			this.interfaces = new ArrayList<String>();
		}
		this.interfaces.add(interfaceName);
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getLinesOfCode()
	 */
	@Override
	public int getLinesOfCode()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getMethods()
	 */
	@Override
    public ArrayList<SourceMethod> getMethods()
	{
		// Same copying as getConstructors: a fresh list on each call, empty when no method was
		// added.
		final ArrayList<SourceMethod> sm = new ArrayList<SourceMethod>();
		if (this.methods != null)
		{
			for (final SourceMethod s : this.methods)
			{
				sm.add(s);
			}
			return sm;
		}
		else
		{
			return sm;
		}
	}

	public void addMethod(final AssemblyMethod method)
	{
		if (this.methods == null)
		{
			this.methods = new ArrayList<AssemblyMethod>();
		}
		this.methods.add(method);
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getName()
	 */
	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * sets the name
	 * @param name
	 */
	public void setName(final String name)
	{
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getNamespace()
	 */
	@Override
	public String getNamespace()
	{
		return this.namespace;
	}

	/**
	 * sets the namespace
	 * @param namespace
	 */
	public void setNamespace(final String namespace)
	{
		this.namespace = namespace;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getSourceCode()
	 */
	@Override
	public String getSourceCode()
	{
		return null;
	}

	/**
	 * adds a property
	 * @param propName
	 */
	public void addProperty(final String propName)
	{
		if (this.properties == null)
		{
			this.properties = new ArrayList<String>();
		}
		this.properties.add(propName);
	}

	/**
	 * adds an event
	 * @param evName
	 */
	public void addEvent(final String evName)
	{
		if (this.events == null)
		{
			this.events = new ArrayList<String>();
		}
		this.events.add(evName);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
    public String toString()
	{
		// Example: name Foo, hash 42, one extension Bar and namespace N start the text as "class:
		// Foo hash:42 extends Bar  (namespace:N)" plus a newline. After that, each of interfaces,
		// constructors, methods, properties and events adds one labelled line per non-null entry.
		String r = "class: " + this.name + " hash:" + this.getAssemHashCode();
		if (this.extensions != null)
		{
			r += " extends ";
			for (final String s : this.extensions)
			{
				if (s != null)
				{
					r += s + " ";
				}
			}
		}
		r += " (namespace:" + this.namespace + ")";
		if (this.isInterface)
		{
			r += "isInterface";
		}
		r += "\n";
		if (this.noOfFields != null)
		{
			r += this.noOfFields + " public fields\n";
		}
		if (this.interfaces != null)
		{
			for (final String s : this.interfaces)
			{
				if (s != null)
				{
					r += "interface: " + s + "\n";
				}
			}
		}
		if (this.constructors != null)
		{
			for (final AssemblyConstructor ac : this.constructors)
			{
				if (ac != null)
				{
					r += "constructor: " + ac.toString() + "\n";
				}
			}
		}
		if (this.methods != null)
		{
			for (final AssemblyMethod m : this.methods)
			{
				if (m != null)
				{
					r += "method: " + m.toString() + "\n";
				}
			}
		}
		if (this.properties != null)
		{
			for (final String s : this.properties)
			{
				if (s != null)
				{
					r += "property: " + s + "\n";
				}
			}
		}
		if (this.events != null)
		{
			for (final String s : this.events)
			{
				if (s != null)
				{
					r += "event: " + s + "\n";
				}
			}
		}
		return r;
	}
	public String toStringHtml()
	{
		// The namespace line comes first, then the keyword, name, extends and implements parts,
		// then one indented entry per constructor, method, property and event between braces; null
		// entries in any list produce no text.
		String r = AssemblySyntaxHighlightingCommon.withSpan(" Namespace:") + AssemblySyntaxHighlightingCommon.withSpan(this.namespace) + AssemblySyntaxHighlightingCommon.newlineHtml;
		r += AssemblySyntaxHighlightingCommon.withSpan((this.isInterface ? "interface " : "class "),AssemblySyntaxHighlightingCommon.spanKeyWord);
		r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan(this.name,AssemblySyntaxHighlightingCommon.spanOther) + AssemblySyntaxHighlightingCommon.blankHtml ;
		if (this.extensions != null)
		{
			r += AssemblySyntaxHighlightingCommon.withSpan(" extends ",AssemblySyntaxHighlightingCommon.spanKeyWord) + AssemblySyntaxHighlightingCommon.blankHtml;
			for (final String s : this.extensions)
			{
				if (s != null)
				{
					r += AssemblySyntaxHighlightingCommon.withSpan(s,AssemblySyntaxHighlightingCommon.spanOther) + " ";
				}
			}
		}
		if (this.interfaces != null)
		{
			r += AssemblySyntaxHighlightingCommon.withSpan("implements ",AssemblySyntaxHighlightingCommon.spanKeyWord);
			for (final String s : this.interfaces)
			{
				if (s != null)
				{
					r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan(s);
				}
			}
		}
		r += "{" + AssemblySyntaxHighlightingCommon.newlineHtml;
		if (this.constructors != null)
		{
			for (final AssemblyConstructor ac : this.constructors)
			{
				if (ac != null)
				{
					r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.blankHtml + ac.toStringHtml() + "\n";
					r += AssemblySyntaxHighlightingCommon.newlineHtml;
				}
			}
		}
		if (this.methods != null)
		{
			for (final AssemblyMethod m : this.methods)
			{
				if (m != null)
				{
					r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.blankHtml + m.toStringHtml() + "\n";
					r += AssemblySyntaxHighlightingCommon.newlineHtml;
				}
			}
		}
		if (this.properties != null)
		{
			for (final String s : this.properties)
			{
				if (s != null)
				{
					r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan("property") + AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan(s) + "\n";
				}
				// This newline piece sits outside the null check, so it is added once per list
				// entry whether or not the entry was written; the events loop below does the same.
				r += AssemblySyntaxHighlightingCommon.newlineHtml;
			}
		}
		if (this.events != null)
		{
			for (final String s : this.events)
			{
				if (s != null)
				{
					r += AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan("event") + AssemblySyntaxHighlightingCommon.blankHtml + AssemblySyntaxHighlightingCommon.withSpan(s) + "\n";
				}
				r += AssemblySyntaxHighlightingCommon.newlineHtml;
			}
		}
		r += "}";
		return r;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#isInterface()
	 */
	@Override
    public boolean isInterface()
	{
		return this.isInterface;
	}

	/* (non-Javadoc)
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#isEnum()
	 */
	@Override
    public boolean isEnum()
	{
		return false;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; any other text, null
	 * included, sets false.
	 */
	public void setInterface(final String bool)
	{
		this.isInterface = Boolean.parseBoolean(bool);
	}

	/**
	 * Integer.parseInt throws NumberFormatException on null or non-numeric text, and the count
	 * then keeps its previous value.
	 */
	public void setNumberOfPublicFields(final String fields)
	{
		this.noOfFields = Integer.parseInt(fields);
	}

	public Integer getNumberOfPublicFields()
	{
		return this.noOfFields;
	}

	public Long getAssemHashCode()
	{
		return this.assemHashCode;
	}

	/**
	 * Unlike the integer setters, text that is not a valid long, null included, is caught here and
	 * stored as 0, so after this call the hash is never null.
	 */
	public void setAssemHashCode(final String aHashCode)
	{
		try
		{
			this.assemHashCode = Long.parseLong(aHashCode);
		}
		catch (final NumberFormatException e)
		{
			this.assemHashCode = 0L;
		}
	}
}
