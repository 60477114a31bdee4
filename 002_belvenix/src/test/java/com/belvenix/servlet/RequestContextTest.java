package com.belvenix.servlet;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

/**
 * A servlet in Jetty (127.0.0.1) answering through a RequestContext.
 */
public class RequestContextTest {

    /**
     * Public and static so Jetty can create it from the class alone.
     */
    public static class EchoServlet extends HttpServlet {
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
            try {
                // The context is built first; no-cache headers are set before any body is written,
                // while the response can still take headers, and completeResponse comes last.
                RequestContext context = RequestContext.instance(this, req, resp);
                context.setNoCacheHeaders();
                // Writes the parameters as a JS object, a "|" separator, and the browser summary.
                context.out().write(context.getParamsAsString() + "|" + ServletTools.getBrowserSummary(context));
                context.completeResponse();
            } catch (Exception e) {
                // Wrapping any failure as ServletException makes Jetty answer with an error, so
                // the client's getInputStream throws and the test fails.
                throw new ServletException(e);
            }
        }
    }

    @Test
    public void servletAnswersThroughItsRequestContext() throws Exception {
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(EchoServlet.class, "/echo");
        server.setHandler(handler);
        server.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + connector.getLocalPort()
                    + "/echo?a=1&a=2&b=x").openConnection();
            c.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:120.0) Gecko/20100101 Firefox/120.0");
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) body.write(buf, 0, n);
            assertEquals("{a:[\"1\",\"2\"],b:\"x\"}|Firefox", body.toString("UTF-8"));
            assertEquals("no-cache", c.getHeaderField("Cache-Control"));
            assertEquals(true, c.getContentType().startsWith("text/html"));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop();
        }
    }
}
