/*
 * Writes a small class and its superclass to a temporary folder, has ClassDiagramCreator draw it,
 * and checks that a PNG was written under the given diagram name.
 */
package com.dallarix.dranodex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs javadoc, Graphviz dot (.ci/run installs it) and target/UmlGraph-4.6.jar (the build makes it). */
public class ClassDiagramCreatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void drawsAPngOfAClass() throws Exception {
		// javadoc.home points at target with a trailing separator, because the creator is handed
		// paths that end in a separator.
		System.setProperty("javadoc.home", new File("target").getAbsolutePath() + File.separator);
		String dir = tmp.getRoot().getPath() + File.separator;
		Files.write(new File(dir, "Account.java").toPath(), ("public class Account extends Base {\n"
				+ "  private long cents;\n  public Account(long cents) { this.cents = cents; }\n"
				+ "  public long deposit(long more) { return cents += more; }\n}\nclass Base { }\n").getBytes(StandardCharsets.UTF_8));

		assertTrue(new ClassDiagramCreator().generateClassDiagram(dir, "Account", "AccountDiagram"));

		File png = new File(dir, "AccountDiagram.png");
		assertTrue("no diagram written", png.isFile());
		// Comparing the first four bytes with the start of the PNG signature shows that the file
		// is a real PNG image and not merely some file.
		byte[] head = Arrays.copyOf(Files.readAllBytes(png.toPath()), 4);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
	}
}
