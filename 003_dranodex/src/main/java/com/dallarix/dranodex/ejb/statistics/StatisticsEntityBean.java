/*
 * Holds one persistent row of usage counters for a month: three independent counts plus the month
 * value. The persistence provider generates the id. The mapping annotations sit on the getters, so
 * the provider reads and writes state through the accessors.
 */
package com.dallarix.dranodex.ejb.statistics;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class StatisticsEntityBean implements Serializable
{
	private int id;
	/**
	 * StatisticsFacadeBean fills this from Calendar.MONTH, so it ranges 0 to 11 and carries no
	 * year.
	 */
	private int month;
	private int ccsearchCounter;
	private int cctestCounter;
	private int websearchCounter;

	public StatisticsEntityBean() 
	{
		
	}
	
	/**
	 * The parameter order is ccsearch, websearch, cctest, then month, which differs from the field
	 * order; StatisticsFacadeBean passes three zeros and the month.
	 */
	public StatisticsEntityBean(int ccsearchCounter, 
								int websearchCounter,
								int cctestCounter, int month)
	{
		this.ccsearchCounter = ccsearchCounter;
		this.cctestCounter = cctestCounter;
		this.websearchCounter = websearchCounter;
		this.month = month;
	}

	@Id
	@GeneratedValue
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCcsearchCounter() {
		return ccsearchCounter;
	}

	public void setCcsearchCounter(int ccsearchCounter) {
		this.ccsearchCounter = ccsearchCounter;
	}

	public int getCctestCounter() {
		return cctestCounter;
	}

	public void setCctestCounter(int cctestCounter) {
		this.cctestCounter = cctestCounter;
	}

	public int getWebsearchCounter() {
		return websearchCounter;
	}

	public void setWebsearchCounter(int websearchCounter) {
		this.websearchCounter = websearchCounter;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

}
