package com.belvenix.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvenix.base.Config;
import com.belvenix.js.JSTranslater;
import com.belvenix.servlet.RequestContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Direct method invocation: RPCRequest.execute through RPCDMI on the server object an app.xml
 * binds, from a servlet in Jetty on 127.0.0.1 that reads the request with RPCManager.
 */
public class RPCDMITest {

    /**
     * add reads the RPCRequest given to the constructor and an HttpServletRequest that the client
     * never sends. 2 + 3 comes to 5 only when it is a POST for app calcApp; otherwise the result
     * is 1005.
     */
    public static class Calculator {
        private RPCRequest request;

        public Calculator(RPCRequest request) {
            this.request = request;
        }

        public long add(long a, int b, HttpServletRequest httpRequest) {
            return a + b + (httpRequest.getMethod().equals("POST") && request.getAppID().equals("calcApp") ? 0 : 1000);
        }

        /**
         * hasSession is static and takes only an HttpSession, which the client does not send; a
         * true result shows a non-null one was passed in.
         */
        public static boolean hasSession(HttpSession session) {
            return session != null;
        }

        /**
         * hidden is public but not listed in visibleMethods, which the second test uses to check
         * refusal.
         */
        public String hidden() {
            return "secret";
        }
    }

    /** Test host: one DMI call per POST. */
    public static class DMIServlet extends HttpServlet {
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
            try {
                RPCManager manager = new RPCManager(this, req, resp);
                // RPCManager reads the posted body; its data and the request context build the
                // RPCRequest, and rpc is set to the manager before execute.
                RPCRequest rpcRequest = new RPCRequest(manager.getData(), RequestContext.instance(this, req, resp));
                rpcRequest.rpc = manager;
                RPCResponse reply;
                try {
                    reply = rpcRequest.execute();
                } catch (Exception e) {
                    // An exception from execute becomes a reply with its message as data and
                    // STATUS_FAILURE, so a refusal reaches the client as a normal response. The
                    // tests expect status -1 for such replies.
                    reply = new RPCResponse(e.getMessage());
                    reply.setStatus(RPCResponse.STATUS_FAILURE);
                }
                manager.send(reply);
            } catch (Exception e) {
                throw new ServletException(e);
            }
        }
    }

    @ClassRule
    public static TemporaryFolder apps = new TemporaryFolder();

    private static Server server;
    private static String url;

    @BeforeClass
    public static void start() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(apps.getRoot(), "calcApp.app.xml"));
        // The binding is read in the record form of XML.toRecord: xsi:type="List" makes
        // rpcBindings and visibleMethods lists. Attributes become the ServerObject's ID and
        // className and each method's name.
        out.write(("<Application><rpcBindings xsi:type=\"List\">"
                 + "<ServerObject ID=\"calc\" className=\"" + Calculator.class.getName() + "\">"
                 + "<visibleMethods xsi:type=\"List\"><method name=\"add\"/><method name=\"hasSession\"/></visibleMethods>"
                 + "</ServerObject></rpcBindings></Application>").getBytes("UTF-8"));
        out.close();
        // project.apps names the temporary folder that holds calcApp.app.xml, the file for appID
        // calcApp.
        Config.getGlobal().put("project.apps", apps.getRoot().getPath());

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        // SESSIONS turns on session support in this context, so a session can exist for hasSession
        // to receive.
        ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        handler.addServlet(DMIServlet.class, "/dmi");
        server.setHandler(handler);
        server.start();
        // The port is read after start: no port is set on the connector, so it takes a free one
        // when the server starts.
        url = "http://127.0.0.1:" + connector.getLocalPort() + "/dmi";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static Map call(String method, String arguments) throws Exception {
        // Arguments go as a List of elem elements, so each value arrives as text and must be
        // converted to the parameter type.
        String xml = "<request><is_ISC_RPC_DMI>true</is_ISC_RPC_DMI><appID>calcApp</appID><className>calc</className>"
                   + "<methodName>" + method + "</methodName><arguments xsi:type=\"List\">" + arguments + "</arguments></request>";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        OutputStream out = c.getOutputStream();
        out.write(xml.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) body.write(buf, 0, n);
        // The reply body is a JS value; prefixing "v = " lets fromJSMap parse it as an assignment
        // and return it under v.
        return (Map) JSTranslater.instance().fromJSMap(new StringReader("v = " + body.toString("UTF-8"))).get("v");
    }

    @Test
    public void visibleMethodsRunWithConvertedAndInjectedArguments() throws Exception {
        // The texts 2 and 3 must convert to long and int, and the servlet request must be
        // supplied, giving 5 rather than 1005.
        Map reply = call("add", "<elem>2</elem><elem>3</elem>");
        assertEquals(Integer.valueOf(0), reply.get("status"));
        assertEquals(Integer.valueOf(5), reply.get("data"));
        assertEquals(Boolean.TRUE, call("hasSession", "").get("data"));
    }

    @Test
    public void methodsOutsideVisibleMethodsAndSurplusArgumentsAreRefused() throws Exception {
        Map reply = call("hidden", "");
        assertEquals(Integer.valueOf(-1), reply.get("status"));
        assertTrue((String) reply.get("data"), ((String) reply.get("data")).contains("not listed in the visibleMethods"));
        // Three arguments for add, which takes two values besides the injected request, are
        // refused with status -1.
        reply = call("add", "<elem>1</elem><elem>2</elem><elem>3</elem>");
        assertEquals(Integer.valueOf(-1), reply.get("status"));
    }
}
