package com.belvenix.rpc;

import com.belvenix.base.Reflection;
import com.belvenix.base.ReflectionArgument;
import com.belvenix.servlet.RequestContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The Java class an rpcBinding of an app.xml names (its "className"), and the object a DMI call
 * runs on: none for a static method, else a new instance, made with the constructor whose
 * parameters the constructor arguments fill (RPCManager, RPCRequest), or the no-argument one.
 */
public class ServerObject {

    private Map config;
    private RequestContext context;
    private ReflectionArgument[] constructorArgs;
    private String configPath;
    private Class serverClass;

    public ServerObject(Map config, RequestContext context, ReflectionArgument[] constructorArgs, String configPath) {
        this.config = config;
        this.context = context;
        this.constructorArgs = constructorArgs;
        this.configPath = configPath;
    }

    public Class _getClass() throws Exception {
        if (serverClass == null) {
            String className = (String) config.get("className");
            if (className == null) {
                throw new Exception(configPath + "rpcBinding " + config.get("ID") + " names no className");
            }
            serverClass = Reflection.classForName(className);
        }
        return serverClass;
    }

    /**
     * The public method of that name; of several, the one with the most parameters.
     */
    public Method getMethod(String methodName) throws Exception {
        return Reflection.findMethod(_getClass().getName() + "." + methodName);
    }

    public Object getInstance(Method method) throws Exception {
        if (Modifier.isStatic(method.getModifiers())) return null;
        Constructor[] constructors = _getClass().getConstructors();
        Constructor best = null;
        for (int i = 0; i < constructors.length; i++) {
            if (fillable(constructors[i].getParameterTypes())
                && (best == null || constructors[i].getParameterTypes().length > best.getParameterTypes().length)) {
                best = constructors[i];
            }
        }
        if (best == null) throw new Exception("No public constructor of " + _getClass().getName() + " can be called");
        Class[] params = best.getParameterTypes();
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) values[i] = argumentFor(params[i]).getValue();
        return best.newInstance(values);
    }

    private boolean fillable(Class[] params) {
        for (int i = 0; i < params.length; i++) {
            if (argumentFor(params[i]) == null) return false;
        }
        return true;
    }

    private ReflectionArgument argumentFor(Class param) {
        for (int i = 0; constructorArgs != null && i < constructorArgs.length; i++) {
            if (constructorArgs[i].fits(param)) return constructorArgs[i];
        }
        return null;
    }
}
