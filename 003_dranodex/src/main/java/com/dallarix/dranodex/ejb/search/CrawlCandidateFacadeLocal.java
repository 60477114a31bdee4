/*
 * Local EJB contract for crawl candidates: create one for a content entity or reuse an existing
 * one, delete one by its content string, and find one by that string.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface CrawlCandidateFacadeLocal {
	CrawlCandidateEntityBean createCrawlCandidate(ContentEntityBean url, boolean alreadyIndexed)
			throws PersistenceException;

	boolean deleteCrawlCandidate(String url);

	CrawlCandidateEntityBean findCrawlCandidateByContent(String url) throws NoResultException;
}
