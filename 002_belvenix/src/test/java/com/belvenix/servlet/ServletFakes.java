/*
 * Builds an HttpSession and an HttpServletResponse with java.lang.reflect.Proxy, answering only
 * the methods the tests call, matched by name. Each call to either factory starts with fresh
 * state: a new attribute map for the session, or the caller's own buffer and header map for the
 * response.
 */
package com.belvenix.servlet;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Test helper: an HttpSession holding attributes in a map, and an HttpServletResponse whose
 * body goes to a byte buffer and whose headers go to a map.
 */
class ServletFakes {

    /**
     * invalidate is reported through invalidated[0], a one-element array, because the anonymous
     * handler can only capture final locals. Every other method returns null.
     */
    static HttpSession session(final boolean[] invalidated) {
        final Map attributes = new HashMap();
        return (HttpSession) Proxy.newProxyInstance(ServletFakes.class.getClassLoader(),
            new Class[] {HttpSession.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    String name = m.getName();
                    if (name.equals("getAttribute")) return attributes.get(args[0]);
                    if (name.equals("setAttribute")) attributes.put(args[0], args[1]);
                    if (name.equals("invalidate")) invalidated[0] = true;
                    return null;
                }
            });
    }

    /**
     * getOutputStream always returns the same stream writing into body. setHeader and addHeader
     * both overwrite the map entry, so an added header replaces an earlier value.
     */
    static HttpServletResponse response(final ByteArrayOutputStream body, final Map headers) {
        final ProxyServletOutputStream realOut = new ProxyServletOutputStream(body);
        return (HttpServletResponse) Proxy.newProxyInstance(ServletFakes.class.getClassLoader(),
            new Class[] {HttpServletResponse.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    String name = m.getName();
                    if (name.equals("getOutputStream")) return realOut;
                    if (name.equals("getCharacterEncoding")) return "UTF-8";
                    if (name.equals("setHeader") || name.equals("addHeader")) headers.put(args[0], args[1]);
                    // Primitive return types get false or 0 because a proxy returning null for a
                    // primitive throws NullPointerException.
                    if (m.getReturnType() == boolean.class) return Boolean.FALSE;
                    if (m.getReturnType() == int.class) return Integer.valueOf(0);
                    return null;
                }
            });
    }
}
