/*
 * Tests the user and group facades in the shared container. This covers creation with a hashed
 * password and a personal group and root folder, login by password or by cookie, updates, group
 * membership, LDAP login for a name not in the database, and the refusal of unknown and taken
 * names. Each test uses user names of its own, because data persists across the tests of the
 * class. The LDAP test starts an in-memory directory from the ldapauthentication bundle's
 * settings, and it is skipped when the bundle or the listening port is unavailable.
 */
package com.dallarix.dranodex.ejb.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.ejb.MotsContainer;
import com.dallarix.dranodex.ejb.user.entity.GroupEntityBean;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.RDN;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.persistence.PersistenceException;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** Users and groups through their Local interfaces in the container. */
public class UserFacadeTest {

	private static UserFacadeLocal users;
	private static GroupFacadeLocal groups;

	@BeforeClass
	public static void start() throws Exception {
		Context ctx = MotsContainer.start();
		users = (UserFacadeLocal) ctx.lookup("mots/UserFacadeBean/local");
		groups = (GroupFacadeLocal) ctx.lookup("mots/GroupFacadeBean/local");
	}

	@Test
	public void createdUserLogsInWithHashedPasswordAndOwnsGroupAndRootFolder() {
		UserEntityBean user = users.createUser("alice", "s3cret", "alice@example.org", "Alice", "Smith", "ACME", "DE", true, "lang:java");
		assertTrue(user.getId() > 0);
		// The stored password differs from the plain text, yet login with the plain text succeeds
		// and a wrong one fails.
		assertFalse("password is stored hashed", "s3cret".equals(users.findUserByUsername("alice").getPassword()));
		assertTrue(users.login("alice", "s3cret"));
		assertFalse(users.login("alice", "wrong"));
		assertTrue(users.isUserExisting("alice"));

		List<String> names = new ArrayList<String>();
		for (GroupEntityBean g : users.getGroups("alice")) {
			names.add(g.getName());
		}
		// A new user gets a group of its own name with itself as the only member, and that group's
		// folder is the root "/".
		assertEquals("[alice]", names.toString());
		assertEquals("/", groups.getFolder("alice").getName());
		assertEquals("alice", groups.getUsers("alice").iterator().next().getUsername());

		// updateUser replaces every field including the password; the login below then works with
		// the new password.
		assertTrue(users.updateUser("alice", "n3w", "a@example.org", "Alice", "Jones", "ACME", "FR", false, "lang:csharp"));
		UserEntityBean updated = users.findUserByUsername("alice");
		assertEquals("Jones", updated.getLastname());
		assertEquals("lang:csharp", updated.getDefaultConstraints());
		assertTrue(users.login("alice", "n3w"));
		assertTrue(users.updateDefaultConstraints("alice", "lang:c"));
		assertEquals("lang:c", users.findUserByUsername("alice").getDefaultConstraints());

		// A stored cookie lets autoLogin succeed only with exactly that value.
		users.storeLastLoginCookie(updated, "cookie-1");
		assertTrue(users.autoLogin("alice", "cookie-1"));
		assertFalse(users.autoLogin("alice", "cookie-2"));
		users.setTestingforUsername("alice", true);
		users.setUserSessionId("alice", "session-9");
		UserEntityBean reread = users.findUserByUsername("alice");
		assertTrue(reread.getOkForTesting());
		assertEquals("session-9", reread.getSessionId());

		assertTrue(users.deleteUser("alice"));
		assertFalse(users.isUserExisting("alice"));
		// Deleting the user also removes its personal group.
		assertFalse(groups.isGroupExisting("alice"));
	}

	@Test
	public void usersJoinAndLeaveGroups() {
		UserEntityBean owner = users.createUser("bob", "pw", "bob@example.org", "Bob", "B", "", "", false, "");
		users.createUser("carol", "pw", "carol@example.org", "Carol", "C", "", "", false, "");
		groups.createGroup("reviewers", "code reviewers", owner, null);
		assertTrue(users.addUserToGroup("carol", "reviewers"));
		assertTrue(users.addUserToGroup("bob", "reviewers"));
		List<String> members = new ArrayList<String>();
		for (UserEntityBean u : groups.getUsers("reviewers")) {
			members.add(u.getUsername());
		}
		assertEquals("[bob, carol]", members.toString());
		// The second user belongs to its own group and to reviewers, hence 2.
		assertEquals(2, users.getGroups("carol").size());
		assertTrue(users.removeUserFromGroup("carol", "reviewers"));
		assertEquals(1, groups.getUsers("reviewers").size());
		// Adding a user to a group that does not exist returns false.
		assertFalse(users.addUserToGroup("carol", "no-such-group"));
		// A group that still has a member can be deleted, and its owner can still log in
		// afterwards.
		assertTrue("a group with members can go", groups.deleteGroup("reviewers"));
		assertTrue(users.login("bob", "pw"));
	}

	/**
	 * Runs where the ldapauthentication bundle (util.ldap, shipped with the main code) is on the
	 * class path: an in-memory LDAP server is started where it points.
	 */
	@Test
	public void unknownUsersMayLogInThroughLdap() throws Exception {
		ResourceBundle ldap = null;
		try {
			ldap = ResourceBundle.getBundle("ldapauthentication");
		} catch (MissingResourceException e) {
			// Without the bundle the test ends as a failed assumption (skipped), not as a failure.
			Assume.assumeNoException(e);
		}
		String base = ldap.getString("userSearchDomain");
		// The directory root is the configured search domain. The bind credentials and the
		// listening host and port come from the same bundle, so the facade finds the server where
		// it is configured to look.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
		config.addAdditionalBindCredentials(ldap.getString("loginDN"), ldap.getString("loginPassword"));
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName(ldap.getString("host")), Integer.parseInt(ldap.getString("port")), null));
		// With schema checking off, entries need no object classes.
		config.setSchema(null);
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		// The base entry must exist before any entry under it. Its attributes are copied from its
		// own RDN, so a base of o=test gets attribute o with value test.
		Entry root = new Entry(base);
		RDN rdn = new DN(base).getRDN();
		for (int i = 0; i < rdn.getAttributeNames().length; i++) {
			root.addAttribute(rdn.getAttributeNames()[i], rdn.getAttributeValues()[i]);
		}
		server.add(root);
		// The user entry holds the email attribute that the bundle names, plus a userPassword,
		// which the login binds with.
		server.add(new Entry("cn=Erin," + base, new Attribute(ldap.getString("emailAttribute"), "erin@example.org"),
				new Attribute("userPassword", "ldap-pw")));
		try {
			server.startListening();
		} catch (LDAPException e) {
			// A port that is already taken makes this test skip rather than fail.
			Assume.assumeNoException(e);
		}
		try {
			// The third argument asks for the LDAP fallback. Without it the same credentials fail,
			// because no database user has this name.
			assertTrue(users.login("erin@example.org", "ldap-pw", true));
			assertFalse(users.login("erin@example.org", "wrong", true));
			assertFalse("no fallback asked for", users.login("erin@example.org", "ldap-pw"));
		} finally {
			// Shutting down in finally frees the port even when an assertion fails.
			server.shutDown(true);
		}
	}

	@Test
	public void unknownAndDuplicateUsersAreRefused() {
		assertFalse(users.login("nobody", "pw"));
		assertFalse(users.login("nobody", "pw", false));
		assertFalse(users.isUserExisting("nobody"));
		assertFalse(users.deleteUser("nobody"));
		// With true as the second argument, a lookup of an unknown name still returns an object,
		// whereas the one-argument form throws.
		assertNotNull(users.findUserByUsername("nobody@example.org", true));
		try {
			users.findUserByUsername("nobody");
			fail();
		} catch (RuntimeException expected) {
		}
		users.createUser("dave", "pw", "dave@example.org", "Dave", "D", "", "", false, "");
		try {
			users.createUser("dave", "other", "x@example.org", "", "", "", "", false, "");
			fail("name is taken");
		} catch (EJBException expected) {
			// the facade's PersistenceException reaches the caller wrapped by the container
			assertTrue(expected.getCause() instanceof PersistenceException);
		}
		// The failed second creation leaves the first user and its password intact.
		assertTrue(users.login("dave", "pw"));
	}
}
