/*
 * Recognises a small query language that describes either one method signature or one or more
 * classes with their member signatures, and records the result in an MQLQuery supplied beforehand.
 * The expr rule is the entry point. It calls mql to parse the query and then rest to consume every
 * remaining token up to EOF. mql decides between the single-method form and the class form with up
 * to four tokens of lookahead, and calls method for each signature. method builds an
 * MQLQueryMethod holding its parameter types, return type and name. Every result and error flag
 * goes into the shared field q, so setQuery must be called before any rule runs.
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

/**
 * Each grammar rule is a public method that reads tokens from the inherited input stream and
 * writes into q instead of returning a tree; only method returns a value.
 */
public class MQLQueryParser extends Parser {
  /**
   * The array is indexed by token type, so each constant below is the position of its own name
   * here, for example IDENT = 4 and ALL = 18; getTokenNames hands it to the base class for
   * messages.
   */
  public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "IDENT", "LPAREN",
          "RPAREN", "KOMMA", "COLON", "SEMI", "STAR", "DOLLAR", "LBRACK", "RBRACK", "SLASH", "QUOTATION", "INT",
          "WS", "ALL" };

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
  /**
   * The checks in expr and rest use the range IDENT..ALL (4 to 18), which covers every real token
   * type listed in tokenNames.
   */
  public static final int IDENT = 4;
  public static final int INT = 16;
  public static final int EOF = -1;
  public static final int SEMI = 9;
  public static final int LPAREN = 5;

  /**
   * The token stream is passed to the base parser, which keeps it as input and owns the follow
   * stack used by pushFollow.
   */
  public MQLQueryParser(TokenStream input) {
    super(input);
  }
  

  @Override
  public String[] getTokenNames() { return tokenNames; }
  @Override
  public String getGrammarFileName() { return "MQLQuery.g"; }


    /**
     * Shared sink for every rule: mql, method's callers, lucene and reportError all dereference
     * it, so it has to be set through setQuery before a rule is invoked.
     */
    private MQLQuery q = null;

    public void setQuery(MQLQuery q) {
    	this.q = q;
    }
    
    /**
     * Replaces the base parser's error reporting, so no message is emitted; the query is instead
     * flagged as failed and given type -1, overriding any type set earlier in the parse.
     */
    @Override
    public void reportError(RecognitionException e) {
	  q.setParseError(true);
	  q.setType(-1);
    }
    



    // $ANTLR start "expr"
    // expr : mql ( rest )? EOF ;
    public void expr() throws RecognitionException {
        // The query part is parsed first. Whatever tokens follow are then swallowed by rest, and
        // EOF must be matched last, so trailing text after a valid query is allowed while mql has
        // already recorded where it starts.
        try {
            pushFollow(FOLLOW_mql_in_expr103);
            mql();

            state._fsp--;

            // ( rest )?
            int alt1=2;
            // Both a real token (types 4..18) and EOF pick alternative 1, so rest is always
            // called; it loops zero times when EOF is next.
            int LA1_0 = input.LA(1);

            if ( ((LA1_0>=IDENT && LA1_0<=ALL)) ) {
                alt1=1;
            }
            else if ( (LA1_0==EOF) ) {
                alt1=1;
            }
            switch (alt1) {
                case 1 :
                    {
                    pushFollow(FOLLOW_rest_in_expr105);
                    rest();

                    // Each pushFollow before a rule call is paired with this pop, which keeps the
                    // follow stack that the base parser uses for error recovery balanced.
                    state._fsp--;


                    }
                    break;

            }

            // EOF is expected here because rest stops only when it sees EOF.
            match(input,EOF,FOLLOW_EOF_in_expr126); 

        }
        catch (RecognitionException re) {
            // After the error is recorded in q, recover skips tokens so that parsing can
            // resynchronise.
            reportError(re);
            recover(input,re);
        }
    }
    // $ANTLR end "expr"


    // $ANTLR start "rest"
    // rest : ( ~ EOF )* ;
    public void rest() throws RecognitionException {
            // Any token other than EOF is consumed without inspection, so this loop drains the
            // input after the query; it ends when EOF is next.
            loop2:
            do {
                int alt2=2;
                int LA2_0 = input.LA(1);

                if ( (LA2_0==EOF) ) {
                    alt2=2;
                }
                else if ( ((LA2_0>=IDENT && LA2_0<=ALL)) ) {
                    alt2=1;
                }


                switch (alt2) {
            	case 1 :
            	    // ~ EOF
            	    matchAny(input);
            	    break;

            	default :
            	    break loop2;
                }
            } while (true);
    }
    // $ANTLR end "rest"


    // $ANTLR start "mql"
    // mql : (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ );
    public void mql() throws RecognitionException {
        Token classname=null;
        MQLQueryMethod m = null;

        // This first MQLQueryMethod is replaced by whatever method() returns, and the class branch
        // resets m to null for each class.
        m = new MQLQueryMethod();
        MQLQueryClass c = null;
        try {
            // (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )
            int alt5=2;
            // The two forms share the prefix IDENT LPAREN, so up to four tokens decide. For
            // example, "A(m(" is a class containing a method. "m(int," or "m(int)" is a single
            // method with parameters. "m():" or "m();" is a single method without parameters. Any
            // other token after "A()" means an empty class. Every other prefix throws
            // NoViableAltException, which is caught below.
            int LA5_0 = input.LA(1);

            if ( (LA5_0==IDENT) ) {
                int LA5_1 = input.LA(2);

                if ( (LA5_1==LPAREN) ) {
                    int LA5_2 = input.LA(3);

                    if ( (LA5_2==IDENT) ) {
                        int LA5_3 = input.LA(4);

                        // A second IDENT LPAREN means the first identifier names a class whose
                        // body starts with a method.
                        if ( (LA5_3==LPAREN) ) {
                            alt5=2;
                        }
                        else if ( (LA5_3==IDENT||(LA5_3>=RPAREN && LA5_3<=KOMMA)) ) {
                            alt5=1;
                        }
                        else {
                            NoViableAltException nvae =
                                new NoViableAltException("63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )", 5, 3, input);

                            throw nvae;
                        }
                    }
                    else if ( (LA5_2==RPAREN) ) {
                        // After "x()", COLON (a return type) or SEMI (end of signature) can only
                        // finish a method; the other token types mean x was an empty class.
                        switch ( input.LA(4) ) {
                            case COLON:
                                alt5=1;
                                break;
                            case SEMI:
                                alt5=1;
                                break;
                            case EOF:
                            case IDENT:
                            case LPAREN:
                            case RPAREN:
                            case KOMMA:
                            case STAR:
                            case DOLLAR:
                            case LBRACK:
                            case RBRACK:
                            case SLASH:
                            case QUOTATION:
                            case INT:
                            case WS:
                            case ALL:
                                alt5=2;
                                break;
                            default:
                                NoViableAltException nvae =
                                    new NoViableAltException("63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )", 5, 4, input);

                                throw nvae;
                        }

                    }
                    else {
                        NoViableAltException nvae =
                            new NoViableAltException("63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )", 5, 2, input);

                        throw nvae;
                    }
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )", 5, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("63:5: (m= method | (classname= IDENT LPAREN (m= method )* RPAREN )+ )", 5, 0, input);

                throw nvae;
            }
            switch (alt5) {
                case 1 :
                    // m= method
                    {
                    pushFollow(FOLLOW_method_in_mql244);
                    m=method();

                    state._fsp--;


                      // Type 1 marks a query made of a single method signature, stored directly on
                      // q.
                      q.setType(1);
                      q.setMethod(m);

                    }
                    break;
                case 2 :
                    // (classname= IDENT LPAREN (m= method )* RPAREN )+
                    {
                    // Counts parsed classes; the loop must run at least once, otherwise
                    // EarlyExitException is thrown in the default branch.
                    int cnt4=0;
                    loop4:
                    do {
                        int alt4=2;
                        int LA4_0 = input.LA(1);

                        // Another class is parsed only when the tokens ahead are IDENT LPAREN
                        // IDENT LPAREN or IDENT LPAREN RPAREN, the same shapes that chose the
                        // class form; anything else ends the class list.
                        if ( (LA4_0==IDENT) ) {
                            int LA4_1 = input.LA(2);

                            if ( (LA4_1==LPAREN) ) {
                                int LA4_4 = input.LA(3);

                                if ( (LA4_4==IDENT) ) {
                                    int LA4_8 = input.LA(4);

                                    if ( (LA4_8==LPAREN) ) {
                                        alt4=1;
                                    }


                                }
                                else if ( (LA4_4==RPAREN) ) {
                                    alt4=1;
                                }


                            }


                        }


                        switch (alt4) {
                    	case 1 :
                    	    // classname= IDENT LPAREN (m= method )* RPAREN
                    	    {
                    	     // A fresh class object is made for each class, and m is cleared so
                    	     // that a null from a failed method() is not confused with the
                    	     // previous signature.
                    	     c = new MQLQueryClass(); m=null; 
                    	    classname=input.LT(1);
                    	      c.setName(classname.getText());
                    	    match(input,IDENT,FOLLOW_IDENT_in_mql309); 
                    	    match(input,LPAREN,FOLLOW_LPAREN_in_mql326); 
                    	    // (m= method )*
                    	    loop3:
                    	    do {
                    	        int alt3=2;
                    	        int LA3_0 = input.LA(1);

                    	        // Any IDENT inside the class parentheses starts another member
                    	        // signature; RPAREN ends the list.
                    	        if ( (LA3_0==IDENT) ) {
                    	            alt3=1;
                    	        }


                    	        switch (alt3) {
                    	    	case 1 :
                    	    	    // m= method
                    	    	    {
                    	    	    pushFollow(FOLLOW_method_in_mql369);
                    	    	    m=method();

                    	    	    state._fsp--;


                    	    	      // A member is taken as a constructor when its name equals
                    	    	      // the class name, no return type was given (method() then
                    	    	      // stores "void"), and its name is not "$". For example,
                    	    	      // "A(A(int);)" gives class A a constructor with one int
                    	    	      // parameter, while "A(A(int):int;)" adds an ordinary method
                    	    	      // A.
                    	    	      if(m!=null&&m.getName().equals(c.getName())&&m.getReturnType().equals("void")&&!m.getName().equals("$")){
                    	    	    	  //this is a constructor
                    	    	    	  MQLQueryConstructor constr = new MQLQueryConstructor(c.getName());
                    	    	    	  constr.setVisibility(m.getVisibility());
                    	    	    	  Iterator<SourceParameter> iter = m.getParameters().iterator();
                    	    	    	  while(iter.hasNext()){
                    	    	    		  SourceParameter sp = iter.next();
                    	    	    		  constr.addParameter(sp);
                    	    	    	  }
                    	    	    	  //add the constructor to the class
                    	    	    	  c.addConstructor(constr);
                    	    	    	  // Writes each recognised constructor name to standard
                    	    	    	  // output as a side effect of parsing.
                    	    	    	  System.out.println("constr "+constr.getName());
                    	    	      } else if (m != null) {
                    	    	    	  
                    	    	    	  System.out.println("method "+m.getName());
                    	    	    	  c.addMethod(m);

                    	    	      }
                    	    	      
                    	    	    }
                    	    	    break;

                    	    	default :
                    	    	    break loop3;
                    	        }
                    	    } while (true);

                    	    // The class is added to q only after its closing parenthesis matches,
                    	    // and each class sets type 2 again, so several classes accumulate in q
                    	    // under the same type.
                    	    match(input,RPAREN,FOLLOW_RPAREN_in_mql409); 
                    	      q.setType(2);
                    	      q.addClass(c);

                    	    }
                    	    break;

                    	default :
                    	    // A non-class token ends the list normally once at least one class was
                    	    // parsed; with none the rule fails through EarlyExitException.
                    	    if ( cnt4 >= 1 ) break loop4;
                                EarlyExitException eee =
                                    new EarlyExitException(4, input);
                                throw eee;
                        }
                        cnt4++;
                    } while (true);


                    }
                    break;

            }
            // Stores the position of the first token after the query, which is where rest will
            // start consuming, so that callers can locate the unparsed tail of the text.
            if(input!=null&&input.LT(1)!=null){
            q.setStartLineOfRest(input.LT(1).getLine());
            q.setStartColumnOfRest(input.LT(1).getCharPositionInLine());
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
    }
    // $ANTLR end "mql"


    // $ANTLR start "method"
    // method returns [MQLQueryMethod method=null] : methodname= IDENT LPAREN ( (ptype+= IDENT )+ ( KOMMA (ptype+= IDENT )+ )* )? RPAREN ( COLON (type+= IDENT )+ )? SEMI ;
    public MQLQueryMethod method() throws RecognitionException {
        // Stays null unless every token up to SEMI matched, so a RecognitionException caught below
        // makes the method return null.
        MQLQueryMethod method =  null;

        Token methodname=null;
        Token ptype=null;
        Token type=null;


        // Built up as the signature is read; the name is set only at the very end, after SEMI.
        MQLQueryMethod m = new MQLQueryMethod();
        try {
            methodname=input.LT(1);
            match(input,IDENT,FOLLOW_IDENT_in_method509); 
            match(input,LPAREN,FOLLOW_LPAREN_in_method519); 
            // ( (ptype+= IDENT )+ ( KOMMA (ptype+= IDENT )+ )* )?
            int alt9=2;
            int LA9_0 = input.LA(1);

            if ( (LA9_0==IDENT) ) {
                alt9=1;
            }
            switch (alt9) {
                case 1 :
                    // (ptype+= IDENT )+ ( KOMMA (ptype+= IDENT )+ )*
                    {

                    	  	  // A parameter type may span several identifiers; they are joined
                    	  	  // with single spaces, so "m(unsigned int, long)" yields the
                    	  	  // parameter types "unsigned int" and "long".
                    	  	  StringBuffer paramTypeSB = new StringBuffer();
                    	   
                    // (ptype+= IDENT )+
                    int cnt6=0;
                    loop6:
                    do {
                        int alt6=2;
                        int LA6_0 = input.LA(1);

                        if ( (LA6_0==IDENT) ) {
                            alt6=1;
                        }


                        switch (alt6) {
                    	case 1 :
                    	    // ptype+= IDENT
                    	    {
                    	    ptype=input.LT(1);
                    	    match(input,IDENT,FOLLOW_IDENT_in_method562); 


                    	      	  	 	// Each word gets a leading space; trim removes the first
                    	      	  	 	// one, so only the inner separators remain.
                    	      	  	 	paramTypeSB.append(" "+ptype.getText());  

                    	    }
                    	    break;

                    	default :
                    	    if ( cnt6 >= 1 ) break loop6;
                                EarlyExitException eee =
                                    new EarlyExitException(6, input);
                                throw eee;
                        }
                        cnt6++;
                    } while (true);


                    	  	 	// The first parameter's type is stored before any comma is
                    	  	 	// examined.
                    	  	 	m.addParameterType(paramTypeSB.toString().trim());
                    	   
                    // ( KOMMA (ptype+= IDENT )+ )*
                    loop8:
                    do {
                        int alt8=2;
                        int LA8_0 = input.LA(1);

                        if ( (LA8_0==KOMMA) ) {
                            alt8=1;
                        }


                        switch (alt8) {
                    	case 1 :
                    	    // KOMMA (ptype+= IDENT )+
                    	    {
                    	    match(input,KOMMA,FOLLOW_KOMMA_in_method671); 


                    	      	  	    // Each comma starts a new buffer so that the next
                    	      	  	    // parameter's words are not appended to the previous type.
                    	      	  	    paramTypeSB = new StringBuffer();
                    	      	  	   
                    	    // (ptype+= IDENT )+
                    	    int cnt7=0;
                    	    loop7:
                    	    do {
                    	        int alt7=2;
                    	        int LA7_0 = input.LA(1);

                    	        if ( (LA7_0==IDENT) ) {
                    	            alt7=1;
                    	        }


                    	        switch (alt7) {
                    	    	case 1 :
                    	    	    // ptype+= IDENT
                    	    	    {
                    	    	    ptype=input.LT(1);
                    	    	    match(input,IDENT,FOLLOW_IDENT_in_method711); 


                    	    	      	  	 	paramTypeSB.append(" "+ptype.getText());  

                    	    	    }
                    	    	    break;

                    	    	default :
                    	    	    if ( cnt7 >= 1 ) break loop7;
                    	                EarlyExitException eee =
                    	                    new EarlyExitException(7, input);
                    	                throw eee;
                    	        }
                    	        cnt7++;
                    	    } while (true);


                    	    	  	 	m.addParameterType(paramTypeSB.toString().trim());
                    	    	   

                    	    }
                    	    break;

                    	default :
                    	    break loop8;
                        }
                    } while (true);


                    }
                    break;

            }

            // The parameter list is optional, so "m()" reaches this point with no types added.
            match(input,RPAREN,FOLLOW_RPAREN_in_method796); 
            // Collects the words of an optional return type after COLON, in the same space-joined
            // way as parameter types.
            StringBuffer typeSB = new StringBuffer();
            // ( COLON (type+= IDENT )+ )?
            int alt11=2;
            int LA11_0 = input.LA(1);

            if ( (LA11_0==COLON) ) {
                alt11=1;
            }
            switch (alt11) {
                case 1 :
                    // COLON (type+= IDENT )+
                    {
                    match(input,COLON,FOLLOW_COLON_in_method839); 
                    // (type+= IDENT )+
                    int cnt10=0;
                    loop10:
                    do {
                        int alt10=2;
                        int LA10_0 = input.LA(1);

                        if ( (LA10_0==IDENT) ) {
                            alt10=1;
                        }


                        switch (alt10) {
                    	case 1 :
                    	    // type+= IDENT
                    	    {
                    	    type=input.LT(1);
                    	    match(input,IDENT,FOLLOW_IDENT_in_method844); 

                    	    	  		typeSB.append(" "+type.getText());  

                    	    }
                    	    break;

                    	default :
                    	    // COLON must be followed by at least one identifier, otherwise
                    	    // EarlyExitException is thrown.
                    	    if ( cnt10 >= 1 ) break loop10;
                                EarlyExitException eee =
                                    new EarlyExitException(10, input);
                                throw eee;
                        }
                        cnt10++;
                    } while (true);


                    }
                    break;

            }

            // no return type given means void
            if(typeSB.toString().equals(""))
            	typeSB.append("void");
            // With no COLON part the buffer is empty and "void" is stored; "m(): java util" would
            // store "java util" after trimming.
            m.setReturnType(typeSB.toString().trim());

            match(input,SEMI,FOLLOW_SEMI_in_method890); 


              	  	m.setName(methodname.getText());
              	
              	  	// The result is published only here, so a caught error returns null, which mql
              	  	// checks before using m.
              	  	method = m;

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return method;
    }
    // $ANTLR end "method"


    // $ANTLR start "lucene"
    // lucene : (param1= IDENT COLON param2= IDENT )* ;
    public void lucene() throws RecognitionException {
        // Reads zero or more name:value pairs and adds each to q as a constraint string; no other
        // rule in this class calls it.
        Token param1=null;
        Token param2=null;

        try {
            // (param1= IDENT COLON param2= IDENT )*
            loop12:
            do {
                int alt12=2;
                int LA12_0 = input.LA(1);

                if ( (LA12_0==IDENT) ) {
                    alt12=1;
                }


                switch (alt12) {
            	case 1 :
            	    // param1= IDENT COLON param2= IDENT
            	    {
            	    param1=input.LT(1);
            	    match(input,IDENT,FOLLOW_IDENT_in_lucene930); 
            	    match(input,COLON,FOLLOW_COLON_in_lucene932); 
            	    param2=input.LT(1);
            	    match(input,IDENT,FOLLOW_IDENT_in_lucene936); 

            	      // For the tokens "title", COLON, "x" the stored constraint is "title:x".
            	      q.addConstraint(param1.getText()+":"+param2.getText());	

            	    }
            	    break;

            	default :
            	    break loop12;
                }
            } while (true);

        }
        catch (RecognitionException re) {
            // Errors here, as in the other rules, mark q as failed with type -1 and then
            // resynchronise the input.
            reportError(re);
            recover(input,re);
        }
    }
    // $ANTLR end "lucene"


    public static final BitSet FOLLOW_mql_in_expr103 = new BitSet(new long[]{0x000000000007FFF0L});
    /**
     * These follow sets are passed to pushFollow and match so that the base parser's error
     * recovery knows which tokens may legally come next at each point in a rule.
     */
    public static final BitSet FOLLOW_rest_in_expr105 = new BitSet(new long[]{0x0000000000000000L});
    public static final BitSet FOLLOW_EOF_in_expr126 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_method_in_mql244 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IDENT_in_mql309 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_LPAREN_in_mql326 = new BitSet(new long[]{0x0000000000000050L});
    public static final BitSet FOLLOW_method_in_mql369 = new BitSet(new long[]{0x0000000000000050L});
    public static final BitSet FOLLOW_RPAREN_in_mql409 = new BitSet(new long[]{0x0000000000000012L});
    public static final BitSet FOLLOW_IDENT_in_method509 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_LPAREN_in_method519 = new BitSet(new long[]{0x0000000000000050L});
    public static final BitSet FOLLOW_IDENT_in_method562 = new BitSet(new long[]{0x00000000000000D0L});
    public static final BitSet FOLLOW_KOMMA_in_method671 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_IDENT_in_method711 = new BitSet(new long[]{0x00000000000000D0L});
    public static final BitSet FOLLOW_RPAREN_in_method796 = new BitSet(new long[]{0x0000000000000300L});
    public static final BitSet FOLLOW_COLON_in_method839 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_IDENT_in_method844 = new BitSet(new long[]{0x0000000000000210L});
    public static final BitSet FOLLOW_SEMI_in_method890 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IDENT_in_lucene930 = new BitSet(new long[]{0x0000000000000100L});
    public static final BitSet FOLLOW_COLON_in_lucene932 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_IDENT_in_lucene936 = new BitSet(new long[]{0x0000000000000012L});

}
