package com.belvenix.servlet;

import com.belvenix.base.Config;
import com.belvenix.io.ISCFile;
import com.belvenix.log.Logger;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the framework's servlets: the global settings (config), a logger named after the
 * servlet class (log), the web application's root directory (webRoot: the setting webRoot, else
 * the context's real path, '/' separated, no trailing '/'), and handleError.
 */
public class BaseServlet extends HttpServlet {

    protected static Config config = Config.getGlobal();

    protected Logger log = new Logger(getClass().getName());

    protected String webRoot;

    public void init(ServletConfig servletConfig) throws ServletException {
        super.init(servletConfig);
        webRoot = config.getPath("webRoot");
        if (webRoot == null) {
            String realPath = servletConfig.getServletContext().getRealPath("/");
            if (realPath != null) webRoot = ISCFile.canonicalizePath(realPath);
        }
    }

    /**
     * Logs the error and, while the response is not yet committed, replies 500 with the error's
     * text.
     */
    public void handleError(HttpServletResponse response, Throwable t) {
        log.error("Error while handling request", t);
        if (response.isCommitted()) return;
        try {
            response.reset();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.setContentType("text/plain; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.print("Error: " + t);
            out.flush();
        } catch (IOException e) {
            log.warn("Unable to send the error reply: " + e);
        } catch (IllegalStateException e) {
            log.warn("Unable to send the error reply: " + e);
        }
    }
}
