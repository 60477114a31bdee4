/*
 * A JPA entity holding one text value under a key drawn from a database sequence, mapped through
 * its getters.
 */
package com.dallarix.dranodex.ejb.content.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One stored text, mostly a url, shared by bookmarks and crawl candidates.
 */
@Entity
public class ContentEntityBean implements Serializable {
	private int id;
	private String content;

	public ContentEntityBean() {
	}

	public ContentEntityBean(String content) {
		this.content = content;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The column holds up to 2048 characters.
	 */
	@Column(length = 2048)
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Gives the id and the content between bars: id 5 with content "x" gives "|5|x|".
	 */
	@Override
	public String toString() {
		return "|" + getId() + "|" + getContent() + "|";
	}
}
