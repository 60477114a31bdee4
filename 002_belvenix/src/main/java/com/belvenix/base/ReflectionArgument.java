package com.belvenix.base;

/**
 * A value handed to Reflection.adaptArgsAndInvoke with the type it is offered as. A required
 * argument must be taken by some parameter; an exactType argument fills only a parameter of
 * exactly its type.
 */
public class ReflectionArgument {

    private Class type;
    private Object value;
    private boolean required;
    private boolean exactType;

    public ReflectionArgument(Class type, Object value, boolean required, boolean exactType) {
        this.type = type;
        this.value = value;
        this.required = required;
        this.exactType = exactType;
    }

    /** A required argument, as the method's own (client-supplied) arguments are. */
    public ReflectionArgument(Class type, Object value) {
        this(type, value, true, false);
    }

    public Object getValue() { return value; }

    public boolean isRequired() { return required; }

    /**
     * Whether this argument fills a parameter of the given type: its own type, or (unless
     * exactType) a supertype other than Object.
     */
    public boolean fits(Class parameterType) {
        if (type == null) return false;
        if (exactType) return parameterType == type;
        return parameterType != Object.class && parameterType.isAssignableFrom(type);
    }
}
