package com.belvenix.io;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Reads several parts one after the other as one text; each part is a String or a Reader.
 */
public class SequenceReader extends Reader {

    private Reader[] parts;
    private int current;

    public SequenceReader(Object... parts) {
        this.parts = new Reader[parts.length];
        for (int i = 0; i < parts.length; i++) {
            this.parts[i] = parts[i] instanceof Reader ? (Reader) parts[i] : new StringReader(String.valueOf(parts[i]));
        }
    }

    public int read(char[] buf, int off, int len) throws IOException {
        if (len == 0) return 0;
        while (current < parts.length) {
            int n = parts[current].read(buf, off, len);
            if (n > 0) return n;
            current++;
        }
        return -1;
    }

    public void close() throws IOException {
        for (int i = 0; i < parts.length; i++) parts[i].close();
    }
}
