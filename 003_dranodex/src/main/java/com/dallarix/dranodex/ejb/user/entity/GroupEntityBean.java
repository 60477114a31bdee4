/*
 * JPA entity for a named group of users, with an owning user, member users, nested subgroups and
 * one folder. Mapping annotations sit on the getters, so the provider reads and writes state
 * through these getter and setter pairs. toString shows only the scalar fields.
 */
package com.dallarix.dranodex.ejb.user.entity;

import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

@Entity
public class GroupEntityBean implements Serializable {
	private int id;
	private String name;
	private String description;
	private UserEntityBean owner;
	/**
	 * Both sets keep insertion order. This class does not override equals, so a subgroup counts as
	 * a duplicate only if it is the same instance.
	 */
	private Collection<UserEntityBean> users = new LinkedHashSet<UserEntityBean>();
	private Collection<GroupEntityBean> subGroups = new LinkedHashSet<GroupEntityBean>();
	private FolderEntityBean folder;
	
	public GroupEntityBean() {
	}
	
	public GroupEntityBean(String name, String description, UserEntityBean owner, FolderEntityBean folder) {
		this.name = name;
		this.description = description;
		this.owner = owner;
		this.folder = folder;
	}
	
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE)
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
	
	/**
	 * This is the inverse side of the users' groups mapping, so changes made only to this
	 * collection are not stored. The user side must be updated as well.
	 */
	@ManyToMany(mappedBy="groups")
	public Collection<UserEntityBean> getUsers() {
		return users;
	}

	public void setUsers(Collection<UserEntityBean> users) {
		this.users = users;
	}
	
	@ManyToMany
	public Collection<GroupEntityBean> getSubGroups() {
		return subGroups;
	}
	
	public void setSubGroups(Collection<GroupEntityBean> subGroups) {
		this.subGroups = subGroups;
	}

	@OneToOne
	public FolderEntityBean getFolder() {
		return folder;
	}
	
	public void setFolder(FolderEntityBean folder) {
		this.folder = folder;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("id: ");
		sb.append(getId());
		sb.append("| ");
		
		sb.append("name: ");
		sb.append(getName());
		sb.append("| ");
		
		sb.append("description: ");
		sb.append(getDescription());
		sb.append("| ");
		
		return sb.toString();
	}
	
}
