package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.parser.java.datastructure.DetailAST;

/**
 * Overloads that take an already parsed tree or a built SourceClass instead of source text. They
 * declare no ParsingFailedException.
 */
public class JUnitParser2 extends JUnitParser {

	public static SourceClass constructInterface(DetailAST detailAST,
			String testedType) {
		return DetailAST3.constructInterface(detailAST, testedType);
	}

	public static String buildJavaStub(SourceClass klass, String testedType) {
		return DetailAST3.buildJavaStub(klass, testedType);
	}

}
