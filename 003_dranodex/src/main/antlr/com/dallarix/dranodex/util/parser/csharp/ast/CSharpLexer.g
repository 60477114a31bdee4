header {
package com.dallarix.dranodex.util.parser.csharp.ast;

import antlr.TokenStreamSelector;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.grammars.CommentListener;
}

/**
 * The code lexer of the C# parser. It reads the vocabulary CSharpCodeTokenTypes.txt, numbered as
 * CSharpLexerTokenTypes, and exports CSharpLexer, which the build checks against that interface.
 * Keywords are literals of the vocabulary. On '#' it hands the input to the directives lexer
 * (CSharpPreprocessorLexer) through the selector.
 */
class CSharpLexer extends Lexer;

options {
	importVocab = CSharpCode;
	exportVocab = CSharpLexer;
	k = 3;
	charVocabulary = '\u0000'..'\uFFFE';
	testLiterals = false;
}

{
	/** switches between this lexer and the directive lexers */
	private TokenStreamSelector selector;

	/** collects the comments seen while lexing */
	private CommentListener commentListener;

	public void setSelector(TokenStreamSelector selector) {
		this.selector = selector;
	}

	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}
}

WHITESPACE
	:	( ' ' | '\t' | '\f' | '\u000B' | '\u00A0' | '\uFEFF' )+
	;

NEWLINE
	:	( '\r' ( options { greedy = true; } : '\n' )? | '\n' | '\u2028' | '\u2029' )
		{ newline(); }
	;

SL_COMMENT
	:	"//" ( ~( '\n' | '\r' | '\u2028' | '\u2029' ) )*
		{
			if (commentListener != null)
				commentListener.reportSingleLineComment("//", getInputState().getTokenStartLine(),
					getInputState().getTokenStartColumn());
		}
	;

ML_COMMENT
	{ int startLine = getLine(); int startColumn = getColumn(); }
	:	"/*"
		(	options { generateAmbigWarnings = false; }
		:	{ LA(2) != '/' }? '*'
		|	'\r' '\n' { newline(); }
		|	'\r' { newline(); }
		|	'\n' { newline(); }
		|	~( '*' | '\r' | '\n' )
		)*
		"*/"
		{
			if (commentListener != null)
				commentListener.reportBlockComment("/*", startLine, startColumn, getLine(), getColumn() - 1);
		}
	;

/** a directive: the rest of the line belongs to the directives lexer */
PP_DIRECTIVE
	:	'#'
		{
			selector.select("directivesLexer");
			selector.retry();
		}
	;

IDENTIFIER
	options { testLiterals = true; }
	:	LETTER_CHARACTER ( LETTER_CHARACTER | DECIMAL_DIGIT )*
	;

protected LETTER_CHARACTER
	:	'a'..'z' | 'A'..'Z' | '_' | '\u00C0'..'\u2027' | '\u202A'..'\uFEFE'
	;

protected DECIMAL_DIGIT
	:	'0'..'9'
	;

protected HEX_DIGIT
	:	'0'..'9' | 'a'..'f' | 'A'..'F'
	;

/** an integer or real literal; the suffix decides its type */
INT_LITERAL
	:	( '0' ( 'x' | 'X' ) ) => '0' ( 'x' | 'X' ) ( HEX_DIGIT )+
		(	( 'u' | 'U' ) { _ttype = UINT_LITERAL; } ( ( 'l' | 'L' ) { _ttype = ULONG_LITERAL; } )?
		|	( 'l' | 'L' ) { _ttype = LONG_LITERAL; } ( ( 'u' | 'U' ) { _ttype = ULONG_LITERAL; } )?
		)?
	|	( DECIMAL_DIGIT )+
		(	( '.' DECIMAL_DIGIT ) => '.' ( DECIMAL_DIGIT )+ { _ttype = DOUBLE_LITERAL; }
			( ( 'e' | 'E' ) ( '+' | '-' )? ( DECIMAL_DIGIT )+ )?
			(	( 'f' | 'F' ) { _ttype = FLOAT_LITERAL; }
			|	( 'd' | 'D' )
			|	( 'm' | 'M' ) { _ttype = DECIMAL_LITERAL; }
			)?
		|	( 'e' | 'E' ) ( '+' | '-' )? ( DECIMAL_DIGIT )+ { _ttype = DOUBLE_LITERAL; }
			(	( 'f' | 'F' ) { _ttype = FLOAT_LITERAL; }
			|	( 'd' | 'D' )
			|	( 'm' | 'M' ) { _ttype = DECIMAL_LITERAL; }
			)?
		|	( 'f' | 'F' ) { _ttype = FLOAT_LITERAL; }
		|	( 'd' | 'D' ) { _ttype = DOUBLE_LITERAL; }
		|	( 'm' | 'M' ) { _ttype = DECIMAL_LITERAL; }
		|	( 'u' | 'U' ) { _ttype = UINT_LITERAL; } ( ( 'l' | 'L' ) { _ttype = ULONG_LITERAL; } )?
		|	( 'l' | 'L' ) { _ttype = LONG_LITERAL; } ( ( 'u' | 'U' ) { _ttype = ULONG_LITERAL; } )?
		)?
	;

CHAR_LITERAL
	:	'\'' ( '\\' ~( '\n' | '\r' ) | ~( '\'' | '\\' | '\n' | '\r' ) )+ '\''
	;

/** a string, a verbatim string (@"...") or a verbatim identifier (@name) */
STRING_LITERAL
	:	'"' ( '\\' ~( '\n' | '\r' ) | ~( '"' | '\\' | '\n' | '\r' ) )* '"'
	|	'@'!
		(	'"'
			(	options { generateAmbigWarnings = false; }
			:	"\"\""
			|	'\r' '\n' { newline(); }
			|	'\r' { newline(); }
			|	'\n' { newline(); }
			|	~( '"' | '\r' | '\n' )
			)*
			'"'
		|	LETTER_CHARACTER ( LETTER_CHARACTER | DECIMAL_DIGIT )* { $setType(IDENTIFIER); }
		)
	;

DOT
	:	'.'
		(	( DECIMAL_DIGIT )+ { _ttype = DOUBLE_LITERAL; }
			( ( 'e' | 'E' ) ( '+' | '-' )? ( DECIMAL_DIGIT )+ )?
			(	( 'f' | 'F' ) { _ttype = FLOAT_LITERAL; }
			|	( 'd' | 'D' )
			|	( 'm' | 'M' ) { _ttype = DECIMAL_LITERAL; }
			)?
		)?
	;

OPEN_CURLY		:	'{'	;
CLOSE_CURLY		:	'}'	;
OPEN_BRACK		:	'['	;
CLOSE_BRACK		:	']'	;
OPEN_PAREN		:	'('	;
CLOSE_PAREN		:	')'	;
COMMA			:	','	;
COLON			:	':'	;
SEMI			:	';'	;
PLUS			:	'+'	;
MINUS			:	'-'	;
STAR			:	'*'	;
DIV				:	'/'	;
MOD				:	'%'	;
BIN_AND			:	'&'	;
BIN_OR			:	'|'	;
BIN_XOR			:	'^'	;
BIN_NOT			:	'~'	;
LOG_NOT			:	'!'	;
ASSIGN			:	'='	;
LTHAN			:	'<'	;
GTHAN			:	'>'	;
QUESTION		:	'?'	;
INC				:	"++"	;
DEC				:	"--"	;
LOG_AND			:	"&&"	;
LOG_OR			:	"||"	;
SHIFTL			:	"<<"	;
SHIFTR			:	">>"	;
EQUAL			:	"=="	;
NOT_EQUAL		:	"!="	;
LTE				:	"<="	;
GTE				:	">="	;
PLUS_ASSIGN		:	"+="	;
MINUS_ASSIGN	:	"-="	;
STAR_ASSIGN		:	"*="	;
DIV_ASSIGN		:	"/="	;
MOD_ASSIGN		:	"%="	;
BIN_AND_ASSIGN	:	"&="	;
BIN_OR_ASSIGN	:	"|="	;
BIN_XOR_ASSIGN	:	"^="	;
SHIFTL_ASSIGN	:	"<<="	;
SHIFTR_ASSIGN	:	">>="	;
DEREF			:	"->"	;
