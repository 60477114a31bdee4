package com.belvenix.base;

import com.belvenix.collections.DataTypeMap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The global settings: the properties file server.properties on the class path, read once into
 * a Map. Keys are dotted names ("jndi.dns.java.naming.provider.url"); getSubtree gives the
 * settings under one prefix with the prefix taken off. Values set with put() are seen by every
 * later reader.
 */
public class Config extends DataTypeMap {

    public static final String CONFIG_FILE = "server.properties";

    private static Config global;

    public Config() {
        super();
    }

    public Config(Map map) {
        super(map);
    }

    public static synchronized Config getGlobal() {
        if (global == null) {
            Config config = new Config();
            InputStream is = Config.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
            if (is == null) {
                System.out.println("ISC: " + CONFIG_FILE + " not found in CLASSPATH - using empty settings");
            } else {
                try {
                    Properties props = new Properties();
                    props.load(is);
                    config.putAll(props);
                } catch (Exception e) {
                    System.out.println("ISC: ERROR: unable to read " + CONFIG_FILE + ": " + e);
                } finally {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            global = config;
        }
        return global;
    }

    /**
     * The settings whose keys start with prefix + ".", under the rest of the key. A prefix with
     * no settings gives an empty Config.
     */
    public Config getSubtree(String prefix) {
        String start = prefix + ".";
        Map subtree = new HashMap();
        for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String key = entry.getKey().toString();
            if (key.startsWith(start) && key.length() > start.length()) {
                subtree.put(key.substring(start.length()), entry.getValue());
            }
        }
        return new Config(subtree);
    }

    /**
     * Like getList, but a missing key gives an empty list.
     */
    public List getCommaSeparatedList(String key) {
        return getList(key, new ArrayList());
    }

    /**
     * A directory or file setting with '/' separators and no trailing '/', or null.
     */
    public String getPath(String key) {
        String path = getString(key);
        if (path == null) return null;
        path = path.trim().replace('\\', '/');
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }
}
