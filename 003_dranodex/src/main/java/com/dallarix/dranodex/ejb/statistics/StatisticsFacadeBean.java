/*
 * Keeps site-wide usage counters per calendar month and hands per-query and per-user tracking to
 * the other statistics beans. Each increase call goes through getStatisticTable, which finds the
 * current month's row or persists a zeroed one, then adds one to a single counter and merges it.
 * Failures are logged and reported as false. The search and user updates build their facades with
 * new and pass this bean's injected manager, so their writes use the same entity manager. It also
 * reads and stores one OverviewStatistic record.
 */
package com.dallarix.dranodex.ejb.statistics;

import com.dallarix.dranodex.ejb.statistics.model.OverviewStatistic;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(StatisticsFacadeLocal.class)
public class StatisticsFacadeBean implements StatisticsFacadeLocal
{
	private Logger logger = Logger.getLogger(StatisticsFacadeBean.class);

	@PersistenceContext( unitName = "motsEM" )
	private EntityManager em;
	

	public StatisticsEntityBean getStatisticTable()
	{
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based: a date in March yields 2, and that number alone selects
		// the row.
		StatisticsEntityBean seb = findStatisticByMonth(calendar.get(Calendar.MONTH));
		if(seb == null){
			seb = new StatisticsEntityBean(0,0,0,calendar.get(Calendar.MONTH));
			em.persist(seb);
			em.flush();
		}
		return seb;
	}

	/**
	 * When two rows share the month, the first one returned is used.
	 */
	public StatisticsEntityBean findStatisticByMonth(int month)
	{
		try{
			Query query = em.createQuery("select s from StatisticsEntityBean s where s.month = :month");
			query.setParameter("month", month);
			// getResultList returns an empty list rather than throwing NoResultException, so this
			// emptiness check is what produces null.
			List list = query.getResultList();
			if(list.isEmpty())
				return null;
			return (StatisticsEntityBean) list.get(0);
		}catch(NoResultException e){
			return null;
		}
	}

	public boolean increaseCCSearchCounter()
	{
		try{
			StatisticsEntityBean seb = getStatisticTable();
			seb.setCcsearchCounter(seb.getCcsearchCounter()+1);
			em.merge(seb);
			return true;
		}catch(Exception e){
			logger.error("(e) ",e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	public boolean increaseWebSearchCounter()
	{
		try{
			StatisticsEntityBean seb = getStatisticTable();
			seb.setWebsearchCounter(seb.getWebsearchCounter()+1);
			em.merge(seb);
			return true;
		}catch(Exception e){
			logger.error("(e) ",e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	public boolean increaseCCTestCounter()
	{
		try{
			StatisticsEntityBean seb = getStatisticTable();
			seb.setCctestCounter(seb.getCctestCounter()+1);
			em.merge(seb);
			return true;
		}catch(Exception e){
			logger.error("(e) ",e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}
	
	public boolean increaseSearchCounter(String searchquery)
	{
		// Trimming makes "  foo " and "foo" count toward the same row; a null query throws
		// NullPointerException here.
		searchquery = searchquery.trim();
		return new SearchStatisticFacadeBean().updateSearchStatistic(searchquery, em);
	}

	public boolean updateUserStatistic(UserEntityBean user)
	{
		return new UserStatisticFacadeBean().updateUserStatistic(user, em);
	}
	
	public OverviewStatistic getOverviewStatistic()
	{
		try{
			Query query = em.createQuery("select o from OverviewStatistic o");
			List list = query.getResultList();
			if(list == null || list.size() == 0) 
				return null;
			return (OverviewStatistic) query.getResultList().get(0);
		}catch(NullPointerException e){
			return null;
		}
	}
	
	/**
	 * If the id is above zero and matches a stored row, the object is merged and the method
	 * returns true. Otherwise, including id 0, it is persisted and the result is false, so false
	 * does not signal a failure.
	 */
	public boolean setOverviewStatistic(OverviewStatistic os)
	{
		OverviewStatistic overview = null;
		if(os.getId() > 0){
			overview = em.find(os.getClass(),os.getId());
		}
		
		if(overview != null){
			em.merge(os);
			em.flush();
			return true;
		}
		
		if(overview == null){
			em.persist(os);
			em.flush();
		}
		
		return false;
	}

}
