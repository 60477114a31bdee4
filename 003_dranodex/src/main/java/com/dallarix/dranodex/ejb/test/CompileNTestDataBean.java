package com.dallarix.dranodex.ejb.test;

import java.io.Serializable;

import org.apache.lucene.document.Document;

/**
 * Bean for setting up the Testcase that has only the information of the extracted and harvested URL to run from a single entry point.
 */
public class CompileNTestDataBean implements Serializable {
	private	String			urls[];
	private	String			names[];
	private	String			execs[];
	private	Document		docs[];
	private	String			username;
	private	String			usermail;
	private	String			id;
	private	String			testcase;
	private	String			testClassName;
	private boolean			xml;
	private boolean			fullHarvesting;	// if a harvesting should be done
	
	/**
	 * @return the fullHarvesting
	 */
	public boolean isFullHarvesting() {
		return fullHarvesting;
	}

	/**
	 * @param fullHarvesting the fullHarvesting to set
	 */
	public void setFullHarvesting(boolean fullHarvesting) {
		this.fullHarvesting = fullHarvesting;
	}

	/**
	 * @return the xml
	 */
	public boolean isXml() {
		return xml;
	}

	/**
	 * @param xml the xml to set
	 */
	public void setXml(boolean xml) {
		this.xml = xml;
	}

	public	String	getId()	{		
		return(id);
	}
	
	public	String	getTestcase() {
		return(testcase);
	}
	
	public	String[]	getUrls()	{
		return(urls);
	}
	
	public String[]	getNames()	{
		return(names);
	}
	
	public	String getUsermail()	{
		return(usermail);
	}
	
	public	String	getUsername()	{
		return(username);
	}
	
	public String getTestClassName()	{
		return(testClassName);
	}
	
	public void	 setTestClassName(String testClassName)	{
		this.testClassName = testClassName;
	}
	
	/**
	 * The constructors are package-private, so only code in this package creates instances.
	 */
	CompileNTestDataBean()	{		
	}
	
	/**
	 * Arrays are kept by reference; docs and execs stay null here.
	 */
	CompileNTestDataBean(String urls[], String names[], String username, String usermail, String id,	String testcase, boolean xml, String testClassName)	{
		this.urls = urls;
		this.names = names;
		this.username = username;
		this.usermail = usermail;
		this.id = id;
		this.testcase = testcase;
		this.xml = xml;
		// Harvesting is always off after construction; enable it with setFullHarvesting.
		fullHarvesting = false;
		this.testClassName = testClassName;
	}
	
	/**
	 * Document-based variant: urls and names are the original url and name of each document, as
	 * the harvesting MDB reads them.
	 */
	CompileNTestDataBean(Document docs[], String username, String usermail, String id,	String testcase, boolean xml, String execs[], String testClassName)	{
		this.urls = new String[docs.length];
		this.names = new String[docs.length];
		for (int i = 0; i < docs.length; i++) {
			urls[i] = docs[i].get("urlOrig");
			names[i] = docs[i].get("nameOrig");
		}
		this.docs = docs;
		this.username = username;
		this.usermail = usermail;
		this.id = id;
		this.testcase = testcase;
		this.xml = xml;
		fullHarvesting = false;
		this.execs = execs;
		this.testClassName = testClassName;
	}

	/**
	 * @return the execs
	 */
	public String[] getExecs() {
		// Never null: returns an empty array when no execs were given.
		return execs != null ? execs : new String[0];
	}

	/**
	 * @return the docs
	 */
	public Document[] getDocs() {
		// Null when the bean was built from urls and names.
		return docs;
	}
}
