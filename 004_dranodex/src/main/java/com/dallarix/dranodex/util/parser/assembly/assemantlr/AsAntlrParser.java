/*
 * Parses a line-oriented assembly description from an ANTLR 3 token stream into AssemblyComponent,
 * AssemblyClass, AssemblyConstructor, AssemblyMethod and AssemblyParameter objects. The entry rule
 * assembly reads a header line and then one of two forms: a named assembly block with dependency
 * lines and type blocks, or an EXETYPE 'junk' line followed by a reason line. Type blocks contain
 * constructor and method blocks, and every value line ends in restofline, whose token span becomes
 * the string passed to a setter. The fields aCom, aCl, aCon and am hold the objects being filled,
 * so each inner rule writes into the object its enclosing rule created most recently.
 */
package com.dallarix.dranodex.util.parser.assembly.assemantlr;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyClass;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyComponent;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyConstructor;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyMethod;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyParameter;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.DFA;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.TokenStream;

/**
 * Results come only as side effects. After assembly returns, aCom holds the parsed tree, while
 * aCl, aCon and am still point at the last type, constructor and method that were read. Nothing
 * resets these fields between calls, and one instance reads from the single token stream given to
 * its constructor.
 */
public class AsAntlrParser extends Parser {
    /**
     * The array is indexed by token type, so entry 4 is TEMPFILE and entry 38 is the quoted 'junk'
     * literal that exetype matches by number. The runtime uses these names when it formats error
     * messages, so the order must stay in step with the constants below.
     */
    public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "TEMPFILE", "WS", "EOL", "EXETYPE", "EXE_TYPE_REASON", "BEGINASSEMBLY_NAME", "ENDASSEMBLY_NAME", "DEPENDS_ON", "BEGINTYPE", "ENDTYPE", "HASH", "NAMESPACE", "IS_INTF", "FIELDS", "INTERFACE", "EXTENSION", "BEGINCONSTRUCTOR", "ENDCONSTRUCTOR", "VISIBILITY", "PARAM", "BEGINMETHOD", "ENDMETHOD", "LOCALVAR", "STACKSIZE", "NO_EX_CLAUSES", "EX_CLAUSE_TRY_LEN", "RETURNS", "PROPERTY", "EVENT", "ASSEMBLY_NAME", "TYPE", "CONSTRUCTOR", "METHOD", "ID", "'junk'" };
    /**
     * This is the runtime's end-of-input type. No rule in this class matches it, so parsing stops
     * once the outermost block has been read.
     */
    public static final int EOF=-1;
    /**
     * These token type numbers must match the types carried by the token stream. restofline and
     * ident test them as ranges (HASH..EXTENSION is 14..19, LOCALVAR..ID is 26..37), so
     * renumbering also changes which tokens count as words in a value line.
     */
    public static final int BEGINASSEMBLY_NAME=9;
    public static final int VISIBILITY=22;
    public static final int BEGINCONSTRUCTOR=20;
    public static final int LOCALVAR=26;
    public static final int NO_EX_CLAUSES=28;
    public static final int ENDMETHOD=25;
    public static final int STACKSIZE=27;
    public static final int ENDASSEMBLY_NAME=10;
    public static final int HASH=14;
    public static final int PARAM=23;
    public static final int FIELDS=17;
    public static final int ID=37;
    public static final int EVENT=32;
    public static final int ASSEMBLY_NAME=33;
    public static final int NAMESPACE=15;
    public static final int TYPE=34;
    public static final int EXETYPE=7;
    public static final int IS_INTF=16;
    public static final int EOL=6;
    public static final int WS=5;
    public static final int EX_CLAUSE_TRY_LEN=29;
    public static final int TEMPFILE=4;
    public static final int PROPERTY=31;
    public static final int BEGINMETHOD=24;
    public static final int ENDCONSTRUCTOR=21;
    public static final int BEGINTYPE=12;
    public static final int INTERFACE=18;
    public static final int EXE_TYPE_REASON=8;
    public static final int METHOD=36;
    public static final int CONSTRUCTOR=35;
    public static final int DEPENDS_ON=11;
    public static final int ENDTYPE=13;
    public static final int EXTENSION=19;
    public static final int RETURNS=30;
    /**
     * This constructor leaves aCom null. aCom is assigned only when assembly reaches asname or
     * exetype, so reading aCom before a parse, or after one that failed early, gives null.
     */
    public AsAntlrParser( TokenStream input ) {
        super( input );
    }
    /**
     * Lets the runtime turn token type numbers into printable names in error reports.
     */
    public String[] getTokenNames() {
        return AsAntlrParser.tokenNames;
    }
    /**
     * Returns a fixed grammar file name. Nothing in this class reads it.
     */
    public String getGrammarFileName() {
        return "AsAntlr.g";
    }
    //Parsed assembly
    public AssemblyComponent aCom = null;
    //Parsed assemblyclass
    private AssemblyClass aCl = null;
    //Parsed assemblymethod
    private AssemblyMethod am = null;
    //Parsed assembly constructor
    private AssemblyConstructor aCon = null;
    /**
     * Stores ac in aCom, but both branches of assembly assign a fresh AssemblyComponent to aCom.
     * After a successful parse the result must therefore be read back from aCom; ac is not filled.
     */
    public AsAntlrParser(AssemblyComponent ac, TokenStream input) {
        super( input );
        aCom = ac;
    }
    // $ANTLR start "assembly"
    // assembly : TEMPFILE WS restofline EOL ( asname | exetypefirst ) ;
    public void assembly() throws RecognitionException {
        // This is the entry rule. It reads the header line, then lets dfa1 choose the block form,
        // because both forms may start with any number of WS tokens and the next token alone
        // cannot tell them apart. Any RecognitionException is reported and rethrown, so the first
        // syntax error ends the whole parse and aCom keeps whatever was filled before that error.
        try {
            {
                match(input,TEMPFILE,FOLLOW_TEMPFILE_in_assembly56);
                // Exactly one WS token is required after TEMPFILE. Any further WS before the value
                // is taken by restofline and becomes part of its span.
                match(input,WS,FOLLOW_WS_in_assembly58);
                // pushFollow records the tokens that may come after restofline so the runtime can
                // resynchronise after a mismatch. The _fsp-- after the call pops that entry again.
                // Every sub-rule call in this class keeps this push/call/pop pairing, so the
                // follow stack depth matches the rule nesting.
                pushFollow(FOLLOW_restofline_in_assembly60);
                // The header's token span is returned here but never read, so the header text is
                // checked for form only and is not stored.
                restofline();
                state._fsp--;
                match(input,EOL,FOLLOW_EOL_in_assembly62);
                // After the WS run, dfa1 sets alt1 to 1 when it sees BEGINASSEMBLY_NAME and to 2
                // when it sees EXETYPE. For anything else predict throws NoViableAltException, so
                // the initial value 2 is only a placeholder.
                int alt1=2;
                alt1 = dfa1.predict( input );
                switch (alt1) {
                    case 1:
                    {
                        pushFollow(FOLLOW_asname_in_assembly67);
                        asname();
                        state._fsp--;
                    }
                    break;
                    case 2:
                    {
                        pushFollow(FOLLOW_exetypefirst_in_assembly71);
                        exetypefirst();
                        state._fsp--;
                    }
                    break;
                }
            }

        }
        catch (RecognitionException re) {
            // reportError passes the problem to the runtime's error display. The rethrow then
            // hands it to the caller instead of resuming, and every rule below follows the same
            // pattern.
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end assembly
    // $ANTLR start "exetypefirst"
    // exetypefirst : exetype exereason ;
    public void exetypefirst() throws RecognitionException {
        // Reads the form that has no assembly name. exetype must run first because it creates the
        // AssemblyComponent that exereason then writes the reason into. No dependency or type
        // lines follow in this form.
        try {
            {
                pushFollow(FOLLOW_exetype_in_exetypefirst81);
                exetype();
                state._fsp--;
                pushFollow(FOLLOW_exereason_in_exetypefirst84);
                exereason();
                state._fsp--;
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
        return ;
    }
    // $ANTLR end exetypefirst
    // $ANTLR start "exetype"
    // exetype : ( WS )* EXETYPE WS 'junk' EOL ;
    public void exetype() throws RecognitionException {
        // Accepts leading WS, then the fixed sequence EXETYPE, one WS, the 'junk' literal and EOL.
        // Any other word after EXETYPE fails with a mismatch, so JUNK is the only executability
        // this branch can produce.
        try {
            {
                // This loop skips indentation. One token of lookahead is enough here because only
                // WS continues the loop, and the EXETYPE that must follow cannot be mistaken for
                // WS.
                loop2:
                while (true) {
                    int alt2=2;
                    int LA2_0 = input.LA(1);
                    if ( (LA2_0==WS) ) {
                        alt2=1;
                    }

                    switch (alt2) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_exetype93);
                    }
                    break;

                    default :
                        break loop2;
                    }
                }
                match(input,EXETYPE,FOLLOW_EXETYPE_in_exetype96);
                match(input,WS,FOLLOW_WS_in_exetype98);
                // Token type 38 is the 'junk' literal, which has no named constant in this class.
                match(input,38,FOLLOW_38_in_exetype100);
                // The component is created before EOL is matched. If the line end is missing, aCom
                // already holds a JUNK component when the exception escapes.
                aCom = new AssemblyComponent();
                aCom.setExecutability(Executability.JUNK);
                match(input,EOL,FOLLOW_EOL_in_exetype103);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end exetype
    // $ANTLR start "exereason"
    // exereason : ( WS )* EXE_TYPE_REASON WS restofline EOL ;
    public void exereason() throws RecognitionException {
        // restofline1 receives the start and stop tokens of the reason text, not the text itself.
        restofline_return restofline1 = null;
        try {
            {
                // Indentation before EXE_TYPE_REASON is optional and may span several WS tokens.
                loop3:
                while (true) {
                    int alt3=2;
                    int LA3_0 = input.LA(1);
                    if ( (LA3_0==WS) ) {
                        alt3=1;
                    }

                    switch (alt3) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_exereason110);
                    }
                    break;

                    default :
                        break loop3;
                    }
                }
                match(input,EXE_TYPE_REASON,FOLLOW_EXE_TYPE_REASON_in_exereason113);
                match(input,WS,FOLLOW_WS_in_exereason115);
                pushFollow(FOLLOW_restofline_in_exereason117);
                // The reason may contain spaces and words that lex as keywords. For example,
                // EXE_TYPE_REASON WS ID WS PARAM EOL yields a span from the ID to the PARAM, and
                // its text includes the WS between them.
                restofline1=restofline();
                state._fsp--;
                // input.toString joins the text of the tokens from start to stop. aCom must
                // already exist from exetype; called on its own, this rule would hit a null aCom
                // and throw NullPointerException.
                aCom.setReasonParsingFailed(input.toString(restofline1.start, restofline1.stop));
                match(input,EOL,FOLLOW_EOL_in_exereason121);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end exereason
    // $ANTLR start "asname"
    // asname : ( WS )* BEGINASSEMBLY_NAME WS restofline EOL ( dependson )* ( type )* ( WS )* ENDASSEMBLY_NAME EOL ;
    public void asname() throws RecognitionException {
        // Reads the named form: the name line, then all DEPENDS_ON lines, then all type blocks,
        // then the ENDASSEMBLY_NAME line. Dependencies must all come before the first type; a
        // DEPENDS_ON line after a type block is not accepted.
        restofline_return restofline2 = null;
        try {
            {
                loop4:
                while (true) {
                    int alt4=2;
                    int LA4_0 = input.LA(1);
                    if ( (LA4_0==WS) ) {
                        alt4=1;
                    }

                    switch (alt4) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_asname138);
                    }
                    break;

                    default :
                        break loop4;
                    }
                }
                match(input,BEGINASSEMBLY_NAME,FOLLOW_BEGINASSEMBLY_NAME_in_asname141);
                match(input,WS,FOLLOW_WS_in_asname143);
                pushFollow(FOLLOW_restofline_in_asname145);
                restofline2=restofline();
                state._fsp--;
                // A new component replaces aCom as soon as the name span is read, before the EOL
                // is checked, and is marked COMPILABLE, unlike the JUNK component of the other
                // branch.
                aCom = new AssemblyComponent();
                // The name text runs from the token after the separating WS up to the last word or
                // WS before EOL, so trailing WS tokens are included.
                aCom.setName(input.toString(restofline2.start, restofline2.stop));
                aCom.setExecutability(Executability.COMPILABLE);
                match(input,EOL,FOLLOW_EOL_in_asname157);
                // A dependson line and whatever follows it (a type block or the closing line) may
                // both begin with WS. dfa5 therefore looks past the WS run to find DEPENDS_ON
                // before it commits, and leaves the WS unread when the loop exits.
                loop5:
                while (true) {
                    int alt5=2;
                    alt5 = dfa5.predict( input );
                    switch (alt5) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_dependson_in_asname169);
                        dependson();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop5;
                    }
                }
                // dfa6 decides the same way for type blocks. For example, WS WS BEGINTYPE enters
                // type, while WS ENDASSEMBLY_NAME leaves the loop with the WS still unread, so the
                // loop below can consume it.
                loop6:
                while (true) {
                    int alt6=2;
                    alt6 = dfa6.predict( input );
                    switch (alt6) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_type_in_asname175);
                        type();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop6;
                    }
                }
                // After both predicted loops have exited, only the closing line remains. A plain
                // LA(1) check can therefore consume its indentation.
                loop7:
                while (true) {
                    int alt7=2;
                    int LA7_0 = input.LA(1);
                    if ( (LA7_0==WS) ) {
                        alt7=1;
                    }

                    switch (alt7) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_asname181);
                    }
                    break;

                    default :
                        break loop7;
                    }
                }
                // Nothing after this closing line is read: assembly returns once its EOL is
                // matched.
                match(input,ENDASSEMBLY_NAME,FOLLOW_ENDASSEMBLY_NAME_in_asname184);
                match(input,EOL,FOLLOW_EOL_in_asname186);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end asname
    // $ANTLR start "dependson"
    // dependson : ( WS )* DEPENDS_ON WS restofline EOL ;
    public void dependson() throws RecognitionException {
        // Called once per DEPENDS_ON line. Each call passes that line's text to addDependency on
        // the component that asname created.
        restofline_return restofline3 = null;
        try {
            {
                loop8:
                while (true) {
                    int alt8=2;
                    int LA8_0 = input.LA(1);
                    if ( (LA8_0==WS) ) {
                        alt8=1;
                    }

                    switch (alt8) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_dependson201);
                    }
                    break;

                    default :
                        break loop8;
                    }
                }
                // Each DEPENDS_ON keyword must be followed by exactly one WS before its value.
                match(input,DEPENDS_ON,FOLLOW_DEPENDS_ON_in_dependson204);
                match(input,WS,FOLLOW_WS_in_dependson207);
                pushFollow(FOLLOW_restofline_in_dependson209);
                restofline3=restofline();
                state._fsp--;
                // The whole rest of the line is one dependency string; WS tokens inside it do not
                // split it into several entries.
                aCom.addDependency(input.toString(restofline3.start, restofline3.stop));
                match(input,EOL,FOLLOW_EOL_in_dependson221);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end dependson
    // $ANTLR start "type"
    // type : ( WS )* BEGINTYPE WS restofline EOL hash asnamespace isinterface publicfields ( asinterface )* ( asextends )* ( constructor )* ( methode )* ( property )* ( event )* ( WS )* ENDTYPE EOL ;
    public void type() throws RecognitionException {
        // Reads one type block. The BEGINTYPE line names a new AssemblyClass. Then exactly one
        // HASH, NAMESPACE, IS_INTF and FIELDS line must follow, in that order, and after them
        // optional repeated sections in a fixed order: interfaces, extends, constructors, methods,
        // properties, events. A section placed after a later one, such as a PROPERTY line before a
        // BEGINMETHOD block, makes the parse fail with a RecognitionException.
        restofline_return restofline4 = null;
        try {
            {
                loop9:
                while (true) {
                    int alt9=2;
                    int LA9_0 = input.LA(1);
                    if ( (LA9_0==WS) ) {
                        alt9=1;
                    }

                    switch (alt9) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_type231);
                    }
                    break;

                    default :
                        break loop9;
                    }
                }
                match(input,BEGINTYPE,FOLLOW_BEGINTYPE_in_type235);
                match(input,WS,FOLLOW_WS_in_type237);
                pushFollow(FOLLOW_restofline_in_type239);
                restofline4=restofline();
                state._fsp--;
                // The class is created and added to aCom before its details are parsed, and
                // becomes aCl. hash through event then fill it in, so an error later in the block
                // leaves a partly filled class inside aCom.
                aCl = new AssemblyClass();
                aCl.setName(input.toString(restofline4.start, restofline4.stop));
                aCom.addClass(aCl);
                match(input,EOL,FOLLOW_EOL_in_type254);
                // These four calls have no loop around them: each header line is mandatory and may
                // appear only once per type.
                pushFollow(FOLLOW_hash_in_type260);
                hash();
                state._fsp--;
                pushFollow(FOLLOW_asnamespace_in_type272);
                asnamespace();
                state._fsp--;
                pushFollow(FOLLOW_isinterface_in_type277);
                isinterface();
                state._fsp--;
                pushFollow(FOLLOW_publicfields_in_type282);
                publicfields();
                state._fsp--;
                // As with each loop in this rule, dfa10 looks past leading WS tokens. INTERFACE
                // enters asinterface; a token that starts a later section leaves the loop.
                loop10:
                while (true) {
                    int alt10=2;
                    alt10 = dfa10.predict( input );
                    switch (alt10) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_asinterface_in_type287);
                        asinterface();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop10;
                    }
                }
                // dfa11 checks for EXTENSION. Once this loop has started, an INTERFACE line is no
                // longer accepted, because loop10 has already been left.
                loop11:
                while (true) {
                    int alt11=2;
                    alt11 = dfa11.predict( input );
                    switch (alt11) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_asextends_in_type293);
                        asextends();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop11;
                    }
                }
                // dfa12 checks for BEGINCONSTRUCTOR. Each constructor block replaces aCon, so
                // visibility and PARAM lines always attach to the constructor whose block encloses
                // them.
                loop12:
                while (true) {
                    int alt12=2;
                    alt12 = dfa12.predict( input );
                    switch (alt12) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_constructor_in_type299);
                        constructor();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop12;
                    }
                }
                // dfa13 checks for BEGINMETHOD. Each method block creates a new am, so metrics,
                // return type and parameters attach to the most recent method.
                loop13:
                while (true) {
                    int alt13=2;
                    alt13 = dfa13.predict( input );
                    switch (alt13) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_methode_in_type305);
                        methode();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop13;
                    }
                }
                // dfa14 checks for PROPERTY. Property lines belong to the class, so they must come
                // after every method block of the type.
                loop14:
                while (true) {
                    int alt14=2;
                    alt14 = dfa14.predict( input );
                    switch (alt14) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_property_in_type311);
                        property();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop14;
                    }
                }
                // dfa15 checks for EVENT, the last optional section before the closing line.
                loop15:
                while (true) {
                    int alt15=2;
                    alt15 = dfa15.predict( input );
                    switch (alt15) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_event_in_type317);
                        event();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop15;
                    }
                }
                // Every optional section has been ruled out by now, so one token of lookahead is
                // enough to consume the indentation of ENDTYPE.
                loop16:
                while (true) {
                    int alt16=2;
                    int LA16_0 = input.LA(1);
                    if ( (LA16_0==WS) ) {
                        alt16=1;
                    }

                    switch (alt16) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_type330);
                    }
                    break;

                    default :
                        break loop16;
                    }
                }
                // After ENDTYPE, aCl still refers to this class until the next type block replaces
                // it.
                match(input,ENDTYPE,FOLLOW_ENDTYPE_in_type333);
                match(input,EOL,FOLLOW_EOL_in_type335);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end type
    // $ANTLR start "hash"
    // hash : ( WS )* HASH WS restofline EOL ;
    public void hash() throws RecognitionException {
        // Stores the value of the HASH line through setAssemHashCode on the current class. aCl
        // must already be set by type, or this call throws NullPointerException.
        restofline_return restofline5 = null;
        try {
            {
                loop17:
                while (true) {
                    int alt17=2;
                    int LA17_0 = input.LA(1);
                    if ( (LA17_0==WS) ) {
                        alt17=1;
                    }

                    switch (alt17) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_hash346);
                    }
                    break;

                    default :
                        break loop17;
                    }
                }
                match(input,HASH,FOLLOW_HASH_in_hash349);
                match(input,WS,FOLLOW_WS_in_hash351);
                pushFollow(FOLLOW_restofline_in_hash353);
                restofline5=restofline();
                state._fsp--;
                // The text is passed on as it is, including any WS tokens that follow the value on
                // the same line.
                aCl.setAssemHashCode(input.toString(restofline5.start, restofline5.stop));
                match(input,EOL,FOLLOW_EOL_in_hash358);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end hash
    // $ANTLR start "asnamespace"
    // asnamespace : ( WS )* NAMESPACE WS restofline EOL ;
    public void asnamespace() throws RecognitionException {
        // Sets the namespace of the current class from the NAMESPACE line, with one special value
        // handled below.
        restofline_return restofline6 = null;
        try {
            {
                loop18:
                while (true) {
                    int alt18=2;
                    int LA18_0 = input.LA(1);
                    if ( (LA18_0==WS) ) {
                        alt18=1;
                    }

                    switch (alt18) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_asnamespace382);
                    }
                    break;

                    default :
                        break loop18;
                    }
                }
                match(input,NAMESPACE,FOLLOW_NAMESPACE_in_asnamespace385);
                match(input,WS,FOLLOW_WS_in_asnamespace387);
                pushFollow(FOLLOW_restofline_in_asnamespace389);
                restofline6=restofline();
                state._fsp--;
                // The literal text null becomes a Java null namespace. Any other text is stored as
                // it is. For example, NAMESPACE WS ID EOL where the ID's text is null gives
                // setNamespace(null), while the text nullx is stored as nullx.
                if (input.toString(restofline6.start, restofline6.stop).equals("null")) {
                    aCl.setNamespace(null);
                } else {
                    aCl.setNamespace(input.toString(restofline6.start, restofline6.stop));
                }
                match(input,EOL,FOLLOW_EOL_in_asnamespace394);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end asnamespace
    // $ANTLR start "isinterface"
    // isinterface : ( WS )* IS_INTF WS restofline EOL ;
    public void isinterface() throws RecognitionException {
        // Passes the raw IS_INTF text to setInterface; no conversion to a boolean happens in this
        // rule.
        restofline_return restofline7 = null;
        try {
            {
                loop19:
                while (true) {
                    int alt19=2;
                    int LA19_0 = input.LA(1);
                    if ( (LA19_0==WS) ) {
                        alt19=1;
                    }

                    switch (alt19) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_isinterface409);
                    }
                    break;

                    default :
                        break loop19;
                    }
                }
                match(input,IS_INTF,FOLLOW_IS_INTF_in_isinterface412);
                match(input,WS,FOLLOW_WS_in_isinterface414);
                pushFollow(FOLLOW_restofline_in_isinterface416);
                restofline7=restofline();
                state._fsp--;
                // Because restofline accepts keyword tokens as words, a value such as INTERFACE is
                // read here as ordinary text rather than as the start of another line.
                aCl.setInterface(input.toString(restofline7.start, restofline7.stop));
                match(input,EOL,FOLLOW_EOL_in_isinterface421);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end isinterface
    // $ANTLR start "publicfields"
    // publicfields : ( WS )* FIELDS WS restofline EOL ;
    public void publicfields() throws RecognitionException {
        // Reads the FIELDS line. The count arrives as text, and any numeric parsing is left to
        // setNumberOfPublicFields.
        restofline_return restofline8 = null;
        try {
            {
                loop20:
                while (true) {
                    int alt20=2;
                    int LA20_0 = input.LA(1);
                    if ( (LA20_0==WS) ) {
                        alt20=1;
                    }

                    switch (alt20) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_publicfields440);
                    }
                    break;

                    default :
                        break loop20;
                    }
                }
                match(input,FIELDS,FOLLOW_FIELDS_in_publicfields443);
                match(input,WS,FOLLOW_WS_in_publicfields445);
                pushFollow(FOLLOW_restofline_in_publicfields447);
                restofline8=restofline();
                state._fsp--;
                aCl.setNumberOfPublicFields(input.toString(restofline8.start, restofline8.stop));
                match(input,EOL,FOLLOW_EOL_in_publicfields452);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end publicfields
    // $ANTLR start "asinterface"
    // asinterface : ( WS )* INTERFACE WS restofline EOL ;
    public void asinterface() throws RecognitionException {
        // Each INTERFACE line adds one entry to the current class through addInterface, so a type
        // may list any number of interfaces, including none.
        restofline_return restofline9 = null;
        try {
            {
                loop21:
                while (true) {
                    int alt21=2;
                    int LA21_0 = input.LA(1);
                    if ( (LA21_0==WS) ) {
                        alt21=1;
                    }

                    switch (alt21) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_asinterface461);
                    }
                    break;

                    default :
                        break loop21;
                    }
                }
                match(input,INTERFACE,FOLLOW_INTERFACE_in_asinterface464);
                match(input,WS,FOLLOW_WS_in_asinterface466);
                pushFollow(FOLLOW_restofline_in_asinterface468);
                restofline9=restofline();
                state._fsp--;
                // The full remaining line is one interface entry.
                aCl.addInterface(input.toString(restofline9.start, restofline9.stop));
                match(input,EOL,FOLLOW_EOL_in_asinterface473);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end asinterface
    // $ANTLR start "asextends"
    // asextends : ( WS )* EXTENSION WS restofline EOL ;
    public void asextends() throws RecognitionException {
        // Each EXTENSION line adds one entry through addExtends; the loop in type allows zero or
        // more of them.
        restofline_return restofline10 = null;
        try {
            {
                loop22:
                while (true) {
                    int alt22=2;
                    int LA22_0 = input.LA(1);
                    if ( (LA22_0==WS) ) {
                        alt22=1;
                    }

                    switch (alt22) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_asextends482);
                    }
                    break;

                    default :
                        break loop22;
                    }
                }
                match(input,EXTENSION,FOLLOW_EXTENSION_in_asextends485);
                match(input,WS,FOLLOW_WS_in_asextends487);
                pushFollow(FOLLOW_restofline_in_asextends489);
                restofline10=restofline();
                state._fsp--;
                // The text is the whole remaining line, as with the other list entries.
                aCl.addExtends(input.toString(restofline10.start, restofline10.stop));
                match(input,EOL,FOLLOW_EOL_in_asextends494);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end asextends
    // $ANTLR start "constructor"
    // constructor : ( WS )* BEGINCONSTRUCTOR WS restofline EOL constructorvisibility ( constructorparam )* ( WS )* ENDCONSTRUCTOR EOL ;
    public void constructor() throws RecognitionException {
        // Reads one constructor block. An AssemblyConstructor is built from the text of the
        // BEGINCONSTRUCTOR line, added to aCl and made aCon. A mandatory VISIBILITY line comes
        // next, then any number of PARAM lines, then ENDCONSTRUCTOR.
        restofline_return restofline11 = null;
        try {
            {
                loop23:
                while (true) {
                    int alt23=2;
                    int LA23_0 = input.LA(1);
                    if ( (LA23_0==WS) ) {
                        alt23=1;
                    }

                    switch (alt23) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_constructor503);
                    }
                    break;

                    default :
                        break loop23;
                    }
                }
                match(input,BEGINCONSTRUCTOR,FOLLOW_BEGINCONSTRUCTOR_in_constructor506);
                match(input,WS,FOLLOW_WS_in_constructor508);
                pushFollow(FOLLOW_restofline_in_constructor510);
                restofline11=restofline();
                state._fsp--;
                // The constructor is attached to the class before its visibility and parameters
                // are read, so an error inside the block leaves it partly filled.
                aCon = new AssemblyConstructor(input.toString(restofline11.start, restofline11.stop));
                aCl.addConstructor(aCon);
                match(input,EOL,FOLLOW_EOL_in_constructor514);
                pushFollow(FOLLOW_constructorvisibility_in_constructor517);
                constructorvisibility();
                state._fsp--;
                // A PARAM line and the closing line may both begin with WS, so dfa24 looks past
                // the WS run to tell PARAM from ENDCONSTRUCTOR.
                loop24:
                while (true) {
                    int alt24=2;
                    alt24 = dfa24.predict( input );
                    switch (alt24) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_constructorparam_in_constructor520);
                        constructorparam();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop24;
                    }
                }
                // Only ENDCONSTRUCTOR can follow at this point, so a plain LA(1) test consumes its
                // indentation.
                loop25:
                while (true) {
                    int alt25=2;
                    int LA25_0 = input.LA(1);
                    if ( (LA25_0==WS) ) {
                        alt25=1;
                    }

                    switch (alt25) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_constructor524);
                    }
                    break;

                    default :
                        break loop25;
                    }
                }
                match(input,ENDCONSTRUCTOR,FOLLOW_ENDCONSTRUCTOR_in_constructor527);
                match(input,EOL,FOLLOW_EOL_in_constructor529);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end constructor
    // $ANTLR start "constructorvisibility"
    // constructorvisibility : ( WS )* VISIBILITY WS restofline EOL ;
    public void constructorvisibility() throws RecognitionException {
        // Matches the same tokens as methodvisibility but writes to aCon instead of am. This is
        // why constructor calls this rule and methode calls the other one.
        restofline_return restofline12 = null;
        try {
            {
                loop26:
                while (true) {
                    int alt26=2;
                    int LA26_0 = input.LA(1);
                    if ( (LA26_0==WS) ) {
                        alt26=1;
                    }

                    switch (alt26) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_constructorvisibility539);
                    }
                    break;

                    default :
                        break loop26;
                    }
                }
                match(input,VISIBILITY,FOLLOW_VISIBILITY_in_constructorvisibility542);
                match(input,WS,FOLLOW_WS_in_constructorvisibility544);
                pushFollow(FOLLOW_restofline_in_constructorvisibility546);
                restofline12=restofline();
                state._fsp--;
                // aCon is the constructor created in the enclosing constructor call.
                aCon.setVisibility(input.toString(restofline12.start, restofline12.stop));
                match(input,EOL,FOLLOW_EOL_in_constructorvisibility549);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end constructorvisibility
    // $ANTLR start "constructorparam"
    // constructorparam : ( WS )* PARAM WS restofline EOL ;
    public void constructorparam() throws RecognitionException {
        // Each PARAM line in a constructor block becomes one AssemblyParameter on aCon.
        restofline_return restofline13 = null;
        try {
            {
                loop27:
                while (true) {
                    int alt27=2;
                    int LA27_0 = input.LA(1);
                    if ( (LA27_0==WS) ) {
                        alt27=1;
                    }

                    switch (alt27) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_constructorparam560);
                    }
                    break;

                    default :
                        break loop27;
                    }
                }
                match(input,PARAM,FOLLOW_PARAM_in_constructorparam563);
                match(input,WS,FOLLOW_WS_in_constructorparam565);
                pushFollow(FOLLOW_restofline_in_constructorparam567);
                restofline13=restofline();
                state._fsp--;
                // Constructor parameters are built with the no-argument constructor and then
                // setType, while methodparam passes the text to the AssemblyParameter constructor.
                // Both take the whole line text.
                AssemblyParameter ap = new AssemblyParameter();ap.setType(input.toString(restofline13.start, restofline13.stop));aCon.addParam(ap);
                match(input,EOL,FOLLOW_EOL_in_constructorparam571);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end constructorparam
    // $ANTLR start "methode"
    // methode : ( WS )* BEGINMETHOD WS restofline EOL methodvisibility ( metrics )* returntype ( methodparam )* ( WS )* ENDMETHOD EOL ;
    public void methode() throws RecognitionException {
        // Reads one method block. An AssemblyMethod is built from the BEGINMETHOD text, added to
        // aCl and made am. A mandatory VISIBILITY line follows, then zero or more metrics groups,
        // one mandatory RETURNS line, any number of PARAM lines, and ENDMETHOD.
        restofline_return restofline14 = null;
        try {
            {
                loop28:
                while (true) {
                    int alt28=2;
                    int LA28_0 = input.LA(1);
                    if ( (LA28_0==WS) ) {
                        alt28=1;
                    }

                    switch (alt28) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_methode582);
                    }
                    break;

                    default :
                        break loop28;
                    }
                }
                match(input,BEGINMETHOD,FOLLOW_BEGINMETHOD_in_methode585);
                match(input,WS,FOLLOW_WS_in_methode587);
                pushFollow(FOLLOW_restofline_in_methode589);
                restofline14=restofline();
                state._fsp--;
                // As with constructors, the method is attached to the class before its body lines
                // are read.
                am = new AssemblyMethod(input.toString(restofline14.start, restofline14.stop));
                aCl.addMethod(am);
                match(input,EOL,FOLLOW_EOL_in_methode595);
                pushFollow(FOLLOW_methodvisibility_in_methode601);
                methodvisibility();
                state._fsp--;
                // dfa29 looks past WS to the next keyword. LOCALVAR starts a metrics group, while
                // RETURNS ends the loop because returntype must follow.
                loop29:
                while (true) {
                    int alt29=2;
                    alt29 = dfa29.predict( input );
                    switch (alt29) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_metrics_in_methode607);
                        metrics();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop29;
                    }
                }
                // The RETURNS line is required exactly once and must come after all metrics
                // groups.
                pushFollow(FOLLOW_returntype_in_methode614);
                returntype();
                state._fsp--;
                // dfa30 tells another PARAM line from the ENDMETHOD line after any WS run.
                loop30:
                while (true) {
                    int alt30=2;
                    alt30 = dfa30.predict( input );
                    switch (alt30) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_methodparam_in_methode620);
                        methodparam();
                        state._fsp--;
                    }
                    break;

                    default :
                        break loop30;
                    }
                }
                // Only ENDMETHOD can follow here, so one token of lookahead is enough for its
                // indentation.
                loop31:
                while (true) {
                    int alt31=2;
                    int LA31_0 = input.LA(1);
                    if ( (LA31_0==WS) ) {
                        alt31=1;
                    }

                    switch (alt31) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_methode627);
                    }
                    break;

                    default :
                        break loop31;
                    }
                }
                match(input,ENDMETHOD,FOLLOW_ENDMETHOD_in_methode630);
                match(input,EOL,FOLLOW_EOL_in_methode632);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end methode
    // $ANTLR start "metrics"
    // metrics : localvars stacksize exhandlingclauses sumextryblock ;
    public void metrics() throws RecognitionException {
        // A metrics group is exactly four lines in fixed order: LOCALVAR, STACKSIZE,
        // NO_EX_CLAUSES, EX_CLAUSE_TRY_LEN. A group with a line missing or out of order fails.
        // When methode repeats the group, each repetition calls the same four setters on the same
        // am again.
        try {
            {
                pushFollow(FOLLOW_localvars_in_metrics644);
                localvars();
                state._fsp--;
                pushFollow(FOLLOW_stacksize_in_metrics647);
                stacksize();
                state._fsp--;
                pushFollow(FOLLOW_exhandlingclauses_in_metrics650);
                exhandlingclauses();
                state._fsp--;
                pushFollow(FOLLOW_sumextryblock_in_metrics653);
                sumextryblock();
                state._fsp--;
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end metrics
    // $ANTLR start "localvars"
    // localvars : ( WS )* LOCALVAR WS restofline EOL ;
    public void localvars() throws RecognitionException {
        // Passes the LOCALVAR value to setNumberOfLocalVars on the current method, as text.
        restofline_return restofline15 = null;
        try {
            {
                loop32:
                while (true) {
                    int alt32=2;
                    int LA32_0 = input.LA(1);
                    if ( (LA32_0==WS) ) {
                        alt32=1;
                    }

                    switch (alt32) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_localvars662);
                    }
                    break;

                    default :
                        break loop32;
                    }
                }
                match(input,LOCALVAR,FOLLOW_LOCALVAR_in_localvars667);
                match(input,WS,FOLLOW_WS_in_localvars669);
                pushFollow(FOLLOW_restofline_in_localvars671);
                restofline15=restofline();
                state._fsp--;
                // am is the method created by the enclosing methode call; used outside a method
                // block it would still be null.
                am.setNumberOfLocalVars(input.toString(restofline15.start, restofline15.stop));
                match(input,EOL,FOLLOW_EOL_in_localvars674);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end localvars
    // $ANTLR start "stacksize"
    // stacksize : ( WS )* STACKSIZE WS restofline EOL ;
    public void stacksize() throws RecognitionException {
        // Passes the STACKSIZE value to setStackSize as text.
        restofline_return restofline16 = null;
        try {
            {
                loop33:
                while (true) {
                    int alt33=2;
                    int LA33_0 = input.LA(1);
                    if ( (LA33_0==WS) ) {
                        alt33=1;
                    }

                    switch (alt33) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_stacksize681);
                    }
                    break;

                    default :
                        break loop33;
                    }
                }
                match(input,STACKSIZE,FOLLOW_STACKSIZE_in_stacksize686);
                match(input,WS,FOLLOW_WS_in_stacksize688);
                pushFollow(FOLLOW_restofline_in_stacksize690);
                restofline16=restofline();
                state._fsp--;
                am.setStackSize(input.toString(restofline16.start, restofline16.stop));
                match(input,EOL,FOLLOW_EOL_in_stacksize693);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end stacksize
    // $ANTLR start "exhandlingclauses"
    // exhandlingclauses : ( WS )* NO_EX_CLAUSES WS restofline EOL ;
    public void exhandlingclauses() throws RecognitionException {
        // Passes the NO_EX_CLAUSES value to setNoExClauses as text.
        restofline_return restofline17 = null;
        try {
            {
                loop34:
                while (true) {
                    int alt34=2;
                    int LA34_0 = input.LA(1);
                    if ( (LA34_0==WS) ) {
                        alt34=1;
                    }

                    switch (alt34) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_exhandlingclauses703);
                    }
                    break;

                    default :
                        break loop34;
                    }
                }
                match(input,NO_EX_CLAUSES,FOLLOW_NO_EX_CLAUSES_in_exhandlingclauses707);
                match(input,WS,FOLLOW_WS_in_exhandlingclauses710);
                pushFollow(FOLLOW_restofline_in_exhandlingclauses712);
                restofline17=restofline();
                state._fsp--;
                am.setNoExClauses(input.toString(restofline17.start, restofline17.stop));
                match(input,EOL,FOLLOW_EOL_in_exhandlingclauses715);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end exhandlingclauses
    // $ANTLR start "sumextryblock"
    // sumextryblock : ( WS )* EX_CLAUSE_TRY_LEN WS restofline EOL ;
    public void sumextryblock() throws RecognitionException {
        // Passes the EX_CLAUSE_TRY_LEN value to setExClausesTryLen as text; this line closes a
        // metrics group.
        restofline_return restofline18 = null;
        try {
            {
                loop35:
                while (true) {
                    int alt35=2;
                    int LA35_0 = input.LA(1);
                    if ( (LA35_0==WS) ) {
                        alt35=1;
                    }

                    switch (alt35) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_sumextryblock724);
                    }
                    break;

                    default :
                        break loop35;
                    }
                }
                match(input,EX_CLAUSE_TRY_LEN,FOLLOW_EX_CLAUSE_TRY_LEN_in_sumextryblock729);
                match(input,WS,FOLLOW_WS_in_sumextryblock731);
                pushFollow(FOLLOW_restofline_in_sumextryblock733);
                restofline18=restofline();
                state._fsp--;
                am.setExClausesTryLen(input.toString(restofline18.start, restofline18.stop));
                match(input,EOL,FOLLOW_EOL_in_sumextryblock736);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end sumextryblock
    // $ANTLR start "methodvisibility"
    // methodvisibility : ( WS )* VISIBILITY WS restofline EOL ;
    public void methodvisibility() throws RecognitionException {
        // Method counterpart of constructorvisibility: the same token sequence, but the value goes
        // to am.
        restofline_return restofline19 = null;
        try {
            {
                loop36:
                while (true) {
                    int alt36=2;
                    int LA36_0 = input.LA(1);
                    if ( (LA36_0==WS) ) {
                        alt36=1;
                    }

                    switch (alt36) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_methodvisibility755);
                    }
                    break;

                    default :
                        break loop36;
                    }
                }
                match(input,VISIBILITY,FOLLOW_VISIBILITY_in_methodvisibility758);
                match(input,WS,FOLLOW_WS_in_methodvisibility760);
                pushFollow(FOLLOW_restofline_in_methodvisibility762);
                restofline19=restofline();
                state._fsp--;
                am.setVisibility(input.toString(restofline19.start, restofline19.stop));
                match(input,EOL,FOLLOW_EOL_in_methodvisibility766);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end methodvisibility
    // $ANTLR start "returntype"
    // returntype : ( WS )* RETURNS WS restofline EOL ;
    public void returntype() throws RecognitionException {
        // Stores the RETURNS text with setReturnType; methode calls this exactly once per method.
        restofline_return restofline20 = null;
        try {
            {
                loop37:
                while (true) {
                    int alt37=2;
                    int LA37_0 = input.LA(1);
                    if ( (LA37_0==WS) ) {
                        alt37=1;
                    }

                    switch (alt37) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_returntype774);
                    }
                    break;

                    default :
                        break loop37;
                    }
                }
                match(input,RETURNS,FOLLOW_RETURNS_in_returntype777);
                match(input,WS,FOLLOW_WS_in_returntype779);
                pushFollow(FOLLOW_restofline_in_returntype781);
                restofline20=restofline();
                state._fsp--;
                am.setReturnType(input.toString(restofline20.start, restofline20.stop));
                match(input,EOL,FOLLOW_EOL_in_returntype785);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end returntype
    // $ANTLR start "methodparam"
    // methodparam : ( WS )* PARAM WS restofline EOL ;
    public void methodparam() throws RecognitionException {
        // Each PARAM line inside a method block becomes one AssemblyParameter added to am, in the
        // order the lines appear.
        restofline_return restofline21 = null;
        try {
            {
                loop38:
                while (true) {
                    int alt38=2;
                    int LA38_0 = input.LA(1);
                    if ( (LA38_0==WS) ) {
                        alt38=1;
                    }

                    switch (alt38) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_methodparam793);
                    }
                    break;

                    default :
                        break loop38;
                    }
                }
                match(input,PARAM,FOLLOW_PARAM_in_methodparam796);
                match(input,WS,FOLLOW_WS_in_methodparam798);
                pushFollow(FOLLOW_restofline_in_methodparam800);
                restofline21=restofline();
                state._fsp--;
                AssemblyParameter ap = new AssemblyParameter(input.toString(restofline21.start, restofline21.stop));am.addParam(ap);
                match(input,EOL,FOLLOW_EOL_in_methodparam804);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end methodparam
    // $ANTLR start "property"
    // property : ( WS )* PROPERTY WS restofline EOL ;
    public void property() throws RecognitionException {
        // Property lines are added to the class through aCl, not to the method that preceded them.
        restofline_return restofline22 = null;
        try {
            {
                loop39:
                while (true) {
                    int alt39=2;
                    int LA39_0 = input.LA(1);
                    if ( (LA39_0==WS) ) {
                        alt39=1;
                    }

                    switch (alt39) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_property814);
                    }
                    break;

                    default :
                        break loop39;
                    }
                }
                match(input,PROPERTY,FOLLOW_PROPERTY_in_property817);
                match(input,WS,FOLLOW_WS_in_property819);
                pushFollow(FOLLOW_restofline_in_property821);
                restofline22=restofline();
                state._fsp--;
                // The whole remaining line is stored as one property entry.
                aCl.addProperty(input.toString(restofline22.start, restofline22.stop));
                match(input,EOL,FOLLOW_EOL_in_property825);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end property
    // $ANTLR start "event"
    // event : ( WS )* EVENT WS restofline EOL ;
    public void event() throws RecognitionException {
        // Event lines are likewise added to the class through aCl.
        restofline_return restofline23 = null;
        try {
            {
                loop40:
                while (true) {
                    int alt40=2;
                    int LA40_0 = input.LA(1);
                    if ( (LA40_0==WS) ) {
                        alt40=1;
                    }

                    switch (alt40) {
                    case 1 :
                    {
                        match(input,WS,FOLLOW_WS_in_event834);
                    }
                    break;

                    default :
                        break loop40;
                    }
                }
                match(input,EVENT,FOLLOW_EVENT_in_event837);
                match(input,WS,FOLLOW_WS_in_event839);
                pushFollow(FOLLOW_restofline_in_event841);
                restofline23=restofline();
                state._fsp--;
                aCl.addEvent(input.toString(restofline23.start, restofline23.stop));
                match(input,EOL,FOLLOW_EOL_in_event845);
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end event
    public static class restofline_return extends ParserRuleReturnScope {
    };
    // $ANTLR start "restofline"
    // restofline : ( ident | WS )* ;
    public restofline_return restofline() throws RecognitionException {
        // Collects the value part of a line and returns its first and last tokens instead of text,
        // so each caller reads the text with input.toString when it needs it.
        restofline_return retval = new restofline_return();
        // start is taken before anything is consumed. With an empty value it is the token that
        // ends the line, normally EOL.
        retval.start = input.LT(1);
        try {
            {
                loop41:
                while (true) {
                    int alt41=3;
                    int LA41_0 = input.LA(1);
                    // Every token type counts as a word except WS (tested next), EOL, the BEGIN
                    // and END markers of assembly, type, constructor and method blocks, and the
                    // 'junk' literal. For example, NAMESPACE (15) lies in HASH..EXTENSION and ID
                    // (37) lies in LOCALVAR..ID, while BEGINMETHOD (24) falls between PARAM (23)
                    // and LOCALVAR (26) and stops the loop.
                    if ( (LA41_0==TEMPFILE||(LA41_0>=EXETYPE && LA41_0<=EXE_TYPE_REASON)||LA41_0==DEPENDS_ON||(LA41_0>=HASH && LA41_0<=EXTENSION)||(LA41_0>=VISIBILITY && LA41_0<=PARAM)||(LA41_0>=LOCALVAR && LA41_0<=ID)) ) {
                        alt41=1;
                    }
                    else if ( (LA41_0==WS) ) {
                        alt41=2;
                    }


                    switch (alt41) {
                    case 1 :
                    {
                        pushFollow(FOLLOW_ident_in_restofline868);
                        ident();
                        state._fsp--;
                    }
                    break;
                    case 2 :
                    {
                        match(input,WS,FOLLOW_WS_in_restofline872);
                    }
                    break;

                    // Any other token, normally EOL, ends the loop without being consumed, and the
                    // caller then matches it.
                    default :
                        break loop41;
                    }
                }
            }
        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
            // stop is set in finally, so it is filled even when an error escapes. With an empty
            // value it is the token before start (the WS that separated keyword and value), so
            // start then lies after stop.
            retval.stop = input.LT(-1);
        }
        return retval;
    }
    // $ANTLR end restofline
    // $ANTLR start "ident"
    // ident : ( TEMPFILE | EXETYPE | EXE_TYPE_REASON | DEPENDS_ON | HASH | NAMESPACE | IS_INTF | FIELDS | INTERFACE | EXTENSION | VISIBILITY | PARAM | LOCALVAR | STACKSIZE | NO_EX_CLAUSES | EX_CLAUSE_TRY_LEN | RETURNS | PROPERTY | EVENT | ASSEMBLY_NAME | TYPE | CONSTRUCTOR | METHOD | ID );
    public void ident() throws RecognitionException {
        // Matches one token from the same word set that restofline tests. Within this class it is
        // called only after that test has passed.
        try {
            {
                if ( input.LA(1)==TEMPFILE||(input.LA(1)>=EXETYPE && input.LA(1)<=EXE_TYPE_REASON)||input.LA(1)==DEPENDS_ON||(input.LA(1)>=HASH && input.LA(1)<=EXTENSION)||(input.LA(1)>=VISIBILITY && input.LA(1)<=PARAM)||(input.LA(1)>=LOCALVAR && input.LA(1)<=ID) ) {
                    // consume moves past the word, and clearing errorRecovery ends any recovery
                    // mode left over from an earlier reported error.
                    input.consume();
                    state.errorRecovery=false;
                }
                else {
                    // For a token outside the set, the runtime's recoverFromMismatchedSet is tried
                    // first. If it returns, the MismatchedSetException is thrown anyway.
                    MismatchedSetException mse =
                    new MismatchedSetException(null,input);
                    recoverFromMismatchedSet(input,mse,FOLLOW_set_in_ident904);    throw mse;
                }


            }

        }
        catch (RecognitionException re) {
            reportError(re);
            throw re;
        }
        finally {
        }
    }
    // $ANTLR end ident
    protected DFA1 dfa1 = new DFA1( this );
    /**
     * There is one predictor per decision that the next token alone cannot settle. Each is built
     * once with this parser as its recognizer and reused for every prediction of that decision.
     */
    protected DFA5 dfa5 = new DFA5( this );
    protected DFA6 dfa6 = new DFA6( this );
    protected DFA10 dfa10 = new DFA10( this );
    protected DFA11 dfa11 = new DFA11( this );
    protected DFA12 dfa12 = new DFA12( this );
    protected DFA13 dfa13 = new DFA13( this );
    protected DFA14 dfa14 = new DFA14( this );
    protected DFA15 dfa15 = new DFA15( this );
    protected DFA24 dfa24 = new DFA24( this );
    protected DFA29 dfa29 = new DFA29( this );
    protected DFA30 dfa30 = new DFA30( this );
    /**
     * These packed tables for decision 1 are expanded in the DFA1 constructor and are readable
     * only through the runtime's unpack methods.
     */
    public static final String DFA1_eotS =
        "\4\uffff";
    public static final String DFA1_eofS =
        "\4\uffff";
    public static final String DFA1_minS =
        "\2\5\2\uffff";
    public static final String DFA1_maxS =
        "\2\11\2\uffff";
    public static final String DFA1_acceptS =
        "\2\uffff\1\1\1\2";
    public static final String DFA1_specialS =
        "\4\uffff}>";
    /**
     * Holds one encoded transition row per DFA state.
     */
    public static final String[] DFA1_transition = {
        "\1\1\1\uffff\1\3\1\uffff\1\2",
        "\1\1\1\uffff\1\3\1\uffff\1\2",
        "",
        ""
    };

    /**
     * Predicts assembly's choice between asname and exetypefirst. getDescription supplies the text
     * the runtime places in a NoViableAltException when no alternative fits.
     */
    class DFA1 extends DFA {

        public DFA1(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 1;
            // The runtime's DFA.predict walks these arrays, so they must be filled before the
            // first call to assembly.
            this.eot = DFA.unpackEncodedString(DFA1_eotS);
            this.eof = DFA.unpackEncodedString(DFA1_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA1_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA1_maxS);
            this.accept = DFA.unpackEncodedString(DFA1_acceptS);
            this.special = DFA.unpackEncodedString(DFA1_specialS);
            // Each state's row is unpacked separately because rows can differ in length.
            int numStates = DFA1_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA1_transition[i]);
            }
        }
        public String getDescription() {
            return "39:2: ( asname | exetypefirst )";
        }
    }
    /**
     * Packed tables for the dependson loop decision in asname.
     */
    public static final String DFA5_eotS =
        "\4\uffff";
    public static final String DFA5_eofS =
        "\4\uffff";
    public static final String DFA5_minS =
        "\2\5\2\uffff";
    public static final String DFA5_maxS =
        "\2\14\2\uffff";
    public static final String DFA5_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA5_specialS =
        "\4\uffff}>";
    public static final String[] DFA5_transition = {
        "\1\1\4\uffff\1\2\1\3\1\2",
        "\1\1\4\uffff\1\2\1\3\1\2",
        "",
        ""
    };

    /**
     * Loop decision in asname: continue with another dependson, or leave toward the type blocks
     * and closing line.
     */
    class DFA5 extends DFA {

        public DFA5(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 5;
            this.eot = DFA.unpackEncodedString(DFA5_eotS);
            this.eof = DFA.unpackEncodedString(DFA5_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA5_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA5_maxS);
            this.accept = DFA.unpackEncodedString(DFA5_acceptS);
            this.special = DFA.unpackEncodedString(DFA5_specialS);
            int numStates = DFA5_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA5_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 53:10: ( dependson )*";
        }
    }
    /**
     * Packed tables for the type loop decision in asname.
     */
    public static final String DFA6_eotS =
        "\4\uffff";
    public static final String DFA6_eofS =
        "\4\uffff";
    public static final String DFA6_minS =
        "\2\5\2\uffff";
    public static final String DFA6_maxS =
        "\2\14\2\uffff";
    public static final String DFA6_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA6_specialS =
        "\4\uffff}>";
    public static final String[] DFA6_transition = {
        "\1\1\4\uffff\1\2\1\uffff\1\3",
        "\1\1\4\uffff\1\2\1\uffff\1\3",
        "",
        ""
    };

    /**
     * Loop decision in asname between another type block and the ENDASSEMBLY_NAME line.
     */
    class DFA6 extends DFA {

        public DFA6(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 6;
            this.eot = DFA.unpackEncodedString(DFA6_eotS);
            this.eof = DFA.unpackEncodedString(DFA6_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA6_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA6_maxS);
            this.accept = DFA.unpackEncodedString(DFA6_acceptS);
            this.special = DFA.unpackEncodedString(DFA6_specialS);
            int numStates = DFA6_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA6_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 54:3: ( type )*";
        }
    }
    /**
     * Packed tables for the interface loop decision in type.
     */
    public static final String DFA10_eotS =
        "\4\uffff";
    public static final String DFA10_eofS =
        "\4\uffff";
    public static final String DFA10_minS =
        "\2\5\2\uffff";
    public static final String DFA10_maxS =
        "\2\40\2\uffff";
    public static final String DFA10_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA10_specialS =
        "\4\uffff}>";
    public static final String[] DFA10_transition = {
        "\1\1\7\uffff\1\2\4\uffff\1\3\2\2\3\uffff\1\2\6\uffff\2\2",
        "\1\1\7\uffff\1\2\4\uffff\1\3\2\2\3\uffff\1\2\6\uffff\2\2",
        "",
        ""
    };

    /**
     * Loop decision in type between another INTERFACE line and any later section or ENDTYPE.
     */
    class DFA10 extends DFA {

        public DFA10(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 10;
            this.eot = DFA.unpackEncodedString(DFA10_eotS);
            this.eof = DFA.unpackEncodedString(DFA10_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA10_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA10_maxS);
            this.accept = DFA.unpackEncodedString(DFA10_acceptS);
            this.special = DFA.unpackEncodedString(DFA10_specialS);
            int numStates = DFA10_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA10_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 70:4: ( asinterface )*";
        }
    }
    /**
     * Packed tables for the extends loop decision in type.
     */
    public static final String DFA11_eotS =
        "\4\uffff";
    public static final String DFA11_eofS =
        "\4\uffff";
    public static final String DFA11_minS =
        "\2\5\2\uffff";
    public static final String DFA11_maxS =
        "\2\40\2\uffff";
    public static final String DFA11_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA11_specialS =
        "\4\uffff}>";
    public static final String[] DFA11_transition = {
        "\1\1\7\uffff\1\2\5\uffff\1\3\1\2\3\uffff\1\2\6\uffff\2\2",
        "\1\1\7\uffff\1\2\5\uffff\1\3\1\2\3\uffff\1\2\6\uffff\2\2",
        "",
        ""
    };

    /**
     * Loop decision in type for EXTENSION lines.
     */
    class DFA11 extends DFA {

        public DFA11(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 11;
            this.eot = DFA.unpackEncodedString(DFA11_eotS);
            this.eof = DFA.unpackEncodedString(DFA11_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA11_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA11_maxS);
            this.accept = DFA.unpackEncodedString(DFA11_acceptS);
            this.special = DFA.unpackEncodedString(DFA11_specialS);
            int numStates = DFA11_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA11_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 71:4: ( asextends )*";
        }
    }
    /**
     * Packed tables for the constructor loop decision in type.
     */
    public static final String DFA12_eotS =
        "\4\uffff";
    public static final String DFA12_eofS =
        "\4\uffff";
    public static final String DFA12_minS =
        "\2\5\2\uffff";
    public static final String DFA12_maxS =
        "\2\40\2\uffff";
    public static final String DFA12_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA12_specialS =
        "\4\uffff}>";
    public static final String[] DFA12_transition = {
        "\1\1\7\uffff\1\2\6\uffff\1\3\3\uffff\1\2\6\uffff\2\2",
        "\1\1\7\uffff\1\2\6\uffff\1\3\3\uffff\1\2\6\uffff\2\2",
        "",
        ""
    };

    /**
     * Loop decision in type for constructor blocks.
     */
    class DFA12 extends DFA {

        public DFA12(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 12;
            this.eot = DFA.unpackEncodedString(DFA12_eotS);
            this.eof = DFA.unpackEncodedString(DFA12_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA12_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA12_maxS);
            this.accept = DFA.unpackEncodedString(DFA12_acceptS);
            this.special = DFA.unpackEncodedString(DFA12_specialS);
            int numStates = DFA12_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA12_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 72:4: ( constructor )*";
        }
    }
    /**
     * Packed tables for the method loop decision in type.
     */
    public static final String DFA13_eotS =
        "\4\uffff";
    public static final String DFA13_eofS =
        "\4\uffff";
    public static final String DFA13_minS =
        "\2\5\2\uffff";
    public static final String DFA13_maxS =
        "\2\40\2\uffff";
    public static final String DFA13_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA13_specialS =
        "\4\uffff}>";
    public static final String[] DFA13_transition = {
        "\1\1\7\uffff\1\2\n\uffff\1\3\6\uffff\2\2",
        "\1\1\7\uffff\1\2\n\uffff\1\3\6\uffff\2\2",
        "",
        ""
    };

    /**
     * Loop decision in type for method blocks.
     */
    class DFA13 extends DFA {

        public DFA13(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 13;
            this.eot = DFA.unpackEncodedString(DFA13_eotS);
            this.eof = DFA.unpackEncodedString(DFA13_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA13_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA13_maxS);
            this.accept = DFA.unpackEncodedString(DFA13_acceptS);
            this.special = DFA.unpackEncodedString(DFA13_specialS);
            int numStates = DFA13_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA13_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 73:4: ( methode )*";
        }
    }
    /**
     * Packed tables for the property loop decision in type.
     */
    public static final String DFA14_eotS =
        "\4\uffff";
    public static final String DFA14_eofS =
        "\4\uffff";
    public static final String DFA14_minS =
        "\2\5\2\uffff";
    public static final String DFA14_maxS =
        "\2\40\2\uffff";
    public static final String DFA14_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA14_specialS =
        "\4\uffff}>";
    public static final String[] DFA14_transition = {
        "\1\1\7\uffff\1\2\21\uffff\1\3\1\2",
        "\1\1\7\uffff\1\2\21\uffff\1\3\1\2",
        "",
        ""
    };

    /**
     * Loop decision in type for PROPERTY lines.
     */
    class DFA14 extends DFA {

        public DFA14(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 14;
            this.eot = DFA.unpackEncodedString(DFA14_eotS);
            this.eof = DFA.unpackEncodedString(DFA14_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA14_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA14_maxS);
            this.accept = DFA.unpackEncodedString(DFA14_acceptS);
            this.special = DFA.unpackEncodedString(DFA14_specialS);
            int numStates = DFA14_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA14_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 74:4: ( property )*";
        }
    }
    /**
     * Packed tables for the event loop decision in type.
     */
    public static final String DFA15_eotS =
        "\4\uffff";
    public static final String DFA15_eofS =
        "\4\uffff";
    public static final String DFA15_minS =
        "\2\5\2\uffff";
    public static final String DFA15_maxS =
        "\2\40\2\uffff";
    public static final String DFA15_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA15_specialS =
        "\4\uffff}>";
    public static final String[] DFA15_transition = {
        "\1\1\7\uffff\1\2\22\uffff\1\3",
        "\1\1\7\uffff\1\2\22\uffff\1\3",
        "",
        ""
    };

    /**
     * Loop decision in type for EVENT lines, the last optional section before ENDTYPE.
     */
    class DFA15 extends DFA {

        public DFA15(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 15;
            this.eot = DFA.unpackEncodedString(DFA15_eotS);
            this.eof = DFA.unpackEncodedString(DFA15_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA15_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA15_maxS);
            this.accept = DFA.unpackEncodedString(DFA15_acceptS);
            this.special = DFA.unpackEncodedString(DFA15_specialS);
            int numStates = DFA15_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA15_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 75:4: ( event )*";
        }
    }
    /**
     * Packed tables for the parameter loop decision in constructor.
     */
    public static final String DFA24_eotS =
        "\4\uffff";
    public static final String DFA24_eofS =
        "\4\uffff";
    public static final String DFA24_minS =
        "\2\5\2\uffff";
    public static final String DFA24_maxS =
        "\2\27\2\uffff";
    public static final String DFA24_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA24_specialS =
        "\4\uffff}>";
    public static final String[] DFA24_transition = {
        "\1\1\17\uffff\1\2\1\uffff\1\3",
        "\1\1\17\uffff\1\2\1\uffff\1\3",
        "",
        ""
    };

    /**
     * Loop decision in constructor between another PARAM line and ENDCONSTRUCTOR.
     */
    class DFA24 extends DFA {

        public DFA24(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 24;
            this.eot = DFA.unpackEncodedString(DFA24_eotS);
            this.eof = DFA.unpackEncodedString(DFA24_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA24_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA24_maxS);
            this.accept = DFA.unpackEncodedString(DFA24_acceptS);
            this.special = DFA.unpackEncodedString(DFA24_specialS);
            int numStates = DFA24_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA24_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 117:2: ( constructorparam )*";
        }
    }
    /**
     * Packed tables for the metrics loop decision in methode.
     */
    public static final String DFA29_eotS =
        "\4\uffff";
    public static final String DFA29_eofS =
        "\4\uffff";
    public static final String DFA29_minS =
        "\2\5\2\uffff";
    public static final String DFA29_maxS =
        "\2\36\2\uffff";
    public static final String DFA29_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA29_specialS =
        "\4\uffff}>";
    public static final String[] DFA29_transition = {
        "\1\1\24\uffff\1\3\3\uffff\1\2",
        "\1\1\24\uffff\1\3\3\uffff\1\2",
        "",
        ""
    };

    /**
     * Loop decision in methode between another metrics group and the mandatory RETURNS line.
     */
    class DFA29 extends DFA {

        public DFA29(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 29;
            this.eot = DFA.unpackEncodedString(DFA29_eotS);
            this.eof = DFA.unpackEncodedString(DFA29_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA29_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA29_maxS);
            this.accept = DFA.unpackEncodedString(DFA29_acceptS);
            this.special = DFA.unpackEncodedString(DFA29_specialS);
            int numStates = DFA29_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA29_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 138:5: ( metrics )*";
        }
    }
    /**
     * Packed tables for the parameter loop decision in methode.
     */
    public static final String DFA30_eotS =
        "\4\uffff";
    public static final String DFA30_eofS =
        "\4\uffff";
    public static final String DFA30_minS =
        "\2\5\2\uffff";
    public static final String DFA30_maxS =
        "\2\31\2\uffff";
    public static final String DFA30_acceptS =
        "\2\uffff\1\2\1\1";
    public static final String DFA30_specialS =
        "\4\uffff}>";
    public static final String[] DFA30_transition = {
        "\1\1\21\uffff\1\3\1\uffff\1\2",
        "\1\1\21\uffff\1\3\1\uffff\1\2",
        "",
        ""
    };

    /**
     * Loop decision in methode between another PARAM line and ENDMETHOD.
     */
    class DFA30 extends DFA {

        public DFA30(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 30;
            this.eot = DFA.unpackEncodedString(DFA30_eotS);
            this.eof = DFA.unpackEncodedString(DFA30_eofS);
            this.min = DFA.unpackEncodedStringToUnsignedChars(DFA30_minS);
            this.max = DFA.unpackEncodedStringToUnsignedChars(DFA30_maxS);
            this.accept = DFA.unpackEncodedString(DFA30_acceptS);
            this.special = DFA.unpackEncodedString(DFA30_specialS);
            int numStates = DFA30_transition.length;
            this.transition = new short[numStates][];
            for (int i=0; i<numStates; i++) {
                this.transition[i] = DFA.unpackEncodedString(DFA30_transition[i]);
            }
        }
        public String getDescription() {
            return "()* loopback of 140:5: ( methodparam )*";
        }
    }

    /**
     * Each FOLLOW set is a bit set over token types: the tokens that may come next after the named
     * element inside the named rule. match and pushFollow hand these sets to the runtime so it can
     * resynchronise after a mismatched token. Changing the rules without updating the matching
     * sets breaks that recovery.
     */
    public static final BitSet FOLLOW_TEMPFILE_in_assembly56 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_assembly58 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_assembly60 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_assembly62 = new BitSet(new long[]{0x00000000000002A0L});
    public static final BitSet FOLLOW_asname_in_assembly67 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_exetypefirst_in_assembly71 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_exetype_in_exetypefirst81 = new BitSet(new long[]{0x0000000000000120L});
    public static final BitSet FOLLOW_exereason_in_exetypefirst84 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_exetype93 = new BitSet(new long[]{0x00000000000000A0L});
    public static final BitSet FOLLOW_EXETYPE_in_exetype96 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_exetype98 = new BitSet(new long[]{0x0000004000000000L});
    /**
     * This set is named after the 'junk' literal's type number, since that literal has no constant
     * name.
     */
    public static final BitSet FOLLOW_38_in_exetype100 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_exetype103 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_exereason110 = new BitSet(new long[]{0x0000000000000120L});
    public static final BitSet FOLLOW_EXE_TYPE_REASON_in_exereason113 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_exereason115 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_exereason117 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_exereason121 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_asname138 = new BitSet(new long[]{0x0000000000000220L});
    public static final BitSet FOLLOW_BEGINASSEMBLY_NAME_in_asname141 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_asname143 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_asname145 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_asname157 = new BitSet(new long[]{0x0000000000001C20L});
    public static final BitSet FOLLOW_dependson_in_asname169 = new BitSet(new long[]{0x0000000000001C20L});
    public static final BitSet FOLLOW_type_in_asname175 = new BitSet(new long[]{0x0000000000001420L});
    public static final BitSet FOLLOW_WS_in_asname181 = new BitSet(new long[]{0x0000000000000420L});
    public static final BitSet FOLLOW_ENDASSEMBLY_NAME_in_asname184 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_asname186 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_dependson201 = new BitSet(new long[]{0x0000000000000820L});
    public static final BitSet FOLLOW_DEPENDS_ON_in_dependson204 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_dependson207 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_dependson209 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_dependson221 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_type231 = new BitSet(new long[]{0x0000000000001020L});
    public static final BitSet FOLLOW_BEGINTYPE_in_type235 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_type237 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_type239 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_type254 = new BitSet(new long[]{0x0000000000004020L});
    public static final BitSet FOLLOW_hash_in_type260 = new BitSet(new long[]{0x0000000000008020L});
    public static final BitSet FOLLOW_asnamespace_in_type272 = new BitSet(new long[]{0x0000000000010020L});
    public static final BitSet FOLLOW_isinterface_in_type277 = new BitSet(new long[]{0x0000000000020020L});
    public static final BitSet FOLLOW_publicfields_in_type282 = new BitSet(new long[]{0x00000001811C2020L});
    public static final BitSet FOLLOW_asinterface_in_type287 = new BitSet(new long[]{0x00000001811C2020L});
    public static final BitSet FOLLOW_asextends_in_type293 = new BitSet(new long[]{0x0000000181182020L});
    public static final BitSet FOLLOW_constructor_in_type299 = new BitSet(new long[]{0x0000000181102020L});
    public static final BitSet FOLLOW_methode_in_type305 = new BitSet(new long[]{0x0000000181002020L});
    public static final BitSet FOLLOW_property_in_type311 = new BitSet(new long[]{0x0000000180002020L});
    public static final BitSet FOLLOW_event_in_type317 = new BitSet(new long[]{0x0000000100002020L});
    public static final BitSet FOLLOW_WS_in_type330 = new BitSet(new long[]{0x0000000000002020L});
    public static final BitSet FOLLOW_ENDTYPE_in_type333 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_type335 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_hash346 = new BitSet(new long[]{0x0000000000004020L});
    public static final BitSet FOLLOW_HASH_in_hash349 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_hash351 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_hash353 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_hash358 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_asnamespace382 = new BitSet(new long[]{0x0000000000008020L});
    public static final BitSet FOLLOW_NAMESPACE_in_asnamespace385 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_asnamespace387 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_asnamespace389 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_asnamespace394 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_isinterface409 = new BitSet(new long[]{0x0000000000010020L});
    public static final BitSet FOLLOW_IS_INTF_in_isinterface412 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_isinterface414 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_isinterface416 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_isinterface421 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_publicfields440 = new BitSet(new long[]{0x0000000000020020L});
    public static final BitSet FOLLOW_FIELDS_in_publicfields443 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_publicfields445 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_publicfields447 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_publicfields452 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_asinterface461 = new BitSet(new long[]{0x0000000000040020L});
    public static final BitSet FOLLOW_INTERFACE_in_asinterface464 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_asinterface466 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_asinterface468 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_asinterface473 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_asextends482 = new BitSet(new long[]{0x0000000000080020L});
    public static final BitSet FOLLOW_EXTENSION_in_asextends485 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_asextends487 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_asextends489 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_asextends494 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_constructor503 = new BitSet(new long[]{0x0000000000100020L});
    public static final BitSet FOLLOW_BEGINCONSTRUCTOR_in_constructor506 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_constructor508 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_constructor510 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_constructor514 = new BitSet(new long[]{0x0000000000400020L});
    public static final BitSet FOLLOW_constructorvisibility_in_constructor517 = new BitSet(new long[]{0x0000000000A00020L});
    public static final BitSet FOLLOW_constructorparam_in_constructor520 = new BitSet(new long[]{0x0000000000A00020L});
    public static final BitSet FOLLOW_WS_in_constructor524 = new BitSet(new long[]{0x0000000000200020L});
    public static final BitSet FOLLOW_ENDCONSTRUCTOR_in_constructor527 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_constructor529 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_constructorvisibility539 = new BitSet(new long[]{0x0000000000400020L});
    public static final BitSet FOLLOW_VISIBILITY_in_constructorvisibility542 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_constructorvisibility544 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_constructorvisibility546 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_constructorvisibility549 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_constructorparam560 = new BitSet(new long[]{0x0000000000800020L});
    public static final BitSet FOLLOW_PARAM_in_constructorparam563 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_constructorparam565 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_constructorparam567 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_constructorparam571 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_methode582 = new BitSet(new long[]{0x0000000001000020L});
    public static final BitSet FOLLOW_BEGINMETHOD_in_methode585 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_methode587 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_methode589 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_methode595 = new BitSet(new long[]{0x0000000000400020L});
    public static final BitSet FOLLOW_methodvisibility_in_methode601 = new BitSet(new long[]{0x0000000044000020L});
    public static final BitSet FOLLOW_metrics_in_methode607 = new BitSet(new long[]{0x0000000044000020L});
    public static final BitSet FOLLOW_returntype_in_methode614 = new BitSet(new long[]{0x0000000002800020L});
    public static final BitSet FOLLOW_methodparam_in_methode620 = new BitSet(new long[]{0x0000000002800020L});
    public static final BitSet FOLLOW_WS_in_methode627 = new BitSet(new long[]{0x0000000002000020L});
    public static final BitSet FOLLOW_ENDMETHOD_in_methode630 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_methode632 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_localvars_in_metrics644 = new BitSet(new long[]{0x0000000008000020L});
    public static final BitSet FOLLOW_stacksize_in_metrics647 = new BitSet(new long[]{0x0000000010000020L});
    public static final BitSet FOLLOW_exhandlingclauses_in_metrics650 = new BitSet(new long[]{0x0000000020000020L});
    public static final BitSet FOLLOW_sumextryblock_in_metrics653 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_localvars662 = new BitSet(new long[]{0x0000000004000020L});
    public static final BitSet FOLLOW_LOCALVAR_in_localvars667 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_localvars669 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_localvars671 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_localvars674 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_stacksize681 = new BitSet(new long[]{0x0000000008000020L});
    public static final BitSet FOLLOW_STACKSIZE_in_stacksize686 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_stacksize688 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_stacksize690 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_stacksize693 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_exhandlingclauses703 = new BitSet(new long[]{0x0000000010000020L});
    public static final BitSet FOLLOW_NO_EX_CLAUSES_in_exhandlingclauses707 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_exhandlingclauses710 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_exhandlingclauses712 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_exhandlingclauses715 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_sumextryblock724 = new BitSet(new long[]{0x0000000020000020L});
    public static final BitSet FOLLOW_EX_CLAUSE_TRY_LEN_in_sumextryblock729 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_sumextryblock731 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_sumextryblock733 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_sumextryblock736 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_methodvisibility755 = new BitSet(new long[]{0x0000000000400020L});
    public static final BitSet FOLLOW_VISIBILITY_in_methodvisibility758 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_methodvisibility760 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_methodvisibility762 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_methodvisibility766 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_returntype774 = new BitSet(new long[]{0x0000000040000020L});
    public static final BitSet FOLLOW_RETURNS_in_returntype777 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_returntype779 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_returntype781 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_returntype785 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_methodparam793 = new BitSet(new long[]{0x0000000000800020L});
    public static final BitSet FOLLOW_PARAM_in_methodparam796 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_methodparam798 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_methodparam800 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_methodparam804 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_property814 = new BitSet(new long[]{0x0000000080000020L});
    public static final BitSet FOLLOW_PROPERTY_in_property817 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_property819 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_property821 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_property825 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_WS_in_event834 = new BitSet(new long[]{0x0000000100000020L});
    public static final BitSet FOLLOW_EVENT_in_event837 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_WS_in_event839 = new BitSet(new long[]{0x0000003FFCCFC9F0L});
    public static final BitSet FOLLOW_restofline_in_event841 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_EOL_in_event845 = new BitSet(new long[]{0x0000000000000002L});
    /**
     * Inside restofline, a word or WS may be followed by another word, another WS or the end of
     * the line. Both of these sets therefore serve the loop as well as its exit.
     */
    public static final BitSet FOLLOW_ident_in_restofline868 = new BitSet(new long[]{0x0000003FFCCFC9B2L});
    public static final BitSet FOLLOW_WS_in_restofline872 = new BitSet(new long[]{0x0000003FFCCFC9B2L});
    /**
     * Used only by ident, as the resync set passed to recoverFromMismatchedSet.
     */
    public static final BitSet FOLLOW_set_in_ident904 = new BitSet(new long[]{0x0000000000000002L});

}
