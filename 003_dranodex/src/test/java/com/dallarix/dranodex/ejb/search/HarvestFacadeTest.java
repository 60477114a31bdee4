/*
 * Tests the harvest facade over a Lucene index built from the sample sources before any test runs.
 * The index folder and the meta-search feed url reach the container through the system properties
 * lucene.indices and codesearch.feeds. The order in start matters: both properties are set, and
 * the feed server on port 18150 is running, before the container starts and the facade is looked
 * up. Each query is first turned into a RecognizedQueryBean by parseQuery, then passed to harvest,
 * calculateAverageResult or abuseGoogle. The names helper reduces Lucene Hits to their nameOrig
 * fields for comparison.
 */
package com.dallarix.dranodex.ejb.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.struts.bean.ResultBean;
import com.dallarix.dranodex.util.struts.bean.SearchStatisticsBean;

import codesearch.CodeSearchFeedServer;
import indexer.SourceIndexer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.search.Hits;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Query recognition, harvest on the Lucene index, average result, Lucene information, meta-search. */
public class HarvestFacadeTest {

	/**
	 * A relative path, so the tests must run from the folder that contains the module directory.
	 */
	static final File SOURCES = new File("003_dranodex/src/test/resources/harvest");
	/**
	 * A Java class with push and pop, used as a source-code query in several tests.
	 */
	static final String STACK = "public class Stack {\n public void push(Object o) {}\n public Object pop() { return null; }\n}";

	private static HarvestFacadeLocal harvest;
	private static HttpServer feed;

	@BeforeClass
	public static void start() throws Exception {
		File indices = new File("target/harvest-indices/public");
		indices.mkdirs();
		// The index is written to the subfolder "sample" of the folder later named by
		// lucene.indices.
		SourceIndexer.build(SOURCES, new File(indices, "sample"));
		System.setProperty("lucene.indices", indices.getPath());
		feed = CodeSearchFeedServer.start(18150, SOURCES);
		System.setProperty("codesearch.feeds", "http://127.0.0.1:18150/codesearch/feeds/search?");
		harvest = (HarvestFacadeLocal) MotsContainer.start().lookup("mots/HarvestFacadeBean/local");
	}

	@AfterClass
	public static void stop() {
		feed.stop(0);
	}

	@Test
	public void parseQueryRecognisesEachKindOfQuery() {
		// The trailing comment carries EXACT and the constraint lang:java between con tags, and
		// the default constraint "form:source" is appended after it, giving "lang:java
		// form:source".
		RecognizedQueryBean java = harvest.parseQuery(STACK + "\n// EXACT <con>lang:java</con>\n", "form:source");
		assertTrue(java.isJava());
		assertEquals("the default constraints follow", "lang:java form:source", java.getConstraints());
		assertTrue(java.isExactHarvesting());
		assertEquals("Stack", java.getParsedComponent().getClasses().get(0).getName());
		// Both markers in one leading comment are recognised, and FULL is the one checked here.
		assertTrue(harvest.parseQuery("// FULL // EXACT\n" + STACK, "").isFullHarvesting());

		// For a TestCase subclass, the parsed component is the class under test, Stack, with the
		// two methods the test calls: push and pop.
		RecognizedQueryBean test = harvest.parseQuery("public class StackTest extends TestCase {\n public void testPush() {\n"
				+ "  Stack s = new Stack();\n  s.push(\"a\");\n  assertEquals(\"a\", s.pop());\n }\n}", null);
		assertTrue(test.isTestcase());
		assertTrue("the derived query is MQL", test.isMql());
		assertEquals("Stack", test.getParsedComponent().getClasses().get(0).getName());
		assertEquals(2, test.getParsedComponent().getClasses().get(0).getMethods().size());

		RecognizedQueryBean cs = harvest.parseQuery("using System;\nnamespace Shapes {\n public class Circle : Shape {\n"
				+ "  public double Area() { return 0; }\n }\n}", null);
		assertTrue(cs.isCsharp());
		assertFalse(cs.isJava());

		RecognizedQueryBean c = harvest.parseQuery("/* <con>lang:c</con> */ int add(int a, int b) { return a + b; }", null);
		assertTrue(c.isC());
		// A constraint taken from the query keeps a trailing space, "lang:c ", as the MQL one
		// below does.
		assertEquals("lang:c ", c.getConstraints());

		// MQL form: semicolon-terminated signatures followed by constraints, so add(int,int):int
		// becomes a method named add.
		RecognizedQueryBean mql = harvest.parseQuery("add(int,int):int; lang:java", null);
		assertTrue(mql.isMql());
		assertEquals("lang:java ", mql.getConstraints());
		assertEquals("add", mql.getParsedComponent().getClasses().get(0).getMethods().get(0).getName());

		// Plain words match no language, and the default constraints stay empty.
		RecognizedQueryBean text = harvest.parseQuery("pocket calculator", null);
		assertFalse(text.hasRecognizedLanguage());
		assertEquals("", text.getDefaultConstraints());
	}

	@Test
	public void harvestFindsTheComponentsOfEachQuery() throws Exception {
		// Each harvest is capped at 10 hits and compared as a set of nameOrig values, so hit order
		// does not matter.
		assertEquals(set("Calculator"), names(harvest.harvest(harvest.parseQuery("add(int,int):int;", null), 10)));
		assertEquals(set("Stack", "ArrayStack"), names(harvest.harvest(harvest.parseQuery(STACK, null), 10)));
		// Both sample stacks have push, but only ArrayStack has a constructor taking int, so
		// adding the constructor signature leaves ArrayStack alone.
		assertEquals("a constructor signature must match", set("ArrayStack"),
				names(harvest.harvest(harvest.parseQuery("Stack(Stack(int); push(Object);)", null), 10)));
		assertEquals(set("Account"), names(harvest.harvest(harvest.parseQuery("Withdraw(long):bool;", null), 10)));

		RecognizedQueryBean text = harvest.parseQuery("pocket calculator", null);
		// The plain-text query is answered by text search, after which it is marked as a Lucene
		// query.
		assertEquals(set("Calculator"), names(harvest.harvest(text, 10)));
		assertTrue(text.isLucene());
		assertEquals(set("Stack", "ArrayStack"), names(harvest.luceneSearch("stack")));

		// harvest gives null rather than empty Hits when nothing matches, which names turns into
		// an empty set.
		assertNull(harvest.harvest(harvest.parseQuery("zebra giraffe", null), 10));
		assertNull(harvest.harvest(harvest.parseQuery("Zebra(gallop(int):void;)", null), 10));
	}

	@Test
	public void averageResultHoldsTheCommonMethods() throws Exception {
		Hits stacks = harvest.harvest(harvest.parseQuery(STACK, null), 10);
		// The session id "session-9" and the query's hashCode place the averaged source under
		// projectRoot + "session-9/mero" + hash, checked as a .cs file below.
		ResultBean average = harvest.calculateAverageResult(stacks, "stack", "session-9");
		assertTrue(average.getName().endsWith("Stack"));
		Set<String> methods = new HashSet<String>(Arrays.asList(average.getMethods()));
		// The methods are compared as a set, so only their presence in the average counts, not
		// their order.
		assertTrue(methods.toString(), methods.containsAll(Arrays.asList("void push(Object)", "Object pop()")));
		assertTrue(new File(Constants.projectRoot + "session-9/mero" + "stack".hashCode() + "/" + average.getName() + ".cs").isFile());
	}

	@Test
	public void luceneInformationOfAnIndexedUrl() {
		// The key is the file URI of the indexed source, which is how a url is looked up.
		ResultBean stack = harvest.getLuceneInformation(new File(SOURCES, "Stack.java").toURI().toString());
		assertEquals("Stack", stack.getName());
		assertEquals("java", stack.getLanguageType());
		// The namespace ends with a dot, so namespace followed by name gives the qualified class
		// name.
		assertEquals("samples.collections.", stack.getNamespace());
		assertTrue(Arrays.asList(stack.getMethods()).contains("public boolean isEmpty()"));
		// A url that was never indexed gives null.
		assertNull(harvest.getLuceneInformation("file:/nowhere/Stack.java"));
	}

	@Test
	public void googleMetaSearchReadsTheFeed() {
		RecognizedQueryBean rqb = harvest.parseQuery(STACK, null);
		SearchStatisticsBean stats = new SearchStatisticsBean();
		// For the Stack query the feed gives one result, Stack.java, marked as a meta result, and
		// the call also flags the query and adds the count to stats.
		ArrayList<ResultBean> results = harvest.abuseGoogle(rqb, null, 0, 1, 1, 0, stats);
		assertEquals(1, results.size());
		assertEquals("Stack.java", results.get(0).getName());
		assertEquals("java", results.get(0).getLanguageType());
		assertTrue(results.get(0).isMetaResult());
		assertTrue(rqb.isGoogle());
		assertEquals(1, stats.getNoOfResults());

		// stats is reused across calls, so its count adds up: 1 from the first call, 4 from
		// "public" and 1 from "balance" make 6.
		assertEquals(4, harvest.abuseGoogle(harvest.parseQuery("public", null), null, 0, 1, 1, 0, stats).size());
		assertEquals("Account.cs", harvest.abuseGoogle(harvest.parseQuery("balance", null), null, 0, 1, 1, 0, stats).get(0).getName());
		assertEquals(6, stats.getNoOfResults());
	}

	private static Set<String> set(String... names) {
		return new HashSet<String>(Arrays.asList(names));
	}

	private static Set<String> names(Hits hits) throws Exception {
		Set<String> names = new HashSet<String>();
		// The null check lets a null hits yield an empty set instead of throwing.
		for (int i = 0; hits != null && i < hits.length(); i++) {
			names.add(hits.doc(i).get("nameOrig"));
		}
		return names;
	}
}
