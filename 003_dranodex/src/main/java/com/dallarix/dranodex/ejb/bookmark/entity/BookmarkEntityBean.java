package com.dallarix.dranodex.ejb.bookmark.entity;

import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;
import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

/**
 * This is the entity bean for Bookmarks.
 */
@Entity
public class BookmarkEntityBean implements Serializable {

	private int id;
	private ContentEntityBean content;
	private UserEntityBean owner;
	private String title;
	private String note;
	private FolderEntityBean folder;
	/**
	 * Starts as an empty set so that tags can be added to a new, unpersisted bookmark without a
	 * null check.
	 */
	private Collection<TagEntityBean> tags = new HashSet<TagEntityBean>();
	/**
	 * A bookmark built with the no-argument constructor does not allow comments until the flag is
	 * set.
	 */
	private boolean commentingAllowed = false;
	private int visibility;

	/**
	 * JPA needs this constructor to instantiate loaded rows; every field keeps its default, with
	 * id 0.
	 */
	public BookmarkEntityBean() {

	}

	/**
	 * Constructor for the Bookmark Entity.
	 * 
	 * @param content The Content.
	 * @param owner The Bookmark-Owner.
	 * @param title The title of the Bookmark.
	 * @param note The Note.
	 * @param folder The Folder.
	 * @param commentingAllowed If Comments are allowed.
	 * @param visibility The Visibility of the Entity.
	 */
	public BookmarkEntityBean(ContentEntityBean content, UserEntityBean owner,
			String title, String note, FolderEntityBean folder,
			boolean commentingAllowed, int visibility) {

		this.content = content;
		this.owner = owner;
		this.title = title;
		this.note = note;
		this.folder = folder;
		this.commentingAllowed = commentingAllowed;
		this.visibility = visibility;
	}

	/**
	 * The id is drawn from a database sequence on persist. A bookmark built with either
	 * constructor has id 0 until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@ManyToOne
	public ContentEntityBean getContent() {
		return content;
	}

	public void setContent(ContentEntityBean content) {
		this.content = content;
	}

	@ManyToOne
	public UserEntityBean getOwner() {
		return owner;
	}

	public void setOwner(UserEntityBean owner) {
		this.owner = owner;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@ManyToOne
	public FolderEntityBean getFolder() {
		return folder;
	}

	public void setFolder(FolderEntityBean folder) {
		this.folder = folder;
	}

	/**
	 * Gets the Tags assigned to this Bookmark.
	 * 
	 * @return The Collection of Tags.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	public Collection<TagEntityBean> getTags() {
		// The tags are loaded eagerly with the bookmark, so the facade and toString can iterate
		// them after the query returns.
		return tags;
	}

	public void setTags(Collection<TagEntityBean> tags) {
		this.tags = tags;
	}

	public boolean getCommentingAllowed() {
		return commentingAllowed;
	}

	public void setCommentingAllowed(boolean commentingAllowed) {
		this.commentingAllowed = commentingAllowed;
	}

	/**
	 * Gets the visibility of the Bookmark.
	 * 
	 * @return The Visibility.
	 */
	public int getVisibility() {
		return this.visibility;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	/**
	 * ToString Method for the entity.
	 * 
	 * @return The String representation.
	 */
	@Override
	public String toString() {
		// With one tag the output is |7|<content>|<owner>|Title|Note|<folder>|tag ---
		// |<tag>|false|0|, and with no tags it is ...|<folder>|false|0|. Related objects print
		// through their own toString, or as null.
		StringBuffer sb = new StringBuffer();
		sb.append("|");
		sb.append(this.getId());
		sb.append("|");
		sb.append(this.getContent());
		sb.append("|");
		sb.append(this.getOwner());
		sb.append("|");
		sb.append(this.getTitle());
		sb.append("|");
		sb.append(this.getNote());
		sb.append("|");
		sb.append(this.getFolder());
		sb.append("|");

		for (TagEntityBean tag : this.getTags()) {
			sb.append("tag --- |" + tag + "|");
		}

		sb.append(getCommentingAllowed());

		sb.append("|");
		sb.append(this.getVisibility());
		sb.append("|");

		return sb.toString();
	}
}
