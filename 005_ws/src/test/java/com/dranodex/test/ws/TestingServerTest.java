/*
 * Drives both web service endpoints end to end. start publishes the server in this JVM once and
 * builds one SOAP client proxy per endpoint from its WSDL, and every test shares those proxies.
 * The /test cases compile a candidate Calculator with a fixed JUnit test, then run the test by the
 * id compile returns. The /testsheet cases send the example sheet and service description from the
 * class path, with Calculator sources read from disk.
 */
package com.dranodex.test.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dranodex.test.ws.model.SourceDTO;

import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheetRow;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TestingServer.main publishes /test and /testsheet; SOAP clients call both. /test compile writes
 * the candidate and the adapter generated from the JUnit test and compiles them; test runs the test
 * through TestCoordinator in a forked JVM. /testsheet runs a test sheet against the given sources.
 */
public class TestingServerTest {

    /**
     * Both service QNames use this namespace, and namespace and local name together must match a
     * service in the WSDL for Service.create to find it.
     */
    private static final String NS = "http://ws.test.dranodex.com/";

    /**
     * One JUnit 3 test method asserting add(4, 5) == 9; it declares no package and names
     * Calculator unqualified, while the candidates below declare package examples.
     */
    private static final String TESTCASE = "import junit.framework.TestCase;\n"
            + "public class CalculatorTest extends TestCase {\n"
            + "    public void testAdd() {\n"
            + "        Calculator c = new Calculator();\n"
            + "        assertEquals(9, c.add(4, 5));\n"
            + "    }\n"
            + "}\n";

    private static ExtrHaService test;

    private static TestSheetEngineService testsheet;

    @BeforeClass
    public static void start() throws Exception {
        TestingServer.main(new String[] { "port", "18171" });
        test = Service.create(new URL("http://localhost:18171/test?wsdl"), new QName(NS, "ExtrHaServiceImplService"))
                .getPort(ExtrHaService.class);
        testsheet = Service.create(new URL("http://localhost:18171/testsheet?wsdl"),
                new QName(NS, "TestSheetEngineServiceImplService")).getPort(TestSheetEngineService.class);
    }

    /**
     * Wraps an add body in a candidate class in package examples; for example "return a - b;"
     * makes add(4, 5) give -1 instead of 9.
     */
    private static String calculator(String addBody) {
        return "package examples;\npublic class Calculator {\n"
                + "    public int add(int a, int b) { " + addBody + " }\n}\n";
    }

    @Test
    public void compilesTheCandidateWithItsAdapterAndPassesTheTest() {
        // compile takes a name, the candidate source, its file name and the test source, and
        // answers with an id that test needs later.
        String id = test.compile("extrha-test", calculator("return a + b;"), "Calculator.java", TESTCASE);
        // An id is a decimal integer, possibly negative; any other answer fails here with that
        // answer as the message.
        assertTrue(id, id.matches("-?[0-9]+"));
        assertEquals("1/0/0", test.test("extrha-test", id, TESTCASE));
    }

    @Test
    public void aCandidateThatFailsTheTestUnderEveryWiringGivesTheFailure() {
        String id = test.compile("extrha-test", calculator("return a - b;"), "Calculator.java", TESTCASE);
        assertTrue(id, id.matches("-?[0-9]+"));
        // With a - b no wiring passes, so test answers with this text instead of a result like the
        // one in the first test.
        assertEquals("Java returned: 1", test.test("extrha-test", id, TESTCASE));
    }

    /** The class names come from the public class declarations, not from a javadoc or a type parameter. */
    @Test
    public void findsTheClassNamesOfAGenericCandidateAndADocumentedTest() {
        // The type parameter follows the name, so the class name must still come out as Calculator
        // and not Calculator<T>.
        String candidate = "package examples;\npublic class Calculator<T> {\n"
                + "    public int add(int a, int b) { return a + b; }\n}\n";
        String testcase = TESTCASE.replace("public class", "/** Test class for {@link Calculator}. */\npublic class");
        String id = test.compile("extrha-test", candidate, "Calculator.java", testcase);
        assertTrue(id, id.matches("-?[0-9]+"));
        assertEquals("1/0/0", test.test("extrha-test", id, testcase));
    }

    @Test
    public void aCandidateThatDoesNotCompileGivesTheError() {
        // A candidate that does not compile makes compile answer exactly "error:" in place of an
        // id.
        assertEquals("error:", test.compile("extrha-test", calculator("return a + ;"), "Calculator.java", TESTCASE));
    }

    /** The shipped example: row 5 expects 2 * 3 = 6, 001's Calculator gives 5. The engine brings its own Assert. */
    @Test
    public void runsTheExampleTestSheetAgainstTheGivenSources() throws Exception {
        SourceDTO[] sources = { source("Calculator") };
        // The arguments are a name, the sheet name, the sheet XML, the service description XMLs
        // and the sources.
        List<ResultTestsheet> results = testsheet.test("testsheet-test", "calculator", resource("calculator.xml"),
                new String[] { resource("sd.xml") }, sources);

        assertEquals(1, results.size());
        assertEquals("CalculatorTest", results.get(0).getName());
        List<ResultTestsheetRow> rows = results.get(0).getRows();
        assertEquals(6, rows.size());
        for (ResultTestsheetRow row : rows) {
            // The row id is the message; every row but the one with id 5 must succeed.
            assertEquals(row.getRowId(), !"5".equals(row.getRowId()), row.isSuccess());
        }
        // Index 4 assumes the row with id 5 is the fifth in the result list.
        assertEquals("5", rows.get(4).getReturnedResults().get(0).getContent());
    }

    /** A test sheet run that cannot be carried out answers with a fault, not with no result sheets. */
    @Test
    public void aTestSheetRunThatFailsGivesAFault() throws Exception {
        SourceDTO broken = source("Calculator");
        // Each replace needs the exact text in the file read; if the text is absent the source
        // stays valid, the run answers normally and fail reports the run's label.
        broken.setSource(broken.getSource().replace("return number1+number2;", "return number1+;"));
        SourceDTO withoutMult = source("Calculator");
        withoutMult.setSource(withoutMult.getSource().replace("mult(", "times("));
        // Run i pairs runs[i] with sources[i]: a label for the failure message and the sheet XML
        // to send.
        String[][] runs = { { "the source does not compile", resource("calculator.xml") },
                { "a cell does not parse", resource("calculator.xml").replace("E2 + 5", "E2 +") },
                { "the generated test does not compile", resource("calculator.xml") } };
        SourceDTO[] sources = { broken, source("Calculator"), withoutMult };
        for (int i = 0; i < runs.length; i++) {
            try {
                testsheet.test("testsheet-test", "calculator", runs[i][1], new String[] { resource("sd.xml") },
                        new SourceDTO[] { sources[i] });
                // fail throws AssertionError, which the WebServiceException catch does not take,
                // so a run that answers normally fails the test.
                fail(runs[i][0]);
            } catch (WebServiceException expected) {
            }
        }
    }

    private static SourceDTO source(String name) throws Exception {
        SourceDTO source = new SourceDTO();
        source.setName(name);
        // The path is relative, so the tests must run with the repository root as working
        // directory.
        source.setSource(new String(Files.readAllBytes(Paths.get("001_testsheet/src/main/java", name + ".java")),
                StandardCharsets.UTF_8));
        return source;
    }

    private static String resource(String name) throws Exception {
        // A missing resource gives a null stream, and the read then throws NullPointerException.
        try (InputStream in = TestingServerTest.class.getResourceAsStream("/doc/example7/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
