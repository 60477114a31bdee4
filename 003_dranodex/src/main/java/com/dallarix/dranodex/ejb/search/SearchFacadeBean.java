/*
 * Stores search records and result rows keyed by an id string through one container-managed
 * EntityManager, reporting failures as exceptions, false or null depending on the method. Result
 * rows follow a fixed order: createResultsTableEntry makes the row with a starting message,
 * setSearchResults fills that same row with a result list, and getSearchResults reads it back by
 * the same key.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.ejb.test.SearchResultCollectionEntityBean;
import com.dallarix.dranodex.util.struts.bean.ResultBean;

import java.util.ArrayList;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(SearchFacadeLocal.class)
public class SearchFacadeBean implements SearchFacadeLocal {

	private Logger logger = Logger.getLogger(SearchFacadeBean.class);

	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;

	@Override
	public SearchEntityBean createSearch(final String rawQuery,
			final String parsedClass, final String parsedPackage,
			final String sessionId) throws PersistenceException {
		try {
			final SearchEntityBean searchEntity = new SearchEntityBean(rawQuery,
					parsedClass, parsedPackage);
			searchEntity.setSessionId(sessionId);
			// Flushing right after persist makes insert errors happen inside this try, so they
			// come back as a PersistenceException carrying only the message rather than failing
			// later at commit.
			em.persist(searchEntity);
			em.flush();
			return searchEntity;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}

	@Override
	public void createResultsTableEntry(final String id) {
		try {
			// The row's key is the given id string, which setSearchResults and getSearchResults
			// later query by; until results arrive the row holds only this starting message.
			final SearchResultCollectionEntityBean sr = new SearchResultCollectionEntityBean(
					id, "<message>testing started</message>");
			em.persist(sr);
			em.flush();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}

	@Override
	public boolean updateSearch(final int id, final SearchEntityBean searchEntity) {
		try {
			// Any merge failure is logged and reported as a false return rather than thrown.
			em.merge(searchEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	@Override
	public SearchEntityBean findSearchById(final long id)
			throws NoResultException {
		try {
			final Query query = em
					.createQuery("select s from SearchEntityBean s where s.id = :id");
			query.setParameter("id", id);
			// getSingleResult fails on zero or several matches; those and any other error are
			// rethrown as NoResultException.
			return (SearchEntityBean) query.getSingleResult();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	@Override
	public boolean addCandidateToSearch(final long searchId,
			final long candidateId) {
		try {
			// If the search is missing, findSearchById throws and the method returns false before
			// any JNDI lookup.
			final SearchEntityBean searchEntity = findSearchById(searchId);
			final Context ctx = new InitialContext();
			final ResultCandidateFacadeLocal candidateFacade = (ResultCandidateFacadeLocal) ctx
					.lookup("mots/ResultCandidateFacadeBean/local");
			final ResultCandidateEntityBean candidateEntity = candidateFacade
					.findCandidateById(candidateId);
			// Both sides of the relation are set so the two in-memory objects agree before the
			// search is merged.
			searchEntity.getCandidates().add(candidateEntity);
			candidateEntity.setSearch(searchEntity);
			em.merge(searchEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	/**
	 * Needs the row made by createResultsTableEntry. Without it the lookup fails, nothing is
	 * stored, and the error is rethrown as a PersistenceException.
	 */
	@Override
	public void setSearchResults(final String id,
			final ArrayList<ResultBean> arb) {
		try {
			final Query query = em
					.createQuery("select u from SearchResultCollectionEntityBean u where u.id = :id");
			query.setParameter("id", id);
			final SearchResultCollectionEntityBean sr = (SearchResultCollectionEntityBean) query
					.getSingleResult();
			sr.setArb(arb);
			// The stopped flag is set together with the result list, so both are written by the
			// same flush.
			sr.setStopped(true);
			em.persist(sr);
			em.flush();
		} catch (final Exception e) {
			logger.error("(e) ", e);
			throw new PersistenceException(e.getMessage());
		}

	}

	@Override
	public SearchResultCollectionEntityBean getSearchResults(
			final String sessionId) {
		try {
			final Query query = em
					.createQuery("select u from SearchResultCollectionEntityBean u where u.id = :id");
			query.setParameter("id", sessionId);
			return (SearchResultCollectionEntityBean) query
					.getSingleResult();
		} catch (final Exception e) {
			logger.error("(e) " + e.getMessage());
			// Any failure, including no row for this key, gives null, so callers must check for
			// it.
			return null;
		}
	}
}
