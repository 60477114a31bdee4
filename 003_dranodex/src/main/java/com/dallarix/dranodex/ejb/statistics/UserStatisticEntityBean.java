package com.dallarix.dranodex.ejb.statistics;

import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The last login of one user, kept by user id. lastLogin holds epoch milliseconds.
 */
@Entity
public class UserStatisticEntityBean implements Serializable
{
	private int id;
	private int userid;
	private String username;
	private long lastLogin;

	public UserStatisticEntityBean()
	{
	}

	public UserStatisticEntityBean(UserEntityBean user, Date lastLogin, String username)
	{
		this.userid = user.getId();
		this.lastLogin = lastLogin.getTime();
		this.username = username;
	}

	@Id
	@GeneratedValue
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(long lastLogin) {
		this.lastLogin = lastLogin;
	}
}
