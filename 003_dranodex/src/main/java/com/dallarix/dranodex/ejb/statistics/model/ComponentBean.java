package com.dallarix.dranodex.ejb.statistics.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One of the latest found components listed in the overview statistic.
 */
@Entity
public class ComponentBean implements Serializable
{
	private int id;
	private String name;
	private String language;
	private String url;

	public ComponentBean()
	{
	}

	public ComponentBean(final String name, final String language, final String url)
	{
		this.name = name;
		this.language = language;
		this.url = url;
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

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(final String language)
	{
		this.language = language;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(final String url)
	{
		this.url = url;
	}
}
