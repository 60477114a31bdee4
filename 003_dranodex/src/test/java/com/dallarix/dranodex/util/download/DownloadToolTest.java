/*
 * Exercises DownloadTool.downloadFile for the cvs, svn and http schemes, and the two save methods.
 * Before each test the cvs and svn mirror settings point at fresh temporary folders through system
 * properties, and afterwards they are cleared so they do not reach other tests. Files written
 * below a mirror stand for the remote repository. The http case runs a JDK HttpServer that serves
 * one path and answers 404 for any other.
 */
package com.dallarix.dranodex.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallarix.dranodex.util.exception.DownloadingFailedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * DownloadTool: cvs:// and svn:// from the local mirrors (settings download.cvs.mirror and
 * download.svn.mirror), http:// from a web server on 127.0.0.1:18113.
 */
public class DownloadToolTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Mirror roots; each test writes below them, under the host name, the files a URL should
	 * resolve to.
	 */
	private File cvs;
	private File svn;

	@Before
	public void mirrors() throws IOException {
		cvs = tmp.newFolder("cvsmirror");
		svn = tmp.newFolder("svnmirror");
		// The mirror paths end with a separator, because the host and path of each URL are laid
		// out directly below them.
		System.setProperty("download.cvs.mirror", cvs.getPath() + File.separator);
		System.setProperty("download.svn.mirror", svn.getPath() + File.separator);
	}

	@After
	public void clear() {
		System.clearProperty("download.cvs.mirror");
		System.clearProperty("download.svn.mirror");
	}

	private static void write(File f, byte[] content) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content);
	}

	@Test
	public void readsTheMirrorsAndSaves() throws Exception {
		// sourceforge files lie below the first letter of the project
		write(new File(cvs, "cvs.sourceforge.net/a/atest/src/HitsCluster.java"), "class HitsCluster {}\n".getBytes());
		// For svn the URL path is kept unchanged below the host, with no first-letter folder as in
		// the cvs layout above.
		write(new File(svn, "svn.host.org/calc/trunk/A.java"), "class A {}\n".getBytes());
		// A jar is built in place so that a URL of the form archive!entry can be read from inside
		// it.
		File jar = new File(svn, "svn.host.org/lib/calc.jar");
		jar.getParentFile().mkdirs();
		JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar));
		jos.putNextEntry(new ZipEntry("src/B.java"));
		jos.write("class B {}\n".getBytes());
		jos.close();

		// The second argument is null in every call here; the URL alone selects the mirror file.
		byte[] content = DownloadTool.downloadFile("cvs://cvs.sourceforge.net/atest/src/HitsCluster.java", null);
		assertEquals("class HitsCluster {}\n", new String(content));
		assertEquals("class A {}\n", new String(DownloadTool.downloadFile("svn://svn.host.org/calc/trunk/A.java", null)));
		// The part after ! names the entry src/B.java within calc.jar.
		assertEquals("class B {}\n", new String(DownloadTool.downloadFile("svn://svn.host.org/lib/calc.jar!src/B.java", null)));

		// missing files and paths leaving the mirror give null
		assertNull(DownloadTool.downloadFile("svn://svn.host.org/calc/trunk/Missing.java", null));
		write(new File(tmp.getRoot(), "secret.txt"), "secret".getBytes());
		assertNull(DownloadTool.downloadFile("svn://../secret.txt", null));

		File out = new File(tmp.getRoot(), "out/src");
		// The out/src folders were never created by the test, so saveAsASCII must create them
		// before writing, and it returns true when it succeeds.
		assertTrue(DownloadTool.saveAsASCII(out.getPath(), "HitsCluster.java", content));
		assertEquals("class HitsCluster {}\n", new String(Files.readAllBytes(new File(out, "HitsCluster.java").toPath())));
		// Zero, 0xff and a CR LF pair check that saveAsBinary writes the bytes unchanged, line
		// endings included.
		byte[] binary = new byte[] { 0, (byte) 0xff, 13, 10, 42 };
		assertTrue(DownloadTool.saveAsBinary(out.getPath(), "b.bin", binary));
		assertArrayEquals(binary, Files.readAllBytes(new File(out, "b.bin").toPath()));
	}

	@Test
	public void downloadsOverHttp() throws Exception {
		final byte[] page = "class C {}\n".getBytes();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18113), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				boolean found = ex.getRequestURI().getPath().equals("/src/C.java");
				// For a 404, a length of -1 tells HttpServer that no body follows; the stream is
				// still closed to finish the exchange.
				ex.sendResponseHeaders(found ? 200 : 404, found ? page.length : -1);
				OutputStream os = ex.getResponseBody();
				if (found) os.write(page);
				os.close();
			}
		});
		server.start();
		try {
			assertArrayEquals(page, DownloadTool.downloadFile("http://127.0.0.1:18113/src/C.java", null));
			try {
				// A 404 raises DownloadingFailedException, whereas a file missing from a mirror
				// gives null.
				DownloadTool.downloadFile("http://127.0.0.1:18113/src/Missing.java", null);
				fail();
			} catch (DownloadingFailedException e) {
				// the code's error path
			}
		} finally {
			// stop(0) closes the listener without waiting, even when an assertion above failed.
			server.stop(0);
		}
		try {
			DownloadTool.downloadFile("ftp://127.0.0.1/C.java", null);
			fail();
		} catch (DownloadingFailedException e) {
			// no download tool for that protocol
		}
	}
}
