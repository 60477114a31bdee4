/*
 * Bundles the objects and settings for one servlet request: a wrapped request, the response, a
 * per-request logger and JS translator, and a writer obtained on demand. Every static instance
 * factory ends in instance(ServletContext, ...), which builds an empty context and calls init.
 * init runs framework startup for the servlet context, loads global Config into a static field
 * once, records the request paths and logs the request. Callers then set the content type, can
 * turn off caching or ask for compression, write through out(), and finish with completeResponse,
 * which flushes output and lets the compression module complete.
 */
package com.belvenix.servlet;

import com.belvenix.base.Config;
import com.belvenix.base.Init;
import com.belvenix.interfaces.IServletCompression;
import com.belvenix.interfaces.InterfaceProvider;
import com.belvenix.js.JSTranslater;
import com.belvenix.log.Logger;

import org.apache.oro.text.perl.Perl5Util;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * Per-request state and helpers for servlets.
 */
public class RequestContext {

        public static Config config;      // Config for everything via Config.getGlobal()
        public static Logger staticLog;   // log for use at the class level
        /**
         * Static, and rewritten by every init from the servlet.engine setting; getRequestPath
         * reads it, so it is false until the first init runs.
         */
        protected static boolean ias6;

        public Logger log;                 // log specific for this request
        public JSTranslater jsTrans;       // JSTranslater specific for this request
        protected IServletCompression compression;
        public ServletContext servletContext;
        public ISCHttpServletRequest request;
        public HttpServletResponse response;
        public HttpSession session;
        protected Writer out;
        public boolean clientContextHeaderSent;
        public boolean cachingEnabled;      // set to false once no-cache headers have been sent
        public String contentType;
        public String requestPath, servletPath, pathInfo;

        // Factory methods taking a pageContext, or servletRequest and servletResponse, and creating
        // a request context object representing the request. When a ServletContext is available
        // it is used to run com.belvenix.base.Init.
        public static RequestContext instance(PageContext pageContext) throws Exception {
            return instance(pageContext.getServletContext(), pageContext.getRequest(), pageContext.getResponse());
        }

        /**
         * No ServletContext is available here, so init skips Init.go, leaves servletContext null
         * and leaves the real-path line out of the debug output.
         */
        public static RequestContext instance(ServletRequest req, ServletResponse resp) throws Exception {
            return instance((ServletContext)null, (HttpServletRequest)req, (HttpServletResponse)resp);
        }

        public static RequestContext instance(Servlet servlet, HttpServletRequest req, HttpServletResponse resp) throws Exception {
            return instance(servlet.getServletConfig().getServletContext(),req,resp);
        }

        /**
         * Installs the given writer up front, so out() returns it and never calls
         * response.getWriter.
         */
        public static RequestContext instance(Servlet servlet, HttpServletRequest req, HttpServletResponse resp, Writer w) throws Exception {
            RequestContext rc = instance(servlet.getServletConfig().getServletContext(),req,resp);
            rc.setOut(w);
            return rc;
        }

        public static RequestContext instance(ServletContext servletContext, ServletRequest req, ServletResponse resp) throws Exception {
            RequestContext rc = new RequestContext();
            rc.init(servletContext, (HttpServletRequest)req, (HttpServletResponse)resp);
            return rc;
        }

        
        public void init(ServletContext servletContext, HttpServletRequest req, HttpServletResponse resp) throws Exception {
            // Initialize the framework for this servlet context before Config is fetched
            if (servletContext != null) {
                Init.go(servletContext);
                this.servletContext = servletContext;
            }

            // One-time initialization of static variables
            if (config == null) {
                config = Config.getGlobal();
                if (staticLog == null) staticLog = new Logger(RequestContext.class.getName());
            }

            ias6 = config.getString("servlet.engine", "generic").equals("ias6");
            
            requestPath = getRequestPath(req);
            servletPath = req.getServletPath();
            pathInfo = req.getPathInfo();

            // Each request context gets its own log and own JSTranslater
            log = new Logger(RequestContext.class.getName());

            request = new ISCHttpServletRequest(req);
            response = resp;
            jsTrans = JSTranslater.instance();

            if (log.isDebugEnabled()) {
                log.debug("Paths for request:\n" +
                             "Servlet path: '"   + req.getServletPath()   + "'\n" +
                             "Request URI: '"    + req.getRequestURI()    + "'\n" +
                             "Path Info: '"      + req.getPathInfo()      + "'\n" +
                             "Path Translated: '" + req.getPathTranslated() + '\'' +
                             (servletContext != null ? "\nReal FileSystem Path: '" + servletContext.getRealPath(requestPath) + '\'' : "")
                );
                if (config.getBoolean("requestContext.reportParams", false)) {
                    log.debug("Request parameters: " + getParamsAsString());
                }
            }

            if (log.isInfoEnabled()) {
            	// log the URL once per request, for conditional GETs (If-Modified-Since)
            	// only when debug logging is enabled
            	boolean isCGET = req.getHeader("If-Modified-Since") != null && !"".equals(req.getHeader("If-Modified-Since"));
            	// The marker attribute lives on the request, so when several contexts are built
            	// for one request only the first logs the URL. Example: with info logging, a
            	// conditional GET logs nothing; with debug logging it logs "CGET URL: ..." once.
            	boolean alreadyLoggedURL = req.getAttribute("isc_alreadyLoggedURL") != null;
            	if ((!isCGET || log.isDebugEnabled()) && !alreadyLoggedURL) {
            		req.setAttribute("isc_alreadyLoggedURL", new Object());            	
                    log.info((isCGET ? "CGET " : "") + "URL: '" + requestPath + "', User-Agent: '" + req.getHeader("User-Agent") + "': " + ServletTools.getBrowserSummary(this));
            	}
            }

            if (config.getBoolean("servlet.logCookies", false)) logCookies();
            if (config.getBoolean("servlet.logHeaders", false)) logHeaders();
        } 

        public void logCookies() {
            if (log.isInfoEnabled()) log.info(getCookiesAsString());
        }
        
        public String getCookiesAsString() {
            String result = "Cookies:";

            Cookie[] cookies = request.getCookies();
            // With no cookies the result is "Cookies: NONE"; otherwise one line per cookie follows
            // the heading.
            if (cookies == null) return result + " NONE";

            for (int i = 0; i < cookies.length; i++) {
                result += "\nName: '" + cookies[i].getName() +
                        "', value: '" + cookies[i].getValue() +
                        "', domain: '" + cookies[i].getDomain() +
                        "', path: '" + cookies[i].getPath() +
                        "', maxAge: '" + cookies[i].getMaxAge() +
                        "', isSecure: '" + cookies[i].getSecure() + '\'';
            }
            return result;
        }

        public void logHeaders() {
            if (log.isInfoEnabled()) log.info(getHeadersAsString());
        }

        public String getHeadersAsString() {
            String result = "Client HTTP Headers:";

            // The servlet API lets a container return null here when it denies access to header
            // names, so that case is written into the text instead of failing.
            Enumeration e = request.getHeaderNames();
            if (e != null) {
                for(;e.hasMoreElements();) {
                    String name = (String)e.nextElement();
                    result += '\n' + name + ": " + request.getHeader(name);
                }
            } else {
                result += " request.getHeaderNames() returned null";
            }

            return result;
        }

        
        public String getParamsAsString() throws Exception {
            // Renders the wrapped request's parameters as JavaScript text through this context's
            // translator; init uses it for debug logging.
            return jsTrans.toJS(request.getParams());
        }

        /**
         * Returns the request URI; on the ias6 servlet engine repeated slashes are collapsed.
         */
        public static String getRequestPath(HttpServletRequest req) {
            String uri = req.getRequestURI();
            
            // Example: on ias6, "/app//page" becomes "/app/page"; the indexOf check skips the
            // regex substitution when the URI has no double slash.
            if (RequestContext.ias6) {
                String fix = "//";
                int index = uri.indexOf(fix);
                if (index == -1) return uri;
                uri = new Perl5Util().substitute("s#//#/#g", uri);
            }
                
            return uri;
        }

        
        /**
         * Sends the client context header at most once per request.
         */
        public final void sendClientContextHeader() {
            // The flag is set before the call, so a re-entrant call from _sendClientContextHeader
            // returns at once.
            if (clientContextHeaderSent) return;
            clientContextHeaderSent = true;
            _sendClientContextHeader();
        }

        /**
         * Subclasses override this to actually send the header.
         */
        protected void _sendClientContextHeader() {
        }
        
        /**
         * Invoke if the content produced by a servlet should not be cached by the browser
         * @throws Exception
         */
        public void setNoCacheHeaders() throws Exception {
            // The committed check comes first, so this throws on a committed response even when
            // caching is already off.
            if (response.isCommitted())
                throw new Exception("Response has already been committed, unable to setNoCacheHeaders()");
            // cachingEnabled starts true in initFields, so the headers are set only on the first
            // call.
            if (cachingEnabled) {
                setNoCacheHeaders(response);
                cachingEnabled = false;
            }
        }

        // Sets headers on the given response that disable browser caching
        public static void setNoCacheHeaders(HttpServletResponse resp) {
            if (staticLog != null) staticLog.debug("Setting headers to disable caching");
            resp.setHeader("Cache-Control", "no-cache");
            resp.setHeader("Pragma", "no-cache");
            // Setting Expires to the current time marks the content as already stale.
            resp.setDateHeader("Expires", System.currentTimeMillis());
        }

        public void setContentType(String type) throws IOException {
            // A second, different content type only causes a warning; it still replaces the
            // earlier one on the response.
            if (contentType != null) {
                if (!type.equals(contentType)) {
                    log.warning("Content type has already been set to: " + contentType + " - setting to: " + type);
                }
            }
            contentType = type;
            setContentType(type, response);
        }
        public static void setContentType(String type, HttpServletResponse resp) {
            resp.setContentType(type);
        }
        
        public boolean compressIfPossible() throws Exception {
            // Once a compression module is loaded, later calls return true without asking the
            // module again.
            if (compression != null) return true;
            try {
                compression = (IServletCompression)InterfaceProvider.load("IServletCompression");
            } catch (Exception e) { 
                if (ServletTools.compressionEnabled()) {
                    log.error("Compresion enabled in config, but compression module not present - unable to compress", e);
                }
                return false; 
            }
            return compression.compressIfPossible(this);
        }

        /**
         * Gets the output writer, obtaining it from the response on first use.
         */
        public Writer out() throws IOException {
            if (out == null) {
                log.debug("Getting output stream via servletResponse.getWriter()");
                // default the content type if the caller hasn't set one
                if (contentType == null) {
                    setContentType(config.getString("requestContext.defaultMimeType", "text/html"));
                }
                setOut(response.getWriter());
            }
            return out;
        }

        /**
         * Set the default output stream for this servlet
         * @param out The new output stream for the response
         * @throws IOException
         */
        public void setOut(Writer out) throws IOException {
            // One writer per context: calling setOut after out() or after the factory that takes a
            // writer throws.
            if (this.out != null) {
                throw new IOException("The output stream has already been set");
            }
            this.out = out;
        }

        public void completeResponse() throws Exception {
            // Nothing was written through this context, so there is nothing to flush or compress.
            if (out == null) {
                log.debug("out is null, completeResponse() ignored");
                return;
            }
            try {
                // The steps run in order: the writer, then the compression module's completion,
                // then the response buffer; each flush failure is swallowed so the later steps
                // still run.
                out.flush();
            } catch (Exception e) { }
            if (compression != null) compression.completeResponse(this);
            try {
                response.flushBuffer();
            } catch (Exception e) { }
        }

        private final void initFields() {
            out = null;
            clientContextHeaderSent = false;
            // Caching counts as enabled until setNoCacheHeaders runs.
            cachingEnabled = true;
            contentType = null;
        }
        public RequestContext() {
            initFields();
        }
            
    /**
         * Create a request context. The servlet is needed to determine the appropriate servletContext.
         */
        public RequestContext(Servlet servlet, HttpServletRequest req, HttpServletResponse resp) throws Exception {
            super();
            initFields();
            this.init(servlet.getServletConfig().getServletContext(), req, resp);
        }

}
