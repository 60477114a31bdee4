header {
package com.dallarix.dranodex.util.parser.csharp.ast;

import antlr.TokenStreamSelector;
}

/**
 * The hoover lexer of the C# parser: it takes up the lines of a section that #if, #elif or #else
 * leave out, and gives no tokens. At an #elif, #else or #endif of its own level it hands the input
 * to the directives lexer, which decides whether the next section is compiled.
 */
class CSharpPreprocessorHooverLexer extends Lexer;

options {
	importVocab = CSharpLexerBase;
	exportVocab = CSharpHoover;
	k = 2;
	charVocabulary = '\u0000'..'\uFFFE';
	testLiterals = false;
}

{
	private TokenStreamSelector selector;

	/** the #if nesting inside the section being taken up */
	private int depth = 0;

	public void setSelector(TokenStreamSelector selector) {
		this.selector = selector;
	}

	/** the word that starts at the next character, not consumed */
	private String nextWord() throws CharStreamException {
		StringBuffer word = new StringBuffer();
		for (int i = 1; Character.isLetter(LA(i)); i++)
			word.append(LA(i));
		return word.toString();
	}
}

NEWLINE
	:	( '\r' ( options { greedy = true; } : '\n' )? | '\n' )
		{ newline(); $setType(Token.SKIP); }
	;

NON_NEWLINE_WHITESPACE
	:	( ' ' | '\t' | '\f' )+
		{ $setType(Token.SKIP); }
	;

/** a line that holds no directive */
NOT_NEWLINE
	:	~( '#' | ' ' | '\t' | '\f' | '\r' | '\n' ) ( ~( '\r' | '\n' ) )*
		{ $setType(Token.SKIP); }
	;

/** a directive inside the section */
PP_IDENT
	:	'#' ( options { greedy = true; } : ' ' | '\t' )*
		{
			String word = nextWord();
			if (depth == 0 && (word.equals("elif") || word.equals("else") || word.equals("endif"))) {
				selector.select("directivesLexer");
				selector.retry();
			}
			if (word.equals("if"))
				depth++;
			else if (word.equals("endif"))
				depth--;
		}
		( ~( '\r' | '\n' ) )*
		{ $setType(Token.SKIP); }
	;
