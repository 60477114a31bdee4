package com.dranodex.test.ws.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TestCoordinator.main runs the adapter example CalculatorTest against a candidate
 * examples.calculator.Calculator, which the adapter Calculator loads from "../../../".
 */
public class TestCoordinatorTest {

    // sub's parameters and the two no-argument boolean methods only fit the test under one wiring
    private static final String CANDIDATE = "package examples.calculator;\n"
            + "public class Calculator {\n"
            + "    private final String name;\n"
            + "    public Calculator(String name) { this.name = name; }\n"
            + "    public boolean isOff() { return false; }\n"
            + "    public boolean isOn() { return true; }\n"
            + "    public int add(int a, int b) { return a + b; }\n"
            + "    public int sub(int a, int b, long ignored) { return a - b; }\n"
            + "    public String testThis(Calculator other) { return \"juhu \" + other.name; }\n"
            + "}\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsTheSuiteOverTheWiringsUntilOnePasses() throws Exception {
        String out = runCoordinator(tmp.getRoot() + File.pathSeparator);
        assertTrue(out, out.contains("requesting new permutation"));
        assertTrue(out, out.contains("=======> 5/0/0"));
    }

    /** With the candidate only under "../../../", every adapter the test builds must share one candidate class. */
    @Test
    public void findsTheCandidateThroughTheAdapterPathAlone() throws Exception {
        String out = runCoordinator("");
        assertTrue(out, out.contains("=======> 5/0/0"));
    }

    /**
     * Compiles the candidate under the temporary root and runs TestCoordinator three folders below
     * it, with classPathBefore ahead of its own class path; asserts that it exits 0.
     */
    private String runCoordinator(String classPathBefore) throws Exception {
        File root = tmp.getRoot();
        File source = new File(root, "examples/calculator/Calculator.java");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), CANDIDATE.getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));
        File work = tmp.newFolder("a", "b", "c");

        String cp = classPathBefore + location(TestCoordinator.class) + File.pathSeparator + location(TestCase.class);
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
                TestCoordinator.class.getName(), CalculatorTest.class.getName()).directory(work).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static String location(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
}
