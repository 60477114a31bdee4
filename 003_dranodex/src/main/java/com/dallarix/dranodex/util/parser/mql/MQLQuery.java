/*
 * Holds the result of parsing one MQL query string and also drives that parse. parseAll clears all
 * state, runs the ANTLR lexer and parser over the text, and passes this object to the parser
 * through setQuery so its setters and add methods can be filled in: type, URL, classes, method,
 * Lucene types and languages, constraints, and where unparsed text starts. A recognition error, or
 * the parse-error flag being set, leaves the object emptied with type ERROR. One object is reused
 * across calls, so the results of a parse last only until the next parseAll.
 */
package com.dallarix.dranodex.util.parser.mql;

import java.util.ArrayList;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class MQLQuery 
{
	public static final int ERROR = -1;
	public static final int NOTDEFINED = 0;
	public static final int METHOD = 1;
	public static final int CLASS = 2;

	/**
	 * Starts at -1, the same value as ERROR, and reset puts it back there, so a query that was
	 * never parsed reads as an error.
	 */
	private int type = -1;
	private String url = "";
	private String string = "";
	private boolean parseError = false;
	private String errorMessage = "";
	private ArrayList<String> luceneTypes = new ArrayList<String>();
	private ArrayList<String> luceneLanguages = new ArrayList<String>();
	private ArrayList<MQLQueryClass> classes = new ArrayList<MQLQueryClass>();
	private MQLQueryMethod method = null;
	private ArrayList<String> constraints = new ArrayList<String>();
	/**
	 * These mark where unparsed trailing text begins, with -1 meaning unset; parseAll cuts rest
	 * from the input only when the line is at least 1 and the column at least 0.
	 */
	private int startLineOfRest = -1;
	private int startColumnOfRest = -1;
	private String rest = "";
	
	protected void setParseError(boolean error)
	{
		parseError = error;
	}
	
	/**
	 * Lists that are cleared are emptied in place, so lists handed out earlier by their getters
	 * also become empty, while classes gets a fresh list and an earlier getQClasses result keeps
	 * its entries.
	 */
	private void reset()
	{
		classes = new ArrayList<MQLQueryClass>();
		constraints.clear();
		string = "";
		errorMessage = "";
		type = -1;
		url = "";
		method = null;
		luceneTypes.clear();
		luceneLanguages.clear();
		constraints.clear();
		rest = "";
		startLineOfRest = -1;
		startColumnOfRest = -1;
		parseError = false;
	}
	
	public int getType() 
	{
		return type;
	}

	public void setType(int type) 
	{
		// The single case is empty and falls through to default, so every value, including
		// Integer.MIN_VALUE, is stored unchanged.
		switch (type) 
		{
			case Integer.MIN_VALUE: 
			{
			
			}
			default: this.type = type;
		}
	}	
	
	public static void main(String[] args) 
	{
		MQLQuery q = new MQLQuery();
		String toparse = "Matrix(add(Matrix):Matrix; Matrix(int[], int[]);)";
		System.out.println("Type :" + q.parseAll(toparse));
		System.out.println ("Error" + q.errorMessage);
		System.out.println (q.getQClasses().get(0).getName());
		System.out.println ("Constructor: " + q.getQClasses().get(0).getConstructors().get(0).getName());
		System.out.println ("ende main -------------------");
	}
	
	public int parseAll(String toParse) 
	{
		this.reset();
		toParse = toParse.replaceAll("\n", "\r");
		MQLQueryLexer ql = new MQLQueryLexer(new ANTLRStringStream(toParse));
		CommonTokenStream tokens = new CommonTokenStream(ql);
		MQLQueryParser qp = new MQLQueryParser(tokens);
		qp.setQuery(this);
		try
		{
			qp.expr();
			
			// With no newline left the input is one line, so the lexer's 0-based column is the
			// index into the whole input, e.g. column 4 on "abcdefg" gives "efg".
			if(this.startLineOfRest>=1 && this.startColumnOfRest>=0)
			{
				this.rest = toParse.substring(this.startColumnOfRest).trim();
				this.rest = this.rest.replaceAll("\r"," ");
				System.out.println("REST: "+this.rest);
			}
		}
		catch (RecognitionException e) 
		{
			type = MQLQuery.ERROR;
			parseError = true;
		}
		if (parseError) 
		{
			// reset also clears parseError and sets type to -1, so ERROR is set again afterwards;
			// the caller gets ERROR and no partial classes, method or constraints.
			reset();
			type = MQLQuery.ERROR;
		}
		return type;
	}
	
	public void addClass(MQLQueryClass c)
	{
		classes.add(c);
	}

	public String getURL() 
	{
		return url;
	}

	public void setURL(String url) 
	{
		this.url = url;
	}

	public MQLQueryMethod getMethod() 
	{
		return method;
	}

	public void setMethod(MQLQueryMethod m) 
	{
		method = m;
	}

	public void addLuceneType(String type)
	{
		luceneTypes.add(type);
	}

	public void addLuceneLanguage(String language)
	{
		luceneLanguages.add(language);
	}

	public ArrayList<String> getLuceneTypes() 
	{
		return this.luceneTypes;
	}

	public ArrayList<String> getLuceneLanguages() 
	{
		return this.luceneLanguages;
	}

	public String getErrorMessage() 
	{
		return errorMessage;
	}

	public String getString() 
	{
		return string;
	}

	public void setString(String string) 
	{
		this.string = string;
	}

	public ArrayList<MQLQueryClass> getQClasses() 
	{
		return classes;
	}
	
	public void addConstraint(String constraint)
	{
		constraints.add(constraint);
	}
	
	public ArrayList<String> getConstraints()
	{
		return constraints;
	}

	public int getStartColumnOfRest() 
	{
		return startColumnOfRest;
	}

	public void setStartColumnOfRest(int startColumnOfRest) 
	{
		this.startColumnOfRest = startColumnOfRest;
	}

	public int getStartLineOfRest() 
	{
		return startLineOfRest;
	}

	public void setStartLineOfRest(int startLineOfRest) 
	{
		this.startLineOfRest = startLineOfRest;
	}

	public String getRest() 
	{
		return rest;
	}

	public void setRest(String rest) 
	{
		this.rest = rest;
	}

}
