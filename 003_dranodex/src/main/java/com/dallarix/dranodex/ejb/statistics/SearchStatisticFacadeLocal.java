/*
 * Local view of the search counter facade: lookup by exact query text, and the increment that
 * takes a caller-supplied entity manager.
 */
package com.dallarix.dranodex.ejb.statistics;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface SearchStatisticFacadeLocal {

	public SearchStatisticEntityBean findSearchByName(String query);

	public boolean updateSearchStatistic(String query, EntityManager em);

}
