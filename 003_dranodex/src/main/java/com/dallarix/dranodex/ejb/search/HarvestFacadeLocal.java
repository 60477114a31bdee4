/*
 * Local EJB contract for harvesting. It parses a query string with constraints into a
 * RecognizedQueryBean and runs that query at a harvesting level to get Lucene Hits. It also builds
 * ResultBean summaries from hits and does Lucene lookups by URL or identifier.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.util.struts.bean.ResultBean;
import com.dallarix.dranodex.util.struts.bean.SearchStatisticsBean;

import java.util.ArrayList;

import javax.ejb.Local;
import javax.servlet.http.HttpServletRequest;

import org.apache.lucene.search.Hits;

@Local
public interface HarvestFacadeLocal {
	RecognizedQueryBean parseQuery(String query, String constraints);

	Hits harvest(RecognizedQueryBean query, int harvestingLevel);

	ResultBean calculateAverageResult(Hits hits, String queryLocation, String queryLanguage);

	ArrayList<ResultBean> abuseGoogle(RecognizedQueryBean query, HttpServletRequest request, int i, int j, int k,
			long searchId, SearchStatisticsBean searchStats2);

	ResultBean getLuceneInformation(String url);

	Hits luceneSearch(String identifier);
}
