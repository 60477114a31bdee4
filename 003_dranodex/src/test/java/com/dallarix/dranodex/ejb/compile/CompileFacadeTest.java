package com.dallarix.dranodex.ejb.compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.test.TestFacadeLocal;
import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.exception.compile.CompilingFailedException;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.jms.MapMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Without the testing server: CompileFacadeBean compiles a project with Ant, fetching
 * a missing class from beside the file's url; CompileMDB on queue/compilemdb compiles and hands the
 * project on to TestMDB on queue/testmdb, which runs its JUnit tests (TestFacadeBean.test) under
 * the security manager and writes the status page; TestFacadeBean.kickOffTestMdb starts at TestMDB.
 */
public class CompileFacadeTest {

	/**
	 * Serves as the base of each file url, and its host and port must match the server bound in
	 * start, because a missing class is fetched from beside the given url.
	 */
	private static final String REPOSITORY = "http://127.0.0.1:18194/repo/";

	/**
	 * A JUnit 3 test that passes only when Calculator.add(4, 5) returns 9, so a body of a + b
	 * passes and a - b, giving -1, fails.
	 */
	private static final String TESTCASE = "import junit.framework.TestCase;\n"
			+ "public class CalculatorTest extends TestCase {\n"
			+ "    public void testAdd() {\n"
			+ "        assertEquals(9, new Calculator().add(4, 5));\n"
			+ "    }\n"
			+ "}\n";

	private static HttpServer repository;

	private static Context ctx;

	@BeforeClass
	public static void start() throws Exception {
		repository = HttpServer.create(new InetSocketAddress("127.0.0.1", 18194), 0);
		// Only this path answers; Adder is the class the fetch test's Calculator uses without
		// having it in src.
		repository.createContext("/repo/Adder.java", exchange -> {
			byte[] body = "public class Adder {\n    public int add(int a, int b) { return a + b; }\n}\n".getBytes();
			// The content length is the body's byte count, and close ends the exchange after the
			// body is written.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		repository.start();
		ctx = MotsContainer.start();
	}

	@AfterClass
	public static void stop() {
		repository.stop(0);
	}

	/** a project folder as the harvest lays it out, with the given sources under src/ */
	private static String project(String name, String... sources) throws Exception {
		// System.nanoTime() makes each call's folder new even for a repeated name;
		// project("fetch", ...) gives projectRoot + "fetch-<nanos>" plus a separator.
		String dir = Constants.projectRoot + name + "-" + System.nanoTime() + Constants.fileSeparator;
		new File(dir + Constants.srcDir).mkdirs();
		// sources alternates file name and file text and is read in pairs, so it needs an even
		// number of entries or sources[i + 1] runs past the end.
		for (int i = 0; i < sources.length; i += 2) {
			Files.write(new File(dir + Constants.srcDir + sources[i]).toPath(), sources[i + 1].getBytes());
		}
		return dir;
	}

	private static String calculator(String addBody) {
		// Builds a Calculator whose add method has the given body, so tests vary only that body to
		// pass, fail or not compile.
		return "public class Calculator {\n    public int add(int a, int b) { " + addBody + " }\n}\n";
	}

	@Test
	public void aMissingClassIsFetchedFromBesideTheUrlAndCompiled() throws Exception {
		CompileFacadeLocal compiler = (CompileFacadeLocal) ctx.lookup("mots/CompileFacadeBean/local");
		String dir = project("fetch", "Calculator.java", calculator("return new Adder().add(a, b);"));
		// Calculator uses Adder, which is not in src; a true result plus both class files shows
		// Adder was fetched from REPOSITORY + "Adder.java", beside the Calculator url.
		assertTrue(compiler.compile(dir, REPOSITORY + "Calculator.java"));
		assertTrue(new File(dir + "build/classes/Calculator.class").exists());
		assertTrue(new File(dir + "build/classes/Adder.class").exists());
	}

	@Test
	public void aSourceWithAnErrorGivesItsMessages() throws Exception {
		CompileFacadeLocal compiler = (CompileFacadeLocal) ctx.lookup("mots/CompileFacadeBean/local");
		String dir = project("error", "Calculator.java", calculator("return a + ;"));
		try {
			compiler.compile(dir, REPOSITORY + "Calculator.java");
			fail();
		} catch (CompilingFailedException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Calculator.java:2: illegal start of expression"));
		}
	}

	/** sends the project to CompileMDB and waits for the status page of its url */
	private static String compileAndTest(String dir, String url) throws Exception {
		// The connection factory comes from the same context, and the session is non-transacted
		// with automatic acknowledgement.
		QueueConnection connection = ((QueueConnectionFactory) ctx.lookup("ConnectionFactory")).createQueueConnection();
		QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		MapMessage message = session.createMapMessage();
		message.setString("url", url);
		message.setString("projectDirectory", dir);
		// The aggregation value "compile-test" selects the directory that statusPage reads
		// afterwards.
		message.setString("aggregation", "compile-test");
		session.createSender((Queue) ctx.lookup("queue/compilemdb")).send(message);
		// The connection is closed right after sending, and the outcome is read from the file
		// system instead of a reply.
		connection.close();
		return statusPage("compile-test", url);
	}

	/** the status page of the url once it tells the outcome */
	private static String statusPage(String aggregation, String url) throws Exception {
		// The page is named by the url's hashCode plus .html, so each distinct url gets its own
		// page.
		File page = new File(Constants.aggregationRoot + aggregation + Constants.fileSeparator + url.hashCode() + ".html");
		// Polls up to 240 times at 250 ms, about 60 seconds, and gives null if no final page
		// appears by then.
		for (int i = 0; i < 240; i++) {
			String text = page.exists() ? new String(Files.readAllBytes(page.toPath())) : "";
			// All three final pages (testing successful, testing not successful, compiling not
			// successful) contain "successful", and the "testing..." check skips a page that is
			// still in progress.
			if (text.contains("successful") && !text.contains("testing...")) {
				return text;
			}
			Thread.sleep(250);
		}
		return null;
	}

	@Test
	public void compileMdbHandsTheProjectToTestMdbWhichRunsItsTests() throws Exception {
		String right = project("right", "Calculator.java", calculator("return a + b;"), "CalculatorTest.java", TESTCASE);
		// Each run uses a different url path, so the three outcomes are written to three separate
		// pages and none overwrites another.
		assertEquals("<html><font color=\"green\">testing successful</font></html>", compileAndTest(right, REPOSITORY + "right/Calculator.java"));
		String wrong = project("wrong", "Calculator.java", calculator("return a - b;"), "CalculatorTest.java", TESTCASE);
		assertEquals("<html>testing not successful</html>", compileAndTest(wrong, REPOSITORY + "wrong/Calculator.java"));
		String broken = project("broken", "Calculator.java", calculator("return a +;"), "CalculatorTest.java", TESTCASE);
		assertEquals("<html>compiling not successful</html>", compileAndTest(broken, REPOSITORY + "broken/Calculator.java"));
	}

	@Test
	public void kickOffTestMdbHasTheProjectOfTheUrlTested() throws Exception {
		String url = REPOSITORY + "kick" + System.nanoTime() + "/Calculator.java";
		// The folder name is built from "mero" and the url's hashCode, and the nanoTime in the url
		// makes both this folder and the status page new on each run.
		String dir = Constants.projectRoot + "mero" + url.hashCode() + Constants.fileSeparator;
		new File(dir + Constants.srcDir).mkdirs();
		Files.write(new File(dir + Constants.srcDir + "Calculator.java").toPath(), calculator("return a + b;").getBytes());
		Files.write(new File(dir + Constants.srcDir + "CalculatorTest.java").toPath(), TESTCASE.getBytes());
		assertTrue(((CompileFacadeLocal) ctx.lookup("mots/CompileFacadeBean/local")).compile(dir, url));
		TestFacadeLocal tests = (TestFacadeLocal) ctx.lookup("mots/TestFacadeBean/local");
		// The aggregation "kick-test" passed here is the directory statusPage reads on the next
		// line.
		tests.kickOffTestMdb(1, url, calculator("return a + b;"), "Calculator", "", "kick-test", TESTCASE, "CalculatorTest", "");
		assertEquals("<html><font color=\"green\">testing successful</font></html>", statusPage("kick-test", url));
	}
}
