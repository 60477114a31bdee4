/*
 * Local business interface that SearchFacadeBean implements, used by callers to create, find and
 * link searches and to manage one result row per id string.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.ejb.test.SearchResultCollectionEntityBean;
import com.dallarix.dranodex.util.struts.bean.ResultBean;

import java.util.ArrayList;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface SearchFacadeLocal {

	public SearchEntityBean createSearch(final String rawQuery,
			final String parsedClass, final String parsedPackage,
			final String sessionId) throws PersistenceException;

	public boolean updateSearch(final int id,
			final SearchEntityBean searchEntity);

	public SearchEntityBean findSearchById(final long id)
			throws NoResultException;

	public boolean addCandidateToSearch(final long searchId,
			final long candidateId);

	public void setSearchResults(final String id,
			final ArrayList<ResultBean> arb);

	public SearchResultCollectionEntityBean getSearchResults(
			final String sessionId);

	/**
	 * Must be called with an id before setSearchResults uses the same id, which throws otherwise.
	 */
	public void createResultsTableEntry(final String id);

}
