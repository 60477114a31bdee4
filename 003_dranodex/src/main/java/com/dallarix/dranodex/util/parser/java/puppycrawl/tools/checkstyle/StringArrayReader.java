package com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads an array of lines as one text, each line followed by a line feed.
 */
public class StringArrayReader extends Reader
{
	private final String[] lines;

	/** the line being read */
	private int line = 0;

	/** the position in that line; its length stands for the line feed */
	private int column = 0;

	private boolean closed = false;

	public StringArrayReader(String[] lines)
	{
		this.lines = lines.clone();
	}

	public int read(char[] buffer, int offset, int length) throws IOException
	{
		if (closed)
			throw new IOException("stream closed");
		int count = 0;
		while (count < length && line < lines.length)
		{
			String current = lines[line];
			if (column < current.length())
			{
				int n = Math.min(length - count, current.length() - column);
				current.getChars(column, column + n, buffer, offset + count);
				column += n;
				count += n;
			}
			else
			{
				buffer[offset + count] = '\n';
				count++;
				line++;
				column = 0;
			}
		}
		if (count == 0 && length > 0)
			return -1;
		return count;
	}

	public void close()
	{
		closed = true;
	}
}
