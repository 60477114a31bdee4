package com.belvenix.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class and method lookups by name.
 */
public class Reflection {

    public static Class classForName(String className) throws Exception {
        if (className == null) throw new ClassNotFoundException("no class name given");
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
        int dot = expression.lastIndexOf('.');
        if (dot <= 0 || dot == expression.length() - 1) {
            throw new NoSuchMethodException("expected className.methodName, got: " + expression);
        }
        Class c = classForName(expression.substring(0, dot));
        String methodName = expression.substring(dot + 1).trim();
        Method found = null;
        Method[] methods = c.getMethods();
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
        while (t instanceof InvocationTargetException && ((InvocationTargetException) t).getTargetException() != null) {
            t = ((InvocationTargetException) t).getTargetException();
        }
        return t;
    }
}
