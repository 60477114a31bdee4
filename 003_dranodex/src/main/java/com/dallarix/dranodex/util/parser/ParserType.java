/*
 * Picks a parser implementation from the suffix of a URL or path. It builds a new instance on each
 * call, so no parser state is shared between callers.
 */
package com.dallarix.dranodex.util.parser;

import com.dallarix.dranodex.util.datastructure.Suffix;
import com.dallarix.dranodex.util.parser.assembly.AssemblyParser;
import com.dallarix.dranodex.util.parser.c.datastructure.CParser;
import com.dallarix.dranodex.util.parser.csharp.datastructure.CSParser;
import com.dallarix.dranodex.util.parser.java.datastructure.JavaParser;
import com.dallarix.dranodex.util.parser.javaclass.JavaClassParser;
import com.dallarix.dranodex.util.parser.wsdl.WsdlParser;

public class ParserType {
	/**
	 * Returns null both when Suffix cannot classify the URL and when the suffix has no parser
	 * here. DLL and EXE suffixes both map to the assembly parser.
	 */
	public static Parser getParserByUrlSuffix(String url) {
		Suffix suffix = Suffix.getSuffixByUrl(url);
		if(suffix == null) return null;
		if(suffix.equals(Suffix.CLASS)){
			return new JavaClassParser();
		}
		
		else if(suffix.equals(Suffix.JAVA)) {
			return new JavaParser();
		}
		
		else if(suffix.equals(Suffix.CSHARP)) {
			return new CSParser();
		}
		
		else if(suffix.equals(Suffix.C)) {
			return new CParser();
		}
	
		else if(suffix.equals(Suffix.DOTNET_DLL) || suffix.equals(Suffix.DOTNET_EXE)) {
			return new AssemblyParser();
		}
		
		else if(suffix.equals(Suffix.WSDL)) {
			return new WsdlParser();
		}
		
		else {
			return null;
		}
	}
}
