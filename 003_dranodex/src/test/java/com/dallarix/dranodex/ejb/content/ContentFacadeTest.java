/*
 * Checks that getContent returns the same row for a url on repeated calls and that
 * findContentByContent finds it, then updates the url and deletes the row. Afterwards the lookup
 * throws, and update and delete give false.
 */
package com.dallarix.dranodex.ejb.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;

import org.junit.Test;

/** Content, found or created. */
public class ContentFacadeTest {

	@Test
	public void contentIsFoundOrCreatedOnce() throws Exception {
		ContentFacadeLocal contents = (ContentFacadeLocal) MotsContainer.start().lookup("mots/ContentFacadeBean/local");
		ContentEntityBean created = contents.getContent("http://example.org/Map.java");
		// The second call finds the row created by the first instead of creating another, so both
		// ids are equal.
		ContentEntityBean found = contents.getContent("http://example.org/Map.java");
		assertEquals(created.getId(), found.getId());
		assertEquals(created.getId(), contents.findContentByContent("http://example.org/Map.java").getId());

		assertTrue(contents.updateContent(created.getId(), "http://example.org/HashMap.java"));
		assertEquals("http://example.org/HashMap.java", contents.findContentById(created.getId()).getContent());
		assertTrue(contents.deleteContent(created.getId()));
		try {
			contents.findContentById(created.getId());
			fail();
		} catch (RuntimeException expected) {
		}
		// After deletion the id is unknown, which update and delete report as false rather than by
		// throwing.
		assertFalse(contents.updateContent(created.getId(), "x"));
		assertFalse(contents.deleteContent(created.getId()));
	}
}
