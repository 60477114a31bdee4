/*
 * Expected-result cell of a test sheet row: a value, an arithmetic expression over values and
 * cell references, or a conditional
 *   if (C2 > D2 & C2 != 0) { C2 * D2 } elseif (C2 == D2) { 1 } else { C2 * D2 - 1 }
 * Values: "text", true, false, 42, 3.14, a cell reference (E1), an attribute of the value in a
 * cell (E1.name) and the step counter $lc.
 * Token numbers come from imports/ResultTokens.tokens; ResultGenerator uses them.
 */
grammar ResultParser;

options {
	output=AST;
	ASTLabelType=CommonTree;
	tokenVocab=ResultTokens;
}

tokens {
	STRING;
	BOOLEAN;
	NUMBER;
	FLOAT;
	ATTRIBUTE;
	REFERENCE;
	CONDITION;
	IF;
	THEN;
	ELSE;
	ELSEIF;
	TRUE;
	FALSE;
	SPECIAL;
}

@header { package de.belvotro.swt.testsheet.generator.parser.result; }
@lexer::header { package de.belvotro.swt.testsheet.generator.parser.result; }

cellContent
	:	( expression | cond ) EOF!
	;

cond
	:	IF_KW LPAREN c1=conditional RPAREN LBRACE t1=expression RBRACE
		( ELSEIF_KW LPAREN c2+=conditional RPAREN LBRACE t2+=expression RBRACE )*
		( ELSE_KW LBRACE e=expression RBRACE )?
		-> ^(IF ^(CONDITION $c1) ^(THEN $t1) ^(ELSEIF ^(CONDITION $c2) ^(THEN $t2))* ^(ELSE $e)?)
	;

conditional
	:	c+=condExpression ( AND c+=condExpression )*
		-> {$c.size() > 1}? ^(AND $c+)
		-> $c+
	;

condExpression
	:	expression ( GT^ | GTE^ | LT^ | LTE^ | EQ^ | NEQ^ ) expression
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
IF_KW	:	'if' ;
LBRACE	:	'{' ;
RBRACE	:	'}' ;
ELSEIF_KW	:	'elseif' ;
ELSE_KW	:	'else' ;
TRUE_KW	:	'true' ;
FALSE_KW	:	'false' ;

PLUS	:	'+' ;
MINUS	:	'-' ;
MULT	:	'*' ;
DIV	:	'/' ;
GTE	:	'>=' ;
GT	:	'>' ;
LTE	:	'<=' ;
LT	:	'<' ;
EQ	:	'==' | '=' ;
NEQ	:	'!=' ;
AND	:	'&' '&'? ;

LC	:	'$lc' ;

REF	:	('A'..'Z')+ ('0'..'9')+ ;

TEXT	:	('a'..'z'|'A'..'Z'|'_') ('a'..'z'|'A'..'Z'|'_'|'0'..'9')* ;

NUM	:	('0'..'9')+ ;

WS	:	(' '|'\t'|'\r'|'\n')+ { $channel=HIDDEN; } ;
