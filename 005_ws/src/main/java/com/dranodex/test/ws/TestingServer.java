/*
 * Starts both services outside a container by publishing them as JAX-WS endpoints on localhost
 * under /test and /testsheet. The port defaults to 9080 and can be set with the argument port
 * followed by a number.
 */
package com.dranodex.test.ws;

import javax.xml.ws.Endpoint;

public class TestingServer {

    public static void main(String[] args) throws Exception {
        int port = 9080;
        if (args != null) {
            for(int i=0; i<args.length; i++) {
                String arg = args[i];
                // A non-numeric value after port throws NumberFormatException and stops startup.
                if(arg.equals("port") && i+1 < args.length)
                    port = Integer.parseInt(args[i+1]);
            }
        }

        ExtrHaServiceImpl service = new ExtrHaServiceImpl();
        Endpoint.publish("http://localhost:"+port+"/test", service);
        TestSheetEngineService testsheets = new TestSheetEngineServiceImpl();
        Endpoint.publish("http://localhost:"+port+"/testsheet", testsheets);
    }

}
