/*
 * Input cell of a test sheet row: a value or an arithmetic expression over values and cell
 * references, as in expected-result cells but without conditionals.
 * Token numbers come from imports/ParameterTokens.tokens, shared with the tree walker
 * output.generator.parameter.ParameterGenerator.
 */
grammar ParameterParser;

options {
	output=AST;
	ASTLabelType=CommonTree;
	tokenVocab=ParameterTokens;
}

tokens {
	STRING;
	BOOLEAN;
	NUMBER;
	FLOAT;
	ATTRIBUTE;
	REFERENCE;
	TRUE;
	FALSE;
	SPECIAL;
}

@header { package de.belvotro.swt.testsheet.generator.parser.parameter; }
@lexer::header { package de.belvotro.swt.testsheet.generator.parser.parameter; }

cellContent
	:	expression EOF!
	;

expression
	:	term ( ( PLUS^ | MINUS^ ) term )*
	;

term
	:	atom ( ( MULT^ | DIV^ ) atom )*
	;

atom
	:	QUOTE -> ^(STRING TEXT[$QUOTE])
	|	TRUE_KW -> ^(BOOLEAN TRUE)
	|	FALSE_KW -> ^(BOOLEAN FALSE)
	|	NUM -> ^(NUMBER NUM)
	|	pre=NUM DOT post=NUM -> ^(FLOAT $pre $post)
	|	REF -> ^(REFERENCE REF)
	|	REF DOT TEXT -> ^(ATTRIBUTE ^(REFERENCE REF) TEXT)
	|	LC -> ^(SPECIAL LC)
	|	LPAREN expression RPAREN -> expression
	;

// a whole quoted text; the token keeps the text between the quotes
QUOTE	:	'"' (~'"')* '"' { setText(getText().substring(1, getText().length() - 1)); } ;
DOT	:	'.' ;
LPAREN	:	'(' ;
RPAREN	:	')' ;
TRUE_KW	:	'true' ;
FALSE_KW	:	'false' ;

PLUS	:	'+' ;
MINUS	:	'-' ;
MULT	:	'*' ;
DIV	:	'/' ;

LC	:	'$lc' ;

REF	:	('A'..'Z')+ ('0'..'9')+ ;

TEXT	:	('a'..'z'|'A'..'Z'|'_') ('a'..'z'|'A'..'Z'|'_'|'0'..'9')* ;

NUM	:	('0'..'9')+ ;

WS	:	(' '|'\t'|'\r'|'\n')+ { $channel=HIDDEN; } ;
