package com.dallarix.dranodex.util.parser.c.datastructure;

/**
 * The lines of one C source file, as CommonUtil.findAuthor reads them.
 */
public class FileContents {

	private final String[] lines;

	public FileContents(String[] lines) {
		this.lines = lines;
	}

	public String[] getLines() {
		return lines;
	}
}
