package com.belvenix.servlet;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * An HttpServletRequest with its parameters as a Map.
 */
public class ISCHttpServletRequest extends HttpServletRequestWrapper {

    public ISCHttpServletRequest(HttpServletRequest request) {
        super(request);
    }

    /**
     * Each parameter name with its value, or a List of its values when it has several.
     */
    public Map getParams() {
        Map params = new LinkedHashMap();
        for (Iterator i = getParameterMap().entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String[] values = (String[]) entry.getValue();
            params.put(entry.getKey(), values.length == 1 ? (Object) values[0] : Arrays.asList(values));
        }
        return params;
    }
}
