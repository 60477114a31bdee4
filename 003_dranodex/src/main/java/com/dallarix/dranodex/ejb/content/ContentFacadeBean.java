/*
 * Provides create, read, update and delete operations for ContentEntityBean rows through a
 * container-injected JPA EntityManager, as a stateless local session bean. Lookups run JPQL
 * queries and turn any failure into NoResultException, while createContent turns failures into
 * PersistenceException. Update and delete reuse findContentById and report any failure as false
 * instead of throwing. getContent ties these together as find-or-create: it looks a row up by its
 * text and creates one when the lookup fails.
 */
package com.dallarix.dranodex.ejb.content;

import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;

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
@Local({ContentFacadeLocal.class})
public class ContentFacadeBean implements ContentFacadeLocal {

	private Logger logger = Logger.getLogger(ContentFacadeBean.class);

	// The container injects this from the persistence unit motsEM, and each business call runs in
	// the container's transaction, so changes reach the database at flush or commit.
	@PersistenceContext(unitName="motsEM")
	private EntityManager em;
    

	/**
	 * CREATE Content
	 * @throws PersistenceException 
	 * 
	 */
	@Override
	public ContentEntityBean createContent(String content)
	throws PersistenceException {

		try {
			ContentEntityBean contentEntity = new ContentEntityBean(content);
			em.persist(contentEntity);	
			// Flushing runs the INSERT now, so database errors surface inside this try and are
			// rethrown as PersistenceException carrying only the original message.
			em.flush();
			return contentEntity;

		} catch(Exception e) {

			logger.error("(e) "+e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}

	/**
	 * UPDATE Content
	 * 
	 */
	@Override
	public boolean updateContent(int id, String content) {

		try {
			ContentEntityBean contentEntity = findContentById(id);
			contentEntity.setContent(content);
			// The entity came from a query in this persistence context and is already managed, so
			// the change is tracked without merge, and without a flush it is written at commit. An
			// unknown id makes the lookup throw and the method returns false.
			em.merge(contentEntity);
			return true;

		} catch( Exception e ) {

			logger.error("(e) ", e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	/**
	 * DELETE Content
	 * 
	 */
	@Override
	public boolean deleteContent(int id) {


		try {

			ContentEntityBean contentEntity = findContentById(id);
			// remove accepts only a managed instance, which findContentById supplies.
			em.remove(contentEntity);
			return true;

		} catch (Exception e) {

			logger.error("(e) ", e);
			logger.error("(e) "+e.getMessage());
			return false;
		}
	}

	@Override
	public ContentEntityBean findContentById(int id) throws NoResultException {

		try {

			Query query = em.createQuery("select c from ContentEntityBean c where c.id = :id");
			query.setParameter("id", id);
			// getSingleResult throws when no row or more than one row matches, and both cases are
			// rethrown as NoResultException.
			return (ContentEntityBean) query.getSingleResult();

		}  catch (Exception e) {

			logger.error("(e) "+e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}
	
	@Override
	public ContentEntityBean findContentByContent(String content) throws NoResultException {

		try {

			Query query = em.createQuery("select c from ContentEntityBean c where c.content = :content");
			query.setParameter("content", content);
			return (ContentEntityBean) query.getSingleResult();

		}  catch (Exception e) {

			logger.error("(e) "+e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	@Override
	public Collection<ContentEntityBean> findAllContents() throws NoResultException {

		try {

			Query query = em.createQuery("select c from ContentEntityBean c");
			// An empty table gives an empty list, not an exception.
			return (Collection<ContentEntityBean>) query.getResultList();

		}  catch (Exception e) {

			logger.error("(e) "+e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}
	
	@Override
	public ContentEntityBean getContent(String content) {
		
		ContentEntityBean contentEntity = null;
		try {
			// For example, text with no row makes findContentByContent throw, so a new row is
			// created and returned. If creating also fails, null is returned. Two rows with the
			// same text also make the lookup throw, so a further row is created.
			contentEntity = findContentByContent(content);
			
		} catch (NoResultException nre) {
			logger.error("(nre) "+nre.getMessage());
			
			try {
				contentEntity = createContent(content);
				
			} catch (PersistenceException pe) {
				logger.error("createContent (pe) ", pe);
				logger.error("createContent (pe) "+pe.getMessage());
				
			}
			logger.info("(nre) content not found");
			
		} catch (Exception e) {
			logger.error("(e) "+e.getMessage());
			
			try {
				contentEntity = createContent(content);
				
			} catch (PersistenceException pe) {
				logger.error("createContent (pe) ", pe);
				logger.error("createContent (pe) "+pe.getMessage());
				
			} catch (Exception e2) {
				logger.error("createContent (e2) ", e2);
				logger.error("createContent (e2) "+e2.getMessage());
				
			}
			logger.info("(e) content not found");
		}
		
		return contentEntity;
	}
	
}
