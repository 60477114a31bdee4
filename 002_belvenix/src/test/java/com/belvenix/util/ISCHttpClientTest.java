package com.belvenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

public class ISCHttpClientTest {

    @Test
    public void getReturnsTheBodyOfAnOkResponseOnly() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/data.txt");
                byte[] body = (found ? "payload" : "missing").getBytes("UTF-8");
                // The content length must be sent before the body is written, as HttpExchange
                // requires headers first.
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ByteArrayInputStream in = new ISCHttpClient().GET(base + "/data.txt");
            // available() can size the buffer because a ByteArrayInputStream reports every
            // remaining byte.
            byte[] buf = new byte[in.available()];
            in.read(buf);
            assertEquals("payload", new String(buf, "UTF-8"));
            assertNull(new ISCHttpClient().warnOnStatusNotOk(true).GET(base + "/other"));
        } finally {
            // Stops with no delay for open exchanges.
            server.stop(0);
        }
    }
}
