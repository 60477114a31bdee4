/*
 * Local EJB contract for result candidates: create one for a component, find one by id, update its
 * compilable, testable or rank value, and get the id of the search it belongs to.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.util.Status;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface ResultCandidateFacadeLocal {
	ResultCandidateEntityBean createCandidate(ComponentEntityBean component) throws PersistenceException;

	ResultCandidateEntityBean findCandidateById(long id) throws NoResultException;

	boolean updateCompilable(long candidateId, Status status);

	boolean updateTestable(long candidateId, Status status);

	boolean updateRank(long candidateId, long rank);

	long getSearchId(long candidateId) throws NoResultException;
}
