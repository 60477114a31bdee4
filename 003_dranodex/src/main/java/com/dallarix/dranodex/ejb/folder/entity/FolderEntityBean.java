/*
 * Maps a folder row with a name, a description, an owning user, an optional parent folder and a
 * collection of child folders. Because the mapping annotations sit on the getters, JPA reads and
 * writes the state through the getters and setters.
 */
package com.dallarix.dranodex.ejb.folder.entity;

import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
public class FolderEntityBean
    implements Serializable {

	/**
	 * Stays 0 until persisting assigns a value from a database sequence.
	 */
	private int id;
	private String name;
	private String description;
	private UserEntityBean owner;
	private FolderEntityBean parent;
	/**
	 * Starts empty so a newly built folder's children can be added to before any database load.
	 */
	private Collection<FolderEntityBean> children = new ArrayList<FolderEntityBean>();


	/**
	 * Required no argument constructor for bean serialization
	 */
	public FolderEntityBean() {
	}

	/**
	 * Sets only the parent link. children stays empty, and the parent's own collection is not
	 * updated.
	 */
	public FolderEntityBean(String name, String description, UserEntityBean owner, FolderEntityBean parent) {
		super();
		this.name = name;
		this.description = description;
		this.owner = owner;
		this.parent = parent;
	}


	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@ManyToOne
	public UserEntityBean getOwner() {
		return owner;
	}

	public void setOwner(UserEntityBean owner) {
		this.owner = owner;
	}

	@ManyToOne
	public FolderEntityBean getParent() {
		return parent;
	}

	public void setParent(FolderEntityBean parent) {
		this.parent = parent;
	}

	/**
	 * Loaded together with the folder. With SUBSELECT, Hibernate loads the children of all folders
	 * returned by one query in a single extra query. Without mappedBy, this collection is mapped
	 * separately from getParent.
	 */
	@OneToMany(fetch=FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	public Collection<FolderEntityBean> getChildren() {
		return children;
	}

	public void setChildren(Collection<FolderEntityBean> children) {
		this.children = children;
	}


}
