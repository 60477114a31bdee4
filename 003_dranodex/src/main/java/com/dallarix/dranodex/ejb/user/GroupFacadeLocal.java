/*
 * Local business interface of the group facade, implemented by GroupFacadeBean; UserFacadeBean
 * reaches it through a JNDI lookup.
 */
package com.dallarix.dranodex.ejb.user;

import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.user.entity.GroupEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface GroupFacadeLocal {
	
	public GroupEntityBean createGroup(String name, String description, UserEntityBean owner, FolderEntityBean folder) throws PersistenceException;
	
	/**
	 * Reports failure as false instead of throwing.
	 */
	public boolean deleteGroup(String name);
	
	/**
	 * Throws NoResultException when the name matches no group or several groups.
	 */
	public GroupEntityBean findGroupByName(String name) throws NoResultException;
	
	public Collection<GroupEntityBean> findAllGroups() throws NoResultException;
	
	public FolderEntityBean getFolder(String groupname);

	public Collection<UserEntityBean> getUsers(String groupname);
	
	public boolean isGroupExisting(String name);
}
