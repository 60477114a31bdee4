/*
 * Exercises the bookmark facade in one container. It creates two users, a folder, one shared
 * content url and two tags, and bookmarks that url once for each user. It then checks each finder,
 * tagging and untagging, and an update that takes a bookmark out of its folder. It also checks the
 * false or exception results for unknown ids. Each step depends on the state left by the earlier
 * ones, so the assertions only hold in this order.
 */
package com.dallarix.dranodex.ejb.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.content.ContentFacadeLocal;
import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;
import com.dallarix.dranodex.ejb.folder.FolderFacadeLocal;
import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.tag.TagFacadeLocal;
import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;
import com.dallarix.dranodex.ejb.user.UserFacadeLocal;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import javax.naming.Context;

import org.junit.Test;

/** Bookmarks by folder, tag, user and content, and the tags on them. */
public class BookmarkFacadeTest {

	@Test
	public void bookmarksAreFoundByFolderTagUserAndContent() throws Exception {
		// MotsContainer.start() yields the naming context, and every facade is looked up under a
		// name of the form mots/<bean>/local.
		Context ctx = MotsContainer.start();
		BookmarkFacadeLocal bookmarks = (BookmarkFacadeLocal) ctx.lookup("mots/BookmarkFacadeBean/local");
		UserFacadeLocal users = (UserFacadeLocal) ctx.lookup("mots/UserFacadeBean/local");
		FolderFacadeLocal folders = (FolderFacadeLocal) ctx.lookup("mots/FolderFacadeBean/local");
		ContentFacadeLocal contents = (ContentFacadeLocal) ctx.lookup("mots/ContentFacadeBean/local");
		TagFacadeLocal tags = (TagFacadeLocal) ctx.lookup("mots/TagFacadeBean/local");

		// Two owners of the same url let findBookmarksByContentId see two bookmarks while each
		// per-user lookup sees one.
		UserEntityBean owner = users.createUser("marker", "pw", "m@example.org", "", "", "", "", false, "");
		UserEntityBean other = users.createUser("marker2", "pw", "m2@example.org", "", "", "", "", false, "");
		FolderEntityBean folder = folders.createFolder("bookmarked", "", owner, null);
		// getContent finds or creates the content row for the url, so both bookmarks below share
		// this content id.
		ContentEntityBean url = contents.getContent("http://example.org/Queue.java");
		TagEntityBean queueTag = tags.createTag("bmqueue", "", 0, "", "", 0);
		TagEntityBean javaTag = tags.createTag("bmjava", "", 0, "", "", 0);

		// This bookmark is placed in the folder and the other gets a null folder, which is why the
		// folder lookup counts 1.
		BookmarkEntityBean mine = bookmarks.createBookmark(url, owner, "Queue", "a queue", folder, true, 1);
		BookmarkEntityBean theirs = bookmarks.createBookmark(url, other, "Queue too", "", null, false, 0);
		assertEquals("Queue", bookmarks.findBookmarkById(mine.getId()).getTitle());
		assertEquals(1, bookmarks.findBookmarksByFolder(folder.getId()).size());
		// The user lookup is called with the name here and with the id on the next line, and each
		// gives exactly one bookmark.
		assertEquals(1, bookmarks.findBookmarksByUser("marker").size());
		assertEquals(1, bookmarks.findBookmarksByUser(other.getId()).size());
		assertEquals(2, bookmarks.findBookmarksByContentId(url.getId()).size());

		assertTrue(bookmarks.addTagToBookmark(queueTag.getId(), mine.getId()));
		assertTrue(bookmarks.addTagToBookmark(javaTag.getId(), mine.getId()));
		assertTrue(bookmarks.addTagToBookmark(queueTag.getId(), theirs.getId()));
		// Of the two tags, bmjava is expected first although bmqueue was added first, so getTags
		// is expected to return the tags in name order.
		assertEquals("bmjava", bookmarks.getTags(mine.getId()).iterator().next().getName());
		assertEquals(2, bookmarks.findBookmarksByTag(queueTag.getId()).size());
		// A second argument of 0 gives the same 2 as the one-argument form, while the owner's id
		// on the next line narrows the result to this owner's bookmark.
		assertEquals(2, bookmarks.findBookmarksByTag(queueTag.getId(), 0).size());
		assertEquals(mine.getId(), bookmarks.findBookmarksByTag(queueTag.getId(), owner.getId()).iterator().next().getId());
		assertTrue(bookmarks.removeTagFromBookmark(javaTag.getId(), mine.getId()));
		assertEquals(1, bookmarks.getTags(mine.getId()).size());

		// Passing null as the folder detaches the bookmark from it, which the zero count three
		// lines down confirms, and false turns commenting off.
		assertTrue(bookmarks.updateBookmark(mine.getId(), url, owner, "Queue (array)", "ring buffer", null, false, 1));
		BookmarkEntityBean updated = bookmarks.findBookmarkById(mine.getId());
		assertEquals("ring buffer", updated.getNote());
		assertFalse(updated.getCommentingAllowed());
		assertEquals(0, bookmarks.findBookmarksByFolder(folder.getId()).size());

		// An unknown id (-1) is reported as false by addTagToBookmark and deleteBookmark, whereas
		// findBookmarkById on the deleted id below throws a RuntimeException.
		assertFalse(bookmarks.addTagToBookmark(-1, mine.getId()));
		assertFalse(bookmarks.deleteBookmark(-1));
		assertTrue(bookmarks.deleteBookmark(theirs.getId()));
		try {
			bookmarks.findBookmarkById(theirs.getId());
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
