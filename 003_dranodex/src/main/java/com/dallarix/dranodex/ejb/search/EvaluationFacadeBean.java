/*
 * Decides whether a search already has more result candidates whose testable status is still
 * NOTYETPROCESSED than a threshold allows. It loads the search through a JNDI lookup of the search
 * facade and takes the threshold from the search's testing flag. It then counts the matching
 * candidates with a JPQL join over the search's candidates. Any failure is logged and answered
 * with false.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.util.Status;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(EvaluationFacadeLocal.class)
public class EvaluationFacadeBean implements EvaluationFacadeLocal {
	private Logger logger = Logger.getLogger(EvaluationFacadeBean.class);

	// Injects the MoTS Database configuration as Entity Manager.
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;

	public EvaluationFacadeBean() {
	}// (end) CTor EvaluationFacadeBean.

	/**
	 * Method to evaluate all possible resources as maximum harvesting level.
	 */
	@Override
	public boolean evaluateSearchResults(long searchId) {
		try {
			Context ctx = new InitialContext();
			// The facade is looked up by JNDI name on every call. A failed lookup, or any
			// exception while reading the search, falls into the outer catch and yields false.
			SearchFacadeLocal searchFacade = (SearchFacadeLocal) ctx.lookup("mots/SearchFacadeBean/local");
			SearchEntityBean searchEntity = searchFacade.findSearchById(searchId);
			// The threshold is 50, or 300 (50 * 6) when the search is flagged for testing.
			long requiredResults = 50;

			if (searchEntity.getTesting()) {
				requiredResults *= 6;
			}

			Collection<ResultCandidateEntityBean> candidates = Collections
					.synchronizedSet(new LinkedHashSet<ResultCandidateEntityBean>());

			// If the query fails, the empty set assigned above stays in place, so the count is 0
			// and the method returns false.
			try {
				candidates = findCandidatesBySearch(searchId);
			} catch (NoResultException nre) {
				logger.error("(nre) ", nre);
				logger.error("(nre) " + nre.getMessage());
			}

			// The count must be strictly above the threshold: with testing off, 50 candidates give
			// false and 51 give true.
			if (candidates.size() <= requiredResults) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}// (end) evaluateSearchResults.

	/**
	 * EJB function to find a CandidateEntity by a specific search id.
	 */
	@SuppressWarnings("unchecked")
	private Collection<ResultCandidateEntityBean> findCandidatesBySearch(long searchId) {
		try {
			// Selects the candidates of the given search whose testable status equals
			// NOTYETPROCESSED. Any query failure is rethrown as NoResultException, which the
			// caller catches.
			Query query = em
					.createQuery("select c from SearchEntityBean s join s.candidates c where s.id = :id "
							+ "and c.testable = :testable");
			query.setParameter("id", searchId);
			query.setParameter("testable", Status.NOTYETPROCESSED);
			return (Collection<ResultCandidateEntityBean>) query.getResultList();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}// (end) findCandidatesBySearch.
}
