package com.belvenix.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * A Map with typed getters. The Map constructor wraps the given map: reads and writes go
 * straight through to it, nothing is copied.
 */
public class DataTypeMap implements Map {

    protected Map map;

    public DataTypeMap() {
        this(new HashMap());
    }

    public DataTypeMap(Map map) {
        this.map = map;
    }

    public String getString(Object key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public String getString(Object key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    /**
     * A Boolean is returned as is; any other value is read from its text ("true" in any case).
     */
    public boolean getBoolean(Object key, boolean defaultValue) {
        Object value = map.get(key);
        if (value == null) return defaultValue;
        if (value instanceof Boolean) return ((Boolean) value).booleanValue();
        return Boolean.valueOf(value.toString().trim()).booleanValue();
    }

    public boolean getBoolean(Object key) {
        return getBoolean(key, false);
    }

    /**
     * A List is returned as is, any other Collection as a new List, and a String is split on
     * commas with the parts trimmed. A missing key gives null.
     */
    public List getList(Object key) {
        Object value = map.get(key);
        if (value == null) return null;
        if (value instanceof List) return (List) value;
        if (value instanceof Collection) return new ArrayList((Collection) value);
        List result = new ArrayList();
        StringTokenizer st = new StringTokenizer(value.toString(), ",");
        while (st.hasMoreTokens()) {
            String part = st.nextToken().trim();
            if (part.length() > 0) result.add(part);
        }
        return result;
    }

    public List getList(Object key, List defaultValue) {
        List value = getList(key);
        return value == null ? defaultValue : value;
    }

    public int size() { return map.size(); }
    public boolean isEmpty() { return map.isEmpty(); }
    public boolean containsKey(Object key) { return map.containsKey(key); }
    public boolean containsValue(Object value) { return map.containsValue(value); }
    public Object get(Object key) { return map.get(key); }
    public Object put(Object key, Object value) { return map.put(key, value); }
    public Object remove(Object key) { return map.remove(key); }
    public void putAll(Map m) { map.putAll(m); }
    public void clear() { map.clear(); }
    public Set keySet() { return map.keySet(); }
    public Collection values() { return map.values(); }
    public Set entrySet() { return map.entrySet(); }
    public boolean equals(Object o) { return map.equals(o); }
    public int hashCode() { return map.hashCode(); }
    public String toString() { return map.toString(); }
}
