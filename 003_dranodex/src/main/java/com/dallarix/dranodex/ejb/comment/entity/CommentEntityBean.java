/*
 * A JPA entity for a user's comment on a bookmark, mapped through its getters, so the annotations
 * there, not on the fields, decide the columns. Bookmark and owner are many-to-one links, so one
 * bookmark or one user can have many comments.
 */
package com.dallarix.dranodex.ejb.comment.entity;

import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A comment written by a user on a bookmark.
 */
@Entity
public class CommentEntityBean implements Serializable {
	private int id;
	private BookmarkEntityBean bookmark;
	private UserEntityBean owner;
	private String comment;
	private Date time;

	/**
	 * JPA needs a no-argument constructor to build instances when it loads rows.
	 */
	public CommentEntityBean() {
	}

	/**
	 * Leaves id at 0; the database sequence assigns it when the entity is persisted.
	 */
	public CommentEntityBean(BookmarkEntityBean bookmark, UserEntityBean owner, String comment, Date time) {
		this.bookmark = bookmark;
		this.owner = owner;
		this.comment = comment;
		this.time = time;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@ManyToOne
	public BookmarkEntityBean getBookmark() {
		return bookmark;
	}

	public void setBookmark(BookmarkEntityBean bookmark) {
		this.bookmark = bookmark;
	}

	@ManyToOne
	public UserEntityBean getOwner() {
		return owner;
	}

	public void setOwner(UserEntityBean owner) {
		this.owner = owner;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Stored as a timestamp, so both the date and the time of day are kept.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
