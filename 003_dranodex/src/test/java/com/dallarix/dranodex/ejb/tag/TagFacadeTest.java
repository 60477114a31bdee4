/*
 * Drives TagFacade in the shared container. Tags are created, then found by id, by name and by
 * description, suggested by a name pattern, updated, put on bookmarks and counted, and finally
 * looked up by the user who tagged them. The second test covers a name held by two tags, a name
 * held by none, a negative id, and deletion. Both tests run against the same persisted data, so
 * tag names are chosen to keep the counts independent of test order.
 */
package com.dallarix.dranodex.ejb.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.bookmark.BookmarkFacadeLocal;
import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.content.ContentFacadeLocal;
import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;
import com.dallarix.dranodex.ejb.user.UserFacadeLocal;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Set;
import java.util.TreeSet;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/** Tags, their suggestions and counts. */
public class TagFacadeTest {

	private static Context ctx;
	private static TagFacadeLocal tags;

	@BeforeClass
	public static void start() throws Exception {
		ctx = MotsContainer.start();
		tags = (TagFacadeLocal) ctx.lookup("mots/TagFacadeBean/local");
	}

	@Test
	public void tagsAreFoundSuggestedAndCountedOnBookmarks() throws Exception {
		UserFacadeLocal users = (UserFacadeLocal) ctx.lookup("mots/UserFacadeBean/local");
		BookmarkFacadeLocal bookmarks = (BookmarkFacadeLocal) ctx.lookup("mots/BookmarkFacadeBean/local");
		ContentFacadeLocal contents = (ContentFacadeLocal) ctx.lookup("mots/ContentFacadeBean/local");
		UserEntityBean tagger = users.createUser("tagger", "pw", "t@example.org", "", "", "", "", false, "");

		TagEntityBean sorting = tags.createTag("tagsorting", "sort algorithms", 0, "sort", "http://example.org/sort", 1);
		TagEntityBean stack = tags.createTag("tagstack", "stacks", 0, "stack", "http://example.org/stack", 2);
		assertEquals("sort algorithms", tags.findTagById(sorting.getId()).getDescription());
		assertEquals(stack.getId(), tags.findTagByName("tagstack").getId());
		assertEquals(stack.getId(), tags.findTagsByDescription("stacks").getId());
		// With % matching any rest, only tagsorting and tagstack begin with "tags"; tagtwice and
		// taggone from the other test do not, so 2 holds in either order.
		assertEquals(2, tags.suggestTagsByName("tags%").size());

		// updateTag takes the id and every field again, and returns true for an existing tag; the
		// stored occurrence value then reads 5.
		assertTrue(tags.updateTag(stack.getId(), "tagstack", "LIFO stacks", 5, "stack push", "http://example.org/lifo", 3));
		TagEntityBean updated = tags.findTagById(stack.getId());
		assertEquals("LIFO stacks", updated.getDescription());
		assertEquals(Integer.valueOf(5), updated.getNoOfOccurences());

		BookmarkEntityBean one = bookmarks.createBookmark(contents.getContent("http://example.org/Sort.java"), tagger, "Sort", "", null, true, 0);
		BookmarkEntityBean two = bookmarks.createBookmark(contents.getContent("http://example.org/Stack.java"), tagger, "Stack", "", null, true, 0);
		assertTrue(bookmarks.addTagToBookmark(sorting.getId(), one.getId()));
		assertTrue(bookmarks.addTagToBookmark(sorting.getId(), two.getId()));
		assertTrue(bookmarks.addTagToBookmark(stack.getId(), two.getId()));
		// These counts follow the bookmarks, not the stored field: tagstack reports 1 although
		// updateTag set 5, and tagsorting reports 2 for its two bookmarks.
		assertEquals(2, tags.countOccurenceOfTag("tagsorting"));
		assertEquals(1, tags.countOccurenceOfTag("tagstack"));

		// A TreeSet sorts the names and keeps each once, so the check holds whatever order
		// findTagsByUser uses and whether tagsorting, which is on two bookmarks, comes back twice.
		Set<String> names = new TreeSet<String>();
		for (TagEntityBean t : tags.findTagsByUser("tagger")) {
			names.add(t.getName());
		}
		assertEquals("[tagsorting, tagstack]", names.toString());
	}

	@Test
	public void duplicateAndUnknownTagNames() {
		// Tag names are not unique. Both creations succeed, findTagsByName returns both, and
		// findTagByName, which expects a single tag, throws.
		tags.createTag("tagtwice", "first", 0, "", "", 0);
		tags.createTag("tagtwice", "second", 0, "", "", 0);
		assertEquals(2, tags.findTagsByName("tagtwice").size());
		try {
			tags.findTagByName("tagtwice");
			fail("two tags carry the name");
		} catch (RuntimeException expected) {
		}
		// -1 is returned when a name does not resolve to exactly one tag, whether it is held twice
		// or not at all.
		assertEquals(-1, tags.countOccurenceOfTag("tagtwice"));
		assertEquals(-1, tags.countOccurenceOfTag("tagnowhere"));
		// A negative id matches no tag, so update and delete both return false; deleting an
		// existing tag returns true and leaves no tag of that name.
		assertFalse(tags.updateTag(-5, "x", "", 0, "", "", 0));
		assertFalse(tags.deleteTag(-5));
		TagEntityBean gone = tags.createTag("taggone", "", 0, "", "", 0);
		assertTrue(tags.deleteTag(gone.getId()));
		assertEquals(0, tags.findTagsByName("taggone").size());
	}
}
