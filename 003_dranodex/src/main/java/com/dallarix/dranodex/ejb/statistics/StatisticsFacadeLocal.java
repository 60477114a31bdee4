/*
 * Local contract for the monthly counters, per-query and per-user tracking, and the overview
 * record; increaseCCTestCounter exists on the bean but is not declared here.
 */
package com.dallarix.dranodex.ejb.statistics;

import com.dallarix.dranodex.ejb.statistics.model.OverviewStatistic;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import javax.ejb.Local;

@Local
public interface StatisticsFacadeLocal {

	public StatisticsEntityBean getStatisticTable();

	public boolean increaseCCSearchCounter();
	
	public boolean increaseWebSearchCounter();
	
	public boolean increaseSearchCounter(String searchquery);
	
	public boolean updateUserStatistic(UserEntityBean user);

	public StatisticsEntityBean findStatisticByMonth(int month);
	
	public OverviewStatistic getOverviewStatistic();

	public boolean setOverviewStatistic(OverviewStatistic os);

}
