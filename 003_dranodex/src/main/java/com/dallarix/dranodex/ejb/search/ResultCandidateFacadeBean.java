package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.util.Status;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(ResultCandidateFacadeLocal.class)
public class ResultCandidateFacadeBean implements ResultCandidateFacadeLocal {
	private Logger logger = Logger.getLogger(ResultCandidateFacadeBean.class);

	// Injects the MoTS Database configuration as Entity Manager.
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;

	/**
	 * Constructor without parameters.
	 */
	public ResultCandidateFacadeBean() {

	}// (end) CTor ResultCandidateFacadeBean.

	/**
	 * EJB method to create a new ResultCandidate in database.
	 */
	public ResultCandidateEntityBean createCandidate(ComponentEntityBean component) throws PersistenceException {
		// Flushes so the generated id is available to the caller at once and insert failures
		// surface here.
		try {
			ResultCandidateEntityBean candidateEntity = new ResultCandidateEntityBean(component);
			em.persist(candidateEntity);
			em.flush();

			return candidateEntity;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}// (end) createCandidate.

	/**
	 * EJB function to get an entity bean from database by its id.
	 */
	public ResultCandidateEntityBean findCandidateById(long id) throws NoResultException {
		// Any failure, including an unknown id, is rethrown as NoResultException.
		try {
			Query query = em.createQuery("select r from ResultCandidateEntityBean r where r.id = :id");
			query.setParameter("id", id);
			return (ResultCandidateEntityBean) query.getSingleResult();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}// (end) findCandidateById.

	/**
	 * EJB function to update a value in database.
	 */
	public boolean updateCompilable(long candidateId, Status status) {
		// Returns false for an unknown id or any update failure; callers must check the result.
		try {
			ResultCandidateEntityBean candidateEntity = findCandidateById(candidateId);
			candidateEntity.setCompilable(status);
			em.merge(candidateEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}// (end) updateCompilable.

	/**
	 * EJB function to update a value in database.
	 */
	public boolean updateTestable(long candidateId, Status status) {
		try {
			ResultCandidateEntityBean candidateEntity = findCandidateById(candidateId);
			candidateEntity.setTestable(status);
			em.merge(candidateEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}// (end) updateTestable.

	public boolean updateRank(long candidateId, long rank) {
		try {
			ResultCandidateEntityBean candidateEntity = findCandidateById(candidateId);
			candidateEntity.setRank(rank);
			em.merge(candidateEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}// (end) updateRank.

	/**
	 * EJB function to return the search id for a specific candidate id.
	 */
	@Override
	public long getSearchId(long candidateId) throws NoResultException {
		// A candidate without a search, or an unknown id, ends here as a NoResultException with no
		// message.
		try {
			ResultCandidateEntityBean candidateEntity = findCandidateById(candidateId);
			return candidateEntity.getSearch().getId();
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			throw new NoResultException();
		}
	}
}// (end) class ResultCandidateFacadeBean.
