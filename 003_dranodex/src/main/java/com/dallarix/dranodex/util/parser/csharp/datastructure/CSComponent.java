/*
 * Holds what is gathered about one C# source file: its name, executability, code, syntax tree,
 * classes, line counts, author, license and file contents. Getters are public, while most setters
 * are protected, so classes in this package or subclasses fill in the component after
 * construction. getAST hands out the stored tree under a new root on every call, and getClasses
 * returns the live list.
 */
package com.dallarix.dranodex.util.parser.csharp.datastructure;

import antlr.CommonAST;
import antlr.collections.AST;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;

import java.util.ArrayList;

public class CSComponent implements SourceComponent {
	/**
	 * Name der Komponente
	 */
	private String name = "";
	/**
	 * Exectuable of a file
	 */
	private Executability exType = Executability.JUNK;

	private String code = new String();

	private AST ast = null;

	/**
	 * These two fields are package-private, so classes in this package can set them directly as
	 * well as through setAuthor and setLicense.
	 */
	String author = new String();
	String license = new String();

	private FileContents fileContents;

	/**
	 * getClasses returns this list itself and setClasses stores the caller's list without a copy,
	 * so changes on either side show through.
	 */
	private ArrayList<SourceClass> classes = new ArrayList<SourceClass>();
	private int loc = 0;
	private int cloc = 0;

	/**
	 * Constructor
	 * 
	 * @param url
	 *            Pfad und Name der Quellcodedatei
	 * @param exType
	 *            Ausführbarkeit des Quellcodes
	 */
	protected CSComponent(String url, Executability exType) {
		// The url becomes the component's name as given; exType replaces the JUNK default.
		super();
		this.name = url;
		this.exType = exType;
	}


	public String getName() {
		return name;
	}

	@Override
	public ArrayList<SourceClass> getClasses() {
		return classes;
	}

	public String getSourceCode() {
		return code;
	}

	protected void setSourceCode(String code) {
		this.code = code;
	}


	public int getLinesOfCode() {
		return loc;
	}

	protected void setLinesOfCode(int loc) {
		this.loc = loc;
	}



	public String getLicense() {
		return license;
	}

	public String getAuthor() {
		return author;
	}

	@Override
	public Language getLanguage() {
		return Language.CSHARP;
	}

	public Executability getExecutability() {
		return exType;
	}

	/**
	 * returns ABSTRACT Syntax Tree for creating Halostead's op counts and
	 * operands
	 * 
	 * @return AST
	 */

	public AST getAST() {
		// A new "File" root is built on each call, so two calls give different roots over the same
		// subtree. addChild appends the stored tree with its siblings, so a sibling list appears
		// as several children. When no tree was set, ANTLR's addChild ignores null and the root
		// has no children.
		AST result = new CommonAST();
		result.setText("File");
		result.addChild(ast);
		return result;
	}

	protected void setAST(AST ast) {
		this.ast = ast;
	}


	protected void setAuthor(String author) {
		this.author = author;

	}

	protected void setLicense(String license) {
		this.license = license;
	}

	public void setFileContents(FileContents fileContents) {
		this.fileContents = fileContents;
	}

	public FileContents getFileContents() {
		return this.fileContents;
	}


	protected void setExecutability(Executability ex) {
		this.exType = ex;
	}

	protected void setClasses(ArrayList<SourceClass> classes) {
		this.classes = classes;

	}

	/**
	 * Pairs with getCommentedLinesOfCode; unlike setLinesOfCode, this setter is public.
	 */
	public void setLinesOfComments(int cloc) {
		this.cloc = cloc;

	}

	public int getCommentedLinesOfCode() {
		return cloc;
	}

}
