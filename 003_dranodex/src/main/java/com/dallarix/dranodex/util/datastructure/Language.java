/*
 * Lists the source languages a SourceComponent can report, each constant carrying a short
 * lowercase label that toString returns instead of the constant name.
 */
package com.dallarix.dranodex.util.datastructure;

/**
 * 
 * Enum for the supported languages
 * 
 */
public enum Language {
	
	JAVA("java"), JAVACLASS("class"), WSDL("wsdl"), CSHARP("cs"), C("c"), CPP("cpp"), MSIL("msil"), ABAPObjects("abapobjects");
	
	private String description;
	
	private Language(String text) {
		this.description = text;
	}
	
	@Override
	public String toString() {
		return description;
	}
	
}
