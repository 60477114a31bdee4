package com.belvenix.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

/**
 * A ServletOutputStream writing to a stream that can be swapped: by default an in-memory buffer,
 * which reset() empties.
 */
public class ProxyServletOutputStream extends ServletOutputStream {

    private OutputStream out;

    public ProxyServletOutputStream() {
        this(new ByteArrayOutputStream());
    }

    public ProxyServletOutputStream(OutputStream out) {
        this.out = out;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void setOutputStream(OutputStream out) {
        this.out = out;
    }

    /**
     * Drops what the buffer holds; a stream that is no buffer is left alone.
     */
    public void reset() {
        if (out instanceof ByteArrayOutputStream) ((ByteArrayOutputStream) out).reset();
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }

    public boolean isReady() {
        return true;
    }

    public void setWriteListener(WriteListener writeListener) {
    }
}
