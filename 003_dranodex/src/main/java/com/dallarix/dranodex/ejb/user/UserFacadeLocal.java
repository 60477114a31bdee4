/*
 * Local business interface of the user facade, implemented by UserFacadeBean. It covers creating,
 * updating and removing accounts, lookups, password, LDAP and cookie logins, group membership and
 * per-user settings.
 */
package com.dallarix.dranodex.ejb.user;

import com.dallarix.dranodex.ejb.user.entity.GroupEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface UserFacadeLocal {
	
	/**
	 * Throws PersistenceException when the username is already taken by a user or a group, or when
	 * any step of creation fails.
	 */
	public UserEntityBean createUser(String username, String password, String email, String firstname, String lastname, String company, String country, boolean contact, String searchConstraints) throws PersistenceException;
	
	public boolean updateUser(String username, String password, String email, String firstname, String lastname, String company, String country, boolean contact, String searchConstraints);
	
	public boolean updateUser(UserEntityBean userEntity);
	
	public boolean deleteUser(String username);

	public UserEntityBean findUserByUsername(String username) throws NoResultException;
	/**
	 * With ldap true, returns an unsaved entity built from the username without querying the
	 * database.
	 */
	public UserEntityBean findUserByUsername(String username, boolean ldap) throws NoResultException;
	
	public Collection<UserEntityBean> findAllUsers() throws NoResultException;
	
	public boolean login(String username, String password);
	
	/**
	 * Checks the stored BCrypt hash first and tries LDAP only when that check fails and ldap is
	 * true.
	 */
	public boolean login(String username, String password, boolean ldap);
	
	public boolean autoLogin(String username, String cookie);
	
	public boolean addUserToGroup(String username, String groupname);
	
	public boolean removeUserFromGroup(String username, String groupname);

	public Collection<GroupEntityBean> getGroups(String username);
	
	public boolean updateDefaultConstraints(String username, String constraints);
	
	/**
	 * Sets the last login cookie from a user.
	 * 
	 * @param user User bean which receives this cookie.
	 * @param value value to set as cookie.
	 */
	public void storeLastLoginCookie(UserEntityBean user, String value);

	public void setTestingforUsername(String username, boolean value);
	
	/**
	 * Reports false both for an unknown name and for any query error.
	 */
	public boolean isUserExisting(String username);

	public void setUserSessionId(String username, String sessionId);
}
