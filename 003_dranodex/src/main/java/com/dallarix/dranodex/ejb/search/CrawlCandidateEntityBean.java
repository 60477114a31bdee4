/*
 * JPA entity pairing one ContentEntityBean with a flag saying whether it has already been indexed;
 * the facade finds it again through the content string of that related entity.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

@Entity
public class CrawlCandidateEntityBean implements Serializable {
	private long id;
	private ContentEntityBean url;
	private boolean alreadyIndexed;

	/**
	 * No-argument constructor that JPA needs when it loads rows; id stays 0 until persist assigns
	 * one.
	 */
	public CrawlCandidateEntityBean() {
	}

	public CrawlCandidateEntityBean(ContentEntityBean url, boolean alreadyIndexed) {
		this.url = url;
		this.alreadyIndexed = alreadyIndexed;
	}

	/**
	 * The mapping annotations sit on the getters, so the provider reads and writes state through
	 * these accessors rather than through the fields.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * This relation has no cascade, so the referenced content must already be persisted when this
	 * entity is persisted.
	 */
	@OneToOne
	public ContentEntityBean getUrl() {
		return url;
	}

	public void setUrl(ContentEntityBean url) {
		this.url = url;
	}

	public boolean getAlreadyIndexed() {
		return alreadyIndexed;
	}

	public void setAlreadyIndexed(boolean alreadyIndexed) {
		this.alreadyIndexed = alreadyIndexed;
	}
}
