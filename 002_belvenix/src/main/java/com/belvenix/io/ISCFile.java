package com.belvenix.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * A file of the server, read as UTF-8 text or as bytes.
 */
public class ISCFile extends File {

    public ISCFile(String path) {
        super(path);
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(this);
    }

    public Reader getReader() throws IOException {
        return new BufferedReader(new InputStreamReader(getInputStream(), "UTF-8"));
    }

    /**
     * The path with '/' separators, repeated separators folded and "." and ".." segments
     * resolved in the text alone (the file system is not asked): "a\\b/./c/../d" gives "a/b/d".
     * A ".." above the root of an absolute path is dropped.
     */
    public static String canonicalizePath(String path) {
        if (path == null) return null;
        path = path.replace('\\', '/');
        boolean absolute = path.startsWith("/");
        String[] parts = path.split("/");
        java.util.LinkedList segments = new java.util.LinkedList();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part.length() == 0 || part.equals(".")) continue;
            if (part.equals("..")) {
                if (!segments.isEmpty() && !"..".equals(segments.getLast())) segments.removeLast();
                else if (!absolute) segments.add(part);
            } else {
                segments.add(part);
            }
        }
        StringBuffer sb = new StringBuffer(absolute ? "/" : "");
        for (java.util.Iterator i = segments.iterator(); i.hasNext();) {
            sb.append(i.next());
            if (i.hasNext()) sb.append('/');
        }
        return sb.length() == 0 ? "." : sb.toString();
    }
}
