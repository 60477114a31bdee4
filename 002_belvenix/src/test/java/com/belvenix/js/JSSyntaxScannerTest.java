/*
 * Feeds short JavaScript and HTML strings to the JSSyntaxScanner singleton. A comma followed only
 * by whitespace, line breaks or a comment before a closing bracket must raise
 * TrailingCommaException with its index and line. Commas inside strings, regexes and comments must
 * pass.
 */
package com.belvenix.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JSSyntaxScannerTest {

    private final JSSyntaxScanner scanner = JSSyntaxScanner.instance();

    @Test
    public void trailingCommaBeforeAClosingBracketIsReported() throws Exception {
        String js = "var a = {x: 1,\n  y: [1, 2, ], // last\n};";
        try {
            scanner.scanJS(js, "a.js");
            fail("trailing comma not found");
        } catch (TrailingCommaException e) {
            // The index counts from the start of the whole string, and the line counts from 1: the
            // comma sits after the first newline, so its line is 2.
            assertEquals(js.indexOf(", ]"), e.getCommaIndex());
            assertEquals(2, e.getLine());
        }
        try {
            scanner.scanJS("var b = {x: 1, /* gone */\n}", "b.js");
            fail("trailing comma before a comment not found");
        } catch (TrailingCommaException e) {
            // In "var b = {x: 1," the comma is at index 13; the block comment and newline after it
            // still count as nothing before the brace.
            assertEquals(13, e.getCommaIndex());
        }
    }

    @Test
    public void commasInsideStringsRegexesAndCommentsAreNoTrailingCommas() throws Exception {
        scanner.scanJS("var s = [\"a,]\", 'b,}', /,]/.test(x), 4 / 2]; // ,]\nf(a, b);", "ok.js");
    }

    @Test
    public void htmlScriptsAreScannedAndOtherScriptTypesSkipped() throws Exception {
        // The text/template block holds {a:1,} yet nothing is reported, so that script type is not
        // scanned.
        scanner.scanHTML("<html><script type=\"text/template\">{a:1,}</script>" +
                         "<SCRIPT>var ok = [1, 2];</SCRIPT></html>", "page.html");
        try {
            scanner.scanHTML("<p>x</p>\n<script language=\"JavaScript\">var bad = {a: 1,};</script>", "bad.html");
            fail("trailing comma in script block not found");
        } catch (TrailingCommaException e) {
            // Index 15 is counted within the script block's own text ("var bad = {a: 1,"), not
            // from the start of the page.
            assertEquals(15, e.getCommaIndex());
        }
    }
}
