/*
 * Service cell of a test sheet row: either the name of a service, written with a leading quote
 * ('Calculator), or a reference to the cell that holds an instance (E1).
 * Token numbers come from imports/ServiceTokens.tokens; ServiceGenerator and Generator use them.
 */
grammar ServiceParser;

options {
	output=AST;
	ASTLabelType=CommonTree;
	tokenVocab=ServiceTokens;
}

tokens {
	REFERENCE;
	SERVICE;
}

@header { package de.belvotro.swt.testsheet.generator.parser.service; }
@lexer::header { package de.belvotro.swt.testsheet.generator.parser.service; }

cellContent
	:	( reference | service ) EOF!
	;

reference
	:	REF -> ^(REFERENCE REF)
	;

service
	:	QUOTE TEXT -> ^(SERVICE TEXT)
	;

QUOTE	:	'\'' ;

REF	:	('A'..'Z')+ ('0'..'9')+ ;

TEXT	:	('a'..'z'|'A'..'Z'|'_'|'$') ('a'..'z'|'A'..'Z'|'_'|'$'|'0'..'9')* ;

NUM	:	('0'..'9')+ ;

WS	:	(' '|'\t'|'\r'|'\n')+ { $channel=HIDDEN; } ;
