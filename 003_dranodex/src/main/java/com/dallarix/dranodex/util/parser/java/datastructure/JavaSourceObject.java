package com.dallarix.dranodex.util.parser.java.datastructure;

/**
 * A named and typed member of a parsed Java class (field or method) with its protection.
 */
public abstract class JavaSourceObject
{
    private final String name;

    private final JavaQName type;

    private final JavaClass.Protection protection;

    protected JavaSourceObject(String pName, JavaQName pType, JavaClass.Protection pProtection)
    {
        name = pName;
        type = pType;
        protection = pProtection;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Null for a constructor.
     */
    protected JavaQName getQType()
    {
        return type;
    }

    public JavaClass.Protection getProtection()
    {
        return protection;
    }

    public String getVisibility()
    {
        return protection.toString();
    }
}
