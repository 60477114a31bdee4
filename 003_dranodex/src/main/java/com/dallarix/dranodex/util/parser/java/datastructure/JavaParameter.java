/*
 * Describes one parsed method parameter by its qualified type, name, optional syntax-tree node and
 * generic type-argument text, and offers them through SourceParameter. Short and full type strings
 * are derived from the JavaQName the same way as for methods.
 */
package com.dallarix.dranodex.util.parser.java.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

public class JavaParameter implements SourceParameter
{
    // Variables
    /** Reference to the type of the Parameter */
    private final JavaQName type;

    private final String name;

    private DetailAST ast = null;

    /**
     * Empty until setTypeArguments is called, so getType then returns only the short type.
     */
    private String typeArguments = "";

    // Constructor ------------------------------------------------------ //

    /** Base Constructor */
    protected JavaParameter( final JavaQName pType, final String pName)
    {
        this.type = pType;
        this.name = pName;
    }

    // Methods ------------------------------------------------------ //
    // GET-Methods



    protected JavaQName getTypeAsJavaQName()
    {
        return this.type;
    }

    protected String getFullType()
    {
        // An empty package name means the short type alone, with no leading dot.
        if( this.type.getPackageName().equals( "")){
            return getShortType();
        }
        return this.type.getPackageName() + "." + getShortType();
    }

    public String getName()
    {
        return this.name;
    }

    protected String getShortType()
    {
        if( this.type.isArray())
        {
            return this.type.getClassName() + "[]";
        }
        return this.type.getClassName();
    }

    protected JavaQName getQType()
    {
        return this.type;
    }

    protected DetailAST getAst()
    {
        return this.ast;
    }

    protected void setAst( final DetailAST ast)
    {
        this.ast = ast;
    }

    protected String getTypeArguments()
    {
        return this.typeArguments;
    }

    protected void setTypeArguments( final String typeArguments)
    {
        this.typeArguments = typeArguments;
    }

    @Override
    public String getType()
    {
        // For example type Map with arguments "<K, V>" gives Map<K, V>.
        return getShortType() + this.typeArguments;
    }
}
