package com.belvenix.util;

import com.belvenix.io.ISCFile;
import com.belvenix.js.JSTranslater;

import java.io.File;
import java.io.Reader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers on lists, maps, strings and paths.
 */
public class DataTools {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static List makeList(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }

    /**
     * A List is returned as is; any other value (null included) is wrapped in a new List.
     */
    public static List makeListIfSingle(Object obj) {
        if (obj instanceof List) return (List) obj;
        List list = new ArrayList();
        list.add(obj);
        return list;
    }

    public static List arrayToList(Object[] array) {
        if (array == null) return null;
        return new ArrayList(Arrays.asList(array));
    }

    public static String[] listToStringArray(Collection list) {
        String[] result = new String[list.size()];
        int i = 0;
        for (Iterator it = list.iterator(); it.hasNext(); i++) {
            Object o = it.next();
            result[i] = o == null ? null : o.toString();
        }
        return result;
    }

    public static List enumToList(Iterator iterator) {
        List list = new ArrayList();
        while (iterator.hasNext()) list.add(iterator.next());
        return list;
    }

    /**
     * Adds all of source to target and returns target.
     */
    public static List addAll(List target, Collection source) {
        if (source != null) target.addAll(source);
        return target;
    }

    /**
     * Splits on each occurrence of the delimiter, keeping empty parts: "a,,b" gives a, "", b.
     * The list can be added to.
     */
    public static List simpleSplit(String string, String delimiter) {
        List result = new ArrayList();
        if (string == null) return result;
        int start = 0;
        int pos;
        while ((pos = string.indexOf(delimiter, start)) != -1) {
            result.add(string.substring(start, pos));
            start = pos + delimiter.length();
        }
        result.add(string.substring(start));
        return result;
    }

    /**
     * Maps each name to itself, in list order.
     */
    public static Map identityMap(List names) {
        if (names == null) return null;
        Map map = new LinkedHashMap();
        for (Iterator i = names.iterator(); i.hasNext();) {
            Object name = i.next();
            map.put(name, name);
        }
        return map;
    }

    /**
     * Puts value under key. When the key already holds a value, both are kept in a List.
     * Returns the map.
     */
    public static Map putMultipleAsList(Map map, Object key, Object value) {
        if (!map.containsKey(key)) {
            map.put(key, value);
        } else {
            Object old = map.get(key);
            List list;
            if (old instanceof List) {
                list = (List) old;
            } else {
                list = new ArrayList();
                list.add(old);
            }
            list.add(value);
            map.put(key, list);
        }
        return map;
    }

    /**
     * Like putMultipleAsList, but a List value is combined element by element.
     */
    public static Map putCombinedList(Map map, Object key, Object value) {
        if (!(value instanceof List)) return putMultipleAsList(map, key, value);
        for (Iterator i = ((List) value).iterator(); i.hasNext();) {
            putMultipleAsList(map, key, i.next());
        }
        return map;
    }

    /**
     * Each row rebuilt under the remap's names (column -> exported name), in the remap's order.
     * Columns the remap does not name are dropped unless keepUnmapped is set; rows left with no
     * columns are dropped. A null remap returns the rows unchanged.
     */
    public static List remapRows(List rows, Map remap, boolean keepUnmapped) {
        if (remap == null) return rows;
        List result = new ArrayList();
        for (Iterator i = rows.iterator(); i.hasNext();) {
            Map row = (Map) i.next();
            Map newRow = new LinkedHashMap();
            for (Iterator k = remap.entrySet().iterator(); k.hasNext();) {
                Map.Entry entry = (Map.Entry) k.next();
                if (row.containsKey(entry.getKey())) newRow.put(entry.getValue(), row.get(entry.getKey()));
            }
            if (keepUnmapped) {
                for (Iterator k = row.entrySet().iterator(); k.hasNext();) {
                    Map.Entry entry = (Map.Entry) k.next();
                    if (!remap.containsKey(entry.getKey())) newRow.put(entry.getKey(), entry.getValue());
                }
            }
            if (!newRow.isEmpty()) result.add(newRow);
        }
        return result;
    }

    /**
     * A Boolean value as is, any other value by its text; missing gives false.
     */
    public static boolean getBoolean(Map map, Object key) {
        Object value = map.get(key);
        if (value == null) return false;
        if (value instanceof Boolean) return ((Boolean) value).booleanValue();
        return Boolean.valueOf(value.toString().trim()).booleanValue();
    }

    /**
     * Throws NumberFormatException for text that is not a number.
     */
    public static double asDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        return Double.parseDouble(value.toString().trim());
    }

    /**
     * True for a JavaScript identifier: a letter, '$' or '_', then those or digits.
     */
    public static boolean isIdentifier(String s) {
        if (s == null || s.length() == 0) return false;
        if (!JSTranslater.isJSIdentifierStart(s.charAt(0))) return false;
        for (int i = 1; i < s.length(); i++) {
            if (!JSTranslater.isJSIdentifierPart(s.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String fastDateFormat(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * The absolute, canonical form of a path, with '/' separators.
     */
    public static String makePathAbsolute(String path) {
        return ISCFile.canonicalizePath(new File(path).getAbsolutePath());
    }

    /**
     * Pairs the keys with the values of the same position, in order.
     */
    public static Map mapFromLists(List keys, List values) {
        Map map = new LinkedHashMap();
        for (int i = 0; i < keys.size(); i++) {
            map.put(keys.get(i), i < values.size() ? values.get(i) : null);
        }
        return map;
    }

    public static String fileContentsAsString(ISCFile file) throws Exception {
        Reader reader = file.getReader();
        try {
            StringWriter sw = new StringWriter();
            IOUtil.copyCharacterStreams(reader, sw);
            return sw.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * The file path of a class path resource; when the class path has no such file, the name
     * itself (which then names no existing file).
     */
    public static String resourceFromClassLoader(String name) {
        java.net.URL url = DataTools.class.getClassLoader().getResource(name);
        if (url == null || !"file".equals(url.getProtocol())) return name;
        try {
            return new File(url.toURI()).getPath();
        } catch (Exception e) {
            return name;
        }
    }

    /**
     * Maps, lists and values as indented JavaScript literal text.
     */
    public static String prettyPrint(Object obj) {
        JSTranslater translater = JSTranslater.instance();
        translater.prettyPrint = true;
        return translater.toJS(obj);
    }
}
