package com.belvenix.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class IOUtil {

    /**
     * Copies until the reader ends; neither side is closed. Returns the number of characters.
     */
    public static long copyCharacterStreams(Reader in, Writer out) throws IOException {
        char[] buf = new char[8192];
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }
}
