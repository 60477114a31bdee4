package com.dallarix.dranodex.ejb.bookmark;

import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;
import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.tag.TagFacadeLocal;
import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * This is the facade bean for Bookmarks. Use the interface methods to work with Bookmarks. 
 */
@Stateless
@Local(BookmarkFacadeLocal.class)
public class BookmarkFacadeBean implements BookmarkFacadeLocal {

	private Logger logger = Logger.getLogger(BookmarkFacadeBean.class);

	/**
	 * Every query and write in this bean goes through this one persistence unit; the tag lookup in
	 * addTagToBookmark and removeTagFromBookmark goes through a separate bean.
	 */
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;

	/**
	 * Creates a new Bookmark.
	 * 
	 * @param content The ContentEntity to save.
	 * @param owner The Bookmark-Owner.
	 * @param title The Bookmark Title.
	 * @param note The Bookmark Note.
	 * @param folder The Bookmark Folder.
	 * @param commentingAllowed If Comments are allowed on the Bookmark.
	 * @param visibility The Visibility of the Bookmark.
	 * @return The newly generated Bookmark.
	 */
	@Override
	public BookmarkEntityBean createBookmark(ContentEntityBean content,
			UserEntityBean owner, String title, String note,
			FolderEntityBean folder, boolean commentingAllowed, int visibility)
			throws PersistenceException {

		// Any failure, including one from the constructor, is logged and rethrown as
		// PersistenceException carrying only the message.
		try {
			BookmarkEntityBean bookmarkEntity = new BookmarkEntityBean(content,
					owner, title, note, folder, commentingAllowed, visibility);

			em.persist(bookmarkEntity);
			// Flushing forces the insert now, so database errors are raised inside this try and
			// converted here rather than at commit.
			em.flush();

			return bookmarkEntity;

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new PersistenceException(e.getMessage());
		}
	}

	/**
	 * Updates an existing Bookmark in the system. The content and the
	 * visibility are not changed.
	 * 
	 * @param id The ID of the Bookmark to update.
	 * @param owner The Bookmark-Owner.
	 * @param title The Bookmark title.
	 * @param note The Bookmark note.
	 * @param folder The Bookmark folder.
	 * @param commentingAllowed If Comments are allowed on the Bookmark.
	 * @return Successful Update or not.
	 */
	@Override
	public boolean updateBookmark(int id, ContentEntityBean content,
			UserEntityBean owner, String title, String note,
			FolderEntityBean folder, boolean commentingAllowed, int visibility) {
		// Only owner, title, note, folder and the commenting flag are changed; the content and
		// visibility arguments are never applied. An unknown id makes findBookmarkById throw,
		// which ends in a false return.
		try {
			BookmarkEntityBean bookmarkEntity = findBookmarkById(id);

			bookmarkEntity.setOwner(owner);
			bookmarkEntity.setTitle(title);
			bookmarkEntity.setNote(note);
			bookmarkEntity.setFolder(folder);
			bookmarkEntity.setCommentingAllowed(commentingAllowed);

			// The entity comes from a query in this persistence context and is already managed, so
			// merge returns the same instance and the changes are written at commit.
			em.merge(bookmarkEntity);

			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	/**
	 * Deletes a Bookmark from the system.
	 * 
	 * @param id The ID of the Bookmark to delete.
	 * @return Successful deletion or not.
	 */
	@Override
	public boolean deleteBookmark(int id) {
		try {
			// An unknown id throws NoResultException from the finder, and this method returns
			// false instead of passing it on.
			BookmarkEntityBean bookmarkEntity = findBookmarkById(id);

			em.remove(bookmarkEntity);

			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	/**
	 * Finds a Bookmark by the given ID.
	 * 
	 * @param id The ID of the Bookmark to find.
	 * @return The found BookmarkEntity.
	 * @throws NoResultException If no BookmarkEntity was found.
	 */
	@Override
	public BookmarkEntityBean findBookmarkById(final int id)
			throws NoResultException {
		try {
			Query query = em
					.createQuery("select b from BookmarkEntityBean b where b.id = :id");
			query.setParameter("id", id);
			// getSingleResult throws for zero rows and for more than one; both cases, and any
			// other failure, reach the caller as NoResultException.
			return (BookmarkEntityBean) query.getSingleResult();

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Finds all Bookmarks that reside in a given Folder. For example to list
	 * all Bookmarks in a Folder.
	 * 
	 * @param folderId The Folder ID of the Folder to list its Bookmarks.
	 * @return The found Collection of BookmarkEntities.
	 */
	@Override
	public Collection<BookmarkEntityBean> findBookmarksByFolder(int folderId)
			throws NoResultException {
		// getResultList returns an empty list when nothing matches, so a NoResultException from
		// this finder means the query itself failed.
		try {
			Query query = em
					.createQuery("select b from BookmarkEntityBean b where b.folder.id = :id");
			query.setParameter("id", folderId);
			return (Collection<BookmarkEntityBean>) query.getResultList();

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Finds all Bookmarks that have a certain Tag. For example to generate a
	 * list of Bookmarks that all have a defined Tag.
	 * 
	 * @param tagId The ID of the Tag to search all Bookmarks have it.
	 * @return The found Collection of BookmarkEntities.
	 */
	@Override
	public Collection<BookmarkEntityBean> findBookmarksByTag(int tagId)
			throws NoResultException {
		try {
			Query query = em
					.createQuery("select b from BookmarkEntityBean b, IN(b.tags) t where t.id = :id");
			query.setParameter("id", tagId);
			return (Collection<BookmarkEntityBean>) query.getResultList();

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Finds all Bookmarks that have a certain Tag. For example to generate a
	 * list of Bookmarks that all have a defined Tag, but only Bookmarks from a
	 * specific users. A User-ID of 0 searches the Bookmarks of all users.
	 * 
	 * @param tagId The Tag-ID.
	 * @param userId The User-ID.
	 * @return The found Collection of BookmarkEntities.
	 */
	@Override
	public Collection<BookmarkEntityBean> findBookmarksByTag(int tagId,
			int userId) throws NoResultException {
		try {
			Query query = null;

			// A userId of 0 means no owner filter. The call delegates to the one-argument version,
			// so query is never used while still null.
			if (userId == 0) {
				return findBookmarksByTag(tagId);
			} else {
				query = em
						.createQuery("select b from BookmarkEntityBean b, IN(b.tags) t where t.id = :id and b.owner.id = :userid");
				query.setParameter("id", tagId);
				query.setParameter("userid", userId);

			}

			return (Collection<BookmarkEntityBean>) query.getResultList();

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Finds all Bookmarks a User created. For example to list all Bookmarks of
	 * a User.
	 * 
	 * @param username The Username of the User.
	 * @return The found Collection of BookmarkEntities.
	 */
	@Override
	public Collection<BookmarkEntityBean> findBookmarksByUser(String username)
			throws NoResultException {
		try {
			Query query = em
					.createQuery("select b from BookmarkEntityBean b where b.owner.username = :username");
			query.setParameter("username", username);
			return (Collection<BookmarkEntityBean>) query.getResultList();

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	@Override
	public Collection<BookmarkEntityBean> findBookmarksByUser(int userid)
			throws NoResultException {
		try {
			Query query = em
					.createQuery("select b from BookmarkEntityBean b where b.owner.id = :id");
			query.setParameter("id", userid);
			return (Collection<BookmarkEntityBean>) query.getResultList();

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	@Override
	public Collection<BookmarkEntityBean> findBookmarksByContentId(int contentId)
			throws NoResultException {
		try {
			Query query = em
					.createQuery("select b from BookmarkEntityBean b where b.content.id = :id");
			query.setParameter("id", contentId);
			return (Collection<BookmarkEntityBean>) query.getResultList();

		} catch (Exception e) {

			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Finds all Bookmarks in the System. For example to list all Bookmarks.
	 * 
	 * @return The found Collection of BookmarkEntities.
	 */
	@Override
	public Collection<BookmarkEntityBean> findAllBookmarks()
			throws NoResultException {
		try {
			Query query = em
					.createQuery("select b from BookmarkEntityBean b");
			return (Collection<BookmarkEntityBean>) query.getResultList();

		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			throw new NoResultException(e.getMessage());
		}
	}

	/**
	 * Adds a Tag to a Bookmark.
	 * 
	 * @param tagId The Tag ID to add.
	 * @param bookmarkId The Bookmark ID where to add the Tag.
	 * @return Successful adding or not.
	 */
	@Override
	public boolean addTagToBookmark(int tagId, int bookmarkId) {
		try {
			BookmarkEntityBean bookmarkEntity = findBookmarkById(bookmarkId);

			// The tag facade is looked up by this JNDI name on every call; the name must match
			// where the container binds TagFacadeBean.
			InitialContext ctx = new InitialContext();
			TagFacadeLocal tagFacade = (TagFacadeLocal) ctx
					.lookup("mots/TagFacadeBean/local");
			TagEntityBean tagEntity = tagFacade.findTagById(tagId);

			// The join rows for this bookmark change when the transaction commits. If the bookmark
			// or the tag lookup fails first, the method returns false before the collection is
			// touched.
			bookmarkEntity.getTags().add(tagEntity);

			em.merge(bookmarkEntity);

			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	/**
	 * Removes a Tag from a Bookmark.
	 * 
	 * @param tagId The Tag ID to remove.
	 * @param bookmarkId The Bookmark ID where to remove the Tag.
	 * @return Successful removing or not.
	 */
	@Override
	public boolean removeTagFromBookmark(int tagId, int bookmarkId) {
		try {
			BookmarkEntityBean bookmarkEntity = findBookmarkById(bookmarkId);

			InitialContext ctx = new InitialContext();
			TagFacadeLocal tagFacade = (TagFacadeLocal) ctx
					.lookup("mots/TagFacadeBean/local");
			TagEntityBean tagEntity = tagFacade.findTagById(tagId);

			// Collection.remove matches by equals, so the tag is dropped only if the looked-up
			// entity equals an element of the collection. No match still returns true.
			bookmarkEntity.getTags().remove(tagEntity);

			em.merge(bookmarkEntity);

			return true;
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("(e) " + e.getMessage());
			return false;
		}
	}

	/**
	 * Gets the Tags that were assigned to a Bookmark, ordered by name.
	 * 
	 * @param bookmarkId The Bookmark ID.
	 * @return The found Collection of TagEntities.
	 */
	@Override
	public Collection<TagEntityBean> getTags(int bookmarkId) {
		try {
			Query query = em
					.createQuery("select t from BookmarkEntityBean b, IN(b.tags) t where b.id = :id ORDER BY t.name ASC");
			query.setParameter("id", bookmarkId);
			return query.getResultList();
		} catch (Exception e) {
			logger.error("(e) " + e.getMessage());
			// NoResultException is unchecked, so it can be thrown even though the signature does
			// not declare it.
			throw new NoResultException(e.getMessage());
		}
	}
}
