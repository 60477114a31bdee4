package com.dallarix.dranodex.util.parser.csharp.datastructure;

import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.grammars.CommentListener;

import java.util.TreeSet;

/**
 * The lines of one C# source file and the lines its comments cover. The C# lexer reports each
 * comment here while it reads the file.
 */
public class FileContents implements CommentListener
{
	/**
	 * The name of the file, "dummy" for source given as bytes.
	 */
	private final String fileName;

	private final String[] lines;

	/**
	 * The numbers (1-based) of the lines that hold a comment or a part of one.
	 */
	private final TreeSet<Integer> commentLines = new TreeSet<Integer>();

	public FileContents(String fileName, String[] lines)
	{
		this.fileName = fileName;
		this.lines = lines;
	}

	public String[] getLines()
	{
		return lines;
	}

	public void reportSingleLineComment(String type, int startLineNo, int startColNo)
	{
		commentLines.add(startLineNo);
	}

	public void reportBlockComment(String type, int startLineNo, int startColNo,
			int endLineNo, int endColNo)
	{
		for(int line = startLineNo; line <= endLineNo; line++)
			commentLines.add(line);
	}

	/**
	 * Counts the lines from <pre>startLine</pre> to <pre>endLine</pre> (both included) that hold
	 * a comment.
	 */
	public int getCLOC(int startLine, int endLine)
	{
		if(startLine > endLine)
			return 0;
		return commentLines.subSet(startLine, true, endLine, true).size();
	}
}
