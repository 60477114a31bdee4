package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(CrawlCandidateFacadeLocal.class)
public class CrawlCandidateFacadeBean implements CrawlCandidateFacadeLocal {
	private Logger logger = Logger.getLogger(CrawlCandidateFacadeBean.class);

	// Injects the MOTS Database configuration as Entity Manager.
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;

	public CrawlCandidateFacadeBean() {
	}// [end] CTor CrawlCandidateFacadeBean.

	/**
	 * EJB method for creating CrawlCandidate to database.
	 */
	@Override
	public CrawlCandidateEntityBean createCrawlCandidate(ContentEntityBean url, boolean alreadyIndexed)
			throws PersistenceException {
		// An existing candidate is returned unchanged, so alreadyIndexed only takes effect when a
		// new row is created.
		try {
			// Test if the candidate already exits. If so, just return it.
			return findCrawlCandidateByContent(url.getContent());
		} catch (Exception e) {
			// Any lookup failure, including no match or several matches, falls through to creating
			// a new candidate.
			logger.error("(e) " + e.getMessage());
		}

		// If the result candidate does not exists, create a new one.
		try {
			CrawlCandidateEntityBean crawlCandidateEntity = new CrawlCandidateEntityBean(url, alreadyIndexed);
			em.persist(crawlCandidateEntity);
			// Forces the insert now so the generated id is set and database errors surface inside
			// this try.
			em.flush();

			return crawlCandidateEntity;
		} catch (Exception e) {
			logger.error(": (e2) " + e.getMessage());
			// Callers see every creation failure as a PersistenceException carrying only the
			// original message.
			throw new PersistenceException(e.getMessage());
		}
	}// [end] createCrawlCandidate.

	/**
	 * EJB function to delete CrawlCandidate entity from database after crawl is
	 * finished.
	 */
	public boolean deleteCrawlCandidate(String url) {
		// Returns false when no single candidate matches the content or removal fails, and never
		// throws.
		try {
			CrawlCandidateEntityBean crawlCandidateEntity = findCrawlCandidateByContent(url);
			em.remove(crawlCandidateEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}// [end] deleteCrawlCandidate.

	/**
	 * Function to get a specific CrawlCandidateEntity by its content field.
	 */
	public CrawlCandidateEntityBean findCrawlCandidateByContent(String url) throws NoResultException {
		// Any failure, including zero or more than one match, is rethrown as NoResultException
		// with the original message.
		try {
			Query query = em
					.createQuery("select c from CrawlCandidateEntityBean c where c.url.content = :content");
			query.setParameter("content", url);
			return (CrawlCandidateEntityBean) query.getSingleResult();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}// [end] findCrawlCandidateByContent.
}
