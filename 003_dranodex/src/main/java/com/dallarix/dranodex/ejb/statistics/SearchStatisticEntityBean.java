/*
 * A JPA entity pairing a query text with an integer counter under a generated key, mapped through
 * its getters.
 */
package com.dallarix.dranodex.ejb.statistics;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * How often one query text was searched.
 */
@Entity
public class SearchStatisticEntityBean implements Serializable
{
	private int id;
	private String query;
	private int counter;

	public SearchStatisticEntityBean()
	{
	}

	/**
	 * Within this class the counter changes only through setCounter.
	 */
	public SearchStatisticEntityBean(String query, int counter)
	{
		this.query = query;
		this.counter = counter;
	}

	@Id
	@GeneratedValue
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}
}
