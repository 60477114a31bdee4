/*
 * Wraps an HttpServletResponse so that body output goes to a ProxyServletOutputStream. Status,
 * headers and content type are passed on to the wrapped response and also remembered for later
 * lookup. Headers are kept in two maps keyed by lowercased name: one holds the latest value and
 * one holds the name as the caller spelled it. When the matching flag is on, setting
 * content-encoding or content-disposition switches the proxy stream from its byte buffer to the
 * real response stream, after copying what was buffered. sendRedirect, sendError and a finished
 * unwrap set dontCopyStreams, which turns any later unwrap into a no-op.
 */
package com.belvenix.servlet;

import com.belvenix.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * HttpServletResponse wrapper that records status, headers and content type,
 * and writes output through a ProxyServletOutputStream.
 */
public class ProxyHttpServletResponse extends    HttpServletResponseWrapper {
                /**
                 * The wrapped response, kept so unwrapOutputStream can reach its real output
                 * stream.
                 */
                private HttpServletResponse   response;
                /**
                 * Last code passed to setStatus; it is 0 after construction or reset until
                 * setStatus is called, and sendError does not change it.
                 */
                int                   status;
                ProxyServletOutputStream out;
                PrintWriter           writer;

                // by default we mirror any calls to setStatus(), setHeader(), etc., to the
                // underlying response.  However, if the user calls sendRedirect(), sendError(),
                // etc, this will set "dontCopyStreams" - as at this point we're not trying to maintain
                // the entire output stream, just copy over this header information and not worry about
                // actual content
                public                boolean dontCopyStreams;
                
                /**
                 * Lowercased header name to the latest value given for it; addHeader also
                 * overwrites here, so only the last of several same-named headers is kept.
                 */
                Map headerValues;
                /**
                 * Lowercased header name to the name as the caller spelled it on the latest set or
                 * add.
                 */
                Map headerNames;
                String contentType;

                /**
                 * Returns the most recently set content type.
                 */
                public String iscGetContentType() {
                    return contentType;
                }
                
                private static Logger log = new Logger(ProxyHttpServletResponse.class.getName());

                /**
                 * Clears the remembered headers, content type and status.
                 */
                final private void init() {
                    // Clearing this flag lets a response that has been reset be unwrapped again.
                    dontCopyStreams = false;

                    // blank out and start headers, etc
                    headerValues = new HashMap();
                    headerNames = new HashMap();
                    contentType = null;
                    status = 0;
                }

                public void resetBuffer() throws IllegalStateException {
                    super.resetBuffer();

                    // Pushes characters still held in the writer down into the proxy stream first,
                    // so the reset below discards them too instead of letting them appear after
                    // the reset.
                    if (returnedWriter) writer.flush();
                    out.reset();
                }

                public void reset() throws IllegalStateException {
                    super.reset();
                    // This class's resetBuffer is called explicitly so the proxy stream is emptied
                    // as well as the wrapped buffer; init then drops the remembered headers,
                    // content type and status to match the cleared response.
                    resetBuffer();
                    init();
                }



                public void setStatus(int s) {
                    status = s;
                    super.setStatus(status);
                }

                public int getStatus() {
                    return status;
                }

                public void setOutputStream(ProxyServletOutputStream i) {
                    out = i;
                }

                boolean returnedOut;
                Exception returnedOutException;
                Exception returnedWriterException;

                /**
                 * Returns the same proxy stream on every call and fails once a writer has been
                 * handed out. A stack trace of the first call is kept only when debug logging is
                 * on, so a later conflicting getWriter can log both callers.
                 */
                public ServletOutputStream getOutputStream() throws IOException {
                    if (returnedOut) return out;
                    else {
                        if (returnedWriter) {
                            String errorString = "Error - getOutputStream() called on a request that has already returned a Writer";
                            // if we were logging last time, log again
                            if (returnedWriterException != null) {
                                log.error(errorString + " - stack trace for previous getWriter() call: ", returnedWriterException);
                                log.error(errorString + " - stack trace for this getOutputStream() call: ", new Exception());
                            } else {
                                errorString += " - enable debug logging on " + ProxyHttpServletResponse.class.getName() + " to see a stack trace of the previous caller.";
                            }
                            throw new IOException(errorString);
                        }
                        // only get a stack trace if we'll actually print it
                        if (log.isDebugEnabled()) returnedOutException = new Exception();
                        
                        returnedOut = true;
                        return out;
                    }
                }

                boolean returnedWriter;
                /**
                 * Builds a PrintWriter over the proxy stream on the first call and returns that
                 * same writer afterwards; it fails once getOutputStream has been handed out.
                 */
                public PrintWriter getWriter() throws IOException {
                    if (returnedWriter) return writer;
                    else {
                        if (returnedOut) {
                            String errorString = "Error - getWriter() called on request that has already returned an OutputStream";
                            if (returnedOutException != null) {
                                // if we were logging last time, log again
                                log.error(errorString + " - stack trace for previous getOutputStream() call: ", returnedOutException);
                                log.error(errorString + " - stack trace for this getWriter() call: ", new Exception());
                            } else {
                                errorString += " - enable debug logging on " + ProxyHttpServletResponse.class.getName() + " to see a stack trace of the previous caller.";
                            }
                            throw new IOException(errorString);
                        }
                        // The encoding comes from the wrapped response, so it reflects any content
                        // type or encoding set before this first call; later changes do not reach
                        // a writer that is already built.
                        String charset = getCharacterEncoding();

                        OutputStreamWriter ow = null;
                        // With no encoding reported, the writer falls back to the platform default
                        // charset.
                        if (charset == null) {
                            ow = new OutputStreamWriter(out);
                            log.debug("Using default charset (" + creator + ")");
                        } else {
                            ow = new OutputStreamWriter(out, charset);
                            log.debug("Using charset: " + charset + " (" + creator + ")");
                        }

                        writer = new PrintWriter(ow);

                        if (log.isDebugEnabled()) returnedWriterException = new Exception();

                        returnedWriter = true;
                        return writer;
                    }
                }

                /**
                 * Flushes the writer into the proxy stream, then the proxy stream itself; the
                 * wrapped response's own flushBuffer is not called here.
                 */
                public void flushBuffer() throws IOException {
                    if (returnedWriter) writer.flush();
                    out.flush();
                }

                public void setContentType(String ct) {
                    super.setContentType(ct);
                    contentType = ct;
                }

                public void addHeader(String name, String value) {
                    super.addHeader(name, value);
                    rememberHeader(name, value);
                }

                /**
                 * Returns the remembered value of the given header, matched case-insensitively.
                 */
                public String getHeader(String name) {
                    if (name == null) return null;
                    return (String)headerValues.get(name.toLowerCase());
                }

                /**
                 * Return the appropriately (or inappropriately) capitalized name
                 * that the header came back with.
                 */
                public String getHeaderNameCaseSensitive(String name) {
                    // headerNames is keyed by lowercased name, so the argument must already be
                    // lowercase: after setHeader("X-Foo", v), passing "x-foo" returns "X-Foo" and
                    // passing "X-Foo" returns null.
                    return (String)headerNames.get(name);
                }
                
                public void setHeader(String name, String value) {
                    super.setHeader(name, value);
                    rememberHeader(name, value);
                }

                /**
                 * Remember the given header, unwrapping the output stream when
                 * content-encoding or content-disposition is set.
                 */
                public void rememberHeader(String rawName, String rawValue) {
                    if (rawName == null) return;
                    // After commit the callers still pass headers to the wrapped response, but
                    // those headers are not remembered and cannot trigger an unwrap.
                    if (isCommitted()) return;
                    
                    String name = rawName.toLowerCase();

                    headerNames.put(name, rawName);
                    headerValues.put(name, rawValue);
                    // Keeps contentType in step when the content type arrives as a plain header
                    // rather than through setContentType.
                    if (name.equals("content-type")) {
                        contentType = rawValue;
                    }
                    if (rawValue != null) rawValue.toLowerCase();
                    
                    // With the flag on, the rest of the body after this header is written straight
                    // to the real response stream instead of the buffer.
                    if (unwrapOnContentEncoding && name.equals("content-encoding")) {
                        log.info("content-encoding set to: " + rawValue + " - unwrapping response output stream (" + creator + ")");
                        unwrapOutputStream();
                    }
                    
                    if (unwrapOnContentDisposition && name.equals("content-disposition")) {
                        log.info("content-disposition set to: " + rawValue + " - unwrapping response output stream (" + creator + ")");
                        unwrapOutputStream();
                    }
                }

                boolean unwrapOnContentEncoding;
                boolean unwrapOnContentDisposition;

                /**
                 * Fluent setter; initFlags starts both unwrap flags at true, so callers pass false
                 * to keep buffering through these headers.
                 */
                public ProxyHttpServletResponse unwrapOnContentEncoding(boolean b) {
                    unwrapOnContentEncoding = b;
                    return this;
                }
                public boolean unwrapOnContentEncoding() {
                    return unwrapOnContentEncoding;
                }
                
                public ProxyHttpServletResponse unwrapOnContentDisposition(boolean b) {
                    unwrapOnContentDisposition = b;
                    return this;
                }
                public boolean unwrapOnContentDisposition() {
                    return unwrapOnContentDisposition;
                }
                
                /**
                 * Switches output from the buffer to the real response stream,
                 * copying over anything already buffered.
                 */
                public void unwrapOutputStream() {
                    // Set by an earlier unwrap, sendRedirect or sendError, so a second unwrap does
                    // nothing and nothing is copied after a redirect or error.
                    if (dontCopyStreams) return;

                    // only a buffered ByteArrayOutputStream can be unwrapped
                    OutputStream os = out.getOutputStream();
                    if (!(os instanceof ByteArrayOutputStream)) {
                        log.warn("Configured to unwrap output stream, but can't because the wrapped stream is of type: " +
                            os.getClass().getName() + " instead of the expected type java.io.ByteArrayOutputStream - not unwrapping");
                        return;
                    }
                    ByteArrayOutputStream bArray = (ByteArrayOutputStream)os;
                    
                    // easiest way to unwrap is just to dump the bArray to the servlet out,
                    // and then point out itself at the servlet out.
                    ServletOutputStream servletOut = null;
                    // If the real stream cannot be obtained, for example because the wrapped
                    // response already gave out a writer, the method returns and the proxy keeps
                    // buffering.
                    try {
                        servletOut = response.getOutputStream();
                    } catch (Exception e) {
                        log.warn("Attempt to unwrap response output stream failed: " + e.toString());
                        return;
                    }

                    // dump the contents of the caller's out into the real servlet
                    // out - but only if some content has actually been fetched via getWriter or 
                    // getOutputStream.
                    if (returnedWriter || returnedOut) {
                        try {
                            bArray.writeTo(servletOut);
                            servletOut.flush();
                        } catch (IOException e) {
                            log.warn("Problem dumping output stream to real out - response may be corrupted.");
                        }
                    }

                    // Callers keep the same proxy stream object, and any writer already built on
                    // it, while only its target changes to the real response stream.
                    out.setOutputStream(servletOut);

                    dontCopyStreams = true;
                }

                public void sendRedirect(String location) throws IOException { 
                    super.sendRedirect(location);
                    log.debug("sendRedirect(" + location + ") - unwrapping (" + creator + ")");
                    // Marks the response so that later unwrap calls leave the proxy stream alone;
                    // the redirect itself is done by the wrapped response.
                    dontCopyStreams = true;
                }
        
                public void sendError(int sc, String msg) throws IOException { 
                    super.sendError(sc, msg);
                    log.debug("sendError(" + sc + ": " + msg + ") - unwrapping (" + creator + ")"); 
                  
                    dontCopyStreams = true;
                }
        
                public void sendError(int sc) throws IOException { 
                    super.sendError(sc);
                    log.debug("sendError(" + sc + ") - unwrapping (" + creator + ")"); 
                   
                    dontCopyStreams = true;
                }

                /**
                 * Name of the component that created this response, used in log messages.
                 */
                String creator;
                
                /**
                 * The stream has to be supplied here because getOutputStream, getWriter,
                 * resetBuffer and flushBuffer all use it directly; initFlags runs first so both
                 * unwrap flags default to true.
                 */
                public ProxyHttpServletResponse(HttpServletResponse resp, ProxyServletOutputStream os, String creatorName) {
                    super(resp);
                    initFlags();
                    response = resp;
                    creator = creatorName;
                    setOutputStream(os);
                    init();
                }
                
    
    private final void initFlags() {
        returnedOut=false;
        returnedWriter=false;
        unwrapOnContentEncoding=true;
        unwrapOnContentDisposition=true;
    }

}
