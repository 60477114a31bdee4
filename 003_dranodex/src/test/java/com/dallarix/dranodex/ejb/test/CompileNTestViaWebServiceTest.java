/*
 * Runs the whole compile-and-test path against local servers: the testing server, an HTTP
 * repository serving three Calculator sources, and a GreenMail SMTP server. Each test hands
 * TestFacade hits built in memory and a request made from proxies. initializeTesting works in the
 * background, so the tests poll getTestResults by session id until the feed shows a marker;
 * testComponents reports by mail instead, which GreenMail receives. Every test uses its own
 * session id, so their result entries stay apart. The system properties that point the harvesting
 * client and the mail sender at local ports are set before the container is started.
 */
package com.dallarix.dranodex.ejb.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;
import com.dranodex.test.ws.TestingServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.lucene.analysis.WhitespaceAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.store.RAMDirectory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Through the testing server (TestingServer.main): initializeTesting queues the candidates of a search, and
 * CompileNTestViaWebServiceMDB downloads each, has the testing server's /test service compile and
 * test it through the harvesting client, and writes the result feed or mails the report
 * (testComponents, up to its number of candidates).
 */
public class CompileNTestViaWebServiceTest {

	/**
	 * The test expects add(4, 5) to be 9: a + b passes, while a * b gives 20 and fails.
	 */
	private static final String TESTCASE = "import junit.framework.TestCase;\n"
			+ "public class CalculatorTest extends TestCase {\n"
			+ "    public void testAdd() {\n"
			+ "        Calculator c = new Calculator();\n"
			+ "        assertEquals(9, c.add(4, 5));\n"
			+ "    }\n"
			+ "}\n";

	/**
	 * Base URL of the repository started below; each candidate URL is this base plus a path from
	 * sources.
	 */
	private static final String CANDIDATES = "http://127.0.0.1:18192/";

	private static HttpServer repository;

	private static GreenMail mailServer;

	private static TestFacadeLocal tests;

	@BeforeClass
	public static void start() throws Exception {
		TestingServer.main(new String[] { "port", "18191" });
		System.setProperty("harvesting.address", "http://127.0.0.1:18191/test");
		// Three variants: right passes, wrong fails its assertion, and slow sleeps five seconds
		// before returning the right sum, which keeps a run open long enough to read an interim
		// feed.
		final Map<String, String> sources = new HashMap<String, String>();
		sources.put("/right/Calculator.java", calculator("return a + b;"));
		sources.put("/wrong/Calculator.java", calculator("return a * b;"));
		sources.put("/slow/Calculator.java", calculator("try { Thread.sleep(5000); } catch (InterruptedException e) { } return a + b;"));
		repository = HttpServer.create(new InetSocketAddress("127.0.0.1", 18192), 0);
		repository.createContext("/", exchange -> {
			// A path that is not in the map gets an empty body, sent as 404 with length -1 (no
			// body). The missing candidate in the mail test relies on this to fail its download.
			byte[] body = sources.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes();
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		repository.start();
		mailServer = new GreenMail(new ServerSetup(18190, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mailServer.start();
		// The report mail is sent to the GreenMail port opened just above.
		System.setProperty("mail.smtp.port", "18190");
		// The container starts last, once the servers and properties it uses are in place.
		tests = (TestFacadeLocal) MotsContainer.start().lookup("mots/TestFacadeBean/local");
	}

	@AfterClass
	public static void stop() {
		repository.stop(0);
		mailServer.stop();
	}

	private static String calculator(String addBody) {
		return "package examples;\npublic class Calculator {\n"
				+ "    public int add(int a, int b) { " + addBody + " }\n}\n";
	}

	/** search hits as the harvest gives them: the original url and name of each candidate */
	private static Hits hits(String... paths) throws Exception {
		RAMDirectory index = new RAMDirectory();
		// The index is built in memory for each call; NOT_ANALYZED keeps the whole URL as one
		// stored term.
		IndexWriter writer = new IndexWriter(index, new WhitespaceAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);
		for (String path : paths) {
			Document doc = new Document();
			doc.add(new Field("urlOrig", CANDIDATES + path, Field.Store.YES, Field.Index.NOT_ANALYZED));
			doc.add(new Field("nameOrig", "Calculator", Field.Store.YES, Field.Index.NOT_ANALYZED));
			writer.addDocument(doc);
		}
		writer.close();
		return new IndexSearcher(index).search(new MatchAllDocsQuery());
	}

	/** the web tier's request: the user in the session, and the output format asked for */
	private static HttpServletRequest request(final String sessionId, final String output) {
		final UserEntityBean user = new UserEntityBean("harvester", "pw", "harvester@localhost", "", "", "", "", false, "");
		// The proxies answer only getId and getAttribute("user") on the session, and getSession
		// and getParameter("output") on the request; every other call returns null.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class[] { HttpSession.class }, (proxy, method, args) -> method.getName().equals("getId") ? sessionId
						: method.getName().equals("getAttribute") && "user".equals(args[0]) ? user : null);
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getSession") ? session
						: method.getName().equals("getParameter") && "output".equals(args[0]) ? output : null);
	}

	/** the session's feed once it holds text, or as it stands after a minute */
	private static String feedOnceItShows(String sessionId, String text) throws InterruptedException {
		String feed = tests.getTestResults(sessionId);
		// 240 tries at 250 ms make the minute. If the text never appears, the last feed is
		// returned, and the assertions then print its content.
		for (int i = 0; i < 240 && !feed.contains(text); i++) {
			Thread.sleep(250);
			feed = tests.getTestResults(sessionId);
		}
		return feed;
	}

	@Test
	public void theResultFeedShowsTheCandidateThatPassesAndNotTheOneThatFails() throws Exception {
		tests.initializeTesting(TESTCASE, "class Calculator", hits("right/Calculator.java", "wrong/Calculator.java"),
				request("feed-session", "opensearchTested"));
		// term="complete" marks the finished run. Of two candidates one passes, so totalResults is
		// 1, only the right URL is linked with progress 1/0/0, and the failing URL must not appear
		// at all.
		String feed = feedOnceItShows("feed-session", "term=\"complete\"");
		assertTrue(feed, feed.contains("term=\"complete\""));
		assertTrue(feed, feed.contains("<mb:candidates>2</mb:candidates>"));
		assertTrue(feed, feed.contains("<opensearch:totalResults>1</opensearch:totalResults>"));
		assertTrue(feed, feed.contains("<link>" + CANDIDATES + "right/Calculator.java</link>"));
		assertTrue(feed, feed.contains("progress=\"1/0/0\""));
		assertTrue(feed, !feed.contains("wrong/Calculator.java"));
		// A namespace-aware parse fails on malformed XML or an undeclared prefix such as mb or
		// opensearch, and that exception fails the test.
		DocumentBuilderFactory namespaceAware = DocumentBuilderFactory.newInstance();
		namespaceAware.setNamespaceAware(true);
		namespaceAware.newDocumentBuilder().parse(new InputSource(new StringReader(feed)));

		tests.deleteTestResults("feed-session");
		// Once deleted, a session has no feed at all, which getTestResults reports as null.
		assertEquals(null, tests.getTestResults("feed-session"));
	}

	/** The feed written after the fifth candidate can be read while the sixth is still tested. */
	@Test
	public void theInterimFeedCanBeReadWhileTheRunGoesOn() throws Exception {
		String right = "right/Calculator.java";
		// Waiting for any term= returns the first feed written. The test expects it after the five
		// fast candidates, still running, because the slow sixth holds the run open for five
		// seconds.
		tests.initializeTesting(TESTCASE, "class Calculator", hits(right, right, right, right, right, "slow/Calculator.java"),
				request("interim-session", "opensearchTested"));
		String feed = feedOnceItShows("interim-session", "term=");
		assertTrue(feed, feed.contains("term=\"running\""));
		assertTrue(feed, feed.contains("<opensearch:totalResults>5</opensearch:totalResults>"));
	}

	@Test
	public void testComponentsMailsTheReportToTheUser() throws Exception {
		// Three hits with the limit 2. The mail counts 2 candidates: the missing one fails its
		// download (404) and the right one passes, giving "1 successful". The output parameter is
		// null, so the report goes by mail to the session user.
		tests.testComponents(TESTCASE, "class Calculator", hits("right/Calculator.java", "missing/Calculator.java", "wrong/Calculator.java"), 2,
				request("mail-session", null));
		assertTrue(mailServer.waitForIncomingEmail(60000, 1));
		MimeMessage mail = mailServer.getReceivedMessages()[0];
		assertEquals("harvester@localhost", mail.getAllRecipients()[0].toString());
		assertEquals("codesearch test results for CalculatorTest: 1 successful", mail.getSubject());
		// Carriage returns are removed so that the checks built with \n hold for CRLF mail bodies.
		String body = ((String) mail.getContent()).replace("\r", "");
		assertTrue(body, body.contains(CANDIDATES + "right/Calculator.java\n1/0/0"));
		assertTrue(body, body.contains("candidates: 2\n"));
		assertTrue(body, body.contains("downloads failed: 1"));
	}

	@Test
	public void aSecondResultsTableEntryOfTheSameSessionIsRefused() {
		// Result entries are keyed by session id; a second entry for the same id throws.
		tests.createResultsTableEntry("entry-session");
		try {
			tests.createResultsTableEntry("entry-session");
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
