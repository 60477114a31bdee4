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

public class AsAntlrParser extends Parser
{
  public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "TEMPFILE", "WS", "EOL", "EXETYPE", "EXE_TYPE_REASON", "BEGINASSEMBLY_NAME", "ENDASSEMBLY_NAME", "DEPENDS_ON", "BEGINTYPE", "ENDTYPE", "HASH", "NAMESPACE", "IS_INTF", "FIELDS", "INTERFACE", "EXTENSION", "BEGINCONSTRUCTOR", "ENDCONSTRUCTOR", "VISIBILITY", "PARAM", "BEGINMETHOD", "ENDMETHOD", "LOCALVAR", "STACKSIZE", "NO_EX_CLAUSES", "EX_CLAUSE_TRY_LEN", "RETURNS", "PROPERTY", "EVENT", "ASSEMBLY_NAME", "TYPE", "CONSTRUCTOR", "METHOD", "ID", "'junk'" };
  public static final int ENDASSEMBLY_NAME = 10;

  public static final int TYPE = 34;

  public static final int EX_CLAUSE_TRY_LEN = 29;

  public static final int STACKSIZE = 27;

  public static final int ENDTYPE = 13;

  public static final int RETURNS = 30;

  public static final int CONSTRUCTOR = 35;

  public static final int PROPERTY = 31;

  public static final int FIELDS = 17;

  public static final int METHOD = 36;

  public static final int HASH = 14;

  public static final int BEGINCONSTRUCTOR = 20;
  private AssemblyClass aCl = null;
  private AssemblyMethod am = null;
  private AssemblyConstructor aCon = null;

  public static final int DEPENDS_ON = 11;

  public static final int BEGINMETHOD = 24;

  public static final int EXETYPE = 7;

  public static final int INTERFACE = 18;

  public static final int VISIBILITY = 22;

  public static final int BEGINTYPE = 12;

  public static final int ENDCONSTRUCTOR = 21;

  public static final int LOCALVAR = 26;

  public static final int NAMESPACE = 15;

  public static final int EXTENSION = 19;

  public static final int NO_EX_CLAUSES = 28;

  public static final int ASSEMBLY_NAME = 33;

  public static final int IS_INTF = 16;

  public static final int EOF = -1;

  public static final int TEMPFILE = 4;

  public static final int EVENT = 32;

  public static final int EXE_TYPE_REASON = 8;

  public static final int ENDMETHOD = 25;

  public static final int BEGINASSEMBLY_NAME = 9;
  public AssemblyComponent aCom = null;
  public static final int ID = 37;

  public static final int EOL = 6;

  public static final int PARAM = 23;

  public static final int WS = 5;

  public AsAntlrParser(TokenStream input)
  {
    super(input);
  }

  public String[] getTokenNames() {
    return tokenNames;
  }

  public String getGrammarFileName() {
    return "AsAntlr.g";
  }

  public AsAntlrParser(AssemblyComponent component, TokenStream input)
  {
    super(input);
    this.aCom = component;
  }

  public void assembly()
    throws RecognitionException
  {
    try
    {
      match(this.input, 4, FOLLOW_TEMPFILE_in_assembly56);

      match(this.input, 5, FOLLOW_WS_in_assembly58);

      pushFollow(FOLLOW_restofline_in_assembly60);
      restofline();
      this._fsp -= 1;

      match(this.input, 6, FOLLOW_EOL_in_assembly62);

      int alt2 = 2;
      alt2 = this.dfa1.predict(this.input);
      switch (alt2) {
      case 1:
        pushFollow(FOLLOW_asname_in_assembly67);
        asname();
        this._fsp -= 1;

        break;
      case 2:
        pushFollow(FOLLOW_exetypefirst_in_assembly71);
        exetypefirst();
        this._fsp -= 1;
      }
    }
    catch (RecognitionException re)
    {
      reportError(re);
      throw re;
    }
    finally
    {
    }
  }

  public void exetypefirst()
    throws RecognitionException
  {
    try
    {
      pushFollow(FOLLOW_exetype_in_exetypefirst81);
      exetype();
      this._fsp -= 1;

      pushFollow(FOLLOW_exereason_in_exetypefirst84);
      exereason();
      this._fsp -= 1;
    }
    catch (RecognitionException re)
    {
      reportError(re);
      throw re;
    }
    finally
    {
    }
  }

  public void exetype()
    throws RecognitionException
  {
    try
    {
      loop3:
      while (true)
      {
        int alt3 = 2;
        int LA3_0 = this.input.LA(1);

        if (LA3_0 == 5) {
          alt3 = 1;
        }
        switch (alt3)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_exetype93);

          break;
        default:
          break loop3;
        }
      }

      match(this.input, 7, FOLLOW_EXETYPE_in_exetype96);

      match(this.input, 5, FOLLOW_WS_in_exetype98);

      match(this.input, 38, FOLLOW_38_in_exetype100);

      this.aCom = new AssemblyComponent();
      this.aCom.setExecutability(Executability.JUNK);

      match(this.input, 6, FOLLOW_EOL_in_exetype103);
    }
    catch (RecognitionException re)
    {
      reportError(re);
      throw re;
    }
    finally
    {
    }
  }

  public void exereason()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop4:
      while (true)
      {
        int alt4 = 2;
        int LA4_0 = this.input.LA(1);

        if (LA4_0 == 5) {
          alt4 = 1;
        }
        switch (alt4)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_exereason110);

          break;
        default:
          break loop4;
        }
      }

      match(this.input, 8, FOLLOW_EXE_TYPE_REASON_in_exereason113);

      match(this.input, 5, FOLLOW_WS_in_exereason115);

      pushFollow(FOLLOW_restofline_in_exereason117);
      line = restofline();
      this._fsp -= 1;

      this.aCom.setReasonParsingFailed(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_exereason121);
    }
    catch (RecognitionException re)
    {
      reportError(re);
      throw re;
    }
    finally
    {
    }
  }

  public void asname()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop5:
      while (true)
      {
        int alt5 = 2;
        int LA5_0 = this.input.LA(1);

        if (LA5_0 == 5) {
          alt5 = 1;
        }
        switch (alt5)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_asname138);

          break;
        default:
          break loop5;
        }
      }

      match(this.input, 9, FOLLOW_BEGINASSEMBLY_NAME_in_asname141);

      match(this.input, 5, FOLLOW_WS_in_asname143);

      pushFollow(FOLLOW_restofline_in_asname145);
      line = restofline();
      this._fsp -= 1;

      this.aCom = new AssemblyComponent();

      this.aCom.setName(this.input.toString(line.start, line.stop));
      this.aCom.setExecutability(Executability.COMPILABLE);

      match(this.input, 6, FOLLOW_EOL_in_asname157);

      loop6:
      while (true)
      {
        int alt6 = 2;
        alt6 = this.dfa5.predict(this.input);
        switch (alt6) {
        case 1:
          pushFollow(FOLLOW_dependson_in_asname169);
          dependson();
          this._fsp -= 1;

          break;
        default:
          break loop6;
        }
      }

      loop7:
      while (true)
      {
        int alt7 = 2;
        alt7 = this.dfa6.predict(this.input);
        switch (alt7) {
        case 1:
          pushFollow(FOLLOW_type_in_asname175);
          type();
          this._fsp -= 1;

          break;
        default:
          break loop7;
        }
      }

      loop8:
      while (true)
      {
        int alt8 = 2;
        int LA8_0 = this.input.LA(1);

        if (LA8_0 == 5) {
          alt8 = 1;
        }
        switch (alt8)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_asname181);

          break;
        default:
          break loop8;
        }
      }

      match(this.input, 10, FOLLOW_ENDASSEMBLY_NAME_in_asname184);

      match(this.input, 6, FOLLOW_EOL_in_asname186);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void dependson()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop9:
      while (true)
      {
        int alt9 = 2;
        int LA9_0 = this.input.LA(1);

        if (LA9_0 == 5) {
          alt9 = 1;
        }
        switch (alt9)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_dependson201);

          break;
        default:
          break loop9;
        }
      }

      match(this.input, 11, FOLLOW_DEPENDS_ON_in_dependson204);

      match(this.input, 5, FOLLOW_WS_in_dependson207);

      pushFollow(FOLLOW_restofline_in_dependson209);
      line = restofline();
      this._fsp -= 1;

      this.aCom.addDependency(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_dependson221);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void type()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop10:
      while (true)
      {
        int alt10 = 2;
        int LA10_0 = this.input.LA(1);

        if (LA10_0 == 5) {
          alt10 = 1;
        }
        switch (alt10)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_type231);

          break;
        default:
          break loop10;
        }
      }

      match(this.input, 12, FOLLOW_BEGINTYPE_in_type235);

      match(this.input, 5, FOLLOW_WS_in_type237);

      pushFollow(FOLLOW_restofline_in_type239);
      line = restofline();
      this._fsp -= 1;

      this.aCl = new AssemblyClass();

      this.aCl.setName(this.input.toString(line.start, line.stop));
      this.aCom.addClass(this.aCl);

      match(this.input, 6, FOLLOW_EOL_in_type254);

      pushFollow(FOLLOW_hash_in_type260);
      hash();
      this._fsp -= 1;

      pushFollow(FOLLOW_asnamespace_in_type272);
      asnamespace();
      this._fsp -= 1;

      pushFollow(FOLLOW_isinterface_in_type277);
      isinterface();
      this._fsp -= 1;

      pushFollow(FOLLOW_publicfields_in_type282);
      publicfields();
      this._fsp -= 1;

      loop11:
      while (true)
      {
        int alt11 = 2;
        alt11 = this.dfa10.predict(this.input);
        switch (alt11) {
        case 1:
          pushFollow(FOLLOW_asinterface_in_type287);
          asinterface();
          this._fsp -= 1;

          break;
        default:
          break loop11;
        }
      }

      loop12:
      while (true)
      {
        int alt12 = 2;
        alt12 = this.dfa11.predict(this.input);
        switch (alt12) {
        case 1:
          pushFollow(FOLLOW_asextends_in_type293);
          asextends();
          this._fsp -= 1;

          break;
        default:
          break loop12;
        }
      }

      loop13:
      while (true)
      {
        int alt13 = 2;
        alt13 = this.dfa12.predict(this.input);
        switch (alt13) {
        case 1:
          pushFollow(FOLLOW_constructor_in_type299);
          constructor();
          this._fsp -= 1;

          break;
        default:
          break loop13;
        }
      }

      loop14:
      while (true)
      {
        int alt14 = 2;
        alt14 = this.dfa13.predict(this.input);
        switch (alt14) {
        case 1:
          pushFollow(FOLLOW_methode_in_type305);
          methode();
          this._fsp -= 1;

          break;
        default:
          break loop14;
        }
      }

      loop15:
      while (true)
      {
        int alt15 = 2;
        alt15 = this.dfa14.predict(this.input);
        switch (alt15) {
        case 1:
          pushFollow(FOLLOW_property_in_type311);
          property();
          this._fsp -= 1;

          break;
        default:
          break loop15;
        }
      }

      loop16:
      while (true)
      {
        int alt16 = 2;
        alt16 = this.dfa15.predict(this.input);
        switch (alt16) {
        case 1:
          pushFollow(FOLLOW_event_in_type317);
          event();
          this._fsp -= 1;

          break;
        default:
          break loop16;
        }
      }

      loop17:
      while (true)
      {
        int alt17 = 2;
        int LA17_0 = this.input.LA(1);

        if (LA17_0 == 5) {
          alt17 = 1;
        }
        switch (alt17)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_type330);

          break;
        default:
          break loop17;
        }
      }

      match(this.input, 13, FOLLOW_ENDTYPE_in_type333);

      match(this.input, 6, FOLLOW_EOL_in_type335);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void hash()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop18:
      while (true)
      {
        int alt18 = 2;
        int LA18_0 = this.input.LA(1);

        if (LA18_0 == 5) {
          alt18 = 1;
        }

        switch (alt18)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_hash346);

          break;
        default:
          break loop18;
        }
      }

      match(this.input, 14, FOLLOW_HASH_in_hash349);

      match(this.input, 5, FOLLOW_WS_in_hash351);

      pushFollow(FOLLOW_restofline_in_hash353);
      line = restofline();
      this._fsp -= 1;

      this.aCl.setAssemHashCode(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_hash358);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void asnamespace()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop19:
      while (true)
      {
        int alt19 = 2;
        int LA19_0 = this.input.LA(1);

        if (LA19_0 == 5) {
          alt19 = 1;
        }
        switch (alt19)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_asnamespace382);

          break;
        default:
          break loop19;
        }
      }

      match(this.input, 15, FOLLOW_NAMESPACE_in_asnamespace385);

      match(this.input, 5, FOLLOW_WS_in_asnamespace387);

      pushFollow(FOLLOW_restofline_in_asnamespace389);
      line = restofline();
      this._fsp -= 1;

      if (this.input.toString(line.start, line.stop).equals("null"))
      {
        this.aCl.setNamespace(null);
      } else {
        this.aCl.setNamespace(this.input.toString(line.start, line.stop));
      }

      match(this.input, 6, FOLLOW_EOL_in_asnamespace394);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void isinterface()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop20:
      while (true)
      {
        int alt20 = 2;
        int LA20_0 = this.input.LA(1);

        if (LA20_0 == 5) {
          alt20 = 1;
        }
        switch (alt20)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_isinterface409);

          break;
        default:
          break loop20;
        }
      }

      match(this.input, 16, FOLLOW_IS_INTF_in_isinterface412);

      match(this.input, 5, FOLLOW_WS_in_isinterface414);

      pushFollow(FOLLOW_restofline_in_isinterface416);
      line = restofline();
      this._fsp -= 1;

      this.aCl.setInterface(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_isinterface421);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void publicfields()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop21:
      while (true)
      {
        int alt21 = 2;
        int LA21_0 = this.input.LA(1);

        if (LA21_0 == 5) {
          alt21 = 1;
        }
        switch (alt21)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_publicfields440);

          break;
        default:
          break loop21;
        }
      }

      match(this.input, 17, FOLLOW_FIELDS_in_publicfields443);

      match(this.input, 5, FOLLOW_WS_in_publicfields445);

      pushFollow(FOLLOW_restofline_in_publicfields447);
      line = restofline();
      this._fsp -= 1;

      this.aCl.setNumberOfPublicFields(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_publicfields452);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void asinterface()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop22:
      while (true)
      {
        int alt22 = 2;
        int LA22_0 = this.input.LA(1);

        if (LA22_0 == 5) {
          alt22 = 1;
        }
        switch (alt22)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_asinterface461);

          break;
        default:
          break loop22;
        }
      }

      match(this.input, 18, FOLLOW_INTERFACE_in_asinterface464);

      match(this.input, 5, FOLLOW_WS_in_asinterface466);

      pushFollow(FOLLOW_restofline_in_asinterface468);
      line = restofline();
      this._fsp -= 1;

      this.aCl.addInterface(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_asinterface473);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void asextends()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop23:
      while (true)
      {
        int alt23 = 2;
        int LA23_0 = this.input.LA(1);

        if (LA23_0 == 5) {
          alt23 = 1;
        }
        switch (alt23)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_asextends482);

          break;
        default:
          break loop23;
        }
      }

      match(this.input, 19, FOLLOW_EXTENSION_in_asextends485);

      match(this.input, 5, FOLLOW_WS_in_asextends487);

      pushFollow(FOLLOW_restofline_in_asextends489);
      line = restofline();
      this._fsp -= 1;

      this.aCl.addExtends(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_asextends494);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void constructor()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop24:
      while (true)
      {
        int alt24 = 2;
        int LA24_0 = this.input.LA(1);

        if (LA24_0 == 5) {
          alt24 = 1;
        }
        switch (alt24)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_constructor503);

          break;
        default:
          break loop24;
        }
      }

      match(this.input, 20, FOLLOW_BEGINCONSTRUCTOR_in_constructor506);

      match(this.input, 5, FOLLOW_WS_in_constructor508);

      pushFollow(FOLLOW_restofline_in_constructor510);
      line = restofline();
      this._fsp -= 1;

      this.aCon = new AssemblyConstructor(this.input.toString(line.start, line.stop));

      this.aCl.addConstructor(this.aCon);

      match(this.input, 6, FOLLOW_EOL_in_constructor514);

      pushFollow(FOLLOW_constructorvisibility_in_constructor517);
      constructorvisibility();
      this._fsp -= 1;

      loop25:
      while (true)
      {
        int alt25 = 2;
        alt25 = this.dfa24.predict(this.input);
        switch (alt25) {
        case 1:
          pushFollow(FOLLOW_constructorparam_in_constructor520);
          constructorparam();
          this._fsp -= 1;

          break;
        default:
          break loop25;
        }
      }

      loop26:
      while (true)
      {
        int alt26 = 2;
        int LA26_0 = this.input.LA(1);

        if (LA26_0 == 5) {
          alt26 = 1;
        }
        switch (alt26)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_constructor524);

          break;
        default:
          break loop26;
        }
      }

      match(this.input, 21, FOLLOW_ENDCONSTRUCTOR_in_constructor527);

      match(this.input, 6, FOLLOW_EOL_in_constructor529);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void constructorvisibility()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop27:
      while (true)
      {
        int alt27 = 2;
        int LA27_0 = this.input.LA(1);

        if (LA27_0 == 5) {
          alt27 = 1;
        }
        switch (alt27)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_constructorvisibility539);

          break;
        default:
          break loop27;
        }
      }

      match(this.input, 22, FOLLOW_VISIBILITY_in_constructorvisibility542);

      match(this.input, 5, FOLLOW_WS_in_constructorvisibility544);

      pushFollow(FOLLOW_restofline_in_constructorvisibility546);
      line = restofline();
      this._fsp -= 1;

      this.aCon.setVisibility(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_constructorvisibility549);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void constructorparam()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop28:
      while (true)
      {
        int alt28 = 2;
        int LA28_0 = this.input.LA(1);

        if (LA28_0 == 5) {
          alt28 = 1;
        }
        switch (alt28)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_constructorparam560);

          break;
        default:
          break loop28;
        }
      }

      match(this.input, 23, FOLLOW_PARAM_in_constructorparam563);

      match(this.input, 5, FOLLOW_WS_in_constructorparam565);

      pushFollow(FOLLOW_restofline_in_constructorparam567);
      line = restofline();
      this._fsp -= 1;

      AssemblyParameter ap = new AssemblyParameter();
      ap.setType(this.input.toString(line.start, line.stop));
      this.aCon.addParam(ap);

      match(this.input, 6, FOLLOW_EOL_in_constructorparam571);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void methode()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop29:
      while (true)
      {
        int alt29 = 2;
        int LA29_0 = this.input.LA(1);

        if (LA29_0 == 5) {
          alt29 = 1;
        }
        switch (alt29)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_methode582);

          break;
        default:
          break loop29;
        }
      }

      match(this.input, 24, FOLLOW_BEGINMETHOD_in_methode585);

      match(this.input, 5, FOLLOW_WS_in_methode587);

      pushFollow(FOLLOW_restofline_in_methode589);
      line = restofline();
      this._fsp -= 1;

      this.am = new AssemblyMethod(this.input.toString(line.start, line.stop));

      this.aCl.addMethod(this.am);

      match(this.input, 6, FOLLOW_EOL_in_methode595);

      pushFollow(FOLLOW_methodvisibility_in_methode601);
      methodvisibility();
      this._fsp -= 1;

      loop30:
      while (true)
      {
        int alt30 = 2;
        alt30 = this.dfa29.predict(this.input);
        switch (alt30) {
        case 1:
          pushFollow(FOLLOW_metrics_in_methode607);
          metrics();
          this._fsp -= 1;

          break;
        default:
          break loop30;
        }
      }

      pushFollow(FOLLOW_returntype_in_methode614);
      returntype();
      this._fsp -= 1;

      loop31:
      while (true)
      {
        int alt31 = 2;
        alt31 = this.dfa30.predict(this.input);
        switch (alt31) {
        case 1:
          pushFollow(FOLLOW_methodparam_in_methode620);
          methodparam();
          this._fsp -= 1;

          break;
        default:
          break loop31;
        }
      }

      loop32:
      while (true)
      {
        int alt32 = 2;
        int LA32_0 = this.input.LA(1);

        if (LA32_0 == 5) {
          alt32 = 1;
        }
        switch (alt32)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_methode627);

          break;
        default:
          break loop32;
        }
      }

      match(this.input, 25, FOLLOW_ENDMETHOD_in_methode630);

      match(this.input, 6, FOLLOW_EOL_in_methode632);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void metrics()
    throws RecognitionException
  {
    try
    {
      pushFollow(FOLLOW_localvars_in_metrics644);
      localvars();
      this._fsp -= 1;

      pushFollow(FOLLOW_stacksize_in_metrics647);
      stacksize();
      this._fsp -= 1;

      pushFollow(FOLLOW_exhandlingclauses_in_metrics650);
      exhandlingclauses();
      this._fsp -= 1;

      pushFollow(FOLLOW_sumextryblock_in_metrics653);
      sumextryblock();
      this._fsp -= 1;
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void localvars()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop33:
      while (true)
      {
        int alt33 = 2;
        int LA33_0 = this.input.LA(1);

        if (LA33_0 == 5) {
          alt33 = 1;
        }
        switch (alt33)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_localvars662);

          break;
        default:
          break loop33;
        }
      }

      match(this.input, 26, FOLLOW_LOCALVAR_in_localvars667);

      match(this.input, 5, FOLLOW_WS_in_localvars669);

      pushFollow(FOLLOW_restofline_in_localvars671);
      line = restofline();
      this._fsp -= 1;

      this.am.setNumberOfLocalVars(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_localvars674);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void stacksize()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop34:
      while (true)
      {
        int alt34 = 2;
        int LA34_0 = this.input.LA(1);

        if (LA34_0 == 5) {
          alt34 = 1;
        }
        switch (alt34)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_stacksize681);

          break;
        default:
          break loop34;
        }
      }

      match(this.input, 27, FOLLOW_STACKSIZE_in_stacksize686);

      match(this.input, 5, FOLLOW_WS_in_stacksize688);

      pushFollow(FOLLOW_restofline_in_stacksize690);
      line = restofline();
      this._fsp -= 1;

      this.am.setStackSize(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_stacksize693);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void exhandlingclauses()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop35:
      while (true)
      {
        int alt35 = 2;
        int LA35_0 = this.input.LA(1);

        if (LA35_0 == 5) {
          alt35 = 1;
        }
        switch (alt35)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_exhandlingclauses703);

          break;
        default:
          break loop35;
        }
      }

      match(this.input, 28, FOLLOW_NO_EX_CLAUSES_in_exhandlingclauses707);

      match(this.input, 5, FOLLOW_WS_in_exhandlingclauses710);

      pushFollow(FOLLOW_restofline_in_exhandlingclauses712);
      line = restofline();
      this._fsp -= 1;

      this.am.setNoExClauses(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_exhandlingclauses715);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void sumextryblock()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop36:
      while (true)
      {
        int alt36 = 2;
        int LA36_0 = this.input.LA(1);

        if (LA36_0 == 5) {
          alt36 = 1;
        }
        switch (alt36)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_sumextryblock724);

          break;
        default:
          break loop36;
        }
      }

      match(this.input, 29, FOLLOW_EX_CLAUSE_TRY_LEN_in_sumextryblock729);

      match(this.input, 5, FOLLOW_WS_in_sumextryblock731);

      pushFollow(FOLLOW_restofline_in_sumextryblock733);
      line = restofline();
      this._fsp -= 1;

      this.am.setExClausesTryLen(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_sumextryblock736);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void methodvisibility()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop37:
      while (true)
      {
        int alt37 = 2;
        int LA37_0 = this.input.LA(1);

        if (LA37_0 == 5) {
          alt37 = 1;
        }
        switch (alt37)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_methodvisibility755);

          break;
        default:
          break loop37;
        }
      }

      match(this.input, 22, FOLLOW_VISIBILITY_in_methodvisibility758);

      match(this.input, 5, FOLLOW_WS_in_methodvisibility760);

      pushFollow(FOLLOW_restofline_in_methodvisibility762);
      line = restofline();
      this._fsp -= 1;

      this.am.setVisibility(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_methodvisibility766);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void returntype()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop38:
      while (true)
      {
        int alt38 = 2;
        int LA38_0 = this.input.LA(1);

        if (LA38_0 == 5) {
          alt38 = 1;
        }
        switch (alt38)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_returntype774);

          break;
        default:
          break loop38;
        }
      }

      match(this.input, 30, FOLLOW_RETURNS_in_returntype777);

      match(this.input, 5, FOLLOW_WS_in_returntype779);

      pushFollow(FOLLOW_restofline_in_returntype781);
      line = restofline();
      this._fsp -= 1;

      this.am.setReturnType(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_returntype785);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void methodparam()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop39:
      while (true)
      {
        int alt39 = 2;
        int LA39_0 = this.input.LA(1);

        if (LA39_0 == 5) {
          alt39 = 1;
        }
        switch (alt39)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_methodparam793);

          break;
        default:
          break loop39;
        }

      }

      match(this.input, 23, FOLLOW_PARAM_in_methodparam796);

      match(this.input, 5, FOLLOW_WS_in_methodparam798);

      pushFollow(FOLLOW_restofline_in_methodparam800);
      line = restofline();
      this._fsp -= 1;

      AssemblyParameter ap = new AssemblyParameter(this.input.toString(line.start, line.stop));
      this.am.addParam(ap);

      match(this.input, 6, FOLLOW_EOL_in_methodparam804);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void property()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop40:
      while (true)
      {
        int alt40 = 2;
        int LA40_0 = this.input.LA(1);

        if (LA40_0 == 5) {
          alt40 = 1;
        }
        switch (alt40)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_property814);

          break;
        default:
          break loop40;
        }
      }

      match(this.input, 31, FOLLOW_PROPERTY_in_property817);

      match(this.input, 5, FOLLOW_WS_in_property819);

      pushFollow(FOLLOW_restofline_in_property821);
      line = restofline();
      this._fsp -= 1;

      this.aCl.addProperty(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_property825);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public void event()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return line = null;

    try
    {
      loop41:
      while (true)
      {
        int alt41 = 2;
        int LA41_0 = this.input.LA(1);

        if (LA41_0 == 5) {
          alt41 = 1;
        }
        switch (alt41)
        {
        case 1:
          match(this.input, 5, FOLLOW_WS_in_event834);

          break;
        default:
          break loop41;
        }
      }

      match(this.input, 32, FOLLOW_EVENT_in_event837);

      match(this.input, 5, FOLLOW_WS_in_event839);

      pushFollow(FOLLOW_restofline_in_event841);
      line = restofline();
      this._fsp -= 1;

      this.aCl.addEvent(this.input.toString(line.start, line.stop));

      match(this.input, 6, FOLLOW_EOL_in_event845);
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  public AsAntlrParser.restofline_return restofline()
    throws RecognitionException
  {
    AsAntlrParser.restofline_return retval = new restofline_return();
    retval.start = this.input.LT(1);
    try
    {
      loop42:
      while (true)
      {
        int alt42 = 3;
        int LA42_0 = this.input.LA(1);

        if ((LA42_0 == 4) || ((LA42_0 >= 7) && (LA42_0 <= 8)) || (LA42_0 == 11) || ((LA42_0 >= 14) && (LA42_0 <= 19)) || ((LA42_0 >= 22) && (LA42_0 <= 23)) || ((LA42_0 >= 26) && (LA42_0 <= 37)))
        {
          alt42 = 1;
        }
        else if (LA42_0 == 5) {
          alt42 = 2;
        }
        switch (alt42)
        {
        case 1:
          pushFollow(FOLLOW_ident_in_restofline868);
          ident();
          this._fsp -= 1;

          break;
        case 2:
          match(this.input, 5, FOLLOW_WS_in_restofline872);

          break;
        default:
          break loop42;
        }

      }

      return retval;
    }
    catch (RecognitionException re)
    {
      reportError(re);

      throw re;
    }
    finally
    {
      retval.stop = this.input.LT(-1);
    }
  }

  public void ident()
    throws RecognitionException
  {
    try
    {
      if ((this.input.LA(1) == 4) || ((this.input.LA(1) >= 7) && (this.input.LA(1) <= 8)) || (this.input.LA(1) == 11) || ((this.input.LA(1) >= 14) && (this.input.LA(1) <= 19)) || ((this.input.LA(1) >= 22) && (this.input.LA(1) <= 23)) || ((this.input.LA(1) >= 26) && (this.input.LA(1) <= 37)))
      {
        this.input.consume();
        this.errorRecovery = false;
      } else {
        MismatchedSetException mse = new MismatchedSetException(null, this.input);
        recoverFromMismatchedSet(this.input, mse, FOLLOW_set_in_ident904);

        throw mse;
      }
    } catch (RecognitionException re) {
      reportError(re);

      throw re;
    }
    finally
    {
    }
  }

  protected AsAntlrParser.DFA1 dfa1 = new AsAntlrParser.DFA1(this);

  protected AsAntlrParser.DFA5 dfa5 = new AsAntlrParser.DFA5(this);

  protected AsAntlrParser.DFA6 dfa6 = new AsAntlrParser.DFA6(this);

  protected AsAntlrParser.DFA10 dfa10 = new AsAntlrParser.DFA10(this);

  protected AsAntlrParser.DFA11 dfa11 = new AsAntlrParser.DFA11(this);

  protected AsAntlrParser.DFA12 dfa12 = new AsAntlrParser.DFA12(this);

  protected AsAntlrParser.DFA13 dfa13 = new AsAntlrParser.DFA13(this);

  protected AsAntlrParser.DFA14 dfa14 = new AsAntlrParser.DFA14(this);

  protected AsAntlrParser.DFA15 dfa15 = new AsAntlrParser.DFA15(this);

  protected AsAntlrParser.DFA24 dfa24 = new AsAntlrParser.DFA24(this);

  protected AsAntlrParser.DFA29 dfa29 = new AsAntlrParser.DFA29(this);

  protected AsAntlrParser.DFA30 dfa30 = new AsAntlrParser.DFA30(this);

  public static final String DFA1_eotS = "\u0004\uffff";
  public static final String DFA1_eofS = "\u0004\uffff";
  public static final String DFA1_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA1_maxS = "\u0002\t\u0002\uffff";
  public static final String DFA1_acceptS = "\u0002\uffff\u0001\u0001\u0001\u0002";
  public static final String DFA1_specialS = "\u0004\uffff}>";
  public static final String[] DFA1_transition = { "\u0001\u0001\u0001\uffff\u0001\u0003\u0001\uffff\u0001\u0002", "\u0001\u0001\u0001\uffff\u0001\u0003\u0001\uffff\u0001\u0002", "", "" };
  public static final String DFA5_eotS = "\u0004\uffff";
  public static final String DFA5_eofS = "\u0004\uffff";
  public static final String DFA5_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA5_maxS = "\u0002\f\u0002\uffff";
  public static final String DFA5_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA5_specialS = "\u0004\uffff}>";
  public static final String[] DFA5_transition = { "\u0001\u0001\u0004\uffff\u0001\u0002\u0001\u0003\u0001\u0002", "\u0001\u0001\u0004\uffff\u0001\u0002\u0001\u0003\u0001\u0002", "", "" };
  public static final String DFA6_eotS = "\u0004\uffff";
  public static final String DFA6_eofS = "\u0004\uffff";
  public static final String DFA6_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA6_maxS = "\u0002\f\u0002\uffff";
  public static final String DFA6_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA6_specialS = "\u0004\uffff}>";
  public static final String[] DFA6_transition = { "\u0001\u0001\u0004\uffff\u0001\u0002\u0001\uffff\u0001\u0003", "\u0001\u0001\u0004\uffff\u0001\u0002\u0001\uffff\u0001\u0003", "", "" };
  public static final String DFA10_eotS = "\u0004\uffff";
  public static final String DFA10_eofS = "\u0004\uffff";
  public static final String DFA10_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA10_maxS = "\u0002 \u0002\uffff";
  public static final String DFA10_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA10_specialS = "\u0004\uffff}>";
  public static final String[] DFA10_transition = { "\u0001\u0001\u0007\uffff\u0001\u0002\u0004\uffff\u0001\u0003\u0002\u0002\u0003\uffff\u0001\u0002\u0006\uffff\u0002\u0002", "\u0001\u0001\u0007\uffff\u0001\u0002\u0004\uffff\u0001\u0003\u0002\u0002\u0003\uffff\u0001\u0002\u0006\uffff\u0002\u0002", "", "" };
  public static final String DFA11_eotS = "\u0004\uffff";
  public static final String DFA11_eofS = "\u0004\uffff";
  public static final String DFA11_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA11_maxS = "\u0002 \u0002\uffff";
  public static final String DFA11_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA11_specialS = "\u0004\uffff}>";
  public static final String[] DFA11_transition = { "\u0001\u0001\u0007\uffff\u0001\u0002\u0005\uffff\u0001\u0003\u0001\u0002\u0003\uffff\u0001\u0002\u0006\uffff\u0002\u0002", "\u0001\u0001\u0007\uffff\u0001\u0002\u0005\uffff\u0001\u0003\u0001\u0002\u0003\uffff\u0001\u0002\u0006\uffff\u0002\u0002", "", "" };
  public static final String DFA12_eotS = "\u0004\uffff";
  public static final String DFA12_eofS = "\u0004\uffff";
  public static final String DFA12_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA12_maxS = "\u0002 \u0002\uffff";
  public static final String DFA12_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA12_specialS = "\u0004\uffff}>";
  public static final String[] DFA12_transition = { "\u0001\u0001\u0007\uffff\u0001\u0002\u0006\uffff\u0001\u0003\u0003\uffff\u0001\u0002\u0006\uffff\u0002\u0002", "\u0001\u0001\u0007\uffff\u0001\u0002\u0006\uffff\u0001\u0003\u0003\uffff\u0001\u0002\u0006\uffff\u0002\u0002", "", "" };
  public static final String DFA13_eotS = "\u0004\uffff";
  public static final String DFA13_eofS = "\u0004\uffff";
  public static final String DFA13_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA13_maxS = "\u0002 \u0002\uffff";
  public static final String DFA13_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA13_specialS = "\u0004\uffff}>";
  public static final String[] DFA13_transition = { "\u0001\u0001\u0007\uffff\u0001\u0002\n\uffff\u0001\u0003\u0006\uffff\u0002\u0002", "\u0001\u0001\u0007\uffff\u0001\u0002\n\uffff\u0001\u0003\u0006\uffff\u0002\u0002", "", "" };
  public static final String DFA14_eotS = "\u0004\uffff";
  public static final String DFA14_eofS = "\u0004\uffff";
  public static final String DFA14_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA14_maxS = "\u0002 \u0002\uffff";
  public static final String DFA14_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA14_specialS = "\u0004\uffff}>";
  public static final String[] DFA14_transition = { "\u0001\u0001\u0007\uffff\u0001\u0002\u0011\uffff\u0001\u0003\u0001\u0002", "\u0001\u0001\u0007\uffff\u0001\u0002\u0011\uffff\u0001\u0003\u0001\u0002", "", "" };
  public static final String DFA15_eotS = "\u0004\uffff";
  public static final String DFA15_eofS = "\u0004\uffff";
  public static final String DFA15_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA15_maxS = "\u0002 \u0002\uffff";
  public static final String DFA15_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA15_specialS = "\u0004\uffff}>";
  public static final String[] DFA15_transition = { "\u0001\u0001\u0007\uffff\u0001\u0002\u0012\uffff\u0001\u0003", "\u0001\u0001\u0007\uffff\u0001\u0002\u0012\uffff\u0001\u0003", "", "" };
  public static final String DFA24_eotS = "\u0004\uffff";
  public static final String DFA24_eofS = "\u0004\uffff";
  public static final String DFA24_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA24_maxS = "\u0002\u0017\u0002\uffff";
  public static final String DFA24_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA24_specialS = "\u0004\uffff}>";
  public static final String[] DFA24_transition = { "\u0001\u0001\u000f\uffff\u0001\u0002\u0001\uffff\u0001\u0003", "\u0001\u0001\u000f\uffff\u0001\u0002\u0001\uffff\u0001\u0003", "", "" };
  public static final String DFA29_eotS = "\u0004\uffff";
  public static final String DFA29_eofS = "\u0004\uffff";
  public static final String DFA29_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA29_maxS = "\u0002\u001e\u0002\uffff";
  public static final String DFA29_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA29_specialS = "\u0004\uffff}>";
  public static final String[] DFA29_transition = { "\u0001\u0001\u0014\uffff\u0001\u0003\u0003\uffff\u0001\u0002", "\u0001\u0001\u0014\uffff\u0001\u0003\u0003\uffff\u0001\u0002", "", "" };
  public static final String DFA30_eotS = "\u0004\uffff";
  public static final String DFA30_eofS = "\u0004\uffff";
  public static final String DFA30_minS = "\u0002\u0005\u0002\uffff";
  public static final String DFA30_maxS = "\u0002\u0019\u0002\uffff";
  public static final String DFA30_acceptS = "\u0002\uffff\u0001\u0002\u0001\u0001";
  public static final String DFA30_specialS = "\u0004\uffff}>";
  public static final String[] DFA30_transition = { "\u0001\u0001\u0011\uffff\u0001\u0003\u0001\uffff\u0001\u0002", "\u0001\u0001\u0011\uffff\u0001\u0003\u0001\uffff\u0001\u0002", "", "" };

  public static final BitSet FOLLOW_WS_in_asextends482 = new BitSet(new long[] { 524320L });
  public static final BitSet FOLLOW_WS_in_returntype779 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_ident_in_restofline868 = new BitSet(new long[] { 274824415666L });
  public static final BitSet FOLLOW_restofline_in_asinterface468 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_isinterface414 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_NAMESPACE_in_asnamespace385 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_FIELDS_in_publicfields443 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_EX_CLAUSE_TRY_LEN_in_sumextryblock729 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_restofline_in_sumextryblock733 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_RETURNS_in_returntype777 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_EOL_in_constructor514 = new BitSet(new long[] { 4194336L });
  public static final BitSet FOLLOW_restofline_in_methodparam800 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_STACKSIZE_in_stacksize686 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_WS_in_exereason110 = new BitSet(new long[] { 288L });
  public static final BitSet FOLLOW_ENDCONSTRUCTOR_in_constructor527 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_sumextryblock736 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_EOL_in_constructorparam571 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_EOL_in_property825 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_constructorparam_in_constructor520 = new BitSet(new long[] { 10485792L });
  public static final BitSet FOLLOW_WS_in_methodvisibility755 = new BitSet(new long[] { 4194336L });
  public static final BitSet FOLLOW_dependson_in_asname169 = new BitSet(new long[] { 7200L });
  public static final BitSet FOLLOW_WS_in_dependson207 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_WS_in_stacksize681 = new BitSet(new long[] { 134217760L });
  public static final BitSet FOLLOW_INTERFACE_in_asinterface464 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_sumextryblock_in_metrics653 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_TEMPFILE_in_assembly56 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_restofline_in_exereason117 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_type_in_asname175 = new BitSet(new long[] { 5152L });
  public static final BitSet FOLLOW_WS_in_restofline872 = new BitSet(new long[] { 274824415666L });
  public static final BitSet FOLLOW_metrics_in_methode607 = new BitSet(new long[] { 1140850720L });
  public static final BitSet FOLLOW_methodparam_in_methode620 = new BitSet(new long[] { 41943072L });
  public static final BitSet FOLLOW_LOCALVAR_in_localvars667 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_WS_in_asinterface461 = new BitSet(new long[] { 262176L });
  public static final BitSet FOLLOW_EOL_in_methode632 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_event839 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_returntype785 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_exetype_in_exetypefirst81 = new BitSet(new long[] { 288L });
  public static final BitSet FOLLOW_WS_in_localvars662 = new BitSet(new long[] { 67108896L });
  public static final BitSet FOLLOW_asinterface_in_type287 = new BitSet(new long[] { 6461071392L });
  public static final BitSet FOLLOW_hash_in_type260 = new BitSet(new long[] { 32800L });
  public static final BitSet FOLLOW_restofline_in_localvars671 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_ENDASSEMBLY_NAME_in_asname184 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_exereason115 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_exetypefirst_in_assembly71 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_BEGINCONSTRUCTOR_in_constructor506 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_EVENT_in_event837 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_ENDMETHOD_in_methode630 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_isinterface_in_type277 = new BitSet(new long[] { 131104L });
  public static final BitSet FOLLOW_WS_in_methodvisibility760 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_localvars_in_metrics644 = new BitSet(new long[] { 134217760L });
  public static final BitSet FOLLOW_WS_in_hash351 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_WS_in_type330 = new BitSet(new long[] { 8224L });
  public static final BitSet FOLLOW_EOL_in_asname157 = new BitSet(new long[] { 7200L });
  public static final BitSet FOLLOW_WS_in_sumextryblock731 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_isinterface421 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_EOL_in_constructorvisibility549 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_methodparam798 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_methodvisibility766 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_BEGINMETHOD_in_methode585 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_DEPENDS_ON_in_dependson204 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_NO_EX_CLAUSES_in_exhandlingclauses707 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_restofline_in_asname145 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_asname186 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_event834 = new BitSet(new long[] { 4294967328L });
  public static final BitSet FOLLOW_WS_in_asextends487 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_dependson221 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_type237 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_WS_in_sumextryblock724 = new BitSet(new long[] { 536870944L });
  public static final BitSet FOLLOW_WS_in_exhandlingclauses710 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_methodvisibility_in_methode601 = new BitSet(new long[] { 1140850720L });
  public static final BitSet FOLLOW_property_in_type311 = new BitSet(new long[] { 6442459168L });
  public static final BitSet FOLLOW_WS_in_asname138 = new BitSet(new long[] { 544L });
  public static final BitSet FOLLOW_WS_in_localvars669 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_exereason_in_exetypefirst84 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_EOL_in_type254 = new BitSet(new long[] { 16416L });
  public static final BitSet FOLLOW_EOL_in_hash358 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_PARAM_in_constructorparam563 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_WS_in_methode587 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_WS_in_publicfields440 = new BitSet(new long[] { 131104L });
  public static final BitSet FOLLOW_EXTENSION_in_asextends485 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_constructorvisibility_in_constructor517 = new BitSet(new long[] { 10485792L });
  public static final BitSet FOLLOW_WS_in_asinterface466 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_publicfields452 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_restofline_in_constructorvisibility546 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_set_in_ident904 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_EOL_in_exereason121 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_restofline_in_stacksize690 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_property814 = new BitSet(new long[] { 2147483680L });
  public static final BitSet FOLLOW_WS_in_property819 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_methodparam804 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_BEGINASSEMBLY_NAME_in_asname141 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_WS_in_exetype98 = new BitSet(new long[] { 274877906944L });
  public static final BitSet FOLLOW_EOL_in_constructor529 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_HASH_in_hash349 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_exhandlingclauses_in_metrics650 = new BitSet(new long[] { 536870944L });
  public static final BitSet FOLLOW_restofline_in_dependson209 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_restofline_in_hash353 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_restofline_in_publicfields447 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_type335 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_ENDTYPE_in_type333 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_assembly58 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_restofline_in_assembly60 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_assembly62 = new BitSet(new long[] { 672L });
  public static final BitSet FOLLOW_asname_in_assembly67 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_exetype93 = new BitSet(new long[] { 160L });
  public static final BitSet FOLLOW_EXETYPE_in_exetype96 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_38_in_exetype100 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_exetype103 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_EXE_TYPE_REASON_in_exereason113 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_WS_in_asname143 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_WS_in_asname181 = new BitSet(new long[] { 1056L });
  public static final BitSet FOLLOW_WS_in_dependson201 = new BitSet(new long[] { 2080L });
  public static final BitSet FOLLOW_WS_in_type231 = new BitSet(new long[] { 4128L });
  public static final BitSet FOLLOW_BEGINTYPE_in_type235 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_restofline_in_type239 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_asnamespace_in_type272 = new BitSet(new long[] { 65568L });
  public static final BitSet FOLLOW_publicfields_in_type282 = new BitSet(new long[] { 6461071392L });
  public static final BitSet FOLLOW_asextends_in_type293 = new BitSet(new long[] { 6460809248L });
  public static final BitSet FOLLOW_constructor_in_type299 = new BitSet(new long[] { 6460284960L });
  public static final BitSet FOLLOW_methode_in_type305 = new BitSet(new long[] { 6459236384L });
  public static final BitSet FOLLOW_event_in_type317 = new BitSet(new long[] { 4294975520L });
  public static final BitSet FOLLOW_WS_in_hash346 = new BitSet(new long[] { 16416L });
  public static final BitSet FOLLOW_WS_in_asnamespace382 = new BitSet(new long[] { 32800L });
  public static final BitSet FOLLOW_WS_in_asnamespace387 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_restofline_in_asnamespace389 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_asnamespace394 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_isinterface409 = new BitSet(new long[] { 65568L });
  public static final BitSet FOLLOW_IS_INTF_in_isinterface412 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_restofline_in_isinterface416 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_publicfields445 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_asinterface473 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_restofline_in_asextends489 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_asextends494 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_constructor503 = new BitSet(new long[] { 1048608L });
  public static final BitSet FOLLOW_WS_in_constructor508 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_restofline_in_constructor510 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_constructor524 = new BitSet(new long[] { 2097184L });
  public static final BitSet FOLLOW_WS_in_constructorvisibility539 = new BitSet(new long[] { 4194336L });
  public static final BitSet FOLLOW_VISIBILITY_in_constructorvisibility542 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_WS_in_constructorvisibility544 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_WS_in_constructorparam560 = new BitSet(new long[] { 8388640L });
  public static final BitSet FOLLOW_WS_in_constructorparam565 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_restofline_in_constructorparam567 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_methode582 = new BitSet(new long[] { 16777248L });
  public static final BitSet FOLLOW_restofline_in_methode589 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_methode595 = new BitSet(new long[] { 4194336L });
  public static final BitSet FOLLOW_returntype_in_methode614 = new BitSet(new long[] { 41943072L });
  public static final BitSet FOLLOW_WS_in_methode627 = new BitSet(new long[] { 33554464L });
  public static final BitSet FOLLOW_stacksize_in_metrics647 = new BitSet(new long[] { 268435488L });
  public static final BitSet FOLLOW_EOL_in_localvars674 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_stacksize688 = new BitSet(new long[] { 274824415728L });
  public static final BitSet FOLLOW_EOL_in_stacksize693 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_WS_in_exhandlingclauses703 = new BitSet(new long[] { 268435488L });
  public static final BitSet FOLLOW_restofline_in_exhandlingclauses712 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_exhandlingclauses715 = new BitSet(new long[] { 2L });
  public static final BitSet FOLLOW_VISIBILITY_in_methodvisibility758 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_restofline_in_methodvisibility762 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_returntype774 = new BitSet(new long[] { 1073741856L });
  public static final BitSet FOLLOW_restofline_in_returntype781 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_WS_in_methodparam793 = new BitSet(new long[] { 8388640L });
  public static final BitSet FOLLOW_PARAM_in_methodparam796 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_PROPERTY_in_property817 = new BitSet(new long[] { 32L });
  public static final BitSet FOLLOW_restofline_in_property821 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_restofline_in_event841 = new BitSet(new long[] { 64L });
  public static final BitSet FOLLOW_EOL_in_event845 = new BitSet(new long[] { 2L });

  class DFA30 extends DFA
  {
    public DFA30(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 30;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA30_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA30_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA30_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA30_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA30_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA30_specialS);
      int numStates = AsAntlrParser.DFA30_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA30_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 140:5: ( methodparam )*";
    }
  }

  class DFA29 extends DFA
  {
    public DFA29(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 29;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA29_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA29_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA29_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA29_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA29_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA29_specialS);
      int numStates = AsAntlrParser.DFA29_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA29_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 138:5: ( metrics )*";
    }
  }

  class DFA24 extends DFA
  {
    public DFA24(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 24;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA24_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA24_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA24_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA24_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA24_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA24_specialS);
      int numStates = AsAntlrParser.DFA24_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA24_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 117:2: ( constructorparam )*";
    }
  }

  class DFA15 extends DFA
  {
    public DFA15(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 15;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA15_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA15_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA15_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA15_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA15_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA15_specialS);
      int numStates = AsAntlrParser.DFA15_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA15_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 75:4: ( event )*";
    }
  }

  class DFA14 extends DFA
  {
    public DFA14(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 14;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA14_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA14_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA14_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA14_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA14_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA14_specialS);
      int numStates = AsAntlrParser.DFA14_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA14_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 74:4: ( property )*";
    }
  }

  class DFA13 extends DFA
  {
    public DFA13(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 13;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA13_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA13_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA13_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA13_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA13_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA13_specialS);
      int numStates = AsAntlrParser.DFA13_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA13_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 73:4: ( methode )*";
    }
  }

  class DFA12 extends DFA
  {
    public DFA12(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 12;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA12_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA12_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA12_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA12_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA12_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA12_specialS);
      int numStates = AsAntlrParser.DFA12_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA12_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 72:4: ( constructor )*";
    }
  }

  class DFA11 extends DFA
  {
    public DFA11(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 11;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA11_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA11_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA11_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA11_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA11_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA11_specialS);
      int numStates = AsAntlrParser.DFA11_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA11_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 71:4: ( asextends )*";
    }
  }

  class DFA10 extends DFA
  {
    public DFA10(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 10;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA10_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA10_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA10_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA10_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA10_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA10_specialS);
      int numStates = AsAntlrParser.DFA10_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA10_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 70:4: ( asinterface )*";
    }
  }

  class DFA6 extends DFA
  {
    public DFA6(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 6;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA6_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA6_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA6_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA6_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA6_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA6_specialS);
      int numStates = AsAntlrParser.DFA6_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA6_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 54:3: ( type )*";
    }
  }

  class DFA5 extends DFA
  {
    public DFA5(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 5;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA5_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA5_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA5_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA5_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA5_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA5_specialS);
      int numStates = AsAntlrParser.DFA5_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA5_transition[i]);
    }

    public String getDescription()
    {
      return "()* loopback of 53:10: ( dependson )*";
    }
  }

  class DFA1 extends DFA
  {
    public DFA1(BaseRecognizer recognizer)
    {
      this.recognizer = recognizer;
      this.decisionNumber = 1;
      this.eot = DFA.unpackEncodedString(AsAntlrParser.DFA1_eotS);
      this.eof = DFA.unpackEncodedString(AsAntlrParser.DFA1_eofS);
      this.min = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA1_minS);
      this.max = DFA.unpackEncodedStringToUnsignedChars(AsAntlrParser.DFA1_maxS);
      this.accept = DFA.unpackEncodedString(AsAntlrParser.DFA1_acceptS);
      this.special = DFA.unpackEncodedString(AsAntlrParser.DFA1_specialS);
      int numStates = AsAntlrParser.DFA1_transition.length;
      this.transition = new short[numStates][];
      for (int i = 0; i < numStates; i++)
        this.transition[i] = DFA.unpackEncodedString(AsAntlrParser.DFA1_transition[i]);
    }

    public String getDescription()
    {
      return "39:2: ( asname | exetypefirst )";
    }
  }

  public static class restofline_return extends ParserRuleReturnScope
  {
  }
}
