package com.dallarix.dranodex.util.parser.assembly.datastructure;

/**
 * HTML pieces for showing an assembly's classes and members, with the span classes of the code
 * highlighter (util.codehighlighter.CodeHighlighter).
 */
public class AssemblySyntaxHighlightingCommon
{
	public static final String spanKeyWord = "keyword1";
	public static final String spanOther = "text";
	public static final String blankHtml = "&nbsp;";
	public static final String newlineHtml = "<br>";

	/**
	 * The text in a span of the given class. The text is HTML already: callers put blankHtml in it.
	 */
	public static String withSpan(final String text, final String spanClass)
	{
		return "<span class=\"" + spanClass + "\">" + text + "</span>";
	}

	public static String withSpan(final String text)
	{
		return withSpan(text, spanOther);
	}
}
