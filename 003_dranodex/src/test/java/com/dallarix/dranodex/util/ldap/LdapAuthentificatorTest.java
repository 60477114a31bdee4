/*
 * Starts an in-memory LDAP directory from the UnboundID library for the test class and checks
 * LdapAuthentificator.authenticate against it. The port and service account come from the
 * ldapauthentication bundle, so the server listens where the authenticator connects and accepts
 * its bind. The directory holds the base entry, a people unit and user alice, who is looked up by
 * mail address.
 */
package com.dallarix.dranodex.util.ldap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.ResourceBundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * Serves an in-memory LDAP directory on 127.0.0.1 at the port the shipped ldapauthentication
 * bundle names, with the bundle's service account and one user in it.
 */
public class LdapAuthentificatorTest {

	private static InMemoryDirectoryServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		ResourceBundle bundle = ResourceBundle.getBundle("ldapauthentication");
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=dranodex,dc=local");
		// Registers the bundle's service DN and password as an extra bind credential, so the
		// authenticator's own bind succeeds without a directory entry for that account.
		config.addAdditionalBindCredentials(bundle.getString("loginDN"), bundle.getString("loginPassword"));
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"),
				Integer.parseInt(bundle.getString("port")), null));
		server = new InMemoryDirectoryServer(config);
		// Parents are added before children, because the server rejects an entry whose parent does
		// not exist.
		server.add("dn: dc=dranodex,dc=local", "objectClass: top", "objectClass: domain", "dc: dranodex");
		server.add("dn: ou=people,dc=dranodex,dc=local", "objectClass: top", "objectClass: organizationalUnit", "ou: people");
		server.add("dn: uid=alice,ou=people,dc=dranodex,dc=local", "objectClass: top", "objectClass: inetOrgPerson",
				"uid: alice", "cn: Alice", "sn: Alice", "mail: alice@example.org", "userPassword: s3cret");
		server.startListening();
	}

	@AfterClass
	public static void stopServer() {
		// true also closes any connections still open.
		server.shutDown(true);
	}

	@Test
	public void acceptsTheRightPasswordOnly() {
		assertTrue(LdapAuthentificator.authenticate("alice@example.org", "s3cret"));
		assertFalse(LdapAuthentificator.authenticate("alice@example.org", "wrong"));
		// An unknown mail address fails even with a password that is valid for another user.
		assertFalse(LdapAuthentificator.authenticate("bob@example.org", "s3cret"));
		// an empty password would be an anonymous bind, which the server accepts
		assertFalse(LdapAuthentificator.authenticate("alice@example.org", ""));
	}
}
