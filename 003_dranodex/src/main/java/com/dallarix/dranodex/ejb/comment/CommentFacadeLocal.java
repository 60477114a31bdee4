/*
 * Local business contract for comment storage: callers create a comment from a bookmark, owner,
 * text and time, change or delete one by its numeric id, and list comments for one bookmark id or
 * all of them.
 */
package com.dallarix.dranodex.ejb.comment;

import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.comment.entity.CommentEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface CommentFacadeLocal {

	CommentEntityBean createComment(BookmarkEntityBean bookmark, UserEntityBean owner, String comment, Date time) throws PersistenceException;

	/**
	 * The bean reports a failed update as false, not as an exception.
	 */
	boolean updateComment(int id, BookmarkEntityBean bookmark, UserEntityBean owner, String comment, Date time);

	boolean deleteComment(int id);

	Collection<CommentEntityBean> findCommentsByBookmark(int id) throws NoResultException;

	/**
	 * Finds all comments
	 * 
	 * @return a collection of all comments
	 */
	Collection<CommentEntityBean> findAllComments() throws NoResultException;

}
