/*
 * Integer token type codes for the full C# lexer. Codes 1 to 54 repeat the base lexer's codes. The
 * rest add language keywords, typed numeric literals, contextual words, comments, identifiers and
 * other literals, punctuation and operators, and a preprocessor directive token. Code 2 is not
 * assigned and no code repeats, so each type value maps back to exactly one name.
 */
package com.dallarix.dranodex.util.parser.csharp.ast;

public interface CSharpLexerTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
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
	/**
	 * Codes 55 to 128 name C# keywords in alphabetical order; true, false and default already have
	 * codes 16 to 18.
	 */
	int ABSTRACT = 55;
	int AS = 56;
	int BASE = 57;
	int BOOL = 58;
	int BREAK = 59;
	int BYTE = 60;
	int CASE = 61;
	int CATCH = 62;
	int CHAR = 63;
	int CHECKED = 64;
	int CLASS = 65;
	int CONST = 66;
	int CONTINUE = 67;
	int DECIMAL = 68;
	int DELEGATE = 69;
	int DO = 70;
	int DOUBLE = 71;
	int ELSE = 72;
	int ENUM = 73;
	int EVENT = 74;
	int EXPLICIT = 75;
	int EXTERN = 76;
	int FINALLY = 77;
	int FIXED = 78;
	int FLOAT = 79;
	int FOR = 80;
	int FOREACH = 81;
	int GOTO = 82;
	int IF = 83;
	int IMPLICIT = 84;
	int IN = 85;
	int INT = 86;
	int INTERFACE = 87;
	int INTERNAL = 88;
	int IS = 89;
	int LOCK = 90;
	int LONG = 91;
	int NAMESPACE = 92;
	int NEW = 93;
	int NULL = 94;
	int OBJECT = 95;
	int OPERATOR = 96;
	int OUT = 97;
	int OVERRIDE = 98;
	int PARAMS = 99;
	int PRIVATE = 100;
	int PROTECTED = 101;
	int PUBLIC = 102;
	int READONLY = 103;
	int REF = 104;
	int RETURN = 105;
	int SBYTE = 106;
	int SEALED = 107;
	int SHORT = 108;
	int SIZEOF = 109;
	int STACKALLOC = 110;
	int STATIC = 111;
	int STRING = 112;
	int STRUCT = 113;
	int SWITCH = 114;
	int THIS = 115;
	int THROW = 116;
	int TRY = 117;
	int TYPEOF = 118;
	int UINT = 119;
	int ULONG = 120;
	int UNCHECKED = 121;
	int UNSAFE = 122;
	int USHORT = 123;
	int USING = 124;
	int VIRTUAL = 125;
	int VOID = 126;
	int VOLATILE = 127;
	int WHILE = 128;
	int DOT = 129;
	/**
	 * Codes 130 to 135 are numeric literal kinds told apart by their type, while plain integers
	 * get INT_LITERAL at 149.
	 */
	int UINT_LITERAL = 130;
	int LONG_LITERAL = 131;
	int ULONG_LITERAL = 132;
	int DECIMAL_LITERAL = 133;
	int FLOAT_LITERAL = 134;
	int DOUBLE_LITERAL = 135;
	/**
	 * The LITERAL_ codes 136 to 146 are words that carry meaning only in some places, such as the
	 * accessor words add, remove, get and set and attribute targets like assembly, field and
	 * method.
	 */
	int LITERAL_add = 136;
	int LITERAL_remove = 137;
	int LITERAL_get = 138;
	int LITERAL_set = 139;
	int LITERAL_assembly = 140;
	int LITERAL_field = 141;
	int LITERAL_method = 142;
	int LITERAL_module = 143;
	int LITERAL_param = 144;
	int LITERAL_property = 145;
	int LITERAL_type = 146;
	/**
	 * The multi-line comment gets its code here, while the single-line comment keeps code 43 from
	 * the base block.
	 */
	int ML_COMMENT = 147;
	int IDENTIFIER = 148;
	int INT_LITERAL = 149;
	int CHAR_LITERAL = 150;
	int STRING_LITERAL = 151;
	int ESCAPED_LITERAL = 152;
	/**
	 * Codes 153 to 189 cover brackets, separators and operators; the compound assignments run from
	 * 179 to 188, right after the comparison and shift operators.
	 */
	int OPEN_CURLY = 153;
	int CLOSE_CURLY = 154;
	int OPEN_BRACK = 155;
	int CLOSE_BRACK = 156;
	int COMMA = 157;
	int COLON = 158;
	int SEMI = 159;
	int PLUS = 160;
	int MINUS = 161;
	int STAR = 162;
	int DIV = 163;
	int MOD = 164;
	int BIN_AND = 165;
	int BIN_OR = 166;
	int BIN_XOR = 167;
	int BIN_NOT = 168;
	int ASSIGN = 169;
	int LTHAN = 170;
	int GTHAN = 171;
	int QUESTION = 172;
	int INC = 173;
	int DEC = 174;
	int SHIFTL = 175;
	int SHIFTR = 176;
	int LTE = 177;
	int GTE = 178;
	int PLUS_ASSIGN = 179;
	int MINUS_ASSIGN = 180;
	int STAR_ASSIGN = 181;
	int DIV_ASSIGN = 182;
	int MOD_ASSIGN = 183;
	int BIN_AND_ASSIGN = 184;
	int BIN_OR_ASSIGN = 185;
	int BIN_XOR_ASSIGN = 186;
	int SHIFTL_ASSIGN = 187;
	int SHIFTR_ASSIGN = 188;
	int DEREF = 189;
	/**
	 * PP_DIRECTIVE, the highest code at 190, is separate from the individual directive codes 19 to
	 * 33.
	 */
	int PP_DIRECTIVE = 190;
}
