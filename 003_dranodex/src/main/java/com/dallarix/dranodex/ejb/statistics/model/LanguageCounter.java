package com.dallarix.dranodex.ejb.statistics.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * How many components of one language the overview statistic counts.
 */
@Entity
public class LanguageCounter implements Serializable
{
	private int id;
	private String language;
	private int counter;

	public LanguageCounter()
	{
	}

	public LanguageCounter(final String language, final int counter)
	{
		this.language = language;
		this.counter = counter;
	}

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

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(final String language)
	{
		this.language = language;
	}

	public int getCounter()
	{
		return counter;
	}

	public void setCounter(final int counter)
	{
		this.counter = counter;
	}
}
