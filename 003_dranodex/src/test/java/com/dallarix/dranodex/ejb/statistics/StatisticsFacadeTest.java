/*
 * Drives the statistics beans inside the container that MotsContainer starts: monthly counters for
 * code and web searches, a counter for each search query, login statistics for each user, and the
 * stored overview of latest components and language counts. The context and facade are static and
 * set once for the class, so data written by one test stays visible to the others. For this reason
 * the counter test reads the current values first and asserts only how much they grew.
 */
package com.dallarix.dranodex.ejb.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.statistics.model.ComponentBean;
import com.dallarix.dranodex.ejb.statistics.model.LanguageCounter;
import com.dallarix.dranodex.ejb.statistics.model.OverviewStatistic;
import com.dallarix.dranodex.ejb.user.UserFacadeLocal;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/** Overview, search and user statistics, active users. */
public class StatisticsFacadeTest {

	private static Context ctx;
	private static StatisticsFacadeLocal statistics;

	@BeforeClass
	public static void start() throws Exception {
		ctx = MotsContainer.start();
		statistics = (StatisticsFacadeLocal) ctx.lookup("mots/StatisticsFacadeBean/local");
	}

	@Test
	public void monthlyCountersAndSearchCountersGrow() throws Exception {
		// Earlier work in the same container may already have counted, so only growth by two and
		// by one is asserted.
		int search = statistics.getStatisticTable().getCcsearchCounter();
		int web = statistics.getStatisticTable().getWebsearchCounter();
		assertTrue(statistics.increaseCCSearchCounter());
		assertTrue(statistics.increaseCCSearchCounter());
		assertTrue(statistics.increaseWebSearchCounter());
		StatisticsEntityBean month = statistics.getStatisticTable();
		assertEquals(search + 2, month.getCcsearchCounter());
		assertEquals(web + 1, month.getWebsearchCounter());
		// The lookup by month must return the same row that getStatisticTable gave for the current
		// month.
		assertEquals(month.getId(), statistics.findStatisticByMonth(month.getMonth()).getId());

		SearchStatisticFacadeLocal searches = (SearchStatisticFacadeLocal) ctx.lookup("mots/SearchStatisticFacadeBean/local");
		// The query with a trailing space and the one without must count as one search, so
		// findSearchByName without the space reports 2.
		assertTrue(statistics.increaseSearchCounter("class Stack "));
		assertTrue(statistics.increaseSearchCounter("class Stack"));
		assertEquals(2, searches.findSearchByName("class Stack").getCounter());
		assertNull(searches.findSearchByName("class Never"));
	}

	@Test
	public void loginsMakeUsersActive() throws Exception {
		UserFacadeLocal users = (UserFacadeLocal) ctx.lookup("mots/UserFacadeBean/local");
		UserStatisticFacadeLocal userStatistics = (UserStatisticFacadeLocal) ctx.lookup("mots/UserStatisticFacadeBean/local");
		// Both users are new, so no statistic exists yet, and findUserStatisticByName returns
		// null.
		UserEntityBean eve = users.createUser("eve", "pw", "e@example.org", "", "", "", "", false, "");
		UserEntityBean frank = users.createUser("frank", "pw", "f@example.org", "", "", "", "", false, "");
		assertNull(userStatistics.findUserStatisticByName(eve));

		// A login is recorded by entity through one facade and by name through the other. A
		// repeated update of the same name still returns true, and the statistic carries the
		// user's id.
		assertTrue(statistics.updateUserStatistic(eve));
		assertTrue(userStatistics.updateUserStatistic("frank"));
		assertTrue(userStatistics.updateUserStatistic("frank"));
		assertEquals(frank.getId(), userStatistics.findUserStatisticByName(frank).getUserid());
		List<String> active = new ArrayList<String>();
		for (UserStatisticEntityBean u : userStatistics.getActiveUser()) {
			active.add(u.getUsername());
		}
		// Other users may be active too, so only containment of both names is checked.
		assertTrue(active.toString(), active.containsAll(Arrays.asList("eve", "frank")));

		// "Anonymous", null and an unknown name are each refused with false.
		assertFalse(userStatistics.updateUserStatistic("Anonymous"));
		assertFalse(userStatistics.updateUserStatistic((String) null));
		assertFalse(userStatistics.updateUserStatistic("nobody"));
	}

	@Test
	public void overviewIsStoredWithItsListsInOrder() {
		OverviewStatistic overview = new OverviewStatistic(
				new ArrayList<ComponentBean>(Arrays.asList(new ComponentBean("Stack", "java", "http://example.org/Stack.java"),
						new ComponentBean("Queue", "csharp", "http://example.org/Queue.cs"))),
				new ArrayList<LanguageCounter>(Arrays.asList(new LanguageCounter("java", 7), new LanguageCounter("csharp", 3))));
		// The return value tells a new store (false) from an update of the existing overview
		// (true).
		assertFalse("a new overview is stored, not updated", statistics.setOverviewStatistic(overview));
		OverviewStatistic stored = statistics.getOverviewStatistic();
		// Both lists come back in their stored order: Queue second, the java counter first.
		assertEquals("Queue", stored.getLastestComponents().get(1).getName());
		assertEquals(7, stored.getLanguageCounter().get(0).getCounter());

		// The change is made inside the language list; re-reading 8 shows that list entries are
		// persisted on update.
		stored.getLanguageCounter().get(0).setCounter(8);
		assertTrue(statistics.setOverviewStatistic(stored));
		assertEquals(8, statistics.getOverviewStatistic().getLanguageCounter().get(0).getCounter());
	}
}
