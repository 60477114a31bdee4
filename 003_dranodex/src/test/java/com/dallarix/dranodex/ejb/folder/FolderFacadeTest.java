/*
 * Tests the folder facade with one owner created once before the tests and used by both. One test
 * nests two folders under a root and reads the children back by name, then detaches one, renames
 * it and deletes it. The other checks how each method reports the id -1. childNames turns
 * getChildren into a list of names so it can be compared as a string.
 */
package com.dallarix.dranodex.ejb.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.folder.entity.FolderEntityBean;
import com.dallarix.dranodex.ejb.user.UserFacadeLocal;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/** Folders and their children. */
public class FolderFacadeTest {

	private static FolderFacadeLocal folders;
	private static UserEntityBean owner;

	@BeforeClass
	public static void start() throws Exception {
		Context ctx = MotsContainer.start();
		folders = (FolderFacadeLocal) ctx.lookup("mots/FolderFacadeBean/local");
		UserFacadeLocal users = (UserFacadeLocal) ctx.lookup("mots/UserFacadeBean/local");
		// Created once in the @BeforeClass method, so the folders of both tests share this owner.
		owner = users.createUser("folderer", "pw", "f@example.org", "", "", "", "", false, "");
	}

	private static List<String> childNames(int folderId) {
		List<String> names = new ArrayList<String>();
		// The names keep the order that getChildren returns them in.
		for (FolderEntityBean f : folders.getChildren(folderId)) {
			names.add(f.getName());
		}
		return names;
	}

	@Test
	public void foldersNestAndListTheirChildrenByName() {
		FolderEntityBean root = folders.createFolder("projects", "", owner, null);
		FolderEntityBean web = folders.createFolder("web", "web projects", owner, null);
		FolderEntityBean algo = folders.createFolder("algorithms", "", owner, null);
		// addFolderToFolder takes the parent id first and the child id second, and it sets the
		// child's parent, as checked three lines down.
		assertTrue(folders.addFolderToFolder(root.getId(), web.getId()));
		assertTrue(folders.addFolderToFolder(root.getId(), algo.getId()));
		// "algorithms" comes before "web" though it was added second, so the children are expected
		// in name order, not insertion order.
		assertEquals("[algorithms, web]", childNames(root.getId()).toString());
		assertEquals(root.getId(), folders.findFolderById(web.getId()).getParent().getId());

		assertTrue(folders.removeFolderFromFolder(root.getId(), web.getId()));
		assertEquals("[algorithms]", childNames(root.getId()).toString());
		// Removing the child from the root clears its parent to null.
		assertNull(folders.findFolderById(web.getId()).getParent());

		assertTrue(folders.updateFolder(web.getId(), "www", "sites", owner, null));
		assertEquals("www", folders.findFolderById(web.getId()).getName());
		assertTrue(folders.deleteFolder(web.getId()));
	}

	@Test
	public void missingFoldersAreReported() {
		try {
			// The lookup throws a RuntimeException for an unknown id, while update, delete and
			// addFolderToFolder give false and getChildren an empty collection.
			folders.findFolderById(-1);
			fail();
		} catch (RuntimeException expected) {
		}
		assertFalse(folders.updateFolder(-1, "x", "", owner, null));
		assertFalse(folders.deleteFolder(-1));
		FolderEntityBean lonely = folders.createFolder("lonely", "", owner, null);
		assertFalse(folders.addFolderToFolder(-1, lonely.getId()));
		assertEquals(0, folders.getChildren(-1).size());
	}
}
