/*
 * Holds one parsed Java method's extra modifier flags, syntax-tree node and generic type text, on
 * top of the base data kept by AbstractJavaMethod, and exposes them through the SourceMethod
 * interface. The protected setters let package code fill an instance after construction.
 * Return-type strings are built from the qualified type's class name, an array suffix and the
 * stored type arguments.
 */
package com.dallarix.dranodex.util.parser.java.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

public class JavaMethod extends AbstractJavaMethod implements SourceMethod
{
    /**
     * Defaults to false like the other flags; only setSynchronized changes it.
     */
    private boolean isSynchronized;

    private boolean isNative = false;

    private boolean isStrictfp = false;

    private DetailAST ast = null;

    private String typeArguments = "";
    /**
     * Unlike the other fields this has package access, so classes in this package can read or
     * write it directly as well as through the accessors.
     */
    String typeParameter = "";

    protected JavaMethod( final String pName, final JavaQName pType, final JavaClass.Protection pProtection)
    {
        super( pName, pType, pProtection);
    }

    // Set-Method

    protected void setSynchronized( final boolean pSynchronized)
    {
        this.isSynchronized = pSynchronized;
    }

    // Get-Methods
    protected String getShortType()
    {
        // An array type gets one "[]" after the class name, so class name int on an array type
        // gives int[].
        if( getQType().isArray())
        {
            return getQType().getClassName() + "[]";
        }
        return getQType().getClassName();
    }

    protected String getFullType()
    {
        // An empty package name yields the short type with no leading dot; package java.util and
        // class List give java.util.List.
        if( getQType().getPackageName().equals( ""))
        {
            return getShortType();
        }
        return getQType().getPackageName() + "." + getShortType();
    }

    public DetailAST getAst()
    {
        return this.ast;
    }

    protected void setAst( final DetailAST ast)
    {
        this.ast = ast;
    }

    protected void setNative( final boolean isNative)
    {
        this.isNative = isNative;
    }

    protected void setStrictfp( final boolean isStrictfp)
    {
        this.isStrictfp = isStrictfp;
    }



    public String getTypeArguments()
    {
        return this.typeArguments;
    }


    protected void setTypeArguments( final String typeArguments)
    {
        this.typeArguments = typeArguments;
    }

    public String getTypeParameter()
    {
        return this.typeParameter;
    }


    protected void setTypeParameter( final String typeParameter)
    {
        this.typeParameter = typeParameter;
    }

    @Override
    public String getReturnType()
    {
        // Type arguments follow any array suffix, so List plus "<String>" gives List<String>;
        // while the default empty string is kept, the result is just the short type.
        return getShortType() + this.typeArguments;
    }

    @Override
    public ArrayList<SourceParameter> getParameters()
    {
        // A new list typed by the interface is needed because an ArrayList of JavaParameter is not
        // an ArrayList of SourceParameter; adding to or removing from the result leaves the stored
        // parameter list alone.
        final ArrayList<SourceParameter> result = new ArrayList<>();
        for( final JavaParameter jParam : getParameter())
        {
            result.add( jParam);
        }
        return result;
    }

    public ArrayList<String> getModifier()
    {
        // Modifiers come in a fixed order: strictfp, abstract, final, static, native,
        // synchronized; the abstract, final and static flags are inherited, no visibility word is
        // added, and the list is empty when no flag is set.
        final ArrayList<String> result = new ArrayList<>();
        if( this.isStrictfp)
        {
            result.add( "strictfp");
        }
        if( this.isAbstract)
        {
            result.add( "abstract");
        }
        if( this.isFinal)
        {
            result.add( "final");
        }
        if( this.isStatic)
        {
            result.add( "static");
        }
        if( this.isNative)
        {
            result.add( "native");
        }
        if( this.isSynchronized)
        {
            result.add( "synchronized");
        }
        return result;
    }
}
