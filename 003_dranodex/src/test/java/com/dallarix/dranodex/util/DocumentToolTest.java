/*
 * Checks that DocumentTool's Javadoc run reads only the project's src folder and writes its pages
 * under doc. The test lays out one class in src and one in lib inside a temporary folder, runs the
 * task on the folder path, and then inspects the generated pages.
 */
package com.dallarix.dranodex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentToolTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void writesJavadocOfTheSourceFolderOnly() throws Exception {
		File project = tmp.getRoot();
		write(new File(project, "src/calc/Calculator.java"),
				"package calc;\n/** Adds numbers. */\npublic class Calculator {\n  /** @return the sum */\n  public int add(int a, int b) { return a + b; }\n}\n");
		write(new File(project, "lib/Helper.java"), "/** Not in src. */\npublic class Helper { }\n");

		new DocumentTool().runJavadocTask(project.getPath() + File.separator);

		File page = new File(project, "doc/calc/Calculator.html");
		assertTrue(page.isFile());
		assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("Adds numbers."));
		// Helper has a Javadoc comment too, so its missing page shows that lib was not read, not
		// that the class went undocumented.
		assertFalse(new File(project, "doc/Helper.html").exists());
	}
}
