/*
 * Holds one Java type behind SourceClass. Name and package are fixed by its JavaQName. Members,
 * imports, supertypes, flags, source text, line counts and syntax tree are filled after
 * construction; all adders and setters but addImport are protected. getMethods and getConstructors
 * return fresh copies typed as the interface lists, so adding to them leaves the class unchanged.
 * getFields, getDependencies, getExtensions and getInterfaces return the live lists.
 */
package com.dallarix.dranodex.util.parser.java.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;

/**
 * Class, interface or enum parsed from Java source. Name and package come from its JavaQName;
 * members, supertypes and imports are added by JavaParser.
 */
public class JavaClass implements SourceClass
{
    /**
     * Visibility of a class or member; toString gives the keyword, "" for package visibility.
     */
    public enum Protection
    {
        /**
         * PACKAGE maps to "" because Java has no keyword for package visibility.
         */
        PUBLIC("public"), PROTECTED("protected"), PRIVATE("private"), PACKAGE("");

        private final String keyword;

        Protection(String keyword)
        {
            this.keyword = keyword;
        }

        /**
         * Gives the keyword rather than the constant name, so PACKAGE prints as "" and not
         * "PACKAGE".
         */
        @Override
        public String toString()
        {
            return keyword;
        }
    }

    /**
     * Source of getNamespace and getName; being final, it keeps the class from being renamed after
     * construction.
     */
    private final JavaQName qName;

    private final Protection protection;

    /**
     * Kept typed as JavaMethod inside the class; getMethods widens a copy to SourceMethod.
     */
    private final ArrayList<JavaMethod> methods = new ArrayList<JavaMethod>();

    private final ArrayList<JavaConstructor> constructors = new ArrayList<JavaConstructor>();

    private final ArrayList<JavaField> fields = new ArrayList<JavaField>();

    private final ArrayList<String> imports = new ArrayList<String>();

    private final ArrayList<String> extensions = new ArrayList<String>();

    private final ArrayList<String> interfaces = new ArrayList<String>();

    private boolean isInterface = false;

    private boolean isEnum = false;

    /**
     * Empty until setSourceCode is called, so a class whose text was never set reports "".
     */
    private String code = "";

    private int loc = 0;

    private int cloc = 0;

    /**
     * Null until setAst is called, so callers of getAst must expect null.
     */
    private DetailAST ast = null;

    public JavaClass(JavaQName pName, Protection pProtection)
    {
        qName = pName;
        protection = pProtection;
    }

    public String getNamespace()
    {
        return qName.getPackageName();
    }

    public String getName()
    {
        return qName.getClassName();
    }

    public Protection getProtection()
    {
        return protection;
    }

    /**
     * Always false: no JavaClass reports itself as nested, whatever its qName holds.
     */
    public boolean isInnerClass()
    {
        return false;
    }

    public void addImport(String pImport)
    {
        imports.add(pImport);
    }

    /**
     * The imports of the file, as written ("java.util.*").
     */
    public ArrayList<String> getDependencies()
    {
        return imports;
    }

    protected void addExtension(String pExtension)
    {
        extensions.add(pExtension);
    }

    public ArrayList<String> getExtensions()
    {
        return extensions;
    }

    protected void addInterface(String pInterface)
    {
        interfaces.add(pInterface);
    }

    public ArrayList<String> getInterfaces()
    {
        return interfaces;
    }

    protected void addConstructor(JavaConstructor pConstructor)
    {
        constructors.add(pConstructor);
    }

    public ArrayList<SourceConstructor> getConstructors()
    {
        // A new list on each call, so adding to the result leaves the constructors unchanged;
        // addConstructor is the only way in.
        return new ArrayList<SourceConstructor>(constructors);
    }

    protected void addMethod(JavaMethod pMethod)
    {
        methods.add(pMethod);
    }

    public ArrayList<SourceMethod> getMethods()
    {
        return new ArrayList<SourceMethod>(methods);
    }

    protected void addField(JavaField pField)
    {
        fields.add(pField);
    }

    /**
     * Unlike getMethods, this returns the live list, so a caller that changes it changes the
     * class.
     */
    public ArrayList<JavaField> getFields()
    {
        return fields;
    }

    public String getSourceCode()
    {
        return code;
    }

    protected void setSourceCode(String pCode)
    {
        code = pCode;
    }

    public int getLinesOfCode()
    {
        return loc;
    }

    protected void setLinesOfCode(int pLoc)
    {
        loc = pLoc;
    }

    public int getCommentedLinesOfCode()
    {
        return cloc;
    }

    protected void setCLinesOfCode(int pCloc)
    {
        cloc = pCloc;
    }

    public boolean isInterface()
    {
        return isInterface;
    }

    protected void setInterface(boolean pInterface)
    {
        isInterface = pInterface;
    }

    public boolean isEnum()
    {
        return isEnum;
    }

    protected void setEnum(boolean pEnum)
    {
        isEnum = pEnum;
    }

    public DetailAST getAst()
    {
        return ast;
    }

    protected void setAst(DetailAST pAst)
    {
        ast = pAst;
    }
}
