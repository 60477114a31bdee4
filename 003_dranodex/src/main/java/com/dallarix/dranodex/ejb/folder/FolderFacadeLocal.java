/*
 * Declares the local business interface of the folder session bean. It covers creating, updating,
 * deleting and finding folders by id. It also maintains the folder tree by linking or unlinking a
 * child under a parent and listing a folder's children, with link, update and delete calls
 * reporting success as a boolean.
 */
package com.dallarix.dranodex.ejb.folder;

import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface FolderFacadeLocal {

	public FolderEntityBean createFolder(String name,
										 String description, UserEntityBean owner, 
										 FolderEntityBean parent)
					throws PersistenceException;
	
	public boolean updateFolder(int id,
								 String name, 
								 String description, UserEntityBean owner, 
								 FolderEntityBean parent);
	
	public boolean deleteFolder(int id);
	
	public FolderEntityBean findFolderById(int id) throws NoResultException;
	
	public boolean addFolderToFolder(int parentId, int childId);
    
	public boolean removeFolderFromFolder(int parentId, int childId);
	
	public Collection<FolderEntityBean> getChildren(int folderId);
	
    
}
