/*
 * Lexer for MQL queries such as "Matrix(add(Matrix):Matrix; Matrix(int[], int[]);) lang:java".
 * The token types are those of MQLQueryParser (imports/MQLQuery.tokens, IDENT=4 .. ALL=18).
 * An IDENT holds '$', dots and brackets, so "$", "java.util.List" and "int[]" are one token.
 * Whitespace goes to the hidden channel; any other character is an ALL token, so the text after
 * the query (its constraints) always lexes.
 */
lexer grammar MQLQueryLexer;

options {
    tokenVocab = MQLQuery;
}

@header {
package com.dallarix.dranodex.util.parser.mql;
}

IDENT : ('a'..'z' | 'A'..'Z' | '_' | '$') ('a'..'z' | 'A'..'Z' | '_' | '$' | '0'..'9' | '.' | '[' | ']')* ;

LPAREN : '(' ;

RPAREN : ')' ;

KOMMA : ',' ;

COLON : ':' ;

SEMI : ';' ;

STAR : '*' ;

LBRACK : '[' ;

RBRACK : ']' ;

SLASH : '/' ;

QUOTATION : '"' ;

INT : ('0'..'9')+ ;

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

ALL : ~('a'..'z' | 'A'..'Z' | '_' | '$' | '0'..'9' | '(' | ')' | ',' | ':' | ';' | '*' | '[' | ']'
        | '/' | '"' | ' ' | '\t' | '\r' | '\n') ;
