/*
 * Holds a type name as three immutable parts: package, simple class name and an array flag.
 * getInstance builds them by splitting source text, and toString joins them back. equals, hashCode
 * and compareTo all work on that string form, so two instances are equal when they print the same.
 * The primitive table drives getWrapper, which decides isImportable, getObjectType and
 * getPrimitiveConversionMethod.
 */
package com.dallarix.dranodex.util.parser.java.datastructure;

/**
 * JavaQName read from a type as written in source: "java.util.List", "int[]", "String".
 * The part before the last dot is the package, one or more trailing "[]" make it an array.
 */
public class JavaQNameImpl implements JavaQName {

    private static final long serialVersionUID = 1L;

    /**
     * Each pair maps a primitive name to its wrapper's simple name in java.lang; getWrapper
     * searches the pairs in order.
     */
    private static final String[][] PRIMITIVES = { { "boolean", "Boolean" }, { "byte", "Byte" },
            { "char", "Character" }, { "short", "Short" }, { "int", "Integer" },
            { "long", "Long" }, { "float", "Float" }, { "double", "Double" } };

    private final String packageName;

    private final String className;

    private final boolean array;

    public JavaQNameImpl(String packageName, String className, boolean array) {
        this.packageName = packageName;
        this.className = className;
        this.array = array;
    }

    public static JavaQName getInstance(String type) {
        boolean isArray = false;
        // All trailing "[]" pairs are stripped and recorded as one flag. For example
        // "java.util.List[]" gives package "java.util", class "List" and isArray true, and "int"
        // gives package "" and class "int".
        while (type.endsWith("[]")) {
            type = type.substring(0, type.length() - 2);
            isArray = true;
        }
        int dot = type.lastIndexOf('.');
        if (dot == -1) {
            return new JavaQNameImpl("", type, isArray);
        }
        return new JavaQNameImpl(type.substring(0, dot), type.substring(dot + 1), isArray);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Names written with '$' (Outer$Inner) count as inner classes; null for others.
     */
    public String getOuterClassName() {
        int i = className.lastIndexOf('$');
        return i == -1 ? null : className.substring(0, i);
    }

    public String getInnerClassName() {
        // Without '$', lastIndexOf returns -1, and adding one gives the whole name.
        return className.substring(className.lastIndexOf('$') + 1);
    }

    public boolean isArray() {
        return array;
    }

    public JavaQName getInstanceClass() {
        // The element type of an array, or this object for a non-array.
        return array ? new JavaQNameImpl(packageName, className, false) : this;
    }

    public boolean isImportable() {
        // For example java.util.List is importable, while int, String without a package, and any
        // array are not.
        return !array && !packageName.equals("") && getWrapper() == null;
    }

    public boolean isInnerClass() {
        return getOuterClassName() != null;
    }

    public JavaQName getObjectType() {
        String wrapper = array ? null : getWrapper();
        // For example int gives java.lang.Integer, while int[] and non-primitives return this
        // object.
        return wrapper == null ? this : new JavaQNameImpl("java.lang", wrapper, false);
    }

    /**
     * "intValue" for int and so on; null for types that are no primitive.
     */
    public String getPrimitiveConversionMethod() {
        // For example "boolean" gives "booleanValue".
        return array || getWrapper() == null ? null : className + "Value";
    }

    private String getWrapper() {
        // A name with a package is never taken as a primitive.
        if (!packageName.equals("")) {
            return null;
        }
        for (String[] p : PRIMITIVES) {
            if (p[0].equals(className)) {
                return p[1];
            }
        }
        return null;
    }

    public int compareTo(Object o) {
        // Orders by the full string form, so the package decides before the class name.
        return toString().compareTo(o.toString());
    }

    @Override
    public boolean equals(Object o) {
        // Any JavaQName with the same string form is equal, which keeps this consistent with
        // hashCode.
        return o instanceof JavaQName && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // For a single-dimension type this is the text getInstance reads back.
        return (packageName.equals("") ? "" : packageName + ".") + className + (array ? "[]" : "");
    }
}
