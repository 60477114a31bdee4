/*
 * Tests searches, result candidates, per-session search results, evaluation and crawl candidates,
 * with one naming context and two facades shared by all tests. A candidate is created from a
 * component and attached to a search. Its compilable, testable and rank fields are then changed,
 * and evaluateSearchResults judges a search by its attached candidates. Search results are kept by
 * session key, and crawl candidates by content url.
 */
package com.dallarix.dranodex.ejb.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.content.ContentFacadeLocal;
import com.dallarix.dranodex.util.Status;
import com.dallarix.dranodex.util.struts.bean.ResultBean;

import java.util.ArrayList;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/** Searches, result candidates, crawl candidates and evaluation. */
public class SearchFacadeTest {

	private static Context ctx;
	private static SearchFacadeLocal searches;
	private static ResultCandidateFacadeLocal candidates;

	@BeforeClass
	public static void start() throws Exception {
		ctx = MotsContainer.start();
		searches = (SearchFacadeLocal) ctx.lookup("mots/SearchFacadeBean/local");
		candidates = (ResultCandidateFacadeLocal) ctx.lookup("mots/ResultCandidateFacadeBean/local");
	}

	@Test
	public void candidatesJoinTheirSearchAndAreEvaluated() throws Exception {
		EvaluationFacadeLocal evaluation = (EvaluationFacadeLocal) ctx.lookup("mots/EvaluationFacadeBean/local");
		// The second argument is stored as the parsed class and read back as "Stack".
		SearchEntityBean search = searches.createSearch("class Stack { push(int):void; }", "Stack", "", "session-1");
		assertEquals("Stack", searches.findSearchById(search.getId()).getParsedClass());

		// A candidate wraps a component of name and url, and belongs to no search until
		// addCandidateToSearch links it.
		ResultCandidateEntityBean candidate = candidates.createCandidate(new ComponentEntityBean("Stack", "http://example.org/Stack.java"));
		assertTrue(searches.addCandidateToSearch(search.getId(), candidate.getId()));
		// getSearchId finds the search from the candidate's side, so the link is visible in both
		// directions.
		assertEquals(search.getId(), candidates.getSearchId(candidate.getId()));
		assertTrue(candidates.updateCompilable(candidate.getId(), Status.SUCCESSFUL));
		assertTrue(candidates.updateRank(candidate.getId(), 4));
		ResultCandidateEntityBean reread = candidates.findCandidateById(candidate.getId());
		assertEquals(Status.SUCCESSFUL, reread.getCompilable());
		assertEquals(4, reread.getRank());
		assertEquals("Stack", reread.getComponent().getName());

		// more than 50 untested candidates make the search results sufficient
		for (int i = 0; i < 50; i++) {
			ResultCandidateEntityBean c = candidates.createCandidate(new ComponentEntityBean("Stack" + i, "http://example.org/" + i));
			searches.addCandidateToSearch(search.getId(), c.getId());
		}
		assertTrue(evaluation.evaluateSearchResults(search.getId()));
		// With the first candidate, 51 untested candidates are attached, which evaluates true;
		// marking one FAILED leaves 50, no longer more than 50, so the next evaluation is false.
		assertTrue(candidates.updateTestable(candidate.getId(), Status.FAILED));
		assertFalse("tested candidates do not count", evaluation.evaluateSearchResults(search.getId()));
		// An unknown search id evaluates to false.
		assertFalse(evaluation.evaluateSearchResults(-1));
	}

	@Test
	public void unknownSearchesAndCandidatesAreReported() {
		// A null component is accepted, but the candidate joins no search, so getSearchId throws.
		ResultCandidateEntityBean loose = candidates.createCandidate(null);
		try {
			candidates.getSearchId(loose.getId());
			fail("the candidate belongs to no search");
		} catch (RuntimeException expected) {
		}
		assertFalse(searches.addCandidateToSearch(-1, loose.getId()));
		assertFalse(candidates.updateRank(-1, 1));
		try {
			searches.findSearchById(-1);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void searchResultsAreKeptPerSession() {
		// No entry exists before createResultsTableEntry, and a new entry starts out not stopped.
		assertNull(searches.getSearchResults("session-results"));
		searches.createResultsTableEntry("session-results");
		assertFalse(searches.getSearchResults("session-results").isStopped());
		ResultBean result = new ResultBean();
		result.setName("Stack");
		ArrayList<ResultBean> results = new ArrayList<ResultBean>();
		results.add(result);
		// Storing results marks the entry stopped and keeps the list, which getArb returns.
		searches.setSearchResults("session-results", results);
		assertTrue(searches.getSearchResults("session-results").isStopped());
		assertEquals("Stack", searches.getSearchResults("session-results").getArb().get(0).getName());
	}

	@Test
	public void crawlCandidatesAreKeptOncePerUrl() throws Exception {
		CrawlCandidateFacadeLocal crawl = (CrawlCandidateFacadeLocal) ctx.lookup("mots/CrawlCandidateFacadeBean/local");
		ContentFacadeLocal contents = (ContentFacadeLocal) ctx.lookup("mots/ContentFacadeBean/local");
		String url = "http://example.org/crawl/Tree.java";
		CrawlCandidateEntityBean first = crawl.createCrawlCandidate(contents.getContent(url), false);
		// A second create for the same url returns the existing candidate, so alreadyIndexed keeps
		// the false of the first call rather than the true passed here.
		CrawlCandidateEntityBean again = crawl.createCrawlCandidate(contents.getContent(url), true);
		assertEquals(first.getId(), again.getId());
		assertFalse(crawl.findCrawlCandidateByContent(url).getAlreadyIndexed());
		assertTrue(crawl.deleteCrawlCandidate(url));
		// The first delete removed the candidate, so the second finds nothing and gives false.
		assertFalse(crawl.deleteCrawlCandidate(url));
	}
}
