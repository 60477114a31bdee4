/*
 * Lists the kinds of content a testsheet cell can hold. Each constant carries a numeric id, a
 * display description and a regular expression kept as a string. Nothing here compiles or applies
 * the patterns; callers read them through getPattern. Cell stores one constant as its special
 * type, starting at NONE.
 */
package de.belvotro.swt.testsheet.model.testsheet.internal;

import java.io.Serializable;

/**
 * Types of the content which can be included in an testsheet-expression
 *
 */
public enum ContentType implements Serializable {

	/**
	 * Matches a single operator or parenthesis character, so any text containing "a+b" or "(x)"
	 * has a match, and so does a lone hyphen.
	 */
	EXPRESSION(
			1,
			"Expression",							// Name of the enum type 
			"(\\+|-|\\*|/|%|\\(|\\)|&)"			// regEx to search for the enum type 
	),
	HIGHERORDERREFERENCE(
			2,
			"Higher-Order Reference",
			"\\?([a-zA-Z]+)"	// Name of the row in the higher order testsheet
	),
	INTERNALREFERENCE(
			3,
			"Internal Reference",
			"@([a-zA-Z]+)([0-9]+)(#(first|last|random|[1-9]([0-9])*))?"
	),
	NONE(
			4,
			"none",
			""
	),
	/**
	 * For "random uniform(0,5)[int]" the three groups are "uniform", "0,5" and "int"; both .*
	 * parts are greedy.
	 */
	RANDOMVALUE(
			5,
			"Random Value",
			"random (uniform|normal)\\((.*)\\)\\[(.*)\\]"
	),
	SERVICE(
			6,
			"Service",
			"([\\u0024]|[\\u0041-\\u005a]|[\\u005f]|[\\u0061-\\u007a]|[\\u00c0-\\u00d6]|[\\u00d8-\\u00f6]|[\\u00f8-\\u00ff]|[\\u0100-\\u1fff]|[\\u3040-\\u318f]|[\\u3300-\\u337f]|[\\u3400-\\u3d2d]|[\\u4e00-\\u9fff]|[\\uf900-\\ufaff])(([\\u0024]|[\\u0041-\\u005a]|[\\u005f]|[\\u0061-\\u007a]|[\\u00c0-\\u00d6]|[\\u00d8-\\u00f6]|[\\u00f8-\\u00ff]|[\\u0100-\\u1fff]|[\\u3040-\\u318f]|[\\u3300-\\u337f]|[\\u3400-\\u3d2d]|[\\u4e00-\\u9fff]|[\\uf900-\\ufaff])|([\\u0030-\\u0039]|[\\u0660-\\u0669]|[\\u06f0-\\u06f9]|[\\u0966-\\u096f]|[\\u09e6-\\u09ef]|[\\u0a66-\\u0a6f]|[\\u0ae6-\\u0aef]|[\\u0b66-\\u0b6f]|[\\u0be7-\\u0bef]|[\\u0c66-\\u0c6f]|[\\u0ce6-\\u0cef]|[\\u0d66-\\u0d6f]|[\\u0e50-\\u0e59]|[\\u0ed0-\\u0ed9]|[\\u1040-\\u1049]))*"
	),
	/**
	 * Joins the HIGHERORDERREFERENCE, INTERNALREFERENCE or SERVICE pattern, then a literal dot,
	 * then a second name in the SERVICE form.
	 */
	ATTRIBUTECALL(
			7,
			"Attribute Called",
			"((\\?([a-zA-Z]+)|@([a-zA-Z]+)([0-9]+)(#(first|last|random|[1-9]([0-9])*))?)|([\\u0024]|[\\u0041-\\u005a]|[\\u005f]|[\\u0061-\\u007a]|[\\u00c0-\\u00d6]|[\\u00d8-\\u00f6]|[\\u00f8-\\u00ff]|[\\u0100-\\u1fff]|[\\u3040-\\u318f]|[\\u3300-\\u337f]|[\\u3400-\\u3d2d]|[\\u4e00-\\u9fff]|[\\uf900-\\ufaff])(([\\u0024]|[\\u0041-\\u005a]|[\\u005f]|[\\u0061-\\u007a]|[\\u00c0-\\u00d6]|[\\u00d8-\\u00f6]|[\\u00f8-\\u00ff]|[\\u0100-\\u1fff]|[\\u3040-\\u318f]|[\\u3300-\\u337f]|[\\u3400-\\u3d2d]|[\\u4e00-\\u9fff]|[\\uf900-\\ufaff])|([\\u0030-\\u0039]|[\\u0660-\\u0669]|[\\u06f0-\\u06f9]|[\\u0966-\\u096f]|[\\u09e6-\\u09ef]|[\\u0a66-\\u0a6f]|[\\u0ae6-\\u0aef]|[\\u0b66-\\u0b6f]|[\\u0be7-\\u0bef]|[\\u0c66-\\u0c6f]|[\\u0ce6-\\u0cef]|[\\u0d66-\\u0d6f]|[\\u0e50-\\u0e59]|[\\u0ed0-\\u0ed9]|[\\u1040-\\u1049]))*)\\.([\\u0024]|[\\u0041-\\u005a]|[\\u005f]|[\\u0061-\\u007a]|[\\u00c0-\\u00d6]|[\\u00d8-\\u00f6]|[\\u00f8-\\u00ff]|[\\u0100-\\u1fff]|[\\u3040-\\u318f]|[\\u3300-\\u337f]|[\\u3400-\\u3d2d]|[\\u4e00-\\u9fff]|[\\uf900-\\ufaff])(([\\u0024]|[\\u0041-\\u005a]|[\\u005f]|[\\u0061-\\u007a]|[\\u00c0-\\u00d6]|[\\u00d8-\\u00f6]|[\\u00f8-\\u00ff]|[\\u0100-\\u1fff]|[\\u3040-\\u318f]|[\\u3300-\\u337f]|[\\u3400-\\u3d2d]|[\\u4e00-\\u9fff]|[\\uf900-\\ufaff])|([\\u0030-\\u0039]|[\\u0660-\\u0669]|[\\u06f0-\\u06f9]|[\\u0966-\\u096f]|[\\u09e6-\\u09ef]|[\\u0a66-\\u0a6f]|[\\u0ae6-\\u0aef]|[\\u0b66-\\u0b6f]|[\\u0be7-\\u0bef]|[\\u0c66-\\u0c6f]|[\\u0ce6-\\u0cef]|[\\u0d66-\\u0d6f]|[\\u0e50-\\u0e59]|[\\u0ed0-\\u0ed9]|[\\u1040-\\u1049]))*"
	);
	
	/**
	 * Ids run 1 to 7 in declaration order, so each is one more than the constant's ordinal.
	 */
	private int id;
	private String description;
	private String pattern; // regEx
	
	ContentType(int id, String description, String pattern) {
		this.id = id;
		this.description = description;
		this.pattern = pattern;
	}

	public int getId() {
		return this.id;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public String getPattern() {
		return this.pattern;
	}
	
	/**
	 * Returns the description rather than the constant name, so Cell.toString prints "Internal
	 * Reference"; valueOf still needs the name, such as INTERNALREFERENCE.
	 */
	@Override
	public String toString() {
		return this.description;
	}

}
