/*
 * Walks a finished syntax tree for one cell's content and builds a StringTemplate for it
 * bottom-up, looking up named templates in templateLib and filling their attributes with the
 * templates of child nodes. Entry is cellContent, which hands the root to expression (arithmetic
 * over leaf atoms) or to cond (an if/elseif/else chain whose tests come from conditional and
 * condExpression). Every rule reads nodes in order from the one shared TreeNodeStream and uses
 * DOWN and UP markers to enter and leave subtrees. Each rule returns a small object whose st field
 * the caller reads. A recognition error is reported and recovered inside the rule that hit it, so
 * st can come back null for a subtree that did not match.
 */
package de.belvotro.swt.testsheet.output.generator.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.DFA;
import org.antlr.runtime.EarlyExitException;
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

/**
 * A tree walker whose position in the input and whose follow stack live in the instance and its
 * shared state, so calls to rules on one instance must run one after another and not interleave.
 */
public class ResultGenerator extends TreeParser {
    /**
     * Indexed by token type, so index 4 is "STRING" to match STRING=4. The first four entries are
     * the reserved invalid, end-of-rule, DOWN and UP types. The quoted entries are the literal
     * tokens numbered T__34 to T__44. getTokenNames exposes this array for error messages.
     */
    public static final String[] tokenNames = {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "STRING", "BOOLEAN", "NUMBER", 
        "FLOAT", "ATTRIBUTE", "REFERENCE", "PLUS", "MINUS", "MULT", "DIV", 
        "CONDITION", "GT", "GTE", "LT", "LTE", "EQ", "NEQ", "AND", "IF", 
        "THEN", "ELSE", "ELSEIF", "TRUE", "FALSE", "SPECIAL", "TEXT", "NUM", 
        "LC", "REF", "WS", "'\"'", "'.'", "'('", "')'", "'if'", "'{'", "'}'",
        "'elseif'", "'else'", "'true'", "'false'"
    };

    /**
     * Token type numbers compared against tree node types. They must agree with tokenNames and
     * with the types in the tree being walked. STRING through DIV (4 to 13) and GT through NEQ (15
     * to 20) are contiguous, and cellContent and conditional test those blocks as ranges, so
     * renumbering either block breaks those checks.
     */
    public static final int LT=17;
    public static final int GTE=16;
    public static final int ATTRIBUTE=8;
    public static final int CONDITION=14;
    public static final int FLOAT=7;
    public static final int AND=21;
    public static final int EOF=-1;
    public static final int LTE=18;
    public static final int IF=22;
    public static final int BOOLEAN=5;
    public static final int THEN=23;
    public static final int PLUS=10;
    public static final int EQ=19;
    public static final int T__42=42;
    public static final int T__43=43;
    public static final int T__40=40;
    public static final int T__41=41;
    public static final int T__44=44;
    public static final int ELSE=24;
    public static final int NUMBER=6;
    public static final int REFERENCE=9;
    public static final int MINUS=11;
    public static final int MULT=12;
    public static final int TEXT=29;
    public static final int TRUE=26;
    public static final int NUM=30;
    public static final int REF=32;
    public static final int ELSEIF=25;
    public static final int WS=33;
    public static final int NEQ=20;
    public static final int T__34=34;
    public static final int T__35=35;
    public static final int T__36=36;
    public static final int SPECIAL=28;
    public static final int T__37=37;
    public static final int T__38=38;
    public static final int T__39=39;
    public static final int GT=15;
    public static final int LC=31;
    public static final int DIV=13;
    public static final int FALSE=27;
    public static final int STRING=4;


        /**
         * Starts the walker with its own fresh recognizer state.
         */
        public ResultGenerator(TreeNodeStream input) {
            this(input, new RecognizerSharedState());
        }
        /**
         * Accepting a state object lets several recognizers share error flags and the follow
         * stack.
         */
        public ResultGenerator(TreeNodeStream input, RecognizerSharedState state) {
            super(input, state);
             
        }
        

    /**
     * Every rule fetches its output template from this group by name: string, boolean_true,
     * boolean_false, integer, float, reference, attribute, lc, plus, minus, mult, div,
     * conditional, and, gt, gte, lt, lte, eq, neq. Whatever group is in place when a rule runs
     * must provide all of these names.
     */
    protected StringTemplateGroup templateLib =
      new StringTemplateGroup("ResultGeneratorTemplates", AngleBracketTemplateLexer.class);

    /**
     * Replaces the group that later template lookups use. Call it before walking, because a lookup
     * happens each time a rule finishes matching.
     */
    public void setTemplateLib(StringTemplateGroup templateLib) {
      this.templateLib = templateLib;
    }
    /**
     * Returns the group currently used for template lookups.
     */
    public StringTemplateGroup getTemplateLib() {
      return templateLib;
    }
    /** allows convenient multi-value initialization:
     *  "new STAttrMap().put(...).put(...)"
     */
    public static class STAttrMap extends HashMap {
      /**
       * Stores one attribute and returns the map itself, so puts can be chained in one expression.
       * A later put under the same name replaces the earlier value. A null value, such as the text
       * of a missing node, is stored as a null entry.
       */
      public STAttrMap put(String attrName, Object value) {
        super.put(attrName, value);
        return this;
      }
      /**
       * Same chaining put for an int, boxed into an Integer before storing.
       */
      public STAttrMap put(String attrName, int value) {
        super.put(attrName, new Integer(value));
        return this;
      }
    }

    /**
     * Lets error reporting turn numeric token types into readable names.
     */
    public String[] getTokenNames() { return ResultGenerator.tokenNames; }
    /**
     * Fixed source-name string the recognizer can report. It plays no part in walking the tree.
     */
    public String getGrammarFileName() { return "/Users/exampleuser/Desktop/grammar TS/ResultGenerator.g"; }


    /**
     * Result of cellContent. start holds the subtree's first node, and st holds the built
     * template. toString renders st, or yields null when no template was built. The other return
     * classes below have the same shape.
     */
    public static class cellContent_return extends TreeRuleReturnScope {
        public StringTemplate st;
        public Object getTemplate() { return st; }
        public String toString() { return st==null?null:st.toString(); }
    };

    // $ANTLR start "cellContent"
    public final ResultGenerator.cellContent_return cellContent() throws RecognitionException {
        ResultGenerator.cellContent_return retval = new ResultGenerator.cellContent_return();
        // Records the first node of the subtree before anything is consumed, so the caller can
        // tell where this result began.
        retval.start = input.LT(1);

        ResultGenerator.expression_return expression1 = null;

        ResultGenerator.cond_return cond2 = null;


        try {
            // Chooses from one node of lookahead. Types 4 to 13 (STRING through DIV) and SPECIAL
            // start an expression, and IF starts a conditional chain. For example, a PLUS root has
            // type 10, which falls in the range, so alternative 1 is chosen. Any other type raises
            // a no-viable-alternative error for decision 1.
            int alt1=2;
            int LA1_0 = input.LA(1);

            if ( ((LA1_0>=STRING && LA1_0<=DIV)||LA1_0==SPECIAL) ) {
                alt1=1;
            }
            else if ( (LA1_0==IF) ) {
                alt1=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 1, 0, input);

                throw nvae;
            }
            switch (alt1) {
                case 1 :
                    {
                    // pushFollow stores the set of tokens allowed after this call, for error
                    // recovery, and state._fsp-- pops it afterwards. Every push needs its pop in
                    // the same order, or the follow stack drifts out of step with the rules that
                    // are active.
                    pushFollow(FOLLOW_expression_in_cellContent45);
                    expression1=expression();
                    state._fsp--;

                    // Passes the child's template through unchanged. It is null when the child hit
                    // an error.
                    retval.st = (expression1!=null?expression1.st:null);

                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_cond_in_cellContent55);
                    cond2=cond();
                    state._fsp--;

                    retval.st = (cond2!=null?cond2.st:null);

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            // reportError records the problem and recover moves the input past it. retval then
            // goes back with st unset, so callers must allow for a null template.
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "cellContent"

    public static class atom_return extends TreeRuleReturnScope {
        public StringTemplate st;
        public Object getTemplate() { return st; }
        public String toString() { return st==null?null:st.toString(); }
    };

    // $ANTLR start "atom"
    public final ResultGenerator.atom_return atom() throws RecognitionException {
        // Turns one leaf subtree into a template. There are eight forms, each a root node with
        // fixed children.
        ResultGenerator.atom_return retval = new ResultGenerator.atom_return();
        retval.start = input.LT(1);

        CommonTree pre=null;
        CommonTree post=null;
        CommonTree TEXT3=null;
        CommonTree NUM4=null;
        CommonTree REF5=null;
        CommonTree REF6=null;
        CommonTree TEXT7=null;

        try {
            // A DFA is needed here instead of a switch on one node, because alternatives 2 and 3
            // both start with BOOLEAN and differ only in their TRUE or FALSE child. predict looks
            // far enough ahead to tell them apart and returns the alternative number, 1 to 8.
            int alt2=8;
            alt2 = dfa2.predict(input);
            switch (alt2) {
                case 1 :
                    {
                    // Each case matches the root, steps DOWN, matches the children in order, then
                    // steps UP. The sequence of match calls must mirror the tree's shape exactly,
                    // or match raises a recognition error.
                    match(input,STRING,FOLLOW_STRING_in_atom76); 

                    match(input, Token.DOWN, null); 
                    TEXT3=(CommonTree)match(input,TEXT,FOLLOW_TEXT_in_atom78); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        // The TEXT node's text becomes the "text" attribute. The null guard means
                        // a missing node yields a null attribute rather than an exception.
                        retval.st = templateLib.getInstanceOf("string",new STAttrMap().put("text", TEXT3!=null?TEXT3.getText():null));
                    }



                    }
                    break;
                case 2 :
                    {
                    match(input,BOOLEAN,FOLLOW_BOOLEAN_in_atom98); 

                    match(input, Token.DOWN, null); 
                    match(input,TRUE,FOLLOW_TRUE_in_atom100); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        // The boolean value is expressed only through which template is chosen:
                        // boolean_true here, boolean_false in the next case. Neither template
                        // takes attributes.
                        retval.st = templateLib.getInstanceOf("boolean_true");
                    }



                    }
                    break;
                case 3 :
                    {
                    match(input,BOOLEAN,FOLLOW_BOOLEAN_in_atom117); 

                    match(input, Token.DOWN, null); 
                    match(input,FALSE,FOLLOW_FALSE_in_atom119); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("boolean_false");
                    }



                    }
                    break;
                case 4 :
                    {
                    match(input,NUMBER,FOLLOW_NUMBER_in_atom135); 

                    match(input, Token.DOWN, null); 
                    NUM4=(CommonTree)match(input,NUM,FOLLOW_NUM_in_atom137); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        // The NUM text is passed through as a string, without parsing into a
                        // number, so the template receives exactly the digits from the tree.
                        retval.st = templateLib.getInstanceOf("integer",new STAttrMap().put("integer", NUM4!=null?NUM4.getText():null));
                    }



                    }
                    break;
                case 5 :
                    {
                    match(input,FLOAT,FOLLOW_FLOAT_in_atom158); 

                    match(input, Token.DOWN, null); 
                    // A FLOAT root holds two NUM children in order: the first becomes pre and the
                    // second post. For example, FLOAT(NUM "3", NUM "14") yields float(pre="3",
                    // post="14").
                    pre=(CommonTree)match(input,NUM,FOLLOW_NUM_in_atom162); 
                    post=(CommonTree)match(input,NUM,FOLLOW_NUM_in_atom166); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("float",new STAttrMap().put("pre", pre!=null?pre.getText():null).put("post", post!=null?post.getText():null));
                    }



                    }
                    break;
                case 6 :
                    {
                    // A plain reference, whose REF text becomes the "reference" attribute.
                    match(input,REFERENCE,FOLLOW_REFERENCE_in_atom188); 

                    match(input, Token.DOWN, null); 
                    REF5=(CommonTree)match(input,REF,FOLLOW_REF_in_atom190); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("reference",new STAttrMap().put("reference", REF5!=null?REF5.getText():null));
                    }



                    }
                    break;
                case 7 :
                    {
                    match(input,ATTRIBUTE,FOLLOW_ATTRIBUTE_in_atom209); 

                    match(input, Token.DOWN, null); 
                    // ATTRIBUTE nests a REFERENCE subtree. The walk steps DOWN twice, steps UP
                    // after REF to return to the ATTRIBUTE level before TEXT, and steps UP again
                    // to leave ATTRIBUTE. For example, ATTRIBUTE(REFERENCE(REF "A1"), TEXT "x")
                    // yields attribute(target="A1", name="x").
                    match(input,REFERENCE,FOLLOW_REFERENCE_in_atom212); 

                    match(input, Token.DOWN, null); 
                    REF6=(CommonTree)match(input,REF,FOLLOW_REF_in_atom214); 

                    match(input, Token.UP, null); 
                    TEXT7=(CommonTree)match(input,TEXT,FOLLOW_TEXT_in_atom217); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("attribute",new STAttrMap().put("target", REF6!=null?REF6.getText():null).put("name", TEXT7!=null?TEXT7.getText():null));
                    }



                    }
                    break;
                case 8 :
                    {
                    // SPECIAL must carry an LC child, and it maps to the lc template, which takes
                    // no attributes.
                    match(input,SPECIAL,FOLLOW_SPECIAL_in_atom239); 

                    match(input, Token.DOWN, null); 
                    match(input,LC,FOLLOW_LC_in_atom241); 

                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("lc");
                    }



                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "atom"

    public static class expression_return extends TreeRuleReturnScope {
        public StringTemplate st;
        public Object getTemplate() { return st; }
        public String toString() { return st==null?null:st.toString(); }
    };

    // $ANTLR start "expression"
    public final ResultGenerator.expression_return expression() throws RecognitionException {
        // Builds a template for arithmetic. Four binary operators recurse into two operands, and
        // any other allowed root is handed to atom.
        ResultGenerator.expression_return retval = new ResultGenerator.expression_return();
        retval.start = input.LT(1);

        ResultGenerator.expression_return e1 = null;

        ResultGenerator.expression_return e2 = null;

        ResultGenerator.atom_return atom8 = null;


        try {
            int alt3=5;
            // One node of lookahead is enough here, because every alternative begins with its own
            // root type.
            switch ( input.LA(1) ) {
            case PLUS:
                {
                alt3=1;
                }
                break;
            case MINUS:
                {
                alt3=2;
                }
                break;
            case MULT:
                {
                alt3=3;
                }
                break;
            case DIV:
                {
                alt3=4;
                }
                break;
            // Every root that atom can handle selects alternative 5. Any other root raises a
            // no-viable-alternative error for decision 3.
            case STRING:
            case BOOLEAN:
            case NUMBER:
            case FLOAT:
            case ATTRIBUTE:
            case REFERENCE:
            case SPECIAL:
                {
                alt3=5;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 3, 0, input);

                throw nvae;
            }

            switch (alt3) {
                case 1 :
                    {
                    // Binary shape: an operator root with exactly two expression children, left
                    // operand first. Each operand may itself be an operator, so the depth of Java
                    // recursion follows the depth of the tree. Precedence is already fixed by the
                    // tree's shape, and the walk never regroups operands.
                    match(input,PLUS,FOLLOW_PLUS_in_expression268); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_expression274);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_expression278);
                    e2=expression();
                    state._fsp--;


                    // Requires UP straight after the second operand, so an operator node with a
                    // third child fails here with a recognition error.
                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        // Child templates go in as nested attribute values, not as rendered text.
                        // For example, PLUS(NUMBER(NUM "1"), MULT(NUMBER(NUM "2"), NUMBER(NUM
                        // "3"))) yields plus(e1=integer("1"), e2=mult(e1=integer("2"),
                        // e2=integer("3"))), and text appears only when the outer template is
                        // rendered.
                        retval.st = templateLib.getInstanceOf("plus",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 2 :
                    {
                    // Same shape as PLUS. Only the root type and the template name differ, and e1
                    // is still the left operand. The MULT and DIV cases below follow the same
                    // pattern.
                    match(input,MINUS,FOLLOW_MINUS_in_expression298); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_expression303);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_expression307);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("minus",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 3 :
                    {
                    match(input,MULT,FOLLOW_MULT_in_expression327); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_expression333);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_expression337);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("mult",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 4 :
                    {
                    match(input,DIV,FOLLOW_DIV_in_expression357); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_expression363);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_expression367);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("div",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 5 :
                    {
                    pushFollow(FOLLOW_atom_in_expression387);
                    atom8=atom();
                    state._fsp--;

                    // A leaf gets no wrapper: the atom's template becomes this expression's
                    // template as is.
                    retval.st = (atom8!=null?atom8.st:null);

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "expression"

    public static class cond_return extends TreeRuleReturnScope {
        public StringTemplate st;
        public Object getTemplate() { return st; }
        public String toString() { return st==null?null:st.toString(); }
    };

    // $ANTLR start "cond"
    public final ResultGenerator.cond_return cond() throws RecognitionException {
        // Walks IF(CONDITION(conditional) THEN(expression) ELSEIF(CONDITION THEN)*
        // ELSE(expression)?) into a single conditional template.
        ResultGenerator.cond_return retval = new ResultGenerator.cond_return();
        retval.start = input.LT(1);

        // list_conds and list_thens are parallel lists. Each branch appends exactly one entry to
        // each, so index i of both lists belongs to the same branch. After the IF part, each list
        // holds at least one entry.
        List list_conds=null;
        List list_thens=null;
        ResultGenerator.expression_return els = null;

        ResultGenerator.conditional_return conds = null;
         // conds and thens are reused for every branch. Only their templates, appended to the
         // lists, outlive each pass.
         conds = null;
        ResultGenerator.expression_return thens = null;
         thens = null;
        try {
            {
            match(input,IF,FOLLOW_IF_in_cond407); 

            match(input, Token.DOWN, null); 
            match(input,CONDITION,FOLLOW_CONDITION_in_cond414); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_conditional_in_cond418);
            conds=conditional();
            state._fsp--;

            if (list_conds==null) list_conds=new ArrayList();
            // Appends the condition's template, which is null when that subtree hit an error, so
            // the lists keep their pairing even then.
            list_conds.add(conds.getTemplate());


            // Closes CONDITION so that THEN can be matched as its sibling under IF.
            match(input, Token.UP, null); 
            match(input,THEN,FOLLOW_THEN_in_cond426); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_expression_in_cond430);
            thens=expression();
            state._fsp--;

            if (list_thens==null) list_thens=new ArrayList();
            list_thens.add(thens.getTemplate());


            // Closes THEN. IF stays open, because ELSEIF and ELSE nodes are further children of
            // it.
            match(input, Token.UP, null); 
            loop4:
            do {
                int alt4=2;
                int LA4_0 = input.LA(1);

                // Loops as long as the next node is ELSEIF, so there can be zero or more further
                // branches.
                if ( (LA4_0==ELSEIF) ) {
                    alt4=1;
                }


                switch (alt4) {
            	case 1 :
            	    {
            	    // Each ELSEIF node wraps its own CONDITION and THEN subtrees, which are walked
            	    // exactly as in the IF part.
            	    match(input,ELSEIF,FOLLOW_ELSEIF_in_cond439); 

            	    match(input, Token.DOWN, null); 
            	    match(input,CONDITION,FOLLOW_CONDITION_in_cond448); 

            	    match(input, Token.DOWN, null); 
            	    pushFollow(FOLLOW_conditional_in_cond452);
            	    conds=conditional();
            	    state._fsp--;

            	    if (list_conds==null) list_conds=new ArrayList();
            	    list_conds.add(conds.getTemplate());


            	    match(input, Token.UP, null); 
            	    match(input,THEN,FOLLOW_THEN_in_cond462); 

            	    match(input, Token.DOWN, null); 
            	    pushFollow(FOLLOW_expression_in_cond466);
            	    thens=expression();
            	    state._fsp--;

            	    if (list_thens==null) list_thens=new ArrayList();
            	    list_thens.add(thens.getTemplate());


            	    match(input, Token.UP, null); 

            	    // This second UP closes the ELSEIF node itself. The IF part has no matching
            	    // UP, because IF has to stay open for the nodes that follow it.
            	    match(input, Token.UP, null); 

            	    }
            	    break;

            	default :
            	    break loop4;
                }
            } while (true);

            int alt5=2;
            int LA5_0 = input.LA(1);

            // ELSE is optional. Without it els stays null and the template's els attribute is
            // null.
            if ( (LA5_0==ELSE) ) {
                alt5=1;
            }
            switch (alt5) {
                case 1 :
                    {
                    match(input,ELSE,FOLLOW_ELSE_in_cond482); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_cond486);
                    els=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 

                    }
                    break;

            }


            // Closes IF, after which all branches have been read.
            match(input, Token.UP, null); 


            // TEMPLATE REWRITE
            {
                // For example, IF(CONDITION(GT ...) THEN(STRING(TEXT "a")) ELSEIF(CONDITION(EQ
                // ...) THEN(STRING(TEXT "b")))) with no ELSE yields conditions=[gt, eq],
                // thens=[string "a", string "b"] and els=null.
                retval.st = templateLib.getInstanceOf("conditional",new STAttrMap().put("conditions", list_conds).put("thens", list_thens).put("els", (els!=null?els.st:null)));
            }



            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "cond"

    public static class conditional_return extends TreeRuleReturnScope {
        public StringTemplate st;
        public Object getTemplate() { return st; }
        public String toString() { return st==null?null:st.toString(); }
    };

    // $ANTLR start "conditional"
    public final ResultGenerator.conditional_return conditional() throws RecognitionException {
        // Builds the test of one branch: either an AND over several comparisons, or a single
        // comparison.
        ResultGenerator.conditional_return retval = new ResultGenerator.conditional_return();
        retval.start = input.LT(1);

        List list_es=null;
        ResultGenerator.condExpression_return condExpression9 = null;
        ResultGenerator.condExpression_return es = null;
         es = null;
        try {
            // An AND root means a conjunction. A root typed 15 to 20 (GT through NEQ) means a
            // single comparison. Anything else raises a no-viable-alternative error for decision
            // 7.
            int alt7=2;
            int LA7_0 = input.LA(1);

            if ( (LA7_0==AND) ) {
                alt7=1;
            }
            else if ( ((LA7_0>=GT && LA7_0<=NEQ)) ) {
                alt7=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 7, 0, input);

                throw nvae;
            }
            switch (alt7) {
                case 1 :
                    {
                    match(input,AND,FOLLOW_AND_in_conditional535); 

                    match(input, Token.DOWN, null); 
                    // cnt6 counts the comparisons read under AND. The loop keeps going while the
                    // next node is a comparison and stops at anything else, normally the closing
                    // UP.
                    int cnt6=0;
                    loop6:
                    do {
                        int alt6=2;
                        int LA6_0 = input.LA(1);

                        if ( ((LA6_0>=GT && LA6_0<=NEQ)) ) {
                            alt6=1;
                        }


                        switch (alt6) {
                    	case 1 :
                    	    {
                    	    pushFollow(FOLLOW_condExpression_in_conditional539);
                    	    es=condExpression();
                    	    state._fsp--;

                    	    if (list_es==null) list_es=new ArrayList();
                    	    list_es.add(es.getTemplate());


                    	    }
                    	    break;

                    	default :
                    	    // Leaving the loop is allowed only after at least one comparison.
                    	    // AND(GT ..., LT ...) ends with cnt6 at 2 and two entries in list_es.
                    	    // An AND with no children raises EarlyExitException, which the catch
                    	    // below reports, and st stays null.
                    	    if ( cnt6 >= 1 ) break loop6;
                                EarlyExitException eee =
                                    new EarlyExitException(6, input);
                                throw eee;
                        }
                        cnt6++;
                    } while (true);


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        // The whole list of comparison templates becomes the single "es"
                        // attribute, for the and template to iterate over.
                        retval.st = templateLib.getInstanceOf("and",new STAttrMap().put("es", list_es));
                    }



                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_condExpression_in_conditional556);
                    condExpression9=condExpression();
                    state._fsp--;

                    // A lone comparison is passed through as it is and not wrapped in an and
                    // template.
                    retval.st = (condExpression9!=null?condExpression9.st:null);

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "conditional"

    public static class condExpression_return extends TreeRuleReturnScope {
        public StringTemplate st;
        public Object getTemplate() { return st; }
        public String toString() { return st==null?null:st.toString(); }
    };

    // $ANTLR start "condExpression"
    public final ResultGenerator.condExpression_return condExpression() throws RecognitionException {
        // Builds the template for a single comparison between two operand expressions.
        ResultGenerator.condExpression_return retval = new ResultGenerator.condExpression_return();
        retval.start = input.LT(1);

        ResultGenerator.expression_return e1 = null;

        ResultGenerator.expression_return e2 = null;


        try {
            // Six operators, each with its own root type and the same binary shape as the
            // arithmetic operators. Any other root raises a no-viable-alternative error for
            // decision 8.
            int alt8=6;
            switch ( input.LA(1) ) {
            case GT:
                {
                alt8=1;
                }
                break;
            case GTE:
                {
                alt8=2;
                }
                break;
            case LT:
                {
                alt8=3;
                }
                break;
            case LTE:
                {
                alt8=4;
                }
                break;
            case EQ:
                {
                alt8=5;
                }
                break;
            case NEQ:
                {
                alt8=6;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 8, 0, input);

                throw nvae;
            }

            switch (alt8) {
                case 1 :
                    {
                    match(input,GT,FOLLOW_GT_in_condExpression571); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_condExpression575);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_condExpression579);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        // e1 is the left operand and e2 the right. Operands can be full
                        // arithmetic, so GT(PLUS(...), NUMBER(NUM "5")) yields gt(e1=plus(...),
                        // e2=integer("5")).
                        retval.st = templateLib.getInstanceOf("gt",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 2 :
                    {
                    match(input,GTE,FOLLOW_GTE_in_condExpression599); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_condExpression603);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_condExpression607);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("gte",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 3 :
                    {
                    match(input,LT,FOLLOW_LT_in_condExpression627); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_condExpression631);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_condExpression635);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("lt",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 4 :
                    {
                    match(input,LTE,FOLLOW_LTE_in_condExpression655); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_condExpression659);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_condExpression663);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("lte",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 5 :
                    {
                    match(input,EQ,FOLLOW_EQ_in_condExpression683); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_condExpression687);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_condExpression691);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("eq",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;
                case 6 :
                    {
                    match(input,NEQ,FOLLOW_NEQ_in_condExpression711); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_expression_in_condExpression715);
                    e1=expression();
                    state._fsp--;

                    pushFollow(FOLLOW_expression_in_condExpression719);
                    e2=expression();
                    state._fsp--;


                    match(input, Token.UP, null); 


                    // TEMPLATE REWRITE
                    {
                        retval.st = templateLib.getInstanceOf("neq",new STAttrMap().put("e1", (e1!=null?e1.st:null)).put("e2", (e2!=null?e2.st:null)));
                    }



                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "condExpression"

    protected DFA2 dfa2 = new DFA2(this);
    /**
     * Packed state tables for the atom decision. They are unpacked once into the arrays below and
     * must stay in step with atom's eight alternatives and their numbering.
     */
    static final String DFA2_eotS =
        "\13\uffff";
    static final String DFA2_eofS =
        "\13\uffff";
    static final String DFA2_minS =
        "\1\4\1\uffff\1\2\5\uffff\1\32\2\uffff";
    static final String DFA2_maxS =
        "\1\34\1\uffff\1\2\5\uffff\1\33\2\uffff";
    static final String DFA2_acceptS =
        "\1\uffff\1\1\1\uffff\1\4\1\5\1\6\1\7\1\10\1\uffff\1\2\1\3";
    static final String DFA2_specialS =
        "\13\uffff}>";
    static final String[] DFA2_transitionS = {
            "\1\1\1\2\1\3\1\4\1\6\1\5\22\uffff\1\7",
            "",
            "\1\10",
            "",
            "",
            "",
            "",
            "",
            "\1\11\1\12",
            "",
            ""
    };

    /**
     * Unpacked when the class loads and shared by every instance, so no per-instance work is
     * needed to predict.
     */
    static final short[] DFA2_eot = DFA.unpackEncodedString(DFA2_eotS);
    static final short[] DFA2_eof = DFA.unpackEncodedString(DFA2_eofS);
    static final char[] DFA2_min = DFA.unpackEncodedStringToUnsignedChars(DFA2_minS);
    static final char[] DFA2_max = DFA.unpackEncodedStringToUnsignedChars(DFA2_maxS);
    static final short[] DFA2_accept = DFA.unpackEncodedString(DFA2_acceptS);
    static final short[] DFA2_special = DFA.unpackEncodedString(DFA2_specialS);
    /**
     * One unpacked row per DFA state, filled in by the static block below.
     */
    static final short[][] DFA2_transition;

    static {
        // Each row is unpacked separately, because the encoded rows differ in length.
        int numStates = DFA2_transitionS.length;
        DFA2_transition = new short[numStates][];
        for (int i=0; i<numStates; i++) {
            DFA2_transition[i] = DFA.unpackEncodedString(DFA2_transitionS[i]);
        }
    }

    /**
     * Binds the shared tables to one recognizer. The inherited predict walks those tables over the
     * lookahead nodes.
     */
    class DFA2 extends DFA {

        /**
         * decisionNumber 2 is the number that appears in prediction errors for atom, matching the
         * decision numbers used elsewhere in the file.
         */
        public DFA2(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 2;
            this.eot = DFA2_eot;
            this.eof = DFA2_eof;
            this.min = DFA2_min;
            this.max = DFA2_max;
            this.accept = DFA2_accept;
            this.special = DFA2_special;
            this.transition = DFA2_transition;
        }
        /**
         * Text of the atom rule, shown in error messages when prediction finds no matching
         * alternative.
         */
        public String getDescription() {
            return "18:1: atom : ( ^( STRING TEXT ) -> string(text=$TEXT.text) | ^( BOOLEAN TRUE ) -> boolean_true() | ^( BOOLEAN FALSE ) -> boolean_false() | ^( NUMBER NUM ) -> integer(integer=$NUM.text) | ^( FLOAT pre= NUM post= NUM ) -> float(pre=$pre.textpost=$post.text) | ^( REFERENCE REF ) -> reference(reference=$REF.text) | ^( ATTRIBUTE ^( REFERENCE REF ) TEXT ) -> attribute(target=$REF.textname=$TEXT.text) | ^( SPECIAL LC ) -> lc());";
        }
    }
 

    /**
     * Follow sets, one per matched element, named by element, rule and position. pushFollow and
     * match receive them so that recovery knows which tokens may come next. They must change
     * together with the rules that refer to them.
     */
    public static final BitSet FOLLOW_expression_in_cellContent45 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_cond_in_cellContent55 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_STRING_in_atom76 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_TEXT_in_atom78 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_BOOLEAN_in_atom98 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_TRUE_in_atom100 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_BOOLEAN_in_atom117 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_FALSE_in_atom119 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_NUMBER_in_atom135 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_NUM_in_atom137 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_FLOAT_in_atom158 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_NUM_in_atom162 = new BitSet(new long[]{0x0000000040000000L});
    public static final BitSet FOLLOW_NUM_in_atom166 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_REFERENCE_in_atom188 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_REF_in_atom190 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ATTRIBUTE_in_atom209 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_REFERENCE_in_atom212 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_REF_in_atom214 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_TEXT_in_atom217 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_SPECIAL_in_atom239 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_LC_in_atom241 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_PLUS_in_expression268 = new BitSet(new long[]{0x0000000000000004L});
    /**
     * Each first operand has its own follow set, separate from the second operand's, because
     * another operand is still due after the first one.
     */
    public static final BitSet FOLLOW_expression_in_expression274 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_expression278 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_MINUS_in_expression298 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_expression303 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_expression307 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_MULT_in_expression327 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_expression333 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_expression337 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_DIV_in_expression357 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_expression363 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_expression367 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_atom_in_expression387 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IF_in_cond407 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_CONDITION_in_cond414 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_conditional_in_cond418 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_THEN_in_cond426 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_cond430 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ELSEIF_in_cond439 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_CONDITION_in_cond448 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_conditional_in_cond452 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_THEN_in_cond462 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_cond466 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ELSE_in_cond482 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_cond486 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_AND_in_conditional535 = new BitSet(new long[]{0x0000000000000004L});
    /**
     * Used inside the AND loop after each comparison, where either another comparison or the end
     * of the AND node can follow.
     */
    public static final BitSet FOLLOW_condExpression_in_conditional539 = new BitSet(new long[]{0x00000000001F8008L});
    public static final BitSet FOLLOW_condExpression_in_conditional556 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_GT_in_condExpression571 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_condExpression575 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_condExpression579 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_GTE_in_condExpression599 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_condExpression603 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_condExpression607 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_LT_in_condExpression627 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_condExpression631 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_condExpression635 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_LTE_in_condExpression655 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_condExpression659 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_condExpression663 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_EQ_in_condExpression683 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_condExpression687 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_condExpression691 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_NEQ_in_condExpression711 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_condExpression715 = new BitSet(new long[]{0x0000000010003FF0L});
    public static final BitSet FOLLOW_expression_in_condExpression719 = new BitSet(new long[]{0x0000000000000008L});

}
