/*
 * Stateless session bean that manages user accounts, passwords and group memberships through a JPA
 * entity manager. Passwords are stored as BCrypt hashes, and login checks the hash before it
 * optionally falls back to LDAP. createUser saves the user and then asks the folder and group
 * facades, found by JNDI, for a root folder and a personal group named after the user. It then
 * adds the user to that group. Most methods go through findUserByUsername, which throws on an
 * unknown name, and they turn failures into a logged false, null or PersistenceException.
 */
package com.dallarix.dranodex.ejb.user;

import com.dallarix.dranodex.ejb.folder.FolderFacadeLocal;
import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.user.entity.GroupEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;
import com.dallarix.dranodex.util.ldap.LdapAuthentificator;

import java.util.Collection;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.mindrot.jbcrypt.BCrypt;

/**
 * Implementation of User handling methods.
 *
 */
@Stateless
@Local(UserFacadeLocal.class)
public class UserFacadeBean implements UserFacadeLocal {
	
	private Logger logger = Logger.getLogger(UserFacadeBean.class);
	
	
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;
	

	/**
	 * creates a new User with a root folder and adds the user to a new group named after the username.
	 * @throws PersistenceException 
	 */
	public UserEntityBean createUser(String username, String password, String email, String firstname, String lastname, String company, String country, boolean contact, String searchConstraints) throws PersistenceException{
		try{
			InitialContext ctx = new InitialContext();
			FolderFacadeLocal folderFacade = (FolderFacadeLocal)ctx.lookup("mots/FolderFacadeBean/local");
			GroupFacadeLocal groupFacade = (GroupFacadeLocal)ctx.lookup("mots/GroupFacadeBean/local");
			boolean existingUser=false, existingGroup=false;
			
			// The group name is checked as well because the personal group takes the username as
			// its name. If a check throws, any flag not yet set stays false and creation goes
			// ahead.
			try{
				existingUser = isUserExisting(username);
				existingGroup = groupFacade.isGroupExisting(username);
			}catch(Exception e1){
			
			}
			
			if (existingUser || existingGroup){
				throw new AddSaveException("username "+username+" already reserved");
			}
			
			// BCrypt.gensalt gives each hash a fresh random salt, so two users with the same
			// password get different stored hashes.
			UserEntityBean userEntity = new UserEntityBean(username, BCrypt.hashpw(password, BCrypt.gensalt()), email, firstname, lastname, company, country, contact, searchConstraints);
			em.persist(userEntity);
			// The user is flushed first so its row exists before the folder and group are created
			// with this entity.
			em.flush();
			FolderEntityBean folderEntity = folderFacade.createFolder("/", "", userEntity, null);
			GroupEntityBean groupEntity = groupFacade.createGroup(username, "", userEntity, folderEntity);
			// addUserToGroup reports failure as false rather than throwing, so a failed membership
			// still lets createUser return the user.
			addUserToGroup(userEntity.getUsername(), groupEntity.getName());
			
			return userEntity;
		} catch (Exception e) {
			logger.error("(e) "+e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}

	/**
	 * Always rehashes the password, so callers pass the plain password even when it has not
	 * changed. An unknown username gives false.
	 */
	public boolean updateUser(String username, String password, String email, String firstname, String lastname, String company, String country, boolean contact, String searchConstraints){
		try {
			UserEntityBean userEntity = findUserByUsername(username);
			
			userEntity.setPassword(BCrypt.hashpw(password, BCrypt.gensalt()));
			userEntity.setEmail(email);
			userEntity.setFirstname(firstname);
			userEntity.setLastname(lastname);
			userEntity.setCompany(company);
			userEntity.setCountry(country);
			userEntity.setContact(contact);
			userEntity.setDefaultConstraints(searchConstraints);
			
			em.merge(userEntity);
			
			return true;
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	/**
	 * Merges the entity passed in without changes, so its password field must already hold a
	 * BCrypt hash for login to accept it.
	 */
	public boolean updateUser(UserEntityBean userEntity){
		try {			
			em.merge(userEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	public boolean deleteUser(String username) {
		try {
			UserEntityBean userEntity=findUserByUsername(username);
			
			// the memberships, groups and folders (createUser's personal group and root folder)
			// refer to the user, so they go first
			userEntity.getGroups().clear();
			// The flush writes the membership removals before the bulk deletes, which run directly
			// against the database and bypass the persistence context.
			em.flush();
			em.createQuery("delete from GroupEntityBean g where g.owner = :owner").setParameter("owner", userEntity).executeUpdate();
			em.createQuery("delete from FolderEntityBean f where f.owner = :owner").setParameter("owner", userEntity).executeUpdate();
			em.remove(userEntity);
			return true;
		} catch (Exception e){
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}
	
	/**
	 * With ldap set, no query runs: a new, unsaved entity is built from the username with fixed
	 * values, and its email is set to the username. Otherwise an unknown or duplicate username is
	 * rethrown as NoResultException.
	 */
	public UserEntityBean findUserByUsername(String username, boolean ldap){
		if(ldap){
			return new UserEntityBean(username, "ldap", username, "", "", "IBM", "", false, "");
		}
		try {
			
			Query query = em.createQuery("select u from UserEntityBean u where u.username = :username");
			query.setParameter("username", username);
			return (UserEntityBean)query.getSingleResult();
			
		} catch (Exception e) {
			logger.error("(e) "+e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}
	
	/**
	 * An unknown name makes getSingleResult throw, and the catch turns that into false, as it does
	 * any other error.
	 */
	public boolean isUserExisting(String username){
		try{
			Query query = em.createQuery("select u from UserEntityBean u where u.username = :username");
			query.setParameter("username", username);
			UserEntityBean res = ((UserEntityBean)query.getSingleResult());
			if (res != null)
				return true;
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	public UserEntityBean findUserByUsername(String username){
		return findUserByUsername(username, false);
	}
	
	public Collection<UserEntityBean> findAllUsers() throws NoResultException{
		try {
			// Unlike findAllGroups, this query sets no order.
			Query query = em.createQuery("select u from UserEntityBean u");
			return (Collection<UserEntityBean>)query.getResultList();
		} catch (Exception e) {
			logger.error("(e) "+e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}
	
	
	/**
	 * The local BCrypt check runs first. An unknown user or a wrong password falls through to the
	 * LDAP attempt, which runs only when ldap is true. Any exception in either step is logged and
	 * treated as a failed check.
	 */
	public boolean login(String username, String password, boolean ldap){
		try {
			UserEntityBean userEntity = findUserByUsername(username);
			
			//check password
			if (BCrypt.checkpw(password, userEntity.getPassword())) //TODO add brute force protection
				return true;
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
		}
		//local login unsuccessfull try ldap?
		try{
			if(ldap){
				if (LdapAuthentificator.authenticate(username, password)){
					logger.debug("LDAP login successful.");
					return true;
				}
			}
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
		}
		return false;
	}
	
	public boolean login(String username, String password){
		return login(username, password, false);
	}
	
	/**
	 * Returns true only when both arguments are non-null and the cookie equals the one saved by
	 * storeLastLoginCookie.
	 */
	public boolean autoLogin(String username, String cookie)
	{
		if(username != null && cookie != null)
		{
			// findUserByUsername throws NoResultException for an unknown name, and this method
			// does not catch it.
			UserEntityBean userEntity = findUserByUsername(username);
			if(userEntity != null){
				// If the cookie is the same we found, then login is ok
				if(cookie.equals(userEntity.getLoginCookie()))
				{
					logger.info("auto login: " + username);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * An unknown user or group makes a lookup throw; the error is logged and the method returns
	 * false.
	 */
	public boolean addUserToGroup(String username, String groupname){
		try {
			UserEntityBean userEntity = findUserByUsername(username);
			
			InitialContext ctx = new InitialContext();
			GroupFacadeLocal groupFacade = (GroupFacadeLocal)ctx.lookup("mots/GroupFacadeBean/local");
			GroupEntityBean groupEntity = groupFacade.findGroupByName(groupname);
			
			// The change is made on the user's groups collection, and merge then writes the
			// membership.
			userEntity.getGroups().add(groupEntity);
			
			em.merge(userEntity);
			
			return true;
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	/**
	 * Works like addUserToGroup, and it also returns true when the user was not in the group.
	 */
	public boolean removeUserFromGroup(String username, String groupname){
		try {
			UserEntityBean userEntity = findUserByUsername(username);
			
			InitialContext ctx = new InitialContext();
			GroupFacadeLocal groupFacade = (GroupFacadeLocal)ctx.lookup("mots/GroupFacadeBean/local");
			GroupEntityBean groupEntity = groupFacade.findGroupByName(groupname);
			
			userEntity.getGroups().remove(groupEntity);
			
			em.merge(userEntity);
			
			return true;
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	
	public Collection<GroupEntityBean> getGroups(String username) {
		try {
			// Sorted by group name. An unknown user or a user with no groups gives an empty list,
			// while a query error gives null.
			Query query = em.createQuery("select g from UserEntityBean u, IN(u.groups) g where u.username = :username ORDER BY g.name");
			query.setParameter("username", username);
			
			return query.getResultList();
			
		} catch (Exception e) {
			logger.error("(e) "+e.getMessage());
			return null;
		}
	}

	
	/**
	 * Replaces only the default search constraints. Any failure, including an unknown user, gives
	 * false.
	 */
	public boolean updateDefaultConstraints(String username, String constraint) {
		try{
			UserEntityBean userEntity = findUserByUsername(username);
			userEntity.setDefaultConstraints(constraint);
			em.merge(userEntity);
			
			return true;
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}
	
	/**
	 * Errors are only logged, so callers cannot tell whether the cookie was saved. The flush
	 * writes the cookie at once.
	 */
	@Override
	public void storeLastLoginCookie(UserEntityBean bean, String cookie)
	{
		try{
			bean.setLoginCookie(cookie);
			em.merge(bean);
			em.flush();
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
		}
	}
	
	/**
	 * Sets the testing flag on the stored user and flushes. Failures, including an unknown name,
	 * are only logged.
	 */
	@Override
	public void setTestingforUsername(String username, boolean ok)
	{
		try{
			UserEntityBean bean = findUserByUsername(username);
			bean.setOkForTesting(ok);
			em.merge(bean);
			em.flush();
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
		}
	}

	/**
	 * An unknown username is logged and nothing is changed.
	 */
	@Override
	public void setUserSessionId(String username, String sessionId) {
		try{
			UserEntityBean bean = findUserByUsername(username);
			bean.setSessionId(sessionId);
			em.merge(bean);
			em.flush();
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
		}
	}
}
