package com.dranodex.test.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * /test through a SOAP client: compile writes the candidate and the adapter generated from the
 * JUnit test and compiles them; test runs the test through TestCoordinator in a forked JVM.
 */
public class ExtrHaServiceTest {

    private static final String TESTCASE = "import junit.framework.TestCase;\n"
            + "public class CalculatorTest extends TestCase {\n"
            + "    public void testAdd() {\n"
            + "        Calculator c = new Calculator();\n"
            + "        assertEquals(9, c.add(4, 5));\n"
            + "    }\n"
            + "}\n";

    private static Endpoint endpoint;

    private static ExtrHaService service;

    @BeforeClass
    public static void publish() throws Exception {
        endpoint = Endpoint.publish("http://127.0.0.1:18170/test", new ExtrHaServiceImpl());
        service = Service.create(new URL("http://127.0.0.1:18170/test?wsdl"),
                new QName("http://ws.test.dranodex.com/", "ExtrHaServiceImplService")).getPort(ExtrHaService.class);
    }

    @AfterClass
    public static void stop() {
        endpoint.stop();
    }

    private static String calculator(String addBody) {
        return "package examples;\npublic class Calculator {\n"
                + "    public int add(int a, int b) { " + addBody + " }\n}\n";
    }

    @Test
    public void compilesTheCandidateWithItsAdapterAndPassesTheTest() {
        String id = service.compile("extrha-test", calculator("return a + b;"), "Calculator.java", TESTCASE);
        assertTrue(id, id.matches("-?[0-9]+"));
        assertEquals("1/0/0", service.test("extrha-test", id, TESTCASE));
    }

    @Test
    public void aCandidateThatFailsTheTestUnderEveryWiringGivesTheFailure() {
        String id = service.compile("extrha-test", calculator("return a - b;"), "Calculator.java", TESTCASE);
        assertTrue(id, id.matches("-?[0-9]+"));
        String answer = service.test("extrha-test", id, TESTCASE);
        assertEquals("Java returned: 1", answer);
    }

    @Test
    public void aCandidateThatDoesNotCompileGivesTheError() {
        assertEquals("error:", service.compile("extrha-test", calculator("return a + ;"), "Calculator.java", TESTCASE));
    }
}
