/*
 * Declares the local bookmark operations that BookmarkFacadeBean carries out through its entity
 * manager. Query methods return entities and report failure as NoResultException. Create reports
 * failure as PersistenceException. Update, delete and the tag methods return false instead of
 * throwing.
 */
package com.dallarix.dranodex.ejb.bookmark;

import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;
import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

/**
 * This is the local facade interface for Bookmarks. Use the interface methods to work with Bookmarks. 
 */
@Local
public interface BookmarkFacadeLocal {

	public BookmarkEntityBean createBookmark(ContentEntityBean content,
			UserEntityBean owner, String title, String note,
			FolderEntityBean folder, boolean commentingAllowed, int visibility)
			throws PersistenceException;

	/**
	 * Only owner, title, note, folder and the commenting flag are written to the loaded bookmark;
	 * the content and visibility arguments are not used.
	 */
	public boolean updateBookmark(int id, ContentEntityBean content,
			UserEntityBean owner, String title, String note,
			FolderEntityBean folder, boolean commentingAllowed, int visibility);

	public boolean deleteBookmark(int id);

	/**
	 * Any query failure, not just a missing row, arrives as NoResultException.
	 */
	public BookmarkEntityBean findBookmarkById(int id) throws NoResultException;

	public Collection<BookmarkEntityBean> findBookmarksByFolder(int folderId)
			throws NoResultException;

	public Collection<BookmarkEntityBean> findBookmarksByTag(int tagId)
			throws NoResultException;

	public Collection<BookmarkEntityBean> findBookmarksByTag(int tagId,
			int userId) throws NoResultException;

	public Collection<BookmarkEntityBean> findBookmarksByUser(String username)
			throws NoResultException;

	public Collection<BookmarkEntityBean> findBookmarksByUser(int userId)
			throws NoResultException;

	public Collection<BookmarkEntityBean> findAllBookmarks()
			throws NoResultException;

	Collection<BookmarkEntityBean> findBookmarksByContentId(int contentId)
			throws NoResultException;

	/**
	 * The tag is fetched through the tag facade by JNDI lookup before the bookmark is merged.
	 */
	public boolean addTagToBookmark(int tagId, int bookmarkId);

	public boolean removeTagFromBookmark(int tagId, int bookmarkId);

	/**
	 * Failures are thrown as NoResultException, not returned as an empty collection.
	 */
	public Collection<TagEntityBean> getTags(int bookmarkId);

}
