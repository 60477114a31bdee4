header {
package com.dallarix.dranodex.util.parser.csharp.ast;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import antlr.TokenStreamSelector;
}

/**
 * The directives lexer of the C# parser. The code lexer hands it the input after a '#'; it reads
 * the directive up to the end of its line and hands the input back: to the code lexer, or to the
 * hoover lexer (CSharpPreprocessorHooverLexer) when #if, #elif or #else start a section that is not
 * compiled. #region and #endregion come out as PP_REGION and PP_ENDREGION tokens for the parser;
 * the other directives are consumed here.
 */
class CSharpPreprocessorLexer extends Lexer;

options {
	importVocab = CSharpPreprocessor;
	exportVocab = CSharpLexerBase;
	k = 2;
	charVocabulary = '\u0000'..'\uFFFE';
	testLiterals = false;
}

{
	private TokenStreamSelector selector;

	/** the symbols set by #define */
	private Set<String> defined = new HashSet<String>();

	/** one entry per open #if: whether one of its sections is compiled already */
	private Stack<Boolean> sectionTaken = new Stack<Boolean>();

	public void setSelector(TokenStreamSelector selector) {
		this.selector = selector;
	}

	/**
	 * Acts on one directive and gives the type of the token to return, or throws the selector's
	 * retry when the directive yields no token.
	 */
	private int directive(int type, String argument) throws TokenStreamException {
		String next = "codeLexer";
		switch (type) {
		case PP_REGION:
		case PP_ENDREGION:
			selector.select(next);
			return type;
		case PP_DEFINE:
			defined.add(argument);
			break;
		case PP_UNDEFINE:
			defined.remove(argument);
			break;
		case PP_COND_IF:
			sectionTaken.push(Boolean.valueOf(evaluate(argument)));
			if (!sectionTaken.peek().booleanValue())
				next = "hooverLexer";
			break;
		case PP_COND_ELIF:
		case PP_COND_ELSE:
			if (sectionTaken.isEmpty())
				throw new TokenStreamException(getFilename() + ":" + getLine() + ": #"
					+ (type == PP_COND_ELSE ? "else" : "elif") + " without #if");
			if (sectionTaken.peek().booleanValue()
				|| (type == PP_COND_ELIF && !evaluate(argument))) {
				next = "hooverLexer";
			} else {
				sectionTaken.pop();
				sectionTaken.push(Boolean.TRUE);
			}
			break;
		case PP_COND_ENDIF:
			if (sectionTaken.isEmpty())
				throw new TokenStreamException(getFilename() + ":" + getLine() + ": #endif without #if");
			sectionTaken.pop();
			break;
		}
		// #line, #error, #warning and unknown directives are passed over
		selector.select(next);
		selector.retry();
		return type;
	}

	/** position in the condition being evaluated */
	private int pos;
	private String condition;

	/** evaluates the condition of #if or #elif: symbols, true, false, !, ==, !=, &&, || and () */
	private boolean evaluate(String text) throws TokenStreamException {
		condition = text;
		pos = 0;
		boolean value = orExpression();
		skipBlanks();
		if (pos < condition.length() && !condition.startsWith("//", pos))
			throw new TokenStreamException(getFilename() + ":" + getLine()
				+ ": cannot read the condition " + text);
		return value;
	}

	private boolean orExpression() throws TokenStreamException {
		boolean value = andExpression();
		while (next("||"))
			value = andExpression() | value;
		return value;
	}

	private boolean andExpression() throws TokenStreamException {
		boolean value = equalityExpression();
		while (next("&&"))
			value = equalityExpression() & value;
		return value;
	}

	private boolean equalityExpression() throws TokenStreamException {
		boolean value = unaryExpression();
		while (true) {
			if (next("=="))
				value = value == unaryExpression();
			else if (next("!="))
				value = value != unaryExpression();
			else
				return value;
		}
	}

	private boolean unaryExpression() throws TokenStreamException {
		if (next("!"))
			return !unaryExpression();
		if (next("(")) {
			boolean value = orExpression();
			if (!next(")"))
				throw new TokenStreamException(getFilename() + ":" + getLine()
					+ ": ')' missing in " + condition);
			return value;
		}
		skipBlanks();
		int start = pos;
		while (pos < condition.length()
			&& (Character.isLetterOrDigit(condition.charAt(pos)) || condition.charAt(pos) == '_'))
			pos++;
		String symbol = condition.substring(start, pos);
		if (symbol.length() == 0)
			throw new TokenStreamException(getFilename() + ":" + getLine()
				+ ": symbol missing in " + condition);
		if (symbol.equals("true"))
			return true;
		if (symbol.equals("false"))
			return false;
		return defined.contains(symbol);
	}

	/** consumes the operator when it comes next */
	private boolean next(String operator) {
		skipBlanks();
		if (condition.startsWith(operator, pos)
			&& !(operator.equals("!") && condition.startsWith("!=", pos))) {
			pos += operator.length();
			return true;
		}
		return false;
	}

	private void skipBlanks() {
		while (pos < condition.length() && Character.isWhitespace(condition.charAt(pos)))
			pos++;
	}
}

NON_NEWLINE_WHITESPACE
	:	( options { greedy = true; } : ' ' | '\t' | '\f' )+
		{ $setType(Token.SKIP); }
	;

/** the directive's name, its argument (the rest of the line) and the line end */
PP_IDENT
	{ String name; int argumentStart; String argument; }
	:	( options { greedy = true; } : 'a'..'z' | 'A'..'Z' | '_' )+
		{ name = $getText; }
		( options { greedy = true; } : NON_NEWLINE_WHITESPACE )?
		{ argumentStart = text.length(); }
		( ~( '\r' | '\n' ) )*
		{ argument = new String(text.getBuffer(), argumentStart, text.length() - argumentStart).trim(); }
		( NEWLINE )?
		{
			$setType(directive(testLiteralsTable(name, PP_IDENT), argument));
			$setText(argument);
		}
	;

protected NEWLINE
	:	( '\r' ( options { greedy = true; } : '\n' )? | '\n' )
		{ newline(); }
	;
