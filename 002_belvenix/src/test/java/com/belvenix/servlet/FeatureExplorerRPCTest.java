/*
 * Starts the project's web application in an embedded Jetty server once for the whole class, then
 * drives the FeatureExplorerRPC servlet over real HTTP and reads its replies back as JavaScript
 * literals. startServer captures standard output only while the server starts, so one test can
 * check the PreCache log, and it records the base URL that the other tests extend. stopServer
 * shuts the server down after the last test. request is the single HTTP helper, returning status,
 * body and a cookie. loadFiles and fromJS build on it for the loadFiles call and for decoding
 * replies.
 */
package com.belvenix.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvenix.js.JSTranslater;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application of 002_belvenix (its web.xml: PreCache, FeatureExplorerRPC) in Jetty on
 * 127.0.0.1, with the settings of server.properties (paths from the repository root).
 */
public class FeatureExplorerRPCTest {

    private static Server server;
    private static String base;
    /**
     * Holds only what was printed during server.start(), because System.out is restored as soon as
     * start returns.
     */
    private static String startLog;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
        // No port is set here, so the real port is read back with getLocalPort once the server has
        // started.
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        WebAppContext webapp = new WebAppContext();
        webapp.setResourceBase("002_belvenix/src/main/webapp");
        webapp.setDescriptor("002_belvenix/src/main/webapp/WEB-INF/web.xml");
        webapp.setContextPath("/");
        // Parent-first class loading makes the web application use the same classes as the test
        // classpath, including the JSTranslater the tests decode with.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);

        PrintStream saved = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer before startLog is read.
        System.setOut(new PrintStream(captured, true));
        try {
            server.start();
        } finally {
            // Restored in finally so a failed start does not leave later output going into the
            // buffer.
            System.setOut(saved);
        }
        startLog = captured.toString();
        // Ends with a slash so the tests can append "rpc" or "bounce.css?..." directly.
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/isomorphic/FeatureExplorerRPC/";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Returns {status code as text, body decoded as UTF-8, cookie to send next}; a null body makes
     * a GET, and a body starting with "data=" is posted form-encoded while any other body is
     * posted as XML.
     */
    private static String[] request(String url, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("data=")
                                 ? "application/x-www-form-urlencoded" : "text/xml; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // For statuses of 400 and above HttpURLConnection throws from getInputStream, so the error
        // stream is read instead; that stream may be null, hence the null check in the loop.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while (in != null && (n = in.read(buf)) != -1) text.write(buf, 0, n);
        // Only the name=value part before the first ";" is kept, dropping attributes such as Path;
        // when the reply sets no cookie, the one passed in is carried forward.
        String setCookie = c.getHeaderField("Set-Cookie");
        return new String[] {String.valueOf(c.getResponseCode()), text.toString("UTF-8"),
                             setCookie == null ? cookie : setCookie.split(";")[0]};
    }

    /**
     * Wraps the given Object entries in a loadFiles request, posts it form-encoded with
     * noSCServer=true, and returns the decoded list, which the tests index in the order the
     * entries were given.
     */
    private static List loadFiles(String entries) throws Exception {
        String data = "<data><method>loadFiles</method><exampleFiles xsi:type=\"List\">" + entries + "</exampleFiles></data>";
        String[] reply = request(base + "rpc?noSCServer=true", "data=" + URLEncoder.encode(data, "UTF-8"), null);
        return (List) fromJS(reply[1]);
    }

    @Test
    public void preCacheLoadedTheFrameworkDataSourcesAtStart() {
        assertTrue(startLog, startLog.contains("Loaded DataSource 'Canvas'"));
        assertTrue(startLog, startLog.contains("Isomorphic PreCache complete"));
    }

    @Test
    public void loadFilesServesExamplesWithoutTheirFEStripBlocks() throws Exception {
        List files = loadFiles("<Object><url>hello.js</url></Object><Object><url>form.xml</url></Object>"
                               + "<Object><dataSource>item</dataSource></Object>");
        Map js = (Map) files.get(0);
        assertTrue(((String) js.get("fileContents")).contains("var greeting"));
        // The example's strip block contains "internalOnly", so its absence shows the block was
        // removed before serving.
        assertTrue(!((String) js.get("fileContents")).contains("internalOnly"));
        Map xml = (Map) files.get(1);
        assertEquals(Boolean.TRUE, xml.get("isXML"));
        // xmlToJS is itself JavaScript literal text, so it is decoded a second time to inspect the
        // component.
        Map form = (Map) fromJS((String) xml.get("xmlToJS"));
        assertEquals("DynamicForm", form.get("_constructor"));
        assertEquals("itemForm", form.get("ID"));
        Map ds = (Map) files.get(2);
        assertEquals(Boolean.TRUE, ds.get("isDataSource"));
        assertTrue(((String) ds.get("fileContents")).contains("<DataSource ID=\"item\">"));
    }

    @Test
    public void loadFilesRefusesPathsOutsideTheExamplesDirectory() throws Exception {
        // The "../" path must come back as an error entry with no fileContents, and the unknown
        // dataSource must produce its own error without failing the whole call.
        List files = loadFiles("<Object><url>../WEB-INF/web.xml</url></Object><Object><dataSource>nosuch</dataSource></Object>");
        assertTrue(((String) ((Map) files.get(0)).get("error")).contains("outside the examples directory"));
        assertEquals(null, ((Map) files.get(0)).get("fileContents"));
        assertTrue(((String) ((Map) files.get(1)).get("error")).contains("Couldn't find dataSource: nosuch"));
    }

    @Test
    public void rpcXmlToJsAndABouncedCssFetchedOnce() throws Exception {
        // Posted as raw XML, not form data, with the markup escaped inside fileContents so it
        // travels as text.
        String[] reply = request(base + "rpc", "<data><method>xmlToJS</method><exampleFiles xsi:type=\"List\"><Object>"
                + "<fileContents>&lt;Button ID=\"b1\" title=\"Go\"/&gt;</fileContents></Object></exampleFiles></data>", null);
        Map response = (Map) fromJS(reply[1]);
        assertEquals(Integer.valueOf(0), response.get("status"));
        String js = (String) ((Map) ((List) response.get("data")).get(0)).get("xmlToJS");
        assertEquals("Go", ((Map) fromJS(js)).get("title"));

        reply = request(base + "rpc", "<data><method>bounceCSS</method><exampleFile><url>c1</url>"
                + "<fileContents>body { color: red }</fileContents></exampleFile></data>", null);
        String cssUrl = (String) ((Map) fromJS(reply[1])).get("data");
        assertEquals("/isomorphic/FeatureExplorerRPC/bounce.css?cssID=c1", cssUrl);
        // Sending the cookie from the bounceCSS reply lets the following GETs present it, which is
        // what makes the stored CSS reachable.
        String cookie = reply[2];
        String[] css = request(base + "bounce.css?cssID=c1", null, cookie);
        assertEquals("200", css[0]);
        assertEquals("body { color: red }", css[1]);
        // A second fetch of the same cssID gets 500, so the bounced CSS is served once only.
        assertEquals("500", request(base + "bounce.css?cssID=c1", null, cookie)[0]);
    }

    @Test
    public void emptyRpcRequestAsksTheClientToResubmit() throws Exception {
        // An empty body does not start with "data=", so it goes out as an empty XML post; the
        // reply must carry status -1.
        String[] reply = request(base + "rpc", "", null);
        assertEquals(Integer.valueOf(-1), ((Map) fromJS(reply[1])).get("status"));
    }

    /** one JS literal, read as the value of a variable */
    private static Object fromJS(String js) throws Exception {
        // Prefixing "v = " turns a bare literal into an assignment the translator can parse into a
        // map; for example "[1,2]" becomes "v = [1,2]" and the list is read back under "v".
        return JSTranslater.instance().fromJSMap(new StringReader("v = " + js)).get("v");
    }
}
