/*
 * Scans a character stream and records, for each source line, whether it holds comment text or
 * code, by setting flags on the matching entry of a caller-supplied LOCInfo list. nextToken runs
 * mTokens at backtracking level 1. mTokens looks at one character and, where the choice is open,
 * tries SL_COMMENT, COMMENT, WS and REST in turn through the synpred methods, which run one level
 * deeper and rewind the input. Only the rule that then runs at level 1 sets flags and emits a
 * token, so trial matches leave the list untouched. Whitespace-only lines get no flag from this
 * lexer.
 */
package com.dallarix.dranodex.util.parser.fuzzyAbapObjects.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;

@SuppressWarnings({ "HiddenField", "RedundantModifier" })
public class Loc extends Lexer {

	// Token type codes that the rules below pass to emit.
	@SuppressWarnings("PMD.AvoidFieldNameMatchingMethodName")
	public static final int EOF = -1;
	@SuppressWarnings("PMD.AvoidFieldNameMatchingMethodName")
	public static final int WS = 6;
	public static final int Tokens = 8;
	public static final int COMMENT = 5;
	public static final int REST = 7;
	public static final int SL_COMMENT = 4;
	// One entry per input line, indexed by line number minus one; it needs an entry for every line
	// the input reaches, since the rules call get(getLine()-1) directly.
	ArrayList<LOCInfo> locInfo;

	// Constructor for counting: the list reference is stored and its entries are flagged as tokens
	// are read.
	public Loc(final ArrayList<LOCInfo> locInfo,final CharStream input) {
		super(input);
		this.locInfo = locInfo;
	}

	public Loc() {
	}

	public Loc(final CharStream input) {
		super(input);
		// Memo table for the inherited memoize and alreadyParsedRule, which this class consults
		// only during nested backtracking.
		ruleMemo = new HashMap[10];
	}

	@Override
	public String getGrammarFileName() {
		return "loc.g";
	}

	/** Overrides the method provided by the super class. Every token is
	 *  matched in backtracking mode; if no rule matches, one character is
	 *  skipped. Recognition errors are reported and recovered from, and
	 *  the method keeps trying until a legal token is found or the input
	 *  is exhausted.
	 */
	@Override
	public Token nextToken() {
		// Each pass tries to build one token from the current position; unmatched characters are
		// skipped one at a time until a token is found or input ends.
		while (input.LA(1) != CharStream.EOF) {
			token = null;
			tokenStartCharIndex = getCharIndex();

			try {
				final int mark = input.mark();
				// Level 1 makes rules report a mismatch through failed instead of throwing, and
				// marks the real run in which flag updates and emit take effect.
				backtracking = 1;
				failed = false;
				mTokens();
				backtracking = 0;

				// if no rule matched, rewind and skip the current character
				if (failed) {
					// Rewinding first undoes anything a partial match consumed, so exactly one
					// character is dropped.
					input.rewind(mark);
					input.consume(); // advance one char
				} else {
					return token;
				}
			} catch (final RecognitionException re) {
				reportError(re);
				recover(re);
			}
		}

		return Token.EOF_TOKEN;
	}

	/** Memoizes only inside nested backtracking.
	 */
	@Override
	public void memoize(final IntStream input,final int ruleIndex,final int ruleStartIndex) {
		// Nested backtracking happens only inside the synpred methods, so only trial runs are
		// memoized, never the level-1 run that performs actions.
		if (backtracking > 1) {
			super.memoize(input, ruleIndex, ruleStartIndex);
		}
	}

	/** Looks up memoized results only inside nested backtracking.
	 */
	@Override
	public boolean alreadyParsedRule(final IntStream input,final int ruleIndex) {
		if (backtracking > 1) {
			return super.alreadyParsedRule(input, ruleIndex);
		}
		return false;
	}

	// $ANTLR start "SL_COMMENT"
	public void mSL_COMMENT() throws RecognitionException {
		try {
			ruleNestingLevel++;
			// Position, line and column are captured before any input is consumed so the emitted
			// token starts at the first '/'.
			final int type = SL_COMMENT;
			final int start = this.getCharIndex();
			final int line = this.getLine();
			final int charPosition = this.getCharPositionInLine();
			final int channel = Token.DEFAULT_CHANNEL;

			{
				match("//");
				if (failed) {
					return;
				}

				// consume everything up to the end of the line
				loop1: while (true) {
					int alt1=2;
					final int LA1_0 = input.LA(1);
					// The set is every character except '\n' (10) and '\r' (13); EOF (-1) is
					// outside it too, so the comment stops before the line break, which is left
					// for WS.
					if (LA1_0 >= 0 && LA1_0 <= 9 || LA1_0 >= 11
							&& LA1_0 <= 12 || LA1_0 >= 14
							&& LA1_0 <= 65534) {
						alt1 = 1;
					}

					switch (alt1) {
					case 1:
					{
						if (input.LA(1) >= 0 && input.LA(1) <= 9
								|| input.LA(1) >= 11
								&& input.LA(1) <= 12 || input.LA(1) >= 14
								&& input.LA(1) <= 65534) {
							input.consume();
							failed = false;

						} else {
							if (backtracking > 0) {
								failed = true;
								return;
							}
							final MismatchedSetException mse = new MismatchedSetException(null, input);
							recover(mse);
							throw mse;
						}
					}
					break;

					default:
						break loop1;
					}
				}
				// mark the line as a comment line
				if (backtracking==1)
					locInfo.get(getLine()-1).setCloc(true);
			}
			// Emits only from the level-1 run, only if no token exists yet, and only from the
			// outermost rule; the stop index is getCharIndex()-1 because the index already points
			// past the last consumed character.
			if (backtracking==1)
				if (token == null)
				if (ruleNestingLevel==1)
				emit(type,line, charPosition, channel, start, this.getCharIndex()-1);

		}
		finally {
			ruleNestingLevel--;
		}
	}

	// $ANTLR end "SL_COMMENT"

	// $ANTLR start "COMMENT"
	public void mCOMMENT() throws RecognitionException {
		try {
			ruleNestingLevel++;
			final int type = COMMENT;
			final int start = this.getCharIndex();
			final int line = this.getLine();
			final int charPosition = this.getCharPositionInLine();
			final int channel = Token.DEFAULT_CHANNEL;
			int startLine=0;
			int endLine=0;

			{
				match("/*");
				if (failed) {
					return;
				}

				if (backtracking==1)
					startLine = getLine();

				// consume everything up to the closing "*/"
				loop2: while (true) {
					int alt2=2;
					final int LA2_0 = input.LA(1);
					// A '*' followed by '/' ends the loop; a '*' followed by any other character,
					// or any non-'*' character, is consumed. EOF, including a '*' as the last
					// character, leaves alt2 at 2 and exits.
					if (LA2_0 == '*') {
						final int LA2_1 = input.LA(2);
						if (LA2_1 == '/') {
							alt2 = 2;
						} else if (LA2_1 >= 0 && LA2_1 <= '.' || LA2_1 >= '0' && LA2_1 <= 65534) {
							alt2 = 1;
						}
					} else if (LA2_0 >= 0 && LA2_0 <= ')' || LA2_0 >= '+'
							&& LA2_0 <= 65534) {
						alt2 = 1;
					}

					switch (alt2) {
					case 1:
					{
						matchAny();
						if (failed) {
							return;
						}
					}
					break;

					default:
						break loop2;
					}
				}
				// For an unclosed comment this match fails with failed set, so the COMMENT trial
				// fails and mTokens falls back to REST for the '/'.
				match("*/");
				if (failed) {
					return;
				}
				// mark every line spanned by the comment as a comment line
				if (backtracking==1) {
					endLine = getLine();
					for (int i=startLine;i<=endLine;i++) {
						locInfo.get(i-1).setCloc(true);
					}
				}
			}
			if (backtracking==1)
				if (token == null)
				if (ruleNestingLevel==1)
				emit(type,line, charPosition, channel, start, this.getCharIndex()-1);

		}
		finally {
			ruleNestingLevel--;
		}
	}

	// $ANTLR end "COMMENT"

	// $ANTLR start "WS"
	public void mWS() throws RecognitionException {
		try {
			ruleNestingLevel++;
			final int type = WS;
			final int start = this.getCharIndex();
			final int line = this.getLine();
			final int charPosition = this.getCharPositionInLine();
			final int channel = Token.DEFAULT_CHANNEL;
			// Counts consumed characters to enforce the one-or-more rule below.
			int cnt1=0;

			{
				// one or more whitespace characters
				loop3: while (true) {
					int alt3=2;
					final int LA3_0 = input.LA(1);
					// Tab and newline (9, 10), carriage return and space; WS sets no LOCInfo flag.
					if (LA3_0 >= '\t' && LA3_0 <= '\n' || LA3_0 == '\r' || LA3_0 == ' ') {
						alt3 = 1;
					}

					switch (alt3) {
					case 1:
					{
						if (input.LA(1) >= '\t' && input.LA(1) <= '\n'
								|| input.LA(1) == '\r' || input.LA(1) == ' ') {
							input.consume();
							failed = false;
							cnt1++;

						} else {
							if (backtracking > 0) {
								failed = true;
								return;
							}
							final MismatchedSetException mse = new MismatchedSetException(null, input);
							recover(mse);
							throw mse;
						}
					}
					break;

					default:
						break loop3;
					}
				}
				// Zero characters means WS does not apply; under backtracking this is reported
				// through failed, otherwise as EarlyExitException.
				if (cnt1 < 1) {
					if (backtracking > 0) {
						failed = true;
						return;
					}
					final EarlyExitException eee = new EarlyExitException(3, input);
					throw eee;
				}
			}
			if (backtracking==1)
				if (token == null)
				if (ruleNestingLevel==1)
				emit(type,line, charPosition, channel, start, this.getCharIndex()-1);

		}
		finally {
			ruleNestingLevel--;
		}
	}

	// $ANTLR end "WS"

	// $ANTLR start "REST"
	public void mREST() throws RecognitionException {
		try {
			ruleNestingLevel++;
			final int type = REST;
			final int start = this.getCharIndex();
			final int line = this.getLine();
			final int charPosition = this.getCharPositionInLine();
			final int channel = Token.DEFAULT_CHANNEL;

			{
				// Any single character matches, so REST takes whatever the other rules reject, and
				// each such character flags its line as code.
				matchAny();
				if (failed) {
					return;
				}
				// mark the line as a code line
				if (backtracking==1)
					locInfo.get(getLine()-1).setLoc(true);
			}
			if (backtracking==1)
			if (token == null)
			if (ruleNestingLevel==1)
			emit(type,line, charPosition, channel, start, this.getCharIndex()-1);

		}
		finally {
			ruleNestingLevel--;
		}
	}

	// $ANTLR end "REST"

	@Override
	public void mTokens() throws RecognitionException {
		// alt4 defaults to REST; the first character decides which alternatives are worth a trial
		// run.
		int alt4=4;
		final int LA4_0 = input.LA(1);
		// A '/' may open either comment form, so SL_COMMENT is tried before COMMENT with REST
		// last; e.g. "/x" fails both comment trials and becomes a one-character REST token.
		if (LA4_0 == '/') {
			if (synpred1()) {
				alt4 = 1;
			} else if (synpred2()) {
				alt4 = 2;
			} else if (synpred4()) {
				alt4 = 4;
			} else {
				if (backtracking>0) {failed=true; return;}
				final NoViableAltException nvae =
						new NoViableAltException("1:1: Tokens options {k=1; } : ( ( SL_COMMENT )=> SL_COMMENT | ( COMMENT )=> COMMENT | ( WS )=> WS | ( REST )=> REST );", 4, 1, input);
				throw nvae;
			}
		} else if (LA4_0 >= '\t' && LA4_0 <= '\n' || LA4_0 == '\r' || LA4_0 == ' ') {
			if (synpred3()) {
				alt4 = 3;
			} else if (synpred4()) {
				alt4 = 4;
			} else {
				if (backtracking>0) {failed=true; return;}
				final NoViableAltException nvae =
						new NoViableAltException("1:1: Tokens options {k=1; } : ( ( SL_COMMENT )=> SL_COMMENT | ( COMMENT )=> COMMENT | ( WS )=> WS | ( REST )=> REST );", 4, 2, input);
				throw nvae;
			}
		} else if (LA4_0 >= 0 && LA4_0 <= 8 || LA4_0 >= 11 && LA4_0 <= 12
				|| LA4_0 >= 14 && LA4_0 <= 31 || LA4_0 >= '!' && LA4_0 <= '.'
				|| LA4_0 >= '0' && LA4_0 <= 65534) {
			alt4 = 4;
		} else {
			// A character reaching here makes mTokens fail; called from nextToken, that character
			// is then skipped.
			if (backtracking>0) {failed=true; return;}
			final NoViableAltException nvae =
					new NoViableAltException("1:1: Tokens options {k=1; } : ( ( SL_COMMENT )=> SL_COMMENT | ( COMMENT )=> COMMENT | ( WS )=> WS | ( REST )=> REST );", 4, 0, input);
			throw nvae;
		}
		switch (alt4) {
		case 1:
		{
			mSL_COMMENT();
			if (failed) {
				return;
			}
		}
		break;
		case 2:
		{
			mCOMMENT();
			if (failed) {
				return;
			}
		}
		break;
		case 3:
		{
			mWS();
			if (failed) {
				return;
			}
		}
		break;
		case 4:
		{
			mREST();
			if (failed) {
				return;
			}
		}
		break;

		}

	}

	// $ANTLR start synpred1_fragment
	public void synpred1_fragment() throws RecognitionException {
		{
			mSL_COMMENT();
			if (failed) {
				return;
			}

		}
	}

	// $ANTLR end synpred1_fragment

	// $ANTLR start synpred2_fragment
	public void synpred2_fragment() throws RecognitionException {
		{
			mCOMMENT();
			if (failed) {
				return;
			}

		}
	}

	// $ANTLR end synpred2_fragment

	// $ANTLR start synpred3_fragment
	public void synpred3_fragment() throws RecognitionException {
		{
			mWS();
			if (failed) {
				return;
			}

		}
	}

	// $ANTLR end synpred3_fragment

	// $ANTLR start synpred4_fragment
	public void synpred4_fragment() throws RecognitionException {
		{
			mREST();
			if (failed) {
				return;
			}

		}
	}

	// $ANTLR end synpred4_fragment

	public boolean synpred4() {
		// The trial runs its rule one level deeper, so no flags are set and no token is emitted,
		// then rewinds to the mark and clears failed, leaving input and state unchanged so the
		// chosen rule can rerun at level 1.
		backtracking++;
		final int start = input.mark();
		try {
			synpred4_fragment(); // can never throw exception
		} catch (final RecognitionException re) {
			System.err.println("impossible: "+re);
		}
		// Success must be read before failed is cleared below.
		final boolean success = !failed;
		input.rewind(start);
		backtracking--;
		failed=false;
		return success;
	}
	public boolean synpred2() {
		// Same trial pattern as synpred4, for COMMENT.
		backtracking++;
		final int start = input.mark();
		try {
			synpred2_fragment(); // can never throw exception
		} catch (final RecognitionException re) {
			System.err.println("impossible: "+re);
		}
		final boolean success = !failed;
		input.rewind(start);
		backtracking--;
		failed=false;
		return success;
	}
	public boolean synpred3() {
		// Same trial pattern, for WS.
		backtracking++;
		final int start = input.mark();
		try {
			synpred3_fragment(); // can never throw exception
		} catch (final RecognitionException re) {
			System.err.println("impossible: "+re);
		}
		final boolean success = !failed;
		input.rewind(start);
		backtracking--;
		failed=false;
		return success;
	}
	public boolean synpred1() {
		// Same trial pattern, for SL_COMMENT.
		backtracking++;
		final int start = input.mark();
		try {
			synpred1_fragment(); // can never throw exception
		} catch (final RecognitionException re) {
			System.err.println("impossible: "+re);
		}
		final boolean success = !failed;
		input.rewind(start);
		backtracking--;
		failed=false;
		return success;
	}

}
