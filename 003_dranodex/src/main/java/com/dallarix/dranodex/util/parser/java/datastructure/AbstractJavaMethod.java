/*
 * Extends JavaSourceObject's name, type and protection with a parameter list and three modifier
 * flags. Package code fills them after construction through the protected adder and setters.
 * getParameter hands out the live list in the order parameters were added.
 */
package com.dallarix.dranodex.util.parser.java.datastructure;

import java.util.ArrayList;

/**
 * What methods and constructors share: parameters in declaration order and the modifiers
 * abstract, final and static.
 */
public abstract class AbstractJavaMethod extends JavaSourceObject
{
    /**
     * The three flags start false and stay so unless their setters are called.
     */
    protected boolean isAbstract = false;

    protected boolean isFinal = false;

    protected boolean isStatic = false;

    private final ArrayList<JavaParameter> parameters = new ArrayList<JavaParameter>();

    protected AbstractJavaMethod(String pName, JavaQName pType, JavaClass.Protection pProtection)
    {
        super(pName, pType, pProtection);
    }

    public ArrayList<JavaParameter> getParameter()
    {
        return parameters;
    }

    protected void addParameter(JavaParameter pParameter)
    {
        parameters.add(pParameter);
    }

    protected void setAbstract(boolean pAbstract)
    {
        isAbstract = pAbstract;
    }

    protected void setFinal(boolean pFinal)
    {
        isFinal = pFinal;
    }

    protected void setStatic(boolean pStatic)
    {
        isStatic = pStatic;
    }
}
