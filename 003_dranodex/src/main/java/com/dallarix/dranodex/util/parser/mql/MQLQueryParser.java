/*
 * Parses a token stream of query text into an MQLQuery that the caller supplies through setQuery
 * before calling expr(). expr() runs mql(), which looks up to four tokens ahead to decide whether
 * the input starts with a single method signature (query type 1) or with one or more class blocks
 * that hold method signatures (query type 2). rest() then consumes every remaining token up to
 * EOF. method() builds one MQLQueryMethod from a name, parameter types and an optional return
 * type. mql() files these methods into the query or into MQLQueryClass objects, and turns void
 * methods named like their class into constructors. Errors do not propagate: each rule catches its
 * own, and reportError marks the shared query as failed.
 */
package com.dallarix.dranodex.util.parser.mql;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.Iterator;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

public class MQLQueryParser extends Parser {
	/**
	 * Indexed by token type: each constant below equals the position of its name here, e.g. IDENT
	 * = 4 and LPAREN = 5, so the runtime can look names up by type.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "IDENT", "LPAREN", "RPAREN", "KOMMA",
			"COLON", "SEMI", "STAR", "DOLLAR", "LBRACK", "RBRACK", "SLASH",
			"QUOTATION", "INT", "WS", "ALL" };

	public static final int RBRACK = 13;
	public static final int DOLLAR = 11;
	public static final int COLON = 8;
	public static final int RPAREN = 6;
	public static final int WS = 17;
	public static final int SLASH = 14;
	public static final int LBRACK = 12;
	public static final int STAR = 10;
	public static final int KOMMA = 7;
	public static final int ALL = 18;
	public static final int QUOTATION = 15;
	public static final int IDENT = 4;
	public static final int INT = 16;
	public static final int EOF = -1;
	public static final int SEMI = 9;
	public static final int LPAREN = 5;

	public MQLQueryParser(TokenStream input) {
		super(input);
	}

	public String[] getTokenNames() {
		return tokenNames;
	}

	public String getGrammarFileName() {
		return "MQLQuery.g";
	}

	/**
	 * Every rule writes into this query, and reportError dereferences it too. It has no default,
	 * so setQuery must be called before expr() or lucene().
	 */
	private MQLQuery q = null;

	public void setQuery(MQLQuery query) {
		q = query;
	}

	/**
	 * Replaces the runtime's error reporting, so no message is printed; the query only records the
	 * failure and gets type -1. Rules continue after recover, so mql() may later call setType(1)
	 * or setType(2), and the parse-error flag then remains the only mark of failure.
	 */
	@Override
	public void reportError(RecognitionException e) {
		q.setParseError(true);
		q.setType(-1);
	}

	// $ANTLR start expr
	// expr : mql ( rest )? EOF ;
	public void expr() throws RecognitionException {
		try {
			// pushFollow before a rule call and _fsp-- after it keep the runtime's follow-set
			// stack balanced for recovery inside that rule; the two must stay paired around every
			// rule call.
			pushFollow(FOLLOW_mql_in_expr103);
			mql();
			_fsp--;
			int alt1 = 2;
			int LA1_0 = input.LA(1);
			// Types 4 to 18 are all the token types this grammar defines, so for any real token or
			// EOF rest() is entered; any other type skips it, and the EOF match below then fails
			// into reportError.
			if ((LA1_0 >= 4 && LA1_0 <= 18)) {
				alt1 = 1;
			} else if (LA1_0 == EOF) {
				alt1 = 1;
			}
			switch (alt1) {
			case 1:
				pushFollow(FOLLOW_rest_in_expr105);
				rest();
				_fsp--;

				break;

			}

			match(input, EOF, FOLLOW_EOF_in_expr126);
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		}
		return;
	}

	// $ANTLR end expr

	// $ANTLR start rest
	// rest : ( . )* ;
	public void rest() throws RecognitionException {
		// Discards one token per pass with matchAny until EOF; mql() has already stored where this
		// rest begins.
		while (true) {
			int alt2 = 2;
			int LA2_0 = input.LA(1);
			if (LA2_0 == EOF) {
				alt2 = 2;
			} else if ((LA2_0 >= 4 && LA2_0 <= 18)) {
				alt2 = 1;
			}

			switch (alt2) {
			case 1:
				matchAny(input);

				break;

			default:
				return;
			}
		}
	}

	// $ANTLR end rest

	// $ANTLR start mql
	// mql : (m= method | (classname= IDENT LPAREN (m= method
	// )* RPAREN )+ );
	public void mql() throws RecognitionException {
		// classname and m are reassigned for each class block; c is the class currently being
		// filled.
		Token classname = null;
		MQLQueryMethod m = null;
		m = new MQLQueryMethod();

		MQLQueryClass c = null;

		try {
			// (m= method | (classname= IDENT LPAREN (m=
			// method )* RPAREN )+ )
			int alt5 = 2;
			// Chooses a lone method (alt 1) or class blocks (alt 2). IDENT LPAREN IDENT LPAREN, as
			// in Foo(bar(...)), opens a class holding a method. IDENT LPAREN IDENT then IDENT,
			// RPAREN or KOMMA, as in bar(int x), is a method with parameters. IDENT LPAREN RPAREN
			// then COLON or SEMI, as in bar();, is a method without parameters. Any other fourth
			// token after empty parentheses, EOF included, means an empty class such as Foo().
			int LA5_0 = input.LA(1);
			if (LA5_0 == IDENT) {
				int LA5_1 = input.LA(2);
				if (LA5_1 == LPAREN) {
					int LA5_2 = input.LA(3);
					if (LA5_2 == IDENT) {
						int LA5_3 = input.LA(4);
						if (LA5_3 == LPAREN) {
							alt5 = 2;
						} else if (LA5_3 == IDENT || (LA5_3 >= RPAREN && LA5_3 <= KOMMA)) {
							alt5 = 1;
						} else {
							// A fourth token that fits neither alternative ends here; the
							// exception is caught at the bottom of this rule and reported.
							NoViableAltException nvae = new NoViableAltException(
									"63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )",
									5, 3, input);

							throw nvae;
						}
					} else if (LA5_2 == RPAREN) {
						switch (input.LA(4)) {
						case IDENT:
							alt5 = 2;
							break;
						case RPAREN:
							alt5 = 2;
							break;
						case COLON:
							alt5 = 1;
							break;
						case SEMI:
							alt5 = 1;
							break;
						case INT:
							alt5 = 2;
							break;
						case STAR:
							alt5 = 2;
							break;
						case DOLLAR:
							alt5 = 2;
							break;
						case LBRACK:
							alt5 = 2;
							break;
						case SLASH:
							alt5 = 2;
							break;
						case QUOTATION:
							alt5 = 2;
							break;
						case KOMMA:
							alt5 = 2;
							break;
						case WS:
							alt5 = 2;
							break;
						case ALL:
							alt5 = 2;
							break;
						case EOF:
							alt5 = 2;
							break;
						case RBRACK:
							alt5 = 2;
							break;
						case LPAREN:
							alt5 = 2;
							break;
						default:
							NoViableAltException nvae = new NoViableAltException(
									"63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )",
									5, 4, input);

							throw nvae;
						}
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )",
								5, 2, input);

						throw nvae;
					}
				} else {
					NoViableAltException nvae = new NoViableAltException(
							"63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )",
							5, 1, input);

					throw nvae;
				}
			} else {
				NoViableAltException nvae = new NoViableAltException(
						"63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )",
						5, 0, input);

				throw nvae;
			}

			switch (alt5) {
			case 1:
				// m= method
				{
					pushFollow(FOLLOW_method_in_mql244);
					m = method();
					_fsp--;

					// m is null here if method() caught an error, because method() then returns
					// null.
					q.setType(1);
					q.setMethod(m);

				}
				break;
			case 2:
				// ( classname= IDENT LPAREN (m= method )*
				// RPAREN )+
				{
					// cnt4 counts completed class blocks; zero blocks raises EarlyExitException.
					int cnt4 = 0;
					loop4: while (true) {
						int alt4 = 2;
						int LA4_0 = input.LA(1);
						// Another block starts only on IDENT LPAREN IDENT LPAREN or on IDENT
						// LPAREN RPAREN. The latter is taken whatever the fourth token is, so
						// after a first block, baz(); becomes an empty class baz and the ; is left
						// for rest(). Any other lookahead ends the loop and leaves its tokens to
						// rest().
						if (LA4_0 == IDENT) {
							int LA4_1 = input.LA(2);
							if (LA4_1 == LPAREN) {
								int LA4_4 = input.LA(3);
								if (LA4_4 == IDENT) {
									int LA4_8 = input.LA(4);
									if (LA4_8 == LPAREN) {
										alt4 = 1;
									}
								} else if (LA4_4 == RPAREN) {
									alt4 = 1;
								}
							}
						}
						switch (alt4) {
						case 1:
							// classname= IDENT LPAREN (m=
							// method )* RPAREN
						{
							c = new MQLQueryClass();
							m = null;
							// LT(1) is read before match consumes the IDENT, so classname holds
							// the class name token.
							classname = input.LT(1);
							c.setName(classname.getText());
							match(input, IDENT, FOLLOW_IDENT_in_mql309);
							match(input, LPAREN, FOLLOW_LPAREN_in_mql326);
							// (m= method )*
							loop3: while (true) {
								int alt3 = 2;
								int LA3_0 = input.LA(1);
								// Every method starts with IDENT, so any other token ends the list
								// and must be the closing RPAREN.
								if (LA3_0 == IDENT) {
									alt3 = 1;
								}
								switch (alt3) {
								case 1:
									// m= method
									{
										pushFollow(FOLLOW_method_in_mql369);
										m = method();
										_fsp--;

										// a method named like its class without
										// a return type is a constructor
										if (m != null
												&& m.getName().equals(
														c.getName())
												&& m.getReturnType().equals(
														"void")
												&& !m.getName().equals("$")) {
											// The constructor takes the class name and copies the
											// method's visibility and each of its parameters in
											// order. method() also yields "void" for an explicit :
											// void, so that form counts as a constructor too.
											MQLQueryConstructor constr = new MQLQueryConstructor(
													c.getName());
											constr.setVisibility(m
													.getVisibility());
											Iterator<SourceParameter> iter = m
													.getParameters().iterator();
											while (iter.hasNext()) {
												constr.addParameter(iter.next());
											}
											c.addConstructor(constr);
											// Each filed constructor or method is also printed to
											// standard output.
											System.out.println("constr "
													+ constr.getName());
										} else if (m != null) {
											System.out.println("method "
													+ m.getName());
											c.addMethod(m);
										}
									}
									break;
								default:
									break loop3;
								}
							}

							match(input, RPAREN, FOLLOW_RPAREN_in_mql409);
							// A missing RPAREN throws before this point, so an unclosed class is
							// never added; type 2 is set again for each block.
							q.setType(2);
							q.addClass(c);

						}
							break;
						default:
							if (cnt4 >= 1)
								break loop4;
							EarlyExitException eee = new EarlyExitException(4,
									input);
							throw eee;
						}
						cnt4++;
					}

				}
				break;

			}
			// LT(1) is now the first token mql() did not consume, EOF included; its line and
			// column mark where the unparsed rest starts. A recognition error in this rule skips
			// this step.
			if ((input != null) && (input.LT(1) != null)) {
				q.setStartLineOfRest(input.LT(1).getLine());
				q.setStartColumnOfRest(input.LT(1).getCharPositionInLine());
			}
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		}
		return;
	}

	// $ANTLR end mql

	// $ANTLR start method
	// method returns [MQLQueryMethod method=null] : methodname=
	// IDENT LPAREN ( (ptype= IDENT )+ ( KOMMA (ptype= IDENT )+ )* )? RPAREN (
	// COLON (type= IDENT )+ )? SEMI ;
	public MQLQueryMethod method() throws RecognitionException {
		// method stays null until SEMI has matched, so any error inside this rule makes it return
		// null and discards the partly filled m.
		MQLQueryMethod method = null;

		Token methodname = null;
		Token ptype = null;
		Token type = null;

		MQLQueryMethod m = new MQLQueryMethod();
		try {
			{
				methodname = input.LT(1);
				match(input, IDENT, FOLLOW_IDENT_in_method509);
				match(input, LPAREN, FOLLOW_LPAREN_in_method519);
				// ( (ptype= IDENT )+ ( KOMMA (ptype= IDENT )+
				// )* )?
				int alt9 = 2;
				int LA9_0 = input.LA(1);
				if (LA9_0 == IDENT) {
					alt9 = 1;
				}
				switch (alt9) {
				case 1:
					// (ptype= IDENT )+ ( KOMMA (ptype= IDENT
					// )+ )*
					{
						// (ptype= IDENT )+
						StringBuffer paramTypeSB = new StringBuffer();
						// Consecutive IDENTs up to a KOMMA or RPAREN form one parameter type,
						// joined by spaces; trim drops the leading space, so int x is stored as
						// "int x".
						int cnt6 = 0;
						loop6: while (true) {
							int alt6 = 2;
							int LA6_0 = input.LA(1);
							if (LA6_0 == IDENT) {
								alt6 = 1;
							}
							switch (alt6) {
							case 1:
								// ptype= IDENT
								{
									ptype = input.LT(1);
									match(input, IDENT, FOLLOW_IDENT_in_method562);
									paramTypeSB.append(" " + ptype.getText());
								}
								break;
							default:
								if (cnt6 >= 1)
									break loop6;
								EarlyExitException eee = new EarlyExitException(
										6, input);
								throw eee;
							}
							cnt6++;
						}

						m.addParameterType(paramTypeSB.toString().trim());
						// ( KOMMA (ptype= IDENT )+ )*
						loop8: while (true) {
							int alt8 = 2;
							int LA8_0 = input.LA(1);
							if (LA8_0 == KOMMA) {
								alt8 = 1;
							}
							switch (alt8) {
							case 1:
								// KOMMA (ptype= IDENT )+
							{
								// Each KOMMA starts a new buffer, so get(int a, String b) yields
								// the two parameter types "int a" and "String b".
								match(input, KOMMA, FOLLOW_KOMMA_in_method671);
								// (ptype= IDENT )+
								paramTypeSB = new StringBuffer();
								int cnt7 = 0;
								loop7: while (true) {
									int alt7 = 2;
									int LA7_0 = input.LA(1);
									if (LA7_0 == IDENT) {
										alt7 = 1;
									}
									switch (alt7) {
									case 1:
										// ptype= IDENT
										{
											ptype = input.LT(1);
											match(input, IDENT,
													FOLLOW_IDENT_in_method711);
											paramTypeSB.append(" "
													+ ptype.getText());
										}
										break;
									default:
										if (cnt7 >= 1)
											break loop7;
										EarlyExitException eee = new EarlyExitException(
												7, input);
										throw eee;
									}
									cnt7++;
								}

								m
										.addParameterType(paramTypeSB
												.toString().trim());

							}
								break;
							default:
								break loop8;
							}
						}

					}
					break;

				}

				match(input, RPAREN, FOLLOW_RPAREN_in_method796);
				// ( COLON (type= IDENT )+ )?
				StringBuffer typeSB = new StringBuffer();
				// After COLON, consecutive IDENTs up to SEMI form the return type the same way;
				// for example, ): java util List; gives "java util List".
				int alt11 = 2;
				int LA11_0 = input.LA(1);
				if (LA11_0 == COLON) {
					alt11 = 1;
				}
				switch (alt11) {
				case 1:
					// COLON (type= IDENT )+
				{
					match(input, COLON, FOLLOW_COLON_in_method839);
					// (type= IDENT )+
					int cnt10 = 0;
					loop10: while (true) {
						int alt10 = 2;
						int LA10_0 = input.LA(1);
						if (LA10_0 == IDENT) {
							alt10 = 1;
						}
						switch (alt10) {
						case 1:
							type = input.LT(1);
							match(input, IDENT, FOLLOW_IDENT_in_method844);
							typeSB.append(" " + type.getText());

							break;
						default:
							if (cnt10 >= 1)
								break loop10;
							EarlyExitException eee = new EarlyExitException(10,
									input);
							throw eee;
						}
						cnt10++;
					}

				}
					break;

				}

				// When there is no COLON part the buffer stays empty, and the return type becomes
				// "void", which the constructor test in mql() relies on.
				if (typeSB.toString().equals(""))
					typeSB.append("void");

				m.setReturnType(typeSB.toString().trim());

				match(input, SEMI, FOLLOW_SEMI_in_method890);
				// The name is set last, only after the whole signature through SEMI has matched.
				m.setName(methodname.getText());
				method = m;

			}

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		}
		return method;
	}

	// $ANTLR end method

	// $ANTLR start lucene
	// lucene : (param1= IDENT COLON param2= IDENT )* ;
	public void lucene() throws RecognitionException {
		Token param1 = null;
		Token param2 = null;

		// Reads zero or more IDENT COLON IDENT triples and adds each one to the query as a single
		// constraint, e.g. author:smith. It stops at the first token that is not IDENT; an IDENT
		// not followed by COLON and IDENT is reported as an error.
		try {
			{
				// (param1= IDENT COLON param2= IDENT )*
				loop12: while (true) {
					int alt12 = 2;
					int LA12_0 = input.LA(1);
					if (LA12_0 == IDENT) {
						alt12 = 1;
					}
					switch (alt12) {
					case 1:
						// param1= IDENT COLON param2= IDENT
					{
						param1 = input.LT(1);
						match(input, IDENT, FOLLOW_IDENT_in_lucene930);
						match(input, COLON, FOLLOW_COLON_in_lucene932);
						param2 = input.LT(1);
						match(input, IDENT, FOLLOW_IDENT_in_lucene936);
						q.addConstraint(param1.getText() + ":" + param2.getText());

					}
						break;
					default:
						break loop12;
					}
				}

			}

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		}
		return;
	}

	// $ANTLR end lucene

	public static final BitSet FOLLOW_mql_in_expr103 = new BitSet(
			new long[] { 524272L });
	/**
	 * Follow sets used by match and recover: the bit at a token type's position marks a token that
	 * may come after that element, and the set pushed before a rule call stays on the stack while
	 * that rule runs.
	 */
	public static final BitSet FOLLOW_rest_in_expr105 = new BitSet(
			new long[] { 0L });
	public static final BitSet FOLLOW_EOF_in_expr126 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_method_in_mql244 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_IDENT_in_mql309 = new BitSet(
			new long[] { 32L });
	public static final BitSet FOLLOW_LPAREN_in_mql326 = new BitSet(
			new long[] { 80L });
	public static final BitSet FOLLOW_method_in_mql369 = new BitSet(
			new long[] { 80L });
	public static final BitSet FOLLOW_RPAREN_in_mql409 = new BitSet(
			new long[] { 18L });
	public static final BitSet FOLLOW_IDENT_in_method509 = new BitSet(
			new long[] { 32L });
	public static final BitSet FOLLOW_LPAREN_in_method519 = new BitSet(
			new long[] { 80L });
	public static final BitSet FOLLOW_IDENT_in_method562 = new BitSet(
			new long[] { 208L });
	public static final BitSet FOLLOW_KOMMA_in_method671 = new BitSet(
			new long[] { 16L });
	public static final BitSet FOLLOW_IDENT_in_method711 = new BitSet(
			new long[] { 208L });
	public static final BitSet FOLLOW_RPAREN_in_method796 = new BitSet(
			new long[] { 768L });
	public static final BitSet FOLLOW_COLON_in_method839 = new BitSet(
			new long[] { 16L });
	public static final BitSet FOLLOW_IDENT_in_method844 = new BitSet(
			new long[] { 528L });
	public static final BitSet FOLLOW_SEMI_in_method890 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_IDENT_in_lucene930 = new BitSet(
			new long[] { 256L });
	public static final BitSet FOLLOW_COLON_in_lucene932 = new BitSet(
			new long[] { 16L });
	public static final BitSet FOLLOW_IDENT_in_lucene936 = new BitSet(
			new long[] { 18L });

}
