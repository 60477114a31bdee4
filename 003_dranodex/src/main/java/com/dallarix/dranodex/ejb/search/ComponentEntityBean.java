/*
 * A JPA entity pairing a name with a url under a generated long key, mapped through its getters.
 */
package com.dallarix.dranodex.ejb.search;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A found source component that a result candidate stands for: its name and where it was found.
 */
@Entity
public class ComponentEntityBean implements Serializable {
	private long id;
	private String name;
	private String url;

	public ComponentEntityBean() {
	}

	public ComponentEntityBean(String name, String url) {
		this.name = name;
		this.url = url;
	}

	/**
	 * AUTO lets the persistence provider choose how keys are generated, so the key source can
	 * differ from the sequence that the comment and content entities name.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The url column holds up to 2048 characters, as the content column does.
	 */
	@Column(length = 2048)
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
