/*
 * A persisted statistics snapshot that pairs a list of component beans with a list of language
 * counters. The JPA annotations sit on the getters, so the provider reads and writes state through
 * these accessors. Both lists are owned by the snapshot: they are stored and removed along with
 * it, and they are loaded together with it. Each list keeps its order through a Hibernate index
 * column.
 */
package com.dallarix.dranodex.ejb.statistics.model;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.hibernate.annotations.IndexColumn;

/**
 * Overview of the statistic data
 */
@Entity
public class OverviewStatistic implements Serializable
{

	private static final long serialVersionUID = 5912249032434278840L;

	private int id;

	private List<ComponentBean> lastestComponents;

	private List<LanguageCounter> languageCounter;

	public OverviewStatistic()
	{
	}

	public OverviewStatistic(final List<ComponentBean> lastestComponents,
			final List<LanguageCounter> languageCounter)
	{
		this.languageCounter = languageCounter;
		this.lastestComponents = lastestComponents;
	}

	/**
	 * The provider picks the id generation strategy. The id stays 0 until the snapshot is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public int getId()
	{
		return id;
	}

	public void setId(final int id)
	{
		this.id = id;
	}

	/**
	 * Cascade ALL saves, merges and removes the components together with this snapshot. The cb_id
	 * column stores each element's list position, so the order survives a reload.
	 */
	@OneToMany(targetEntity = ComponentBean.class, cascade=CascadeType.ALL, fetch=FetchType.EAGER)
	@IndexColumn(name="cb_id")
	public List<ComponentBean> getLastestComponents()
	{
		return lastestComponents;
	}

	public void setLastestComponents(final List<ComponentBean> lastestComponents)
	{
		this.lastestComponents = lastestComponents;
	}

	/**
	 * The language counters use the same cascade and eager loading. Their positions are kept in
	 * lc_id.
	 */
	@OneToMany(targetEntity = LanguageCounter.class, cascade=CascadeType.ALL, fetch=FetchType.EAGER)
	@IndexColumn(name="lc_id")
	public List<LanguageCounter> getLanguageCounter()
	{
		return languageCounter;
	}

	public void setLanguageCounter(final List<LanguageCounter> languageCounter)
	{
		this.languageCounter = languageCounter;
	}

}
