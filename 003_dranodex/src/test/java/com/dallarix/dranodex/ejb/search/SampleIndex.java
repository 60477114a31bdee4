package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.util.struts.bean.ResultBean;
import com.dallarix.dranodex.util.struts.bean.SearchStatisticsBean;

import codesearch.CodeSearchFeedServer;
import indexer.SourceIndexer;

import java.io.File;
import java.util.Arrays;

import org.apache.lucene.search.Hits;

/**
 * The harvest example of the README: it builds the index of a source folder under
 * target/indices/public with the indexer stand-in (stubs/, indexer.SourceIndexer), serves the
 * folder as the Code Search feed (stand-in) on 127.0.0.1:18150, starts the container and prints
 * what HarvestFacadeLocal returns for a query.
 */
public final class SampleIndex {

	private SampleIndex() {
	}

	/** args: source folder, query */
	public static void main(String[] args) throws Exception {
		File sources = new File(args[0]);
		SourceIndexer.build(sources, new File("target/indices/public/sample"));
		System.setProperty("lucene.indices", "target/indices/public");
		CodeSearchFeedServer.start(18150, sources);
		System.setProperty("codesearch.feeds", "http://127.0.0.1:18150/codesearch/feeds/search?");
		HarvestFacadeLocal harvest = (HarvestFacadeLocal) MotsContainer.start().lookup("mots/HarvestFacadeBean/local");

		RecognizedQueryBean query = harvest.parseQuery(args[1], "");
		System.out.println("query type: " + query.getQueryType() + ", constraints: " + query.getConstraints());
		Hits hits = harvest.harvest(query, 10);
		for (int i = 0; hits != null && i < hits.length(); i++) {
			ResultBean r = harvest.getLuceneInformation(hits.doc(i).get("urlOrig"));
			System.out.println("hit " + (i + 1) + ": " + r.getNamespace() + r.getName() + " " + Arrays.toString(r.getMethods()));
		}
		if (hits != null) {
			ResultBean average = harvest.calculateAverageResult(hits, args[1], "example");
			System.out.println("average: " + average.getName() + " " + Arrays.toString(average.getMethods()));
		}
		for (ResultBean r : harvest.abuseGoogle(query, null, 0, 1, 1, 0, new SearchStatisticsBean())) {
			System.out.println("meta-search: " + r.getName() + " (" + r.getLanguageType() + ") " + r.getUrl());
		}
		System.exit(0);
	}
}
