/*
 * Exercises ProxyHttpServletResponse, which wraps a response built by ServletFakes and writes into
 * a separate ProxyServletOutputStream buffer. The tests expect output to stay in that buffer until
 * a Content-Disposition header is set: resetBuffer discards it and flushBuffer does not reach the
 * real body. Setting the header copies the buffered bytes to the real body, and later flushes go
 * straight through. They also expect case-insensitive header lookup that still remembers the name
 * as first written, and the writer and the stream to exclude each other.
 */
package com.belvenix.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ProxyHttpServletResponseTest {

    @Test
    public void outputIsBufferedUntilAContentDispositionUnwrapsIt() throws Exception {
        ByteArrayOutputStream realBody = new ByteArrayOutputStream();
        Map realHeaders = new HashMap();
        ProxyServletOutputStream buffer = new ProxyServletOutputStream();
        ProxyHttpServletResponse response = new ProxyHttpServletResponse(
                ServletFakes.response(realBody, realHeaders), buffer, "test");

        PrintWriter writer = response.getWriter();
        writer.print("dropped");
        // Clears "dropped" before anything is flushed, so only text written afterwards survives.
        response.resetBuffer();
        writer.print("kept");
        response.flushBuffer();
        assertEquals("kept", buffer.getOutputStream().toString());
        // The flush filled the proxy buffer but left the real body untouched.
        assertEquals(0, realBody.size());

        response.setHeader("Content-Disposition", "attachment; filename=a.csv");
        assertEquals("attachment; filename=a.csv", response.getHeader("content-disposition"));
        assertEquals("Content-Disposition", response.getHeaderNameCaseSensitive("content-disposition"));
        // Setting the header by itself moves "kept" into the real body; no flush is needed.
        assertEquals("kept", realBody.toString());

        writer.print(" and more");
        response.flushBuffer();
        assertEquals("kept and more", realBody.toString());
    }

    @Test
    public void writerAndStreamExcludeEachOther() throws Exception {
        ProxyHttpServletResponse response = new ProxyHttpServletResponse(
                ServletFakes.response(new ByteArrayOutputStream(), new HashMap()),
                new ProxyServletOutputStream(), "test");
        response.getOutputStream();
        try {
            // Once getOutputStream has been taken, getWriter must throw IOException.
            response.getWriter();
            fail("getWriter after getOutputStream");
        } catch (IOException expected) {
        }
    }

    @Test
    public void aHeaderSetToNullIsRemembered() throws Exception {
        ProxyHttpServletResponse response = new ProxyHttpServletResponse(
                ServletFakes.response(new ByteArrayOutputStream(), new HashMap()),
                new ProxyServletOutputStream(), "test");
        // A null value still records the header name, so the case-sensitive name is found even
        // though the value is null.
        response.setHeader("Cache-Control", null);
        assertEquals(null, response.getHeader("cache-control"));
        assertEquals("Cache-Control", response.getHeaderNameCaseSensitive("cache-control"));
    }
}
