/*
 * Stateless session bean that stores and queries groups through a JPA entity manager. Lookups go
 * by group name through JPQL, and deleteGroup and getFolder both start from findGroupByName. Write
 * methods flush inside their try blocks so database errors surface there. Failures are logged,
 * then rethrown as persistence exceptions or returned as false or null.
 */
package com.dallarix.dranodex.ejb.user;

import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.user.entity.GroupEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * Implementation of Group handling methods.
 *
 */
@Stateless
@Local(GroupFacadeLocal.class)
public class GroupFacadeBean implements GroupFacadeLocal {
	
	private Logger logger = Logger.getLogger(GroupFacadeBean.class);
	
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;
	

	/**
	 * Flushing before returning makes constraint violations show up here, where they are rethrown
	 * as a PersistenceException that carries only the original message.
	 */
	public GroupEntityBean createGroup(String name, String description, UserEntityBean owner, FolderEntityBean folder) throws PersistenceException {
		try{
			GroupEntityBean groupEntity = new GroupEntityBean(name, description, owner, folder);
			em.persist(groupEntity);
			em.flush();
			return groupEntity;
		} catch( Exception e ){
			logger.error("(e) "+e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}

	/**
	 * Any failure, including a name that matches no group, is logged and reported as false rather
	 * than thrown.
	 */
	public boolean deleteGroup(String name) {
		try {
			GroupEntityBean groupEntity = findGroupByName(name);
			// the members' groups own the membership rows, so they let go of the group first
			for (UserEntityBean user : groupEntity.getUsers())
				user.getGroups().remove(groupEntity);
			em.remove(groupEntity);
			em.flush();
			return true;
		} catch (Exception e){
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	/**
	 * getSingleResult throws when no group or more than one group has the name, and both cases are
	 * rethrown as NoResultException.
	 */
	public GroupEntityBean findGroupByName(String name) throws NoResultException{
		try {
			Query query = em.createQuery("select g from GroupEntityBean g where g.name = :name");
			query.setParameter("name", name);
			
			return (GroupEntityBean)query.getSingleResult();
			
		} catch (Exception e) {
			logger.error("(e) ");
			throw new NoResultException(e.getMessage());
		}
	}
	
	/**
	 * A missing name makes getSingleResult throw, and the catch turns that into false, as it does
	 * a duplicate name or any other error.
	 */
	public boolean isGroupExisting(String name) {
		try{
			Query query = em.createQuery("select g from GroupEntityBean g where g.name = :name");
			query.setParameter("name", name);
			if ( ((GroupEntityBean)query.getSingleResult()) == null)
				return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public Collection<GroupEntityBean> findAllGroups() throws NoResultException{
		try {
			// Groups come back sorted by name.
			Query query = em.createQuery("select g from GroupEntityBean g ORDER BY g.name");
			
			return (Collection<GroupEntityBean>)query.getResultList();
			
		} catch (Exception e) {
			logger.error("(e) ");
			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Returns null when the group is missing, because the exception from findGroupByName is caught
	 * here.
	 */
	public FolderEntityBean getFolder(String groupname) {
		try {
			GroupEntityBean groupEntity = findGroupByName(groupname);
			return groupEntity.getFolder();
		} catch (Exception e) {
			logger.error("(e) ",e);
			logger.error("(e) "+e.getMessage());
			return null;
		}
	}

	
	public Collection<UserEntityBean> getUsers(String groupname) {
		try {
			// Joins the group to its members and sorts them by username. An unknown group or a
			// group without members gives an empty list, while a query error gives null.
			Query query = em.createQuery("select u from GroupEntityBean g, IN(g.users) u where g.name = :name ORDER BY u.username");
			query.setParameter("name", groupname);
			
			return query.getResultList();
			
		} catch (Exception e) {
			logger.error("(e) "+e.getMessage());
			return null;
		}
	}

}
