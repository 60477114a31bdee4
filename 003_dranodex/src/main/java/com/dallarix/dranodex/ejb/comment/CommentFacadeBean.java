/*
 * Stateless local session bean that stores, changes, removes and lists comment entities through
 * the entity manager injected for the "motsEM" persistence unit. Update and delete first load the
 * comment through the private id query, so an unknown id raises a NoResultException there, which
 * they catch, log and report as false. Creation and the finders instead log a failure and rethrow
 * it as PersistenceException or NoResultException carrying only the original message.
 */
package com.dallarix.dranodex.ejb.comment;

import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.comment.entity.CommentEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(CommentFacadeLocal.class)
public class CommentFacadeBean implements CommentFacadeLocal {

	/**
	 * logger component
	 */
	private Logger logger = Logger.getLogger(CommentFacadeBean.class);

	/**
	 * The Entity Manager
	 */
	@PersistenceContext (unitName="motsEM")
	private EntityManager em;

	public CommentFacadeBean() {
	}

	public CommentEntityBean createComment(BookmarkEntityBean bookmark, UserEntityBean owner, String comment, Date time) 
		throws PersistenceException {
		try {
			CommentEntityBean commentEntity = new CommentEntityBean(
					bookmark,
					owner,
					comment,
					time);
			// Flushing runs the insert now, so database errors are raised inside this try and
			// converted, instead of appearing later at commit.
			em.persist(commentEntity);
			em.flush();
			return commentEntity;
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			// The new exception keeps only the message; the cause and its stack trace are dropped,
			// so the log line above is their only record.
			throw new PersistenceException(e.getMessage());
		}
	}

	public boolean updateComment(int id, BookmarkEntityBean bookmark, UserEntityBean owner, String comment, Date time) {
		try {
			// An unknown id throws here, so no setter runs and the method returns false from the
			// catch.
			CommentEntityBean commentEntity = findCommentById(id) ;
			commentEntity.setBookmark(bookmark);
			commentEntity.setOwner(owner);
			commentEntity.setComment(comment);
			commentEntity.setTime(time);
			// The entity came from a query in this persistence context and is already managed, so
			// the setter changes are tracked even without the merge result.
			em.merge(commentEntity);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	public boolean deleteComment(int id) {
		try {
			CommentEntityBean comment = findCommentById(id);
			// Remove needs a managed instance, which the query lookup above supplies.
			em.remove(comment);
			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	/**
	 * Returns the comment with the given id.
	 * 
	 * @param id the id of the comment to find
	 * @return the comment
	 * @throws NoResultException if there is no comment with that id
	 */
	private CommentEntityBean findCommentById(int id) throws NoResultException {
		try {
			Query query = em.createQuery("from CommentEntityBean c where c.id = :id");
			query.setParameter("id", id);
			// getSingleResult throws for zero or several matches; every failure, including a
			// non-unique one, is rethrown as NoResultException.
			return (CommentEntityBean) query.getSingleResult();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public Collection<CommentEntityBean> findCommentsByBookmark(int bookmarkId) throws NoResultException {
		try {
			// Newest comments come first; a bookmark id without comments yields an empty
			// collection, not an exception.
			Query query = em.createQuery("select c from CommentEntityBean c where c.bookmark.id = :id ORDER BY c.time DESC");
			query.setParameter("id", bookmarkId);
			return (Collection<CommentEntityBean>) query.getResultList();
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Finds all comments
	 * 
	 * @return a collection of all comments
	 */
	@SuppressWarnings("unchecked")
	public Collection<CommentEntityBean> findAllComments() throws NoResultException {
		try {
			// No ordering is applied, and an empty table gives an empty collection.
			Query query = em.createQuery("select c from CommentEntityBean c");
			return (Collection<CommentEntityBean>) query.getResultList();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

}
