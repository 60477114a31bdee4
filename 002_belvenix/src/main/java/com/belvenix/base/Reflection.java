/*
 * Loads classes by name, creates instances, finds public methods from "Class.method" text and
 * calls them with loosely typed arguments. adaptArgsAndInvoke fills parameters left to right. A
 * fitting optional argument is tried first, otherwise the next positional one is used, coerced by
 * convert, which recurses for array elements. Method.invoke wraps anything the called method
 * throws, and getRealTargetException strips that wrapping.
 */
package com.belvenix.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * Class and method lookups by name.
 */
public class Reflection {

    public static Class classForName(String className) throws Exception {
        if (className == null) throw new ClassNotFoundException("no class name given");
        // Prefers the thread's context class loader and falls back to this class's own loader. The
        // name is trimmed, and true runs the class's static initializers on load.
        return Class.forName(className.trim(), true, Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : Reflection.class.getClassLoader());
    }

    public static Object instantiateClass(String className) throws Exception {
        return classForName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * Finds the public method named by "package.Class.method". With overloads, the one with the
     * most parameters is taken.
     */
    public static Method findMethod(String expression) throws Exception {
        // The last dot splits class from method, so "a.b.Util.run" gives class "a.b.Util" and
        // method "run". No dot, a leading dot or a trailing dot is rejected.
        int dot = expression.lastIndexOf('.');
        if (dot <= 0 || dot == expression.length() - 1) {
            throw new NoSuchMethodException("expected className.methodName, got: " + expression);
        }
        Class c = classForName(expression.substring(0, dot));
        String methodName = expression.substring(dot + 1).trim();
        Method found = null;
        Method[] methods = c.getMethods();
        // getMethods includes inherited public methods. Only a strictly larger parameter count
        // replaces the pick, so among equal counts the first in getMethods order (which is
        // unspecified) stays.
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)
                && (found == null || methods[i].getParameterTypes().length > found.getParameterTypes().length)) {
                found = methods[i];
            }
        }
        if (found == null) throw new NoSuchMethodException(expression);
        return found;
    }

    /**
     * Unwraps nested InvocationTargetExceptions down to the exception the invoked code threw.
     */
    public static Throwable getRealTargetException(Throwable t) {
        // Loops because wrappers can nest. A wrapper with no target, or any other throwable, is
        // returned as it is.
        while (t instanceof InvocationTargetException && ((InvocationTargetException) t).getTargetException() != null) {
            t = ((InvocationTargetException) t).getTargetException();
        }
        return t;
    }

    /**
     * Whether one of the method's parameters takes a value of the given type.
     */
    public static boolean methodTakesArgType(Method method, Class type) {
        Class[] params = method.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            // Object parameters are skipped because every type fits them.
            if (params[i] != Object.class && params[i].isAssignableFrom(type)) return true;
        }
        return false;
    }

    /**
     * Calls the method (static when receiver is null) with its parameters filled in order: a
     * parameter that one of the optional arguments fits gets that argument's value; any other
     * parameter takes the next of args, converted to the parameter's type (numbers, booleans
     * and text convert; a Collection becomes an array). Parameters left over get null, zero or
     * false. A required argument left over is an error.
     */
    public static Object adaptArgsAndInvoke(Object receiver, Method method, ReflectionArgument[] args,
                                            ReflectionArgument[] optionalArgs) throws Exception {
        Class[] params = method.getParameterTypes();
        Object[] values = new Object[params.length];
        int next = 0;
        // For m(Session s, String a, int n) with an optional argument offered as Session and args
        // ["x", "5"], s gets the session, a gets "x" and n gets Integer 5. Optional arguments are
        // searched again for each parameter, so one can fill several.
        for (int i = 0; i < params.length; i++) {
            ReflectionArgument injected = null;
            for (int j = 0; optionalArgs != null && j < optionalArgs.length && injected == null; j++) {
                if (optionalArgs[j].fits(params[i])) injected = optionalArgs[j];
            }
            if (injected != null) {
                values[i] = injected.getValue();
            } else if (args != null && next < args.length) {
                values[i] = convert(args[next++].getValue(), params[i]);
            } else {
                values[i] = convert(null, params[i]);
            }
        }
        // Leftover positional arguments fail the call only when required. The message counts all
        // of args.
        for (; args != null && next < args.length; next++) {
            if (args[next].isRequired()) {
                throw new IllegalArgumentException(method.getName() + " takes " + params.length
                    + " parameters, but was called with " + args.length + " arguments");
            }
        }
        // Checked here so the error names the method instead of Method.invoke failing on the null
        // receiver.
        if (receiver == null && !Modifier.isStatic(method.getModifiers())) {
            throw new IllegalArgumentException(method.getName() + " is not static and no instance was given");
        }
        return method.invoke(receiver, values);
    }

    private static Object convert(Object value, Class type) {
        // Null becomes false, char 0 or Integer 0; the Number branch then narrows Integer 0 to the
        // wrapper, e.g. Long 0 for long. The wrapper replaces the type because a primitive class's
        // isInstance is false for every value.
        if (type.isPrimitive()) {
            if (value == null) {
                if (type == boolean.class) return Boolean.FALSE;
                if (type == char.class) return Character.valueOf((char) 0);
                value = Integer.valueOf(0);
            }
            type = type == int.class ? Integer.class : type == long.class ? Long.class
                 : type == double.class ? Double.class : type == float.class ? Float.class
                 : type == short.class ? Short.class : type == byte.class ? Byte.class
                 : type == boolean.class ? Boolean.class : Character.class;
        }
        if (value == null || type.isInstance(value)) return value;
        if (type == String.class) return value.toString();
        // Only "true" in any case gives true; "yes" or "1" give false.
        if (type == Boolean.class) return Boolean.valueOf(value.toString().trim());
        if (type == Character.class && value.toString().length() == 1) return Character.valueOf(value.toString().charAt(0));
        if (Number.class.isAssignableFrom(type)) {
            String text = value.toString().trim();
            // A Number is narrowed, so Double 3.7 gives int 3. Text is trimmed and parsed, and
            // "3.7" for an int throws NumberFormatException.
            if (type == Integer.class) return Integer.valueOf(value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text));
            if (type == Long.class) return Long.valueOf(value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text));
            if (type == Double.class) return Double.valueOf(value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text));
            if (type == Float.class) return Float.valueOf(value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text));
            if (type == Short.class) return Short.valueOf(value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(text));
            if (type == Byte.class) return Byte.valueOf(value instanceof Number ? ((Number) value).byteValue() : Byte.parseByte(text));
        }
        // Elements convert to the component type: the list ["1", "2"] for an int[] gives {1, 2}.
        if (type.isArray() && value instanceof Collection) {
            Collection items = (Collection) value;
            Object array = java.lang.reflect.Array.newInstance(type.getComponentType(), items.size());
            int i = 0;
            for (java.util.Iterator it = items.iterator(); it.hasNext(); i++) {
                java.lang.reflect.Array.set(array, i, convert(it.next(), type.getComponentType()));
            }
            return array;
        }
        // Reached for any pairing not handled above, such as a String for a Date parameter.
        throw new IllegalArgumentException("cannot pass a " + value.getClass().getName() + " as " + type.getName());
    }
}
