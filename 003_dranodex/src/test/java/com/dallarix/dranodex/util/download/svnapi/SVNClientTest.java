/*
 * Tests SVNClient against an svnserve process started once for the class. Setup creates a
 * repository with svnadmin, imports a tree holding modules calc and other plus a top-level file,
 * starts svnserve rooted at the temporary folder, and waits until its port accepts a connection;
 * teardown kills it and deletes the folder. Each test logs in anonymously, then exports, checks
 * out or lists, and expects failures for unknown modules, paths and ports.
 */
package com.dallarix.dranodex.util.download.svnapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SVNClient against svnserve (Debian's subversion package) on 127.0.0.1:18111, serving a
 * repository with the module calc (trunk/README.txt, trunk/src/A.java), the module other
 * and the file top.txt.
 */
public class SVNClientTest {

	/**
	 * svnserve is rooted at base, so /repo in this URL is the repository created in base/repo.
	 */
	private static final String URL = "svn://127.0.0.1:18111/repo";
	private static File base;
	private static Process svnserve;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		base = Files.createTempDirectory("svntest").toFile();
		File imp = new File(base, "import");
		write(new File(imp, "calc/trunk/README.txt"), "hello\nworld\n");
		write(new File(imp, "calc/trunk/src/A.java"), "public class A {}\n");
		write(new File(imp, "other/x.txt"), "x\n");
		write(new File(imp, "top.txt"), "top\n");
		run("svnadmin", "create", new File(base, "repo").getPath());
		run("svn", "import", "-q", "-m", "import", imp.getPath(), "file://" + new File(base, "repo").getPath());
		svnserve = new ProcessBuilder("svnserve", "-d", "--foreground", "--listen-host", "127.0.0.1",
				"--listen-port", "18111", "-r", base.getPath()).inheritIO().start();
		// Polls up to 50 times at 100 ms, about five seconds in all, until a connection to the
		// port succeeds.
		for (int i = 0; i < 50; i++) {
			try {
				new Socket("127.0.0.1", 18111).close();
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IOException("svnserve did not start");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// destroy followed by waitFor makes sure the process is gone before its folder is deleted.
		svnserve.destroy();
		svnserve.waitFor();
		run("rm", "-rf", base.getPath());
	}

	private static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static void run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).inheritIO().start();
		// Any non-zero exit fails the setup, with the command line as the message.
		assertEquals(String.join(" ", command), 0, p.waitFor());
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private SVNClient client() {
		SVNClient client = new SVNClient(URL);
		// Empty user name and password; the tests expect anonymous access to be granted.
		assertTrue(client.login("", ""));
		return client;
	}

	@Test
	public void listsModulesAndTrunks() {
		SVNClient client = client();
		ArrayList<String> modules = client.getModuleNames();
		// The module list may come in any order, so it is sorted through a TreeSet before
		// comparing; top.txt is a file and does not count as a module.
		assertEquals(Arrays.asList("calc", "other"), new ArrayList<String>(new java.util.TreeSet<String>(modules)));
		// Only calc has a trunk folder, so the result holds /calc/trunk alone; the list passed in
		// starts empty and the empty string is the path searched from.
		assertEquals(Arrays.asList("/calc/trunk"), client.listTrunkEntries(new ArrayList<String>(), ""));
	}

	@Test
	public void exportsAndChecksOutModulesAndFiles() throws IOException {
		SVNClient client = client();
		File export = new File(tmp.getRoot(), "export");
		assertTrue(client.exportModule("calc", export.getPath()));
		assertEquals("hello\nworld\n", read(new File(export, "calc/trunk/README.txt")));
		assertEquals("public class A {}\n", read(new File(export, "calc/trunk/src/A.java")));
		// an export never writes into an existing directory
		assertFalse(client.exportModule("calc", export.getPath()));

		File co = new File(tmp.getRoot(), "co");
		assertTrue(client.checkoutModule("other", co.getPath()));
		// co lists only other, so the checkout places the module as one subfolder with nothing
		// beside it.
		assertEquals(Arrays.asList("other"), Arrays.asList(co.list()));
		assertEquals("x\n", read(new File(co, "other/x.txt")));

		File co2 = new File(tmp.getRoot(), "co2");
		// coModule is a second checkout entry point with the same layout: the module appears as
		// one folder below co2.
		assertTrue(client.coModule("calc", co2.getPath()));
		assertEquals(Arrays.asList("calc"), Arrays.asList(co2.list()));
		assertEquals("hello\nworld\n", read(new File(co2, "calc/trunk/README.txt")));

		File file = new File(tmp.getRoot(), "file");
		// checkoutFile puts the single file top.txt directly inside the target folder.
		assertTrue(client.checkoutFile("top.txt", file.getPath()));
		assertEquals("top\n", read(new File(file, "top.txt")));
	}

	@Test
	public void missingModuleOrUrlFails() {
		// A URL pointing below the repository at a path that does not exist fails at login.
		assertFalse(new SVNClient(URL + "/nosuch").login("", ""));
		// Nothing listens on port 18112, so the login fails to connect.
		assertFalse(new SVNClient("svn://127.0.0.1:18112/repo").login("", ""));
		SVNClient client = client();
		assertFalse(client.exportModule("nosuch", new File(tmp.getRoot(), "e").getPath()));
		assertFalse(client.checkoutModule("nosuch", new File(tmp.getRoot(), "c").getPath()));
		assertFalse(client.coModule("nosuch", new File(tmp.getRoot(), "c2").getPath()));
		assertFalse(client.checkoutFile("nosuch.txt", new File(tmp.getRoot(), "f").getPath()));
	}
}
