/*
 * Checks the comment facade on one bookmark owned by a new user. Comments dated 1,000,000 ms and
 * 2,000,000 ms come back with the later one first. Updating the first comment to 3,000,000 ms
 * moves it to the head of the list, and deleting it leaves one. Unknown ids give false from update
 * and delete and an empty list from the lookup.
 */
package com.dallarix.dranodex.ejb.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.bookmark.BookmarkFacadeLocal;
import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.comment.entity.CommentEntityBean;
import com.dallarix.dranodex.ejb.content.ContentFacadeLocal;
import com.dallarix.dranodex.ejb.user.UserFacadeLocal;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.Context;

import org.junit.Test;

/** Comments on a bookmark, newest first. */
public class CommentFacadeTest {

	@Test
	public void commentsAreListedNewestFirstAndCanBeChangedAndRemoved() throws Exception {
		Context ctx = MotsContainer.start();
		CommentFacadeLocal comments = (CommentFacadeLocal) ctx.lookup("mots/CommentFacadeBean/local");
		UserFacadeLocal users = (UserFacadeLocal) ctx.lookup("mots/UserFacadeBean/local");
		BookmarkFacadeLocal bookmarks = (BookmarkFacadeLocal) ctx.lookup("mots/BookmarkFacadeBean/local");
		ContentFacadeLocal contents = (ContentFacadeLocal) ctx.lookup("mots/ContentFacadeBean/local");
		UserEntityBean writer = users.createUser("commenter", "pw", "c@example.org", "", "", "", "", false, "");
		// A bookmark needs a content row, which getContent creates here from the url, and it is
		// given no folder.
		BookmarkEntityBean bookmark = bookmarks.createBookmark(contents.getContent("http://example.org/List.java"), writer, "List", "", null, true, 0);

		CommentEntityBean first = comments.createComment(bookmark, writer, "first look", new Date(1000000L));
		comments.createComment(bookmark, writer, "second look", new Date(2000000L));
		List<String> texts = new ArrayList<String>();
		// The expected string shows comments listed by date, newest first: "second look" at
		// 2,000,000 ms precedes "first look" at 1,000,000 ms.
		for (CommentEntityBean c : comments.findCommentsByBookmark(bookmark.getId())) {
			texts.add(c.getComment());
		}
		assertEquals("[second look, first look]", texts.toString());

		// The new date of 3,000,000 ms is later than the other comment's 2,000,000 ms, so the
		// updated comment becomes the first one listed.
		assertTrue(comments.updateComment(first.getId(), bookmark, writer, "latest look", new Date(3000000L)));
		assertEquals("latest look", comments.findCommentsByBookmark(bookmark.getId()).iterator().next().getComment());
		assertTrue(comments.deleteComment(first.getId()));
		assertEquals(1, comments.findCommentsByBookmark(bookmark.getId()).size());

		assertFalse(comments.updateComment(-1, bookmark, writer, "x", new Date()));
		assertFalse(comments.deleteComment(-1));
		// An unknown bookmark id gives an empty collection rather than null or an exception.
		assertEquals(0, comments.findCommentsByBookmark(-1).size());
	}
}
