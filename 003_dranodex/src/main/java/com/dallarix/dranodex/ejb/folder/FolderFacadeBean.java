/*
 * Manages FolderEntityBean rows and the parent-child links that form the folder tree, through a
 * container-injected JPA EntityManager in a stateless local session bean. Single-row lookups go
 * through findFolderById, which turns failures into NoResultException. Update, delete and the link
 * methods call it and report any failure as false. A folder's parent reference and its parent's
 * children collection are mapped separately, so addFolderToFolder and removeFolderFromFolder
 * change both, while getChildren reads only the collection.
 */
package com.dallarix.dranodex.ejb.folder;

import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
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

@Stateless
@Local({FolderFacadeLocal.class})
public class FolderFacadeBean implements FolderFacadeLocal {

	private Logger logger = Logger.getLogger(FolderFacadeBean.class);

	@PersistenceContext(unitName="motsEM")
	private EntityManager em;
    

	/**
	 * CREATE Folder
	 * @throws PersistenceException 
	 * 
	 */
	@Override
	public FolderEntityBean createFolder(String name,
										 String description, UserEntityBean owner, 
										 FolderEntityBean parent)
	throws PersistenceException {

		try {
			FolderEntityBean folderEntity = new FolderEntityBean(name, description, owner, parent);
			em.persist(folderEntity);	
			// Flushing runs the INSERT now, so errors are rethrown here and the sequence id is set
			// on the returned folder. The parent passed in gets no entry in its children
			// collection, so getChildren does not list the new folder until addFolderToFolder
			// links it.
			em.flush();
			return folderEntity;

		} catch(Exception e) {

			logger.error("(e) "+e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}

	/**
	 * UPDATE Folder
	 * 
	 */
	@Override
	public boolean updateFolder(int id,
								 String name,
								 String description, UserEntityBean owner, 
								 FolderEntityBean parent) {

		try {
			// The looked-up folder is managed, so the four setters are tracked and written at
			// commit. Setting the parent here leaves the children collection of both the old and
			// the new parent unchanged.
			FolderEntityBean folderEntity = findFolderById(id);
			folderEntity.setName(name);
			folderEntity.setDescription(description);
			folderEntity.setOwner(owner);
			folderEntity.setParent(parent);
			em.merge(folderEntity);
			return true;

		} catch( Exception e ) {

			logger.error("(e) ", e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	/**
	 * DELETE Folder
	 * 
	 */
	@Override
	public boolean deleteFolder(int id) {


		try {

			FolderEntityBean folderEntity = findFolderById(id);
			em.remove(folderEntity);
			return true;

		} catch (Exception e) {

			logger.error("(e) ", e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	@Override
	public FolderEntityBean findFolderById(int id) throws NoResultException {

		try {

			Query query = em.createQuery("select f from FolderEntityBean f where f.id = :id");
			query.setParameter("id", id);
			return (FolderEntityBean) query.getSingleResult();

		}  catch (Exception e) {

			logger.error("(e) ");
			// Only an empty marker is logged; the cause's message is carried by the thrown
			// exception.
			throw new NoResultException(e.getMessage());
		}
	}

	
	@Override
	public boolean addFolderToFolder(int parentId, int childId) {
		
		try {
			
			/* get parent folder */
			FolderEntityBean parentEntity = findFolderById(parentId);			
			/* get child folder */
			FolderEntityBean childEntity = findFolderById(childId);
			
			/* link child to parent */
			childEntity.setParent(parentEntity);
			// children has no mappedBy, so JPA stores it apart from the parent column. Both the
			// child's parent and the parent's collection must be updated to keep the two in step.
			em.merge(childEntity);
			
			/* add child to parents list */
			parentEntity.getChildren().add(childEntity);
			em.merge(parentEntity);
			
			return true;
				
		} catch( Exception e ) {                
			
			logger.error("(e) ", e);
			logger.error("(e) "+e.getMessage());
			return false;
		}		
		
	}
	
	@Override
	public boolean removeFolderFromFolder(int parentId, int childId) {
		
		try {
			
			/* get parent folder */
			FolderEntityBean parentEntity = findFolderById(parentId);			
			/* get child folder */
			FolderEntityBean childEntity = findFolderById(childId);
			
			/* unlink child from parent */
			childEntity.setParent(null);
			// Clearing the parent alone would leave the folder listed by getChildren, which reads
			// the collection, so the collection is changed as well.
			em.merge(childEntity);
			
			/* remove child from parent */
			parentEntity.getChildren().remove(childEntity);
			em.merge(parentEntity);
			
			return true;
				
		} catch( Exception e ) {                
			
			logger.error("(e) ", e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}
	
	
	@Override
	public Collection<FolderEntityBean> getChildren(int folderId) {
		
		try {
			
			// IN(f.children) joins the folder to its collection entries, so only folders linked
			// through the children collection are returned, sorted by name. An unknown folderId
			// gives an empty list, while a query failure gives null.
			Query query = em.createQuery("select c from FolderEntityBean f, IN(f.children) c where f.id = :id ORDER BY c.name");
			query.setParameter("id", folderId);
			return (Collection<FolderEntityBean>) query.getResultList();

				
		} catch( Exception e ) {                
			
			logger.error("(e) ", e);
			logger.error("(e) "+e.getMessage());
			return null;
		}
		
	}
	
}
