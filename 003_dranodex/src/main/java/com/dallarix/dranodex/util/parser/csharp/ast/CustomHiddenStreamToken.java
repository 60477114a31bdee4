/*
 * Token type for the C# lexers that adds a source File to ANTLR's hidden-stream token and narrows
 * the hidden-neighbour accessors to this class. TestKunleCSharp tells each lexer to create this
 * class by name, so the hidden-token filter links instances of it, and the casts in the getters
 * rely on that.
 */
package com.dallarix.dranodex.util.parser.csharp.ast;

import antlr.CommonHiddenStreamToken;

import java.io.File;

public class  CustomHiddenStreamToken extends CommonHiddenStreamToken {

	private String filename;
	private File file;
	private CustomHiddenStreamToken hiddenBefore;
	private CustomHiddenStreamToken hiddenAfter;

	public CustomHiddenStreamToken() {
	}

	public CustomHiddenStreamToken(int t, String txt) {
		super(t, txt);
	}

	public CustomHiddenStreamToken(int t) {
		super(t, "nix");
	}

	
	public CustomHiddenStreamToken(int t, String txt, File file) {
		super(t, txt);
		this.file = file;
	}

	public CustomHiddenStreamToken(int t, String txt, File fileinfo,
			int line, int col) {
		super(t, txt);
		this.file = fileinfo;
		this.line = line;
		this.col = col;
	}

	
	/**
	 * The name is derived from the File's absolute path and is null until a File is given through
	 * a constructor or setFileinfo.
	 */
	public String getFilename() {
		if (file != null)
			return file.getAbsolutePath();
		return null;
	}
	
	public String ToString() {
		return "TODO";
	}

	/**
	 * Hidden neighbours live in the base class's fields and are returned typed as this class, so
	 * callers get them without a cast.
	 */
	@Override
	public CustomHiddenStreamToken getHiddenBefore() {
		// The cast throws ClassCastException if a neighbour of another token class was linked, so
		// every lexer feeding the filter must create this class.
		return (CustomHiddenStreamToken) super.getHiddenBefore();
	}

	public void setHiddenBefore(CustomHiddenStreamToken hiddenToken) {
		super.setHiddenBefore(hiddenToken);
	}

	@Override
	public CustomHiddenStreamToken getHiddenAfter() {
		return (CustomHiddenStreamToken) super.getHiddenAfter();
	}

	public void setHiddenAfter(CustomHiddenStreamToken hiddenToken) {
		super.setHiddenAfter(hiddenToken);
	}

	public class CustomHiddenStreamTokenCreator {
		public String getTokenTypeName() {
			// getClass() runs on the inner-class instance, so this returns the inner class's own
			// name, not a token type.
			return getClass().getName();
		}
	}

	public File getFile() {
		return file;
	}

	public void setFileinfo(File fileinfo) {
		this.file = fileinfo;
	}


}
