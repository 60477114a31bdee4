/*
 * SOAP RPC contract for compiling a candidate class together with its JUnit test, running that
 * test, and answering liveness checks.
 */
package com.dranodex.test.ws;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface ExtrHaService {

    public String compile(String user, String source, String url, String testcase);

    public String test(String user, String id, String tcName);

    public boolean isAlive();

}
