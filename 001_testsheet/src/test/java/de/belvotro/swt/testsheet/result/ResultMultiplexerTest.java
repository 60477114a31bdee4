/*
 * Checks that ResultMultiplexer gathers every .res file of a directory into a map keyed by sheet
 * name, skips other files, and returns an empty map when given a file path instead of a directory.
 * It also checks that the reader it uses returns null for text that does not parse.
 */
package de.belvotro.swt.testsheet.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.result.reader.ResultTestsheetInputReader;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;

/**
 * Result sheets (.res files, as the generated Java tests write them) gathered from a directory.
 */
public class ResultMultiplexerTest {

	/**
	 * FileWriter writes in the platform's default charset. The content used here is ASCII.
	 */
	private static void write(File dir, String name, String content) throws Exception {
		FileWriter out = new FileWriter(new File(dir, name));
		out.write(content);
		out.close();
	}

	/**
	 * Builds a one-row result sheet for row 2, step 1. returned is inserted verbatim, so callers
	 * pass text that is already escaped.
	 */
	private static String sheet(String name, String success, String returned) {
		return "<resulttestsheet name=\"" + name + "\">\n<rows><row success=\"" + success + "\" rowId=\"2\" step=\"1\">"
				+ "<service><cell>E1</cell></service><operation><cell>concat</cell></operation>"
				+ "<inputs><cell>a</cell></inputs><expecteds><cell>a&amp;b</cell></expecteds>"
				+ "<returned><cell>" + returned + "</cell></returned></row>\n</rows></resulttestsheet>";
	}

	@Test
	public void readsEveryResultSheetOfADirectory() throws Exception {
		File dir = Files.createTempDirectory("results").toFile();
		write(dir, "FirstTest.res", sheet("FirstTest", "true", "a&amp;b"));
		write(dir, "SecondTest.res", sheet("SecondTest", "false", "&lt;null&gt;"));
		// A file that is not a .res file sits beside the sheets. The map size of two shows it is
		// skipped.
		write(dir, "SecondTest.java", "class SecondTest {}");

		HashMap<String, ResultTestsheet> sheets = new ResultMultiplexer().acquireResultTestSheets(dir.getPath());
		assertEquals(2, sheets.size());
		ResultTestsheet first = sheets.get("FirstTest");
		assertEquals("FirstTest", first.getName());
		assertTrue(first.getRows().get(0).isSuccess());
		// &amp; in the expected and returned cells is decoded to &.
		assertEquals("a&b", first.getRows().get(0).getExpectedResults().get(0).getContent());
		assertEquals("a&b", first.getRows().get(0).getReturnedResults().get(0).getContent());
		ResultTestsheet second = sheets.get("SecondTest");
		assertFalse(second.getRows().get(0).isSuccess());
		assertEquals("2", second.getRows().get(0).getRowId());
		assertEquals("concat", second.getRows().get(0).getOperation().getContent());
		// The escaped &lt;null&gt; comes back as the literal text <null>.
		assertEquals("<null>", second.getRows().get(0).getReturnedResults().get(0).getContent());

		// The path of a single .res file, not a directory, gives an empty map.
		assertTrue(new ResultMultiplexer().acquireResultTestSheets(new File(dir, "FirstTest.res").getPath()).isEmpty());

		// the reader the multiplexer uses for every file gives nothing for one that does not parse
		ResultTestsheetInputReader reader = new ResultTestsheetInputReader();
		// A well-formed sheet is read before the broken one. The null that follows shows the
		// reader still fails on bad input after a good read.
		reader.readString(sheet("FirstTest", "true", "a"));
		assertNull(reader.readString("<resulttestsheet"));
	}
}
