package com.dallarix.dranodex.ejb.user.entity;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

/**
 * A user of the system. Mapped through its getters, like the other entities; the password
 * column holds the BCrypt hash that UserFacadeBean stores and checks.
 */
@Entity
public class UserEntityBean implements Serializable {
	private int id;
	private String username;
	private String password;
	private String email;
	private String firstname;
	private String lastname;
	private String company;
	private String country;
	private boolean contact;
	private String defaultConstraints;
	private String loginCookie;
	private boolean okForTesting = false;
	private String sessionId;
	/**
	 * Owning side of the membership; GroupEntityBean.users is mapped by it.
	 */
	private Collection<GroupEntityBean> groups = new LinkedHashSet<GroupEntityBean>();

	public UserEntityBean() {
	}

	public UserEntityBean(String username, String password, String email, String firstname, String lastname,
			String company, String country, boolean contact, String defaultConstraints) {
		this.username = username;
		this.password = password;
		this.email = email;
		this.firstname = firstname;
		this.lastname = lastname;
		this.company = company;
		this.country = country;
		this.contact = contact;
		this.defaultConstraints = defaultConstraints;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean getContact() {
		return contact;
	}

	public void setContact(boolean contact) {
		this.contact = contact;
	}

	public String getDefaultConstraints() {
		return defaultConstraints;
	}

	public void setDefaultConstraints(String defaultConstraints) {
		this.defaultConstraints = defaultConstraints;
	}

	public String getLoginCookie() {
		return loginCookie;
	}

	public void setLoginCookie(String loginCookie) {
		this.loginCookie = loginCookie;
	}

	public boolean getOkForTesting() {
		return okForTesting;
	}

	public void setOkForTesting(boolean okForTesting) {
		this.okForTesting = okForTesting;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@ManyToMany
	public Collection<GroupEntityBean> getGroups() {
		return groups;
	}

	public void setGroups(Collection<GroupEntityBean> groups) {
		this.groups = groups;
	}

	/**
	 * Prints id and username only, in the form of GroupEntityBean.toString.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("id: ");
		sb.append(getId());
		sb.append("| ");
		sb.append("username: ");
		sb.append(getUsername());
		sb.append("| ");
		return sb.toString();
	}
}
