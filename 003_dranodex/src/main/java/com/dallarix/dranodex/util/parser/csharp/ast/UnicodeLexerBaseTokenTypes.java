/*
 * Token type numbers for an ANTLR lexer that matches Unicode character classes, one constant per
 * general category such as Lu or Nd.
 */
package com.dallarix.dranodex.util.parser.csharp.ast;

public interface UnicodeLexerBaseTokenTypes {
	public static final int EOF = 1;
	public static final int NULL_TREE_LOOKAHEAD = 3;
	/**
	 * Category numbers start at 4 because ANTLR 2 reserves the lower token types, including EOF at
	 * 1 and NULL_TREE_LOOKAHEAD at 3.
	 */
	public static final int UNICODE_CLASS_Nl = 4;
	public static final int UNICODE_CLASS_Lt = 5;
	public static final int UNICODE_CLASS_Zs = 6;
	public static final int UNICODE_CLASS_Ll = 7;
	public static final int UNICODE_CLASS_Lu = 8;
	public static final int UNICODE_CLASS_Lo = 9;
	public static final int UNICODE_CLASS_Lm = 10;
	public static final int UNICODE_CLASS_Mn = 11;
	public static final int UNICODE_CLASS_Mc = 12;
	public static final int UNICODE_CLASS_Nd = 13;
	public static final int UNICODE_CLASS_Pc = 14;
	public static final int UNICODE_CLASS_Cf = 15;
}
