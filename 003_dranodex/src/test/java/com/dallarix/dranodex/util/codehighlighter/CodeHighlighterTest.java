/*
 * Drives CodeHighlighter.toXHTMLString on small Java and C# sources and checks the XHTML it
 * returns. Each token kind must sit in a span named by its CSS class, spaces must become &nbsp;,
 * and fragments must parse as XML. The cases are comments that close mid-line, a comment left open
 * at the end of input, a comment spanning lines with and without line numbers, and the full-page
 * form that links a stylesheet.
 */
package com.dallarix.dranodex.util.codehighlighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.dallarix.dranodex.util.datastructure.Language;

public class CodeHighlighterTest {

	/** Parses the fragment as XML (a fault in the span nesting throws) and returns it. */
	private static Document wellFormed(String xhtml) throws Exception {
		// XML knows only five named entities, so the HTML &nbsp; is turned into its numeric form.
		// The r root lets a fragment made of sibling spans parse as one document.
		String xml = "<r>" + xhtml.replace("&nbsp;", "&#160;") + "</r>";
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	@Test
	public void marksJavaKeywordsStringsAndComments() throws Exception {
		String java = "/* Adds numbers */\npublic class Calc {\n    // the sum\n    public int add(int a, int b) {\n"
				+ "        String s = \"sum of a\";\n        return a + b;\n    }\n    /* last */ int last = 0; /*x*/ int next;\n}\n";
		// The trailing arguments switch off line numbering, give no anchor prefix and ask for a
		// fragment; the full-page call below passes true as the last one.
		String xhtml = CodeHighlighter.toXHTMLString(java, Language.JAVA, false, null, false);
		wellFormed(xhtml);
		// Every space comes out as &nbsp;, so each expected string spells spaces that way.
		assertTrue(xhtml, xhtml.contains("<span class=\"mlcomment\">/*&nbsp;Adds&nbsp;numbers&nbsp;*/</span>"));
		assertTrue(xhtml, xhtml.contains("<span class=\"keyword1\">public</span>"));
		assertTrue(xhtml, xhtml.contains("<span class=\"keyword2\">int</span>"));
		// Only the start of the single-line comment is matched, so where its span closes around
		// the line break is left open.
		assertTrue(xhtml, xhtml.contains("<span class=\"slcomment\">//&nbsp;the&nbsp;sum"));
		assertTrue(xhtml, xhtml.contains("<span class=\"string\">\"sum&nbsp;of&nbsp;a\"</span>"));
		assertTrue(xhtml, xhtml.contains("<span class=\"operators1\">+</span>"));
		// comments that end on their line leave the code after them highlighted
		assertTrue(xhtml, xhtml.contains("<span class=\"mlcomment\">/*x*/</span><span class=\"text\">&nbsp;</span><span class=\"keyword2\">int</span>"));

		// a full page links the stylesheet named in the shipped configuration
		String page = CodeHighlighter.toXHTMLString(java, Language.JAVA, false, null, true);
		assertTrue(page, page.contains("href=\"css/code.css\""));
	}

	@Test
	public void aCommentLeftOpenAtTheEndStillGivesTheCode() throws Exception {
		// The input ends inside an unclosed comment, yet the code before it must still be
		// highlighted and the comment text kept.
		String xhtml = CodeHighlighter.toXHTMLString("int last = 0;\n/* to be continued\n", Language.JAVA, false, null, false);
		assertTrue(xhtml, xhtml.contains("<span class=\"keyword2\">int</span>"));
		assertTrue(xhtml, xhtml.contains("<span class=\"mlcomment\">/*&nbsp;to&nbsp;be&nbsp;continued"));
	}

	@Test
	public void numbersCSharpLinesAcrossAMultiLineComment() throws Exception {
		String cs = "using System;\n#region Calc\nnamespace Demo {\n    /* multi\n       line */\n"
				+ "    public string Name() { return \"calc\"; }\n}\n#endregion\n";
		String plain = CodeHighlighter.toXHTMLString(cs, Language.CSHARP, false, null, false);
		wellFormed(plain);
		// Without numbering, a comment over two lines stays in one span with the line break
		// written as <br/> inside it, and the parse above proves the nesting holds.
		assertTrue(plain, plain.contains("<span class=\"mlcomment\">/*&nbsp;multi<br/>"));

		// With numbering on and prefix L, each line gets a link to #Ln in the number column and an
		// anchor named Ln beside the code. The source has eight lines (using, #region, namespace,
		// two comment lines, the method, the brace, #endregion), so sixteen a elements are
		// counted.
		String numbered = CodeHighlighter.toXHTMLString(cs, Language.CSHARP, true, "L", false);
		Document doc = wellFormed(numbered);
		// eight links in the number column and eight anchors beside the code
		assertEquals(16, doc.getElementsByTagName("a").getLength());
		assertTrue(numbered, numbered.contains("href=\"#L8\""));
		assertTrue(numbered, numbered.contains("<a class=\"linenumb\" name=\"L5\"></a><span class=\"mlcomment\">"));
		assertTrue(numbered, numbered.contains("<span class=\"keyword1\">namespace</span>"));
		assertTrue(numbered, numbered.contains("<span class=\"keyword2\">string</span>"));
		assertTrue(numbered, numbered.contains("<span class=\"string\">\"calc\"</span>"));
		// C# preprocessor lines such as #region take the slcomment_alt class, apart from //
		// comments.
		assertTrue(numbered, numbered.contains("<span class=\"slcomment_alt\">#region"));
	}
}
