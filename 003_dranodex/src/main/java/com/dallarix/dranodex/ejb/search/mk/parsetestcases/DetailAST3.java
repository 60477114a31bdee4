/*
 * Infers which methods and constructors a named class must offer from Java source that uses it,
 * and can render them as a stub class with empty bodies. DetailAST3 wraps each syntax tree node
 * and adds search helpers (goDown, findAllChildren, findAllDirectChildren) plus type inference for
 * declared variables and argument expressions. constructInterface parses the source with Tools,
 * hangs the tree under a type-0 root through prepareAstAndTokenNames, and collects class-level and
 * per-body variable types. It then scans each method body for new expressions and qualified calls
 * on the tested type, guessing each call's return type from its surroundings: an enclosing
 * assertion, cast, assignment, equals call or comparison. buildJavaStub turns the resulting
 * SourceClass into source text. Besides the show flag, the code shares the token-name array
 * registered on BaseAST, which tokenName and the verbose string output use.
 */
package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import antlr.ASTFactory;
import antlr.BaseAST;
import antlr.collections.AST;
import antlr.collections.ASTEnumeration;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.parser.java.datastructure.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;
import com.puppycrawl.tools.checkstyle.grammars.GeneratedJavaRecognizer;
import com.puppycrawl.tools.checkstyle.grammars.GeneratedJavaTokenTypes;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.Tools;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// the integer token types used below are those of GeneratedJavaRecognizer
/**
 * Wraps a DetailAST; navigation methods return wrapped nodes (or null when there is no node).
 */
public class DetailAST3
{
    /**
     * Passed as the second argument of Tools.parse whenever constructInterface parses a source
     * string; being a mutable static, setting it affects every later parse.
     */
    public static boolean            show          = false;
    /**
     * Sentinel returned by convertParserLiteralTypeToJavaType for non-literal tokens;
     * determineJavaType compares against it with equals and then tries the variable, new and cast
     * forms.
     */
    public static final String NOT_A_LITERAL = "not a literal";
    /**
     * Sentinel for UNARY_MINUS, telling determineJavaType to take the type of the negated operand
     * instead.
     */
    public static final String NEGATIVE = "negative";
                                                      
    /**
     * Never null: the constructor rejects null, and nothing reassigns the field after
     * construction.
     */
    private DetailAST delegateAST;

    public DetailAST getDelegateAST() {
        return delegateAST;
    }

    /**
     * Throws IllegalArgumentException for null, so navigation goes through getNewInstance, which
     * maps a missing node to null instead.
     */
    public DetailAST3(com.dallarix.dranodex.util.parser.java.datastructure.DetailAST delegateAST_) {
        if (delegateAST_ == null) {
            throw new IllegalArgumentException("delegateAST parameter for DetailAST2 constructor must not be null");
        }
        this.delegateAST = delegateAST_;
    }

    /**
     * Returning null for a missing node lets loops such as those in goDown and
     * findAllDirectChildren walk siblings until null. A new wrapper is made on every call, so
     * wrappers must be compared with equals, not ==.
     */
    public DetailAST3 getNewInstance(DetailAST delegateAST_)
    {
        if (delegateAST_ == null)
            return null;
        return new DetailAST3(delegateAST_);
    }

    public boolean branchContains(int aType) {
        return this.delegateAST.branchContains(aType);
    }

    /**
     * Two wrappers are equal exactly when they hold the same DetailAST instance;
     * constructInterface relies on this to tell whether a freshly navigated node is the method
     * call it started from.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof DetailAST3))
            return false;
        DetailAST3 other = (DetailAST3) o;
        if (this.delegateAST == other.delegateAST) {
            return true;
        }
        return false;
    }

    public boolean equalsList(DetailAST t) {
        return this.delegateAST.equalsList(t);
    }

    public boolean equalsListPartial(DetailAST sub) {
        return this.delegateAST.equalsListPartial(sub);
    }

    public boolean equalsTree(DetailAST t) {
        return this.delegateAST.equalsTree(t);
    }

    public boolean equalsTreePartial(DetailAST sub) {
        return this.delegateAST.equalsTreePartial(sub);
    }

    public ASTEnumeration findAll(DetailAST target) {
        return this.delegateAST.findAll(target);
    }

    public ASTEnumeration findAllPartial(AST sub) {
        return this.delegateAST.findAllPartial(sub);
    }

    public DetailAST findFirstToken(int aType) {
        return this.delegateAST.findFirstToken(aType);
    }

    public int getChildCount() {
        return this.delegateAST.getChildCount();
    }

    public int getChildCount(int aType) {
        return this.delegateAST.getChildCount(aType);
    }

    public int getColumn() {
        return this.delegateAST.getColumn();
    }

    public int getColumnNo() {
        return this.delegateAST.getColumnNo();
    }

    public DetailAST3 getFirstChild() {
        return this.getNewInstance((DetailAST) this.delegateAST.getFirstChild());
    }

    public DetailAST3 getLastChild() {
        return this.getNewInstance(this.delegateAST.getLastChild());
    }
    
    public int getLine() {
        return this.delegateAST.getLine();
    }

    public int getLineNo() {
        return this.delegateAST.getLineNo();
    }

    public DetailAST3 getNextSibling() {
        return this.getNewInstance((DetailAST) this.delegateAST.getNextSibling());
    }

    public int getNumberOfChildren() {
        return this.delegateAST.getNumberOfChildren();
    }

    public DetailAST3 getParent() {
        return this.getNewInstance(this.delegateAST.getParent());
    }

    public DetailAST3 getPreviousSibling() {
        return this.getNewInstance(this.delegateAST.getPreviousSibling());
    }

    public String getText() {
        return this.delegateAST.getText();
    }
    
    public int getType() {
        return this.delegateAST.getType();
    }

    /**
     * Delegates to the wrapped node, so two wrappers of the same instance hash alike, matching
     * equals.
     */
    public int hashCode() {
        return this.delegateAST.hashCode();
    }

    public String toString() {
        return this.delegateAST.toString();
    }

    public String toStringList() {
        return this.delegateAST.toStringList();
    }

    public String toStringTree() {
        return this.delegateAST.toStringTree();
    }

    public void xmlSerialize(Writer out) throws IOException {
        this.delegateAST.xmlSerialize(out);
    }

    public void xmlSerializeNode(Writer out) throws IOException {
        this.delegateAST.xmlSerializeNode(out);
    }

    public void xmlSerializeRootClose(Writer out) throws IOException {
        this.delegateAST.xmlSerializeRootClose(out);
    }

    public void xmlSerializeRootOpen(Writer out) throws IOException {
        this.delegateAST.xmlSerializeRootOpen(out);
    }
    
    /**
     * Reads the name from the array BaseAST reports, which prepareAstAndTokenNames fills with
     * GeneratedJavaRecognizer's token names.
     */
    @SuppressWarnings("deprecation")
    protected static String tokenName(int type)
    {
        return BaseAST.getTokenNames()[type];
    }
    
    /**
     * Builds the indentation prefix for the tree dump, one dash per level, e.g. 3 gives "---";
     * zero or a negative count gives an empty string.
     */
    protected static String dashes(int num)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num; i++)
            sb.append('-');
        return sb.toString();
    }
    
    public void traverseAndPrintTypeAndText()
    {
        traverseAndPrintTypeAndText(0);
    }
    
    /**
     * Prints this node before its children (pre-order), each line prefixed by level dashes, so a
     * child of the start node appears under one dash and a grandchild under two.
     */
    protected void traverseAndPrintTypeAndText(int level)
    {
        System.out.print(dashes(level));
        System.out.print("Knot: " + toString());
        System.out.print(" | Type: " + tokenName(getType()) + " ");
        System.out.println(" | Text: " + getText());
        int numChildren = getNumberOfChildren();
        System.out.print(dashes(level));
        System.out.println("has " + numChildren + " direct child" + (numChildren == 1 ? "." : "ren."));
        // The count from getNumberOfChildren bounds the walk: the first pass uses the first child
        // and each later pass advances one sibling.
        DetailAST3 child = getFirstChild();
        for (int i = 0; i < numChildren; i++)
        {
            if (i > 0)
                child = child.getNextSibling();
            child.traverseAndPrintTypeAndText(level + 1);
        }
    }
    
    /**
     * Each type in the path selects the first direct child of the current node with that type, and
     * the search continues from it; e.g. goDown(CLASS_DEF, OBJBLOCK) on the root yields the body
     * of the first top-level class. An empty path returns this node itself, and a step with no
     * match throws IllegalArgumentException naming the missing token.
     */
    public DetailAST3 goDown(int... typePath)
    {
        DetailAST3 ast = this;
        for (final int type: typePath)
        {
            ast = ast.getFirstChild();
            while (ast != null)
            {
                if (ast.getType() == type)
                    break;
                ast = ast.getNextSibling();
            }
            if (ast == null)
                throw new IllegalArgumentException("no " + tokenName(type) + " found in AST");
        }
        return ast;
    }
    
    /**
     * Looks only one level down and keeps sibling order; the result is empty, never null, when
     * nothing matches.
     */
    public ArrayList<DetailAST3> findAllDirectChildren(int type)
    {
        ArrayList<DetailAST3> asts = new ArrayList<DetailAST3>();
        DetailAST3 child = this.getFirstChild();
        while (child != null)
        {
            if (child.getType() == type)
                asts.add(child);
            child = child.getNextSibling();
        }
        return asts;
    }
    
    /**
     * Collects matching nodes in pre-order, this node included. With nested false the subtree of a
     * match is not searched, so for t.a(t.b()) only the outer METHOD_CALL is returned; with nested
     * true both are, outer first.
     */
    public ArrayList<DetailAST3> findAllChildren(int type, boolean nested)
    {
        ArrayList<DetailAST3> astList = new ArrayList<DetailAST3>();
        findAllChildren(type, nested, astList);
        return astList;
    }
    
    protected void findAllChildren(int type, boolean nested, ArrayList<DetailAST3> astList)
    {
        if (getType() == type)
        {
            astList.add(this);
            if (!nested)
                return;
        }
        DetailAST3 child = getFirstChild();
        while (child != null)
        {
            // Only children for which branchContains reports the type are searched further,
            // sparing a walk through branches without a match.
            if (child.branchContains(type))
                child.findAllChildren(type, nested, astList);
            child = child.getNextSibling();
        }
    }
    
    /**
     * Must be called on the type-0 root produced by prepareAstAndTokenNames; the map is keyed by
     * variable name, with the simple type string from findJavaTypeOfVariableDef as value.
     */
    public HashMap<String, String> findGlobalVars()
    {
        DetailAST3 ast = this;
        if (ast.getType() != 0)
            throw new IllegalArgumentException(
                    "ast parameter for getGlobalVars() must have type 0");
        
        HashMap<String, String> table = new HashMap<String, String>();
        
        // Only the direct VARIABLE_DEF children of the first OBJBLOCK node below the first CLASS_DEF
        // node are read; a later definition with the same name overwrites an earlier one.
        ast = ast.goDown(TokenTypes.CLASS_DEF, TokenTypes.OBJBLOCK);
        
        ArrayList<DetailAST3> variableDefs = ast.findAllDirectChildren(TokenTypes.VARIABLE_DEF);
        for (DetailAST3 variableDef : variableDefs)
        {
            String name = variableDef.findNameOfVariableDef();
            String javaType = variableDef.findJavaTypeOfVariableDef();
            table.put(name, javaType);
        }
        
        return table;
    }
    
    /**
     * Reduces the declared type to a simple name with one "[]" per array level; package qualifiers
     * are dropped by taking the second child of a DOT, so "java.util.List x" gives "List", that
     * DOT holding the DOT for java.util and then the IDENT List.
     */
    public String findJavaTypeOfVariableDef()
    {
        if (getType() != TokenTypes.VARIABLE_DEF)
            throw new IllegalArgumentException(
                    "findJavaTypeOfVariableDef: this must have type VARIABLE_DEF");
        
        DetailAST3 jtypeAST = goDown(TokenTypes.TYPE).getFirstChild();
        
        // IDENT and types LITERAL_BOOLEAN to LITERAL_DOUBLE return their text directly, so "int x" gives "int".
        if (jtypeAST.getType() == TokenTypes.IDENT ||
                TokenTypes.LITERAL_BOOLEAN <= jtypeAST.getType() && jtypeAST.getType() <= TokenTypes.LITERAL_DOUBLE)
        {
            return jtypeAST.getText();
        }
        else if (jtypeAST.getType() == TokenTypes.DOT)
        {
            jtypeAST = jtypeAST.getFirstChild().getNextSibling();
            if (jtypeAST.getType() != TokenTypes.IDENT)
                throw new IllegalArgumentException(
                        "Something wrong with AST: dotted variable type, but second child of first DOT does not have type IDENT");
            return jtypeAST.getText();
        }
        else if (jtypeAST.getType() == TokenTypes.ARRAY_DECLARATOR)
        {
            // One array level, e.g. "int[] a" gives "int[]"; deeper levels and dotted element
            // types are handled below.
            jtypeAST = jtypeAST.getFirstChild();
            if (jtypeAST.getType() != TokenTypes.DOT && jtypeAST.getType() != TokenTypes.ARRAY_DECLARATOR)
                return jtypeAST.getText() + "[]";
            
            if (jtypeAST.getType() != TokenTypes.DOT)
            {
                // Two levels are known here, and each further ARRAY_DECLARATOR adds "[]"; for
                // int[][][] the loop descends once more, reaches the int node and returns
                // "int[][][]".
                String type = "[][]";
                jtypeAST = jtypeAST.getFirstChild();
                while (jtypeAST.getType() == TokenTypes.ARRAY_DECLARATOR)
                {
                    jtypeAST = jtypeAST.getFirstChild();
                    type += "[]";
                }
                if (jtypeAST.getType() != TokenTypes.DOT)
                    return jtypeAST.getText() + type;
                else
                {
                    jtypeAST = jtypeAST.getFirstChild().getNextSibling();
                    if (jtypeAST.getType() != TokenTypes.IDENT)
                        throw new IllegalArgumentException(
                                "Something wrong with AST: dotted variable type, but second child of first DOT does not have type IDENT");
                    return jtypeAST.getText() + type;
                }
            } // if
            else
                return jtypeAST.getFirstChild().getNextSibling().getText() + "[]";
        } // else if
        
        throw new IllegalArgumentException(
                "DetailAST3.findJavaTypeOfVariableDef: VARIABLE_DEF -> TYPE -> neither simple type, dotted type nor ARRAY_DECLARATOR");
    }
    
    /**
     * goDown looks only at direct children, so an IDENT nested under the TYPE node is not mistaken
     * for the variable's name.
     */
    public String findNameOfVariableDef()
    {
        DetailAST3 nameAST = goDown(TokenTypes.IDENT);
        return nameAST.getText();
    }
    
    /**
     * Returns name-to-type entries for the VARIABLE_DEFs found below this node; a later
     * declaration of the same name in another block overwrites an earlier one.
     */
    public HashMap<String, String> findLocalVars()
    {
        DetailAST3 ast = this;
        if (ast.getType() != TokenTypes.METHOD_DEF && ast.getType() != TokenTypes.SLIST)
            throw new IllegalArgumentException(
                    "ast parameter for getLocalVars() must have type METHOD_DEF or SLIST");
                
        // For a METHOD_DEF, goDown throws IllegalArgumentException when no SLIST child exists, as
        // for an abstract method.
        if (getType() == TokenTypes.METHOD_DEF)
        {
            ast = ast.goDown(TokenTypes.SLIST);
        }
        
        HashMap<String, String> table = new HashMap<String, String>();
        
        // The search starts at this node and reaches VARIABLE_DEFs in nested blocks such as loops;
        // with nested false it does not descend into a matching VARIABLE_DEF, so declarations
        // inside an anonymous class in an initializer are left out.
        ArrayList<DetailAST3> variableDefs = findAllChildren(TokenTypes.VARIABLE_DEF, false);
        for (DetailAST3 variableDef : variableDefs)
        {
            String name = variableDef.findNameOfVariableDef();
            String javaType = variableDef.findJavaTypeOfVariableDef();
            table.put(name, javaType);
        }
        
        return table;
    }
    
    /**
     * UNARY_MINUS maps to NEGATIVE so that determineJavaType recurses into the operand; every type not
     * listed maps to NOT_A_LITERAL.
     */
    public static String convertParserLiteralTypeToJavaType(int type)
    {
        // LITERAL_NULL gives "Object", which constructInterface later files as an Object return
        // type; NUM_FLOAT gives "float" here, but determineJavaType may turn it into "double".
        switch (type)
        {
            case TokenTypes.UNARY_MINUS: return NEGATIVE;
            case TokenTypes.LITERAL_TRUE:
            case TokenTypes.LITERAL_FALSE: return "boolean";
            case TokenTypes.LITERAL_NULL: return "Object";
            case TokenTypes.NUM_INT: return "int";
            case TokenTypes.CHAR_LITERAL: return "char";
            case TokenTypes.STRING_LITERAL: return "String";
            case TokenTypes.NUM_FLOAT: return "float";
            case TokenTypes.NUM_LONG: return "long";
            case TokenTypes.NUM_DOUBLE: return "double";
            case GeneratedJavaTokenTypes.INT_LITERAL: return "int";
            case GeneratedJavaTokenTypes.LONG_LITERAL: return "long";
            case GeneratedJavaTokenTypes.FLOAT_LITERAL: return "float";
            case GeneratedJavaTokenTypes.DOUBLE_LITERAL: return "double";
            default: return NOT_A_LITERAL;
        }
    }
    
    /**
     * determines the type of a parameter that is passed to a method
     */
    public String determineParameterType(HashMap<String, String> globalVars,
            HashMap<String, String> localVars)
    {
        // Argument expressions are wrapped in EXPR and its first child is the actual expression,
        // e.g. the NUM_INT in f(3), which gives "int".
        if (getType() != TokenTypes.EXPR)
            throw new UnexpectedTokenException("determineParameterType must only be called"
                    + " on EXPR");
        
        return getFirstChild().determineJavaType(globalVars, localVars);
    }
        
    /**
     * Resolves in order: literal tokens, negation of any supported form, a variable by name, a new
     * expression and a cast; anything else, such as a + b or a nested method call, throws
     * UnexpectedTokenException.
     */
    public String determineJavaType(HashMap<String, String> globalVars,
            HashMap<String, String> localVars)
    {
        String parameterType = "";
        
        parameterType = convertParserLiteralTypeToJavaType(getType());
        if (getType() == TokenTypes.NUM_FLOAT && !getText().matches(".*[fF]"))
            parameterType = "double"; // NUM_FLOAT is also 100.0 and 1e3; only an f suffix makes a float
        
        if (parameterType.equals(NEGATIVE))
        {
            // For -5 the UNARY_MINUS child is NUM_INT, giving "int"; for -x with x declared short,
            // the check below widens the result to int.
            parameterType = getFirstChild().determineJavaType(globalVars, localVars);
            if (parameterType.equals("byte") || parameterType.equals("short")
                    || parameterType.equals("char"))
                parameterType = "int"; // negative byte, short or char result in an int
        }
        
        if (parameterType.equals(NOT_A_LITERAL))
        {
            if (getType() == TokenTypes.IDENT)
            {
                // A name is looked up among locals first and then globals by
                // determineVariableType.
                parameterType = determineVariableType(globalVars, localVars);
            }
            else if (getType() == TokenTypes.LITERAL_NEW)
            {
                // The first child names the class; for new pkg.Foo() it is a DOT whose second
                // child is the simple name "Foo".
                DetailAST3 firstChild = getFirstChild();
                if (firstChild.getType() == TokenTypes.IDENT)
                    parameterType = firstChild.getText();
                else if (firstChild.getType() == TokenTypes.DOT)
                {
                    DetailAST3 classNameAST = firstChild.getFirstChild().getNextSibling();
                    if (classNameAST.getType() != TokenTypes.IDENT)
                        throw new UnexpectedTokenException("testedType.method(new "
                                + "somepackage.SomeClass()) - second child of new -> "
                                + "DOT is not IDENT");
                    parameterType = classNameAST.getText();
                }
                else
                {
                    throw new UnexpectedTokenException("testedType.method(new [somepackage.]"
                            + "SomeClass()) - parameter appears to be neither dotted "
                            + "(qualified) nor undotted");
                }
                
                // An ARRAY_DECLARATOR after the class name marks an array creation: the first adds
                // "[]" and each directly nested declarator one more, so an outer declarator
                // holding one inner declarator gives "Foo[][]".
                if (firstChild.getNextSibling().getType() == TokenTypes.ARRAY_DECLARATOR)
                {
                    parameterType += "[]";
                    firstChild = firstChild.getNextSibling();
                    while ((firstChild = firstChild.getFirstChild()).getType() == TokenTypes.ARRAY_DECLARATOR)
                        parameterType += "[]";
                }
            }
            else if (getType() == TokenTypes.TYPECAST)
            {
                // The TYPECAST's first child is the TYPE node and its first child carries the
                // text, e.g. (long) x gives "long".
                parameterType = getFirstChild().getFirstChild().getText();
            }
            else
                throw new UnexpectedTokenException("parameter type is neither literal " +
                        "nor variable nor new nor cast");
        } // if
        
        return parameterType;
    }
    
    /**
     * Determines the type of a variable.
     */
    public String determineVariableType(HashMap<String, String> globalVars,
            HashMap<String, String> localVars)
    {
        // Local entries shadow global ones with the same name; a name in neither map throws
        // UnexpectedTokenException.
        if (getType() != TokenTypes.IDENT)
            throw new UnexpectedTokenException("determineParameterType must only be called"
                    + " on EXPR");
        
        String variableType = localVars.get(getText());
        if (variableType == null)
            variableType = globalVars.get(getText());
        if (variableType == null)
            throw new UnexpectedTokenException("variable neither local nor global variable");
        return variableType;
    }
    
    /**
     * Matches the type string exactly, so a variable of type "Foo[]" is not counted for "Foo",
     * while "pkg.Foo f" is, since findJavaTypeOfVariableDef strips packages. The LinkedHashSet
     * keeps the map's iteration order.
     */
    protected static Set<String> getVariablesOfTestedType(HashMap<String, String> variables, String testedType)
    {
        Set<String> variablesOfTestedType = new LinkedHashSet<String>();
        for (Map.Entry<String, String> variable : variables.entrySet())
        {
            if (variable.getValue().equals(testedType))
                variablesOfTestedType.add(variable.getKey());
        }
        return variablesOfTestedType;
    }
    
    /**
     * For a tree with no parent, registers GeneratedJavaRecognizer's token names with BaseAST,
     * which tokenName and the verbose toString use, and hangs the tree as first child of a new
     * type-0 node made by an ASTFactory set to produce DetailAST nodes. The returned wrapper is
     * the given node's parent, which constructInterface then requires to have type 0; token names
     * are registered only on the no-parent path.
     */
    protected static DetailAST3 prepareAstAndTokenNames(DetailAST detailAST)
    {
        if (detailAST.getParent() == null)
        {
            String[] tokenNames = GeneratedJavaRecognizer._tokenNames;
            BaseAST.setVerboseStringConversion(true, tokenNames);
            ASTFactory factory = new ASTFactory();
            factory.setASTNodeClass("com.dallarix.dranodex.util.parser.java.datastructure.DetailAST");
            AST root = factory.create(0, "com.dallarix.dranodex.util.parser.java.datastructure.DetailAST");
            root.setFirstChild(detailAST);
        }
        
        DetailAST3 ast = new DetailAST3(detailAST);
        return ast.getParent();
    }
    
    /**
     * Rejects source without a '{' and type names containing a space or '{' before parsing; a null
     * tree from Tools.parse becomes ParsingFailedException, and any other tree is analysed by the
     * overload below.
     */
    public static SourceClass constructInterface(String sourceCode, String testedType) throws ParsingFailedException
    {
        if (sourceCode.indexOf('{') == -1)
            throw new IllegalArgumentException(
                    "buildJavaStub(sourceCode, testedType): the first parameter does not appear" +
                    " to be a legitimate source code class, it contains no {.");
        if (testedType.indexOf(' ') > -1 || testedType.indexOf('{') > -1)
            throw new IllegalArgumentException(
                    "buildJavaStub(sourceCode, testedType): the second parameter does not appear" +
                    " to be a legitimate class name, it contains spaces or {.");
        
        Tools t = new Tools();
        DetailAST detailAST = t.parse(sourceCode, show);
        if (detailAST == null)
            throw new ParsingFailedException("Tools.parse returned null");
        return constructInterface(detailAST, testedType);
    }
    
    /**
     * Every argument is typed with determineParameterType, so a single argument of an unsupported
     * form aborts the whole analysis with UnexpectedTokenException. Calls whose return-type guess
     * fails are given "void" or "int" after the scan.
     */
    public static SourceClass constructInterface(DetailAST detailAST, String testedType)
    {
        DetailAST3 ast = prepareAstAndTokenNames(detailAST);
        
        if (ast.getType() != 0)
            throw new IllegalArgumentException(
                    "the DetailAST passed to constructInterface must have a " +
                    "parent of type 0 or none");
                
        // With nested false, a METHOD_DEF inside another METHOD_DEF, such as one of an anonymous
        // class in a method, is not collected separately; each collected method needs an SLIST
        // body, or goDown throws.
        ArrayList<DetailAST3> methodDefAsts = ast.findAllChildren(TokenTypes.METHOD_DEF, false);
        ArrayList<DetailAST3> slistAsts = new ArrayList<DetailAST3>();
        
        for (DetailAST3 methodDefAst : methodDefAsts)
        {
            DetailAST3 slistAst = methodDefAst.goDown(TokenTypes.SLIST);
            slistAsts.add(slistAst);
        }
        
        JUnitClass theKlass = new JUnitClass(testedType);
        
        // For import java.util.List the outermost DOT holds the IDENTs java, util and List in
        // pre-order, giving "java.util.List." before the trailing dot is removed.
        ArrayList<DetailAST3> importList = ast.findAllChildren(TokenTypes.IMPORT, false);
        for (DetailAST3 imp : importList)
        {
            ArrayList<DetailAST3> pathList = imp.findAllChildren(TokenTypes.DOT, false);
            StringBuilder sb = new StringBuilder();
            for (DetailAST3 path : pathList)
            {
                ArrayList<DetailAST3> packageList = path.findAllChildren(TokenTypes.IDENT, false);
                for (DetailAST3 pack : packageList)
                {
                    sb.append(pack.getText() + ".");
                }
                // A STAR node under the path adds "*." after the package parts.
                if (path.findAllChildren(TokenTypes.STAR, false).size() > 0)
                    sb.append("*.");
            }
            // Drops the final dot, so "java.util.*." ends as "java.util.*".
            sb.deleteCharAt(sb.length() - 1);
            theKlass.addDependency(sb.toString());
        }
        
        // Calls with a guessed type other than Object go straight into methodList; the other three
        // groups are appended after the scan, so the final order is definite types, Object,
        // cast-to-primitive guesses and then void guesses. LinkedHashSet keeps insertion order
        // within each group.
        HashSet<JUnitMethod> methodList = new LinkedHashSet<JUnitMethod>();
        Collection<JUnitMethod> methodsOfUnknownReturnType = new LinkedHashSet<JUnitMethod>();
        Collection<JUnitMethod> methodsOfObjectReturnType = new LinkedHashSet<JUnitMethod>();
        Collection<JUnitMethod> methodsOfPrimitiveReturnType = new LinkedHashSet<JUnitMethod>();
        Collection<JUnitConstructor> constructors = new LinkedHashSet<JUnitConstructor>();
        Collection<JUnitConstructor> constructorsOfUnknownSignature = new LinkedHashSet<JUnitConstructor>();
        
        // Class-level variables are read once; their names of the tested type are merged into each
        // body's local set below.
        HashMap<String, String> globalVariables = ast.findGlobalVars();
        Set<String> globalVariablesOfTestedType = getVariablesOfTestedType(globalVariables, testedType);
        
        for (DetailAST3 slistAst : slistAsts)
        {
            HashMap<String, String> localVariables = slistAst.findLocalVars();
            // Together these are the names of the tested type visible in this body, used to accept
            // calls such as t.run() when t is declared with the tested type.
            Set<String> variablesOfTestedType = getVariablesOfTestedType(localVariables, testedType);
            variablesOfTestedType.addAll(globalVariablesOfTestedType);
                        
            // find constructor
                
            ArrayList<DetailAST3> constrList = slistAst.findAllChildren(TokenTypes.LITERAL_NEW, false);
            for (DetailAST3 constr : constrList)
            {
                // Only unqualified class names match, since a qualified new has a DOT first child;
                // the ELIST check passes over new expressions without an argument list node.
                if (constr.getFirstChild().getText().equals(testedType) && !constr.findAllDirectChildren(TokenTypes.ELIST).isEmpty())
                {
                    // found a test class constructor!
                        
                    JUnitConstructor c = new JUnitConstructor(testedType);
                    DetailAST3 elist = constr.goDown(TokenTypes.ELIST);
                    // EXPR nodes inside another EXPR are not searched, so only the top-level
                    // argument expressions are typed, one JUnitParameter each, in argument order.
                    ArrayList<DetailAST3> params = elist.findAllChildren(TokenTypes.EXPR, false);
                    for (DetailAST3 param : params)
                    {
                        String type = param.determineParameterType(globalVariables, localVariables);
                        c.addParameter(new JUnitParameter(type));
                    }
                    constructors.add(c);
                }
            }
            
            // find method calls
            ArrayList<DetailAST3> methodCalls = slistAst.findAllChildren(TokenTypes.METHOD_CALL, true);
            for (DetailAST3 methodCall : methodCalls)
            {
                DetailAST3 dot = methodCall.getFirstChild();
                if (dot == null || dot.getType() != TokenTypes.DOT)
                    continue; // discard unqualified "method()" calls
                // Targets other than a name or a new expression, such as this.t or a chained call,
                // fail the check below and are skipped.
                DetailAST3 target = dot.getFirstChild();
                if ((target.getType() == TokenTypes.IDENT || target.getType() == TokenTypes.LITERAL_NEW)) // testedVar.method(..) or new testedType().method(..)
                {
                    // A name passes when it is a variable of the tested type or the tested type
                    // itself, as in a static call Foo.create().
                    if (target.getType() == TokenTypes.IDENT && !variablesOfTestedType.contains(target.getText()) && !testedType.equals(target.getText()))
                        continue;
                    if (target.getType() == TokenTypes.LITERAL_NEW && !target.getFirstChild().getText().equals(testedType))
                        continue;
                    // The DOT's second child is the method name IDENT; the argument list is the
                    // DOT's next sibling, an ELIST.
                    DetailAST3 methodIdent = target.getNextSibling();
                    String methodName = methodIdent.getText();
                    JUnitMethod aMethod = new JUnitMethod(methodName);
                    
                    DetailAST3 elist = dot.getNextSibling();
                    if (elist.getType() != TokenTypes.ELIST)
                        throw new UnexpectedTokenException(
                                "Sibling of (METHOD_CALL ->) DOT should be ELIST");
                    ArrayList<DetailAST3> parameters = elist.findAllDirectChildren(TokenTypes.EXPR);
                    for (DetailAST3 parameter : parameters)
                    {
                        String parameterType = parameter.determineParameterType(globalVariables, localVariables);
                        aMethod.addParameter(new JUnitParameter(parameterType));
                    }
                    
                    // Take a leap of faith: Guess the return type
                    DetailAST3 assertCall = methodCall.getParent().getParent().getParent();
                    String assertionType = assertCall.getFirstChild().getText();
                    String returnType = "";
                    boolean returnTypeIsPrimitive = false;
                    if (methodCall.getParent().getType() == TokenTypes.TYPECAST) // e.g. (int) testedType.method()
                    {
                        // TYPE's first child is an IDENT for a class cast such as (Foo) t.get(),
                        // giving "Object"; any other type leaves returnType empty and only sets
                        // the flag, so the method later gets "int".
                        if (methodCall.getParent().getFirstChild().getFirstChild().getType() == TokenTypes.IDENT)
                            returnType = "Object";
                        else
                            returnTypeIsPrimitive = true;
                    }
                    else if (assertionType.startsWith("assert"))
                    {
                        // The expected value's type becomes the return type: assertEquals("x",
                        // t.name()) gives "String" and assertEquals(null, t.get()) gives "Object".
                        if (assertionType.equals("assertEquals") || assertionType.equals("assertSame") || assertionType.equals("assertNotSame"))
                        {
                            boolean methodCallIsSecondParameter = true;
                            // If the call is the first argument, the expected value is read two
                            // siblings after the first argument; otherwise the argument before
                            // the call is the expected value.
                            if (methodCall.getParent().getParent().getFirstChild().getFirstChild().equals(methodCall)) // the method call is the first parameter, so the expected return type is the second parameter
                                methodCallIsSecondParameter = false;
                            
                            // EXPR and COMMA nodes alternate in the ELIST, which is why the other
                            // argument lies two siblings away; firstParamOfAssert is the first
                            // EXPR.
                            DetailAST3 firstParamOfAssert = assertCall.getFirstChild().getNextSibling().getFirstChild();
                            DetailAST3 otherParamOfAssert = null;
                            if (methodCallIsSecondParameter)
                                otherParamOfAssert = methodCall.getParent().getPreviousSibling().getPreviousSibling();
                            else
                                otherParamOfAssert = firstParamOfAssert.getNextSibling().getNextSibling();
                                
                            // A non-EXPR neighbour leaves returnType empty, so the method falls
                            // into the unknown group.
                            if (otherParamOfAssert.getType() == TokenTypes.EXPR)
                            {
                                returnType = otherParamOfAssert.determineParameterType(globalVariables, localVariables);
                            }
                        }
                        
                        else if (assertionType.equals("assertTrue") || assertionType.equals("assertFalse"))
                            returnType = "boolean";
                        
                        else if (assertionType.equals("assertNull") || assertionType.equals("assertNotNull"))
                            returnType = "Object";
                    }
                    else if (methodCall.getParent().getParent().getType() == TokenTypes.ASSIGN)
                    {
                        // Matches TYPE v = t.get(), where the ASSIGN's previous sibling is the
                        // IDENT v, whose declared type is then looked up; an ASSIGN grandparent
                        // outside a VARIABLE_DEF throws UnexpectedTokenException.
                        DetailAST3 assignment = methodCall.getParent().getParent();
                        if (assignment.getParent().getType() != TokenTypes.VARIABLE_DEF)
                            throw new UnexpectedTokenException("expected "
                                    + "TYPE var = testedType.method()");
                        DetailAST3 variable = assignment.getPreviousSibling();
                        returnType = variable.determineVariableType(globalVariables,
                                localVariables);
                    }
                    else if (methodCall.getParent().getType() == TokenTypes.ASSIGN)
                    {
                        // Plain assignment v = t.get(): the left operand precedes the call inside
                        // ASSIGN; a left side that is not a plain name makes determineVariableType
                        // throw.
                        DetailAST3 variable = methodCall.getPreviousSibling();
                        returnType = variable.determineVariableType(globalVariables,
                                localVariables);
                    }
                    else
                    {
                        // In t.name().equals(other) this call is the DOT's first child and its
                        // next sibling is the IDENT equals, so the equals argument, reached
                        // through DOT, ELIST and EXPR, supplies the type; t.name().equals("a")
                        // gives "String". The outer equals call is skipped above, its target being
                        // a METHOD_CALL.
                        if (methodCall.getNextSibling() != null && methodCall
                                .getNextSibling().getText().equals("equals"))
                            returnType = methodCall.getParent().getNextSibling()
                                    .getFirstChild().determineParameterType(globalVariables,
                                            localVariables);
                        else
                        {
                            // For a comparison such as t.size() == 3 the other operand is the
                            // call's next sibling, and for 3 < t.size() it is the previous one;
                            // both give "int". Any other context leaves returnType empty.
                            int comparisonType = methodCall.getParent().getType();
                            if (comparisonType == TokenTypes.EQUAL || comparisonType == TokenTypes.NOT_EQUAL ||
                                    comparisonType == TokenTypes.LT || comparisonType == TokenTypes.GT ||
                                    comparisonType == TokenTypes.LE || comparisonType == TokenTypes.GE)
                            {
                                DetailAST3 otherChild = methodCall.getNextSibling();
                                if (otherChild == null)
                                    otherChild = methodCall.getPreviousSibling();
                                returnType = otherChild.determineJavaType(globalVariables, localVariables);
                            }
                        }
                    }
                    // A call whose context yielded no type is filed by the returnTypeIsPrimitive
                    // flag, which only the cast branch sets.
                    if (!"".equals(returnType))
                    {
                        aMethod.setReturnType(returnType);
                        if (!"Object".equals(returnType))
                            methodList.add(aMethod);
                        else
                            methodsOfObjectReturnType.add(aMethod);
                    }
                    else if (!returnTypeIsPrimitive)
                        methodsOfUnknownReturnType.add(aMethod);
                    else
                        methodsOfPrimitiveReturnType.add(aMethod);
                } // if IDENT.method()
            } // for
        } // for slistAst
        
        // Calls whose context matched no rule are declared void.
        for (JUnitMethod method: methodsOfUnknownReturnType)
        {
            method.setReturnType("void");
        }
        
        // The cast shows only that a primitive is returned, not which one, so int is used for each
        // such method.
        for (JUnitMethod method: methodsOfPrimitiveReturnType)
        {
            method.setReturnType("int"); // could be anything!
        }
        
        // As a Set, methodList skips additions equal to an existing entry under JUnitMethod's
        // equals.
        methodList.addAll(methodsOfObjectReturnType);
        methodList.addAll(methodsOfPrimitiveReturnType);
        methodList.addAll(methodsOfUnknownReturnType);
        for (JUnitMethod method: methodList)
            theKlass.addMethod(method);
        
        // Constructors are added after all methods, in the order their new expressions were found.
        for (JUnitConstructor constructor: constructors)
        {
            theKlass.addConstructor(constructor);
        }
        
        return theKlass;
    }
    
    /**
     * constructs a java stub with the given class name from the specified source
     * 
     * @return reconstructed (java) source code of the class under test
     */
    public static String buildJavaStub(String sourceCode, String testedType) throws ParsingFailedException
    {
        // Repeats constructInterface's argument checks before delegating to it, then renders the
        // result with the overload below.
        if (sourceCode.indexOf('{') == -1)
            throw new IllegalArgumentException(
                    "buildJavaStub(sourceCode, testedType): the first parameter does not appear" +
                            " to be a legitimate source code class, it contains no {.");
        if (testedType.indexOf(' ') > -1 || testedType.indexOf('{') > -1)
            throw new IllegalArgumentException(
                    "buildJavaStub(sourceCode, testedType): the second parameter does not appear" +
                            " to be a legitimate class name, it contains spaces or {.");
        
        SourceClass klass = constructInterface(sourceCode, testedType);
        return buildJavaStub(klass, testedType);
    }
    
    /**
     * 
     * @param klass the class for which to build a java stub
     * @param testedType the name of the class for which to build a java stub
     * @return a simple java stub for the passed Java class
     */
    public static String buildJavaStub(SourceClass klass, String testedType)
    {
        // Only methods are rendered, each as a tab-indented "public R name(T1 param1, T2 param2)
        // {}" line with parameters numbered from 1, so constructors and dependencies of klass do
        // not appear. The class is named after testedType, not taken from klass.
        StringBuilder stub = new StringBuilder();
        stub.append("public class " + testedType).append(" \n{\n");
        for (SourceMethod method: klass.getMethods())
        {
            stub.append("\tpublic ").append(method.getReturnType() + " ");
            stub.append(method.getName()).append("(");
            // The comma is written before every parameter after the first, e.g. (String param1,
            // int param2).
            int paramCounter = 1;
            for (SourceParameter param: method.getParameters())
            {
                if (paramCounter > 1)
                    stub.append(", ");
                stub.append(param.getType() + " " + "param" + paramCounter++);
            }
            stub.append(")").append(" {}\n");
        }
        stub.append("}");
        return stub.toString();
    }
    
}
