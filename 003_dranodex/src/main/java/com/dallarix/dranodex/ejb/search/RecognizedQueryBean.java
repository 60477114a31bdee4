/*
 * Mutable holder for a parsed search query: the query text, flags for the recognized language or
 * search kind, a parsed source component, constraint strings and harvesting options. The query
 * text is fixed at construction, and everything else is filled in afterwards through setters.
 * getQueryType and hasRecognizedLanguage derive their answers only from the flags.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.util.datastructure.SourceComponent;

public class RecognizedQueryBean {
	/**
	 * Language flags; setting any one of them makes the query an abstraction query and counts as a
	 * recognized language.
	 */
	private boolean java;
	private boolean csharp;
	private boolean c;
	private boolean mql;
	private boolean lucene;
	private boolean google;
	private boolean tag;
	private boolean testcase = false; // flag to signalize testing
	private SourceComponent parsedComponent;
	private String constraints;
	private String defaultConstraints;
	private String query;
	private int algorithm = 0;
	private boolean fullHarvesting = false;
	private boolean exactHarvesting = false;
	
	
	public boolean isExactHarvesting() {
		return exactHarvesting;
	}

	public void setExactHarvesting(boolean exactHarvesting) {
		this.exactHarvesting = exactHarvesting;
	}

	public boolean isFullHarvesting() {
		return fullHarvesting;
	}

	public void setFullHarvesting(boolean fullHarvesting) {
		this.fullHarvesting = fullHarvesting;
	}

	public int getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(int algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * Flags are checked in priority order: a language flag wins over tag, and tag wins over lucene
	 * or google. For example, java and tag both set give "abstraction". With no flag set the
	 * result is null, so callers must handle null.
	 */
	public String getQueryType() {
		if (java || csharp || c || mql) {
			return "abstraction";
		} else if (tag) {
			return "tag";
		} else if (lucene || google) {
			return "string";
		} else {
			return null;
		}
	}

	public RecognizedQueryBean(String query) {
		this.query = query;
	}// [end] RecognizedQuery.

	/**
	 * Always joins both parts with a space, so an unset part shows up as the text null. For
	 * example, constraints "a" with no defaults gives "a null".
	 */
	public String getConstraints() {
		return constraints + " " + defaultConstraints;
	}// [end] getConstraints.

	public void setConstraints(String constraints) {
		this.constraints = constraints;
	}// [end] setConstraints.

	public SourceComponent getParsedComponent() {
		return parsedComponent;
	}// [end] getParsedComponent.

	public void setParsedComponent(SourceComponent parsedComponent) {
		this.parsedComponent = parsedComponent;
	}// [end] setParsedComponent.

	public boolean isCsharp() {
		return csharp;
	}// [end] isCSharp.

	public void setCsharp(boolean csharp) {
		this.csharp = csharp;
	}// [end] setCSharp.

	public boolean isC() {
		return c;
	}// [end] isC.

	public void setC(boolean c) {
		this.c = c;
	}

	public boolean isJava() {
		return java;
	}// [end] isJava.

	public void setJava(boolean java) {
		this.java = java;
	}// [end] setJava.

	public boolean isLucene() {
		return lucene;
	}

	public void setLucene(boolean lucene) {
		this.lucene = lucene;
	}

	public boolean isMql() {
		return mql;
	}// [end] isMql.

	public void setMql(boolean mql) {
		this.mql = mql;
	}// [end] setMql.

	/**
	 * Non-short-circuit | gives the same result as || here because the operands are plain fields.
	 * Unlike getQueryType, this ignores the tag, lucene and google flags.
	 */
	public boolean hasRecognizedLanguage() {
		return java | csharp | c | mql;
	}// [end] hasRecognizedLanguage.

	public String getQuery() {
		return query;
	}// [end] getQuery.

	public String getDefaultConstraints() {
		return defaultConstraints;
	}// [end] getDefaultConstraints.

	public void setDefaultConstraints(String defaultConstraints) {
		this.defaultConstraints = defaultConstraints;
	}// [end] setDefaultConstraints.

	public boolean isGoogle() {
		return google;
	}

	public void setGoogle(boolean google) {
		this.google = google;
	}

	public boolean isTag() {
		return tag;
	}

	public void setTag(boolean tag) {
		this.tag = tag;
	}

	public boolean isTestcase() {
		return testcase;
	}

	public void setTestcase(boolean testcase) {
		this.testcase = testcase;
	}
}// [end] class RecognizedQueryBean.
