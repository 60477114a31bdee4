/*
 * Counts how often each query text is searched, one row per text. An update looks the text up
 * exactly, then either adds one to the stored counter or inserts a new row with counter 1. The
 * two-argument update adopts the caller's entity manager when none was injected, so an instance
 * built with new outside the container can still query. Its merge and persist then go through that
 * argument. The one-argument form relies on the injected manager alone.
 */
package com.dallarix.dranodex.ejb.statistics;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(SearchStatisticFacadeLocal.class)
public class SearchStatisticFacadeBean implements SearchStatisticFacadeLocal
{
	private Logger logger = Logger.getLogger(SearchStatisticFacadeBean.class);

	@PersistenceContext( unitName = "motsEM" )
	private EntityManager em;
	
	/**
	 * Matches the stored query text exactly. Returns null when no row exists; when two rows share
	 * the text, the first one returned is used.
	 */
	public SearchStatisticEntityBean findSearchByName(String query)
	{
		try{
			Query q = em.createQuery("select g from SearchStatisticEntityBean g where g.query = :query");
			q.setParameter("query", query);
			q.setMaxResults(1);
			return (SearchStatisticEntityBean) q.getSingleResult();		
		}catch(NoResultException e){
			return null;
		}
	}
	
	public boolean updateSearchStatistic(String searchquery, EntityManager em)
	{		
		// An instance created with new has a null field, and findSearchByName would fail without
		// the caller's manager.
		if(this.em == null)
			this.em = em;
			
		SearchStatisticEntityBean sseb = this.findSearchByName(searchquery);
		if(sseb != null){
			sseb.setCounter(sseb.getCounter()+1);
			em.merge(sseb);
		}else{
			System.out.println("new entry");
			sseb = new SearchStatisticEntityBean(searchquery,1);
			em.persist(sseb);
			// The flush sends the insert to the database now, so an insert failure surfaces in
			// this call rather than at commit.
			em.flush();
		}
		return true;
	}
	
	public boolean updateSearchStatistic(String searchquery)
	{
		SearchStatisticEntityBean sseb = this.findSearchByName(searchquery);
		if(sseb != null){
			sseb.setCounter(sseb.getCounter()+1);
			em.merge(sseb);
		}else{
			System.out.println("new entry");
			sseb = new SearchStatisticEntityBean(searchquery,1);
			em.persist(sseb);
			em.flush();
		}
		return true;
	}
}
