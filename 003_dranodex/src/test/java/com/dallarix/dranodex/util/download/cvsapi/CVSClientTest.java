/*
 * Runs CVSClient and CVSDownload against a real pserver started once for the class. Setup imports
 * module calc into a repository below a temporary directory, starts PServer on port 18110, and
 * sets two system properties that route the client's connection and repository path there;
 * teardown undoes each step. Each test logs in with ROOT, makes one request per session, logs out,
 * and logs in again for the next.
 */
package com.dallarix.dranodex.util.download.cvsapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CVSClient and CVSDownload against cvs pserver (Debian's cvs package) on 127.0.0.1:18110. The
 * settings send the sourceforge root of the project thirdway there, to a repository below a
 * temporary directory holding the module calc (README.txt, src/A.java).
 */
public class CVSClientTest {

	/**
	 * A sourceforge-style pserver root. download.cvs.server sends its connection to the local
	 * server, and its last folder, thirdway, matches the repository folder created in setup.
	 */
	private static final String ROOT = ":pserver:anonymous@thirdway.cvs.sourceforge.net:/cvsroot/thirdway";
	private static File base;
	private static File repository;
	private static PServer server;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		base = Files.createTempDirectory("cvstest").toFile();
		base.setExecutable(true, false); // the server may run as nobody
		File imp = new File(base, "import");
		write(new File(imp, "README.txt"), "hello\nworld\n");
		write(new File(imp, "src/A.java"), "public class A {}\n");
		repository = new File(base, "cvsroot/thirdway");
		// Imports README.txt and src/A.java as module calc, then opens the repository to every
		// user so a server running as another user can read and write it.
		PServer.createRepository(repository, "calc", imp);
		server = new PServer(18110, repository.getPath());
		System.setProperty("download.cvs.server", "127.0.0.1:18110");
		// The repository root is the base folder, so the ROOT path /cvsroot/thirdway lines up with
		// the repository created below it.
		System.setProperty("download.cvs.repositoryRoot", base.getPath());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		System.clearProperty("download.cvs.server");
		System.clearProperty("download.cvs.repositoryRoot");
		server.close();
		// Removes the whole temporary tree, repository included, through the shell.
		PServer.run(null, "rm", "-rf", base.getPath());
	}

	private static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private static CVSClient login() {
		CVSClient client = new CVSClient(ROOT);
		// login(null) sends no password; the repository's passwd file gives anonymous an empty
		// one.
		assertTrue(client.login(null));
		return client;
	}

	@Test
	public void listsChecksOutAndUpdates() throws Exception {
		CVSClient client = login();
		assertTrue(client.getModuleNames().contains("calc"));
		client.logout();

		File dir = tmp.newFolder("co");
		client = login();
		assertTrue(client.checkoutModule("calc", dir.getPath()));
		client.logout();
		assertEquals("hello\nworld\n", read(new File(dir, "calc/README.txt")));
		assertEquals("public class A {}\n", read(new File(dir, "calc/src/A.java")));

		// a change committed elsewhere reaches the checked out module with an update
		File wc = tmp.newFolder("wc");
		// Commits a change with the cvs command line straight into the repository, bypassing the
		// server, so the client's checked out copy is now out of date.
		PServer.run(wc, "cvs", "-Q", "-d", repository.getPath(), "checkout", "calc");
		write(new File(wc, "calc/README.txt"), "hello\nagain\n");
		PServer.run(new File(wc, "calc"), "cvs", "-Q", "commit", "-m", "change");
		// The commit leaves files owned by the test user, so permissions are opened again for the
		// server process.
		PServer.run(null, "chmod", "-R", "a+rwX", repository.getPath());
		client = login();
		// Updating a different module must leave calc untouched, which the next assertion checks.
		client.updateModule("other", dir.getPath());
		client.logout();
		assertEquals("hello\nworld\n", read(new File(dir, "calc/README.txt")));
		client = login();
		client.updateModule("calc", dir.getPath());
		client.logout();
		assertEquals("hello\nagain\n", read(new File(dir, "calc/README.txt")));
	}

	@Test
	public void missingModuleOrRepositoryFails() throws Exception {
		CVSClient client = login();
		assertFalse(client.checkoutModule("nosuch", tmp.newFolder("co").getPath()));
		client.logout();
		// A root whose repository was never created fails already at login.
		assertFalse(new CVSClient(":pserver:anonymous@thirdway.cvs.sourceforge.net:/cvsroot/nosuch").login(null));
	}

	@Test
	public void downloadsAFileThroughItsModule() throws Exception {
		File dir = tmp.newFolder("download");
		// The download folder ends with a separator; the URL names project thirdway, module calc
		// and the file's path inside the module.
		byte[] content = new CVSDownload().downloadFile("cvs://cvs.sourceforge.net/thirdway/calc/src/A.java",
				dir.getPath() + File.separator);
		assertArrayEquals("public class A {}\n".getBytes(), content);
		// B.java does not exist in calc, so the download returns null instead of throwing.
		assertNull(new CVSDownload().downloadFile("cvs://cvs.sourceforge.net/thirdway/calc/B.java",
				tmp.newFolder("missing").getPath() + File.separator));
	}
}
