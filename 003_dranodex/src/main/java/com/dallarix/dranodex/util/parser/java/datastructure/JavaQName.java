package com.dallarix.dranodex.util.parser.java.datastructure;

import java.io.Serializable;

/**
 * Qualified Java type name split into package, outer and inner class parts. It extends the raw
 * Comparable, so compareTo receives a plain Object, and Serializable, so every field an
 * implementation holds must itself be serializable.
 */
public interface JavaQName extends Comparable, Serializable {

    /**
     * Gets the name of the package to which this object belongs.
     * @return package name
     */
    public String getPackageName();

    /**
     * Gets the name of this class.
     * @return class name
     */
    public String getClassName();

    /**
     * Gets the name of the outer class if this is an inner class.
     * @return class name of the outer class
     */
    public String getOuterClassName();

    /**
     * Gets the name of this (inner) class.
     * @return name of the class
     */
    public String getInnerClassName();

    /**
     * Returns true if this is an array.
     * @return true if array
     */
    public boolean isArray();

    /**
     * Returns the QName of the instance class.
     * @return name of the class
     */
    public JavaQName getInstanceClass();

    /**
     * Returns true if this can be imported.
     * @return true if importable
     */
    public boolean isImportable();

    /**
     * Returns true if this is an inner class.
     * @return true if this is an inner class
     */
    public boolean isInnerClass();

    /**
     * Returns a JavaQName object representing the object type of this name.
     * @return object class
     */
    public JavaQName getObjectType();

    /**
     * Returns the name of the method that converts the object type into the
     * primitive value.
     * @return string containing conversion method
     */
    public String getPrimitiveConversionMethod();
}
