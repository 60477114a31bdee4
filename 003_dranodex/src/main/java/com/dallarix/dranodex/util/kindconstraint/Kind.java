package com.dallarix.dranodex.util.kindconstraint;

/**
 * provides a defined list of java application types.
 * 
 */
public enum Kind
{
    /**
     * corresponds to a java applet
     */
    APPLET("applet"), 
    
    /**
     * corresponds to a mobile phone java application (midlet)
     */
    MIDLET("midlet"),
    
    /**
     * corresponds to a server hosted java application (servlet)
     */
    SERVLET("servlet"), 

    /**
     * corresponds to a ejb (enterprise java bean) application
     */
    EJB("ejb"),

    /**
     * symbolizes a testcase.
     */
    TESTCASE("testcase"),

    /**
     * symbolizes a java standalone application
     */
    APPLICATION("application");

    private String description = null;
    
    Kind(String description)
    {
        this.description = description;
    }
    
    /**
     * provides a full string representation of the java application type.
     */
    public String toString()
    {
        // Returns the lowercase label given to the constructor, not the constant name; for EJB
        // this is "ejb". Code that parses these labels depends on that text.
        return description;
    }
}
