/*
 * Walks a cell's parsed tree and turns it into a StringTemplate: a REFERENCE node with one REF
 * child renders through the "reference" template, and a SERVICE node with one TEXT child renders
 * through "plain". Callers build a tree node stream with the token stream attached, call
 * setTemplateLib with a group holding both templates, then call cellContent. cellContent picks
 * reference or service by the type of the first node and returns the chosen template in its return
 * scope. Each rule reports and recovers from recognition errors itself, so a malformed cell yields
 * a scope whose template is null rather than an exception.
 */
package de.belvotro.swt.testsheet.output.generator.service;

import java.util.HashMap;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeParser;
import org.antlr.runtime.tree.TreeRuleReturnScope;
import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.antlr.stringtemplate.language.AngleBracketTemplateLexer;

// $ANTLR : "ServiceGenerator.g" -> "ServiceGenerator.java"$

public class ServiceGenerator extends TreeParser {
	/**
	 * Display names indexed by token type, so index 4 is REFERENCE and index 10 is the quoted
	 * literal; the first four entries cover ANTLR's reserved types 0 to 3 (invalid, end of rule,
	 * DOWN, UP).
	 */
	public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "REFERENCE", "SERVICE", "REF", "TEXT", "NUM", "WS", "'''" };

	/**
	 * These type numbers must match those of the parser that built the tree, since match compares
	 * node types against them; they also index tokenNames.
	 */
	public static final int EOF = -1;
	public static final int WS = 9;
	public static final int NUM = 8;
	public static final int REFERENCE = 4;
	public static final int SERVICE = 5;
	public static final int TEXT = 7;
	public static final int T__10 = 10;
	public static final int REF = 6;

	/**
	 * Starts with fresh recognizer state; the two-argument form lets a caller pass in existing
	 * state, such as the backtracking depth.
	 */
	public ServiceGenerator(TreeNodeStream input) {
		this(input, new RecognizerSharedState());
	}

	public ServiceGenerator(TreeNodeStream input, RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * The default group holds no templates, so "reference" and "plain" are only found after
	 * setTemplateLib supplies a loaded group.
	 */
	protected StringTemplateGroup templateLib = new StringTemplateGroup("ServiceGeneratorTemplates", AngleBracketTemplateLexer.class);

	public void setTemplateLib(StringTemplateGroup templateLib) {
		this.templateLib = templateLib;
	}

	public StringTemplateGroup getTemplateLib() {
		return templateLib;
	}

	/** allows convenient multi-value initialization:
	 *  "new STAttrMap().put(...).put(...)"
	 */
	public static class STAttrMap extends HashMap {
		/**
		 * Returns this map so that puts can be chained, as the template rewrites below do.
		 */
		public STAttrMap put(String attrName, Object value) {
			super.put(attrName, value);
			return this;
		}

		/**
		 * Boxes the int so the template receives an Integer attribute.
		 */
		public STAttrMap put(String attrName, int value) {
			super.put(attrName, new Integer(value));
			return this;
		}
	}

	public String[] getTokenNames() {
		return ServiceGenerator.tokenNames;
	}

	public String getGrammarFileName() {
		return "/Users/developer/Desktop/grammar TS/ServiceGenerator.g";
	}

	/**
	 * Result of cellContent: start holds the first node, and st holds the template taken from the
	 * sub rule, or null after an error.
	 */
	public static class cellContent_return extends TreeRuleReturnScope {
		public StringTemplate st;

		public Object getTemplate() {
			return st;
		}

		public String toString() {
			return st == null ? null : st.toString();
		}
	};

	// $ANTLR start "cellContent"
	// ServiceGenerator.g:6:1: cellContent : ( reference | service );
	public final cellContent_return cellContent() throws RecognitionException {
		cellContent_return retval = new cellContent_return();
		retval.start = input.LT(1);

		reference_return reference1 = null;

		service_return service2 = null;

		try {
			// ServiceGenerator.g:7:4: ( reference | service )
			int alt1 = 2;
			// Peeks at the type of the next node without consuming it; for example, a SERVICE root
			// gives alt1 = 2.
			int LA1_0 = input.LA(1);

			if ((LA1_0 == REFERENCE)) {
				alt1 = 1;
			} else if ((LA1_0 == SERVICE)) {
				alt1 = 2;
			} else {
				// While backtracking, a mismatch only sets the failed flag so the caller can try
				// another path; otherwise it throws, and the catch below reports it.
				if (state.backtracking > 0) {
					state.failed = true;
					return retval;
				}
				NoViableAltException nvae = new NoViableAltException("", 1, 0, input);

				throw nvae;
			}
			switch (alt1) {
			case 1:
			// ServiceGenerator.g:7:7: reference
			{
				// Pushes the follow set that error recovery uses inside the sub rule; the _fsp
				// decrement after the call pops it again.
				pushFollow(FOLLOW_reference_in_cellContent51);
				reference1 = reference();

				state._fsp--;
				if (state.failed) {
					return retval;
				}
				// The template is copied only when not backtracking, so speculative passes build
				// no output.
				if (state.backtracking == 0) {
					retval.st = (reference1 != null ? reference1.st : null);
				}
			}
				break;
			case 2:
			// ServiceGenerator.g:8:7: service
			{
				pushFollow(FOLLOW_service_in_cellContent61);
				service2 = service();

				state._fsp--;
				if (state.failed) {
					return retval;
				}
				if (state.backtracking == 0) {
					retval.st = (service2 != null ? service2.st : null);
				}
			}
				break;

			}

		} catch (RecognitionException re) {
			// After reporting, recover resynchronizes the stream, and the rule returns normally
			// with st still unset.
			reportError(re);
			recover(input, re);
		} finally {
		}
		return retval;
	}

	// $ANTLR end "cellContent"

	public static class reference_return extends TreeRuleReturnScope {
		public StringTemplate st;

		public Object getTemplate() {
			return st;
		}

		public String toString() {
			return st == null ? null : st.toString();
		}
	};

	// $ANTLR start "reference"
	// ServiceGenerator.g:11:1: reference : ( REFERENCE -> reference(reference=$REF.text) );
	public final reference_return reference() throws RecognitionException {
		reference_return retval = new reference_return();
		retval.start = input.LT(1);

		CommonTree REF3 = null;

		try {
			// ServiceGenerator.g:12:3: ( REFERENCE -> reference(reference=$REF.text) )
			// ServiceGenerator.g:12:5: REFERENCE
			{
			// Expects the REFERENCE root, then DOWN, exactly one REF child and UP; any other child
			// shape fails the match.
			match(input, REFERENCE, FOLLOW_REFERENCE_in_reference83);
			if (state.failed) {
				return retval;
			}

			match(input, Token.DOWN, null);
			if (state.failed) {
				return retval;
			}

			REF3 = (CommonTree) match(input, REF, FOLLOW_REF_in_reference85);
			if (state.failed) {
				return retval;
			}

			match(input, Token.UP, null);
			if (state.failed) {
				return retval;
			}

			// TEMPLATE REWRITE
			if (state.backtracking == 0) {
				// The REF node's text becomes the reference attribute; for example, a REF child
				// with text x renders "reference" with reference = x.
				retval.st = templateLib.getInstanceOf("reference", new STAttrMap().put("reference", (REF3 != null ? REF3.getText() : null)));
			}

			}

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		} finally {
		}
		return retval;
	}

	// $ANTLR end "reference"

	public static class service_return extends TreeRuleReturnScope {
		public StringTemplate st;

		public Object getTemplate() {
			return st;
		}

		public String toString() {
			return st == null ? null : st.toString();
		}
	};

	// $ANTLR start "service"
	// ServiceGenerator.g:15:1: service : ( SERVICE -> plain(text=$TEXT.text) );
	public final service_return service() throws RecognitionException {
		service_return retval = new service_return();
		retval.start = input.LT(1);

		CommonTree TEXT4 = null;

		try {
			// ServiceGenerator.g:16:3: ( SERVICE -> plain(text=$TEXT.text) )
			// ServiceGenerator.g:16:5: SERVICE
			{
			// Same shape as reference: a SERVICE root with exactly one TEXT child between DOWN and
			// UP.
			match(input, SERVICE, FOLLOW_SERVICE_in_service108);
			if (state.failed) {
				return retval;
			}

			match(input, Token.DOWN, null);
			if (state.failed) {
				return retval;
			}

			TEXT4 = (CommonTree) match(input, TEXT, FOLLOW_TEXT_in_service110);
			if (state.failed) {
				return retval;
			}

			match(input, Token.UP, null);
			if (state.failed) {
				return retval;
			}

			// TEMPLATE REWRITE
			if (state.backtracking == 0) {
				// The TEXT node's text becomes the text attribute of the "plain" template.
				retval.st = templateLib.getInstanceOf("plain", new STAttrMap().put("text", (TEXT4 != null ? TEXT4.getText() : null)));
			}

			}

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		} finally {
		}
		return retval;
	}

	// $ANTLR end "service"

	public static final BitSet FOLLOW_reference_in_cellContent51 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_service_in_cellContent61 = new BitSet(new long[] { 0x0000000000000002L });
	/**
	 * Follow sets that the match calls hand to error recovery for resynchronizing after a
	 * mismatch.
	 */
	public static final BitSet FOLLOW_REFERENCE_in_reference83 = new BitSet(new long[] { 0x0000000000000004L });
	public static final BitSet FOLLOW_REF_in_reference85 = new BitSet(new long[] { 0x0000000000000008L });
	public static final BitSet FOLLOW_SERVICE_in_service108 = new BitSet(new long[] { 0x0000000000000004L });
	public static final BitSet FOLLOW_TEXT_in_service110 = new BitSet(new long[] { 0x0000000000000008L });
}
