/*
 * Turns a file or raw bytes into a SourceComponent, with getErrorMessage exposing an error text.
 */
package com.dallarix.dranodex.util.parser;

import com.dallarix.dranodex.util.datastructure.SourceComponent;

import java.io.File;

public interface Parser {
	public SourceComponent parse(File url);
	public SourceComponent parse(byte[] content);
	public String getErrorMessage();
}
