/*
 * Integer token type codes for the base C# lexer: Unicode character classes, the true, false and
 * default words, preprocessor directives and their operators, and character-level rules. Code 2 is
 * not assigned. Codes 1 to 54 agree name for name with CSharpHooverTokenTypes and with the first
 * part of CSharpLexerTokenTypes.
 */
package com.dallarix.dranodex.util.parser.csharp.ast;

public interface CSharpLexerBaseTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	/**
	 * Codes 4 to 15 each name one Unicode general category by its two-letter category code.
	 */
	int UNICODE_CLASS_Nl = 4;
	int UNICODE_CLASS_Lt = 5;
	int UNICODE_CLASS_Zs = 6;
	int UNICODE_CLASS_Ll = 7;
	int UNICODE_CLASS_Lu = 8;
	int UNICODE_CLASS_Lo = 9;
	int UNICODE_CLASS_Lm = 10;
	int UNICODE_CLASS_Mn = 11;
	int UNICODE_CLASS_Mc = 12;
	int UNICODE_CLASS_Nd = 13;
	int UNICODE_CLASS_Pc = 14;
	int UNICODE_CLASS_Cf = 15;
	int TRUE = 16;
	int FALSE = 17;
	int DEFAULT = 18;
	int PP_DEFINE = 19;
	int PP_UNDEFINE = 20;
	int PP_COND_IF = 21;
	int PP_COND_ELIF = 22;
	int PP_COND_ELSE = 23;
	int PP_COND_ENDIF = 24;
	int PP_LINE = 25;
	int PP_ERROR = 26;
	int PP_WARNING = 27;
	int PP_REGION = 28;
	int PP_ENDREGION = 29;
	int PP_FILENAME = 30;
	int PP_IDENT = 31;
	int PP_STRING = 32;
	int PP_NUMBER = 33;
	int WHITESPACE = 34;
	int QUOTE = 35;
	int OPEN_PAREN = 36;
	int CLOSE_PAREN = 37;
	int LOG_NOT = 38;
	int LOG_AND = 39;
	int LOG_OR = 40;
	int EQUAL = 41;
	int NOT_EQUAL = 42;
	int SL_COMMENT = 43;
	int NEWLINE = 44;
	int NOT_NEWLINE = 45;
	int NON_NEWLINE_WHITESPACE = 46;
	int UNICODE_ESCAPE_SEQUENCE = 47;
	int DECIMAL_DIGIT = 48;
	int HEX_DIGIT = 49;
	int LETTER_CHARACTER = 50;
	int DECIMAL_DIGIT_CHARACTER = 51;
	int CONNECTING_CHARACTER = 52;
	int COMBINING_CHARACTER = 53;
	int FORMATTING_CHARACTER = 54;
}
