/*
 * Holds what CParser finds in one C file behind SourceComponent. The parser constructs it with the
 * file's path and an executability. For a parsable file it then adds the file's one CClass and
 * sets the text, line count, author and license through the protected setters. A JUNK component
 * keeps the empty defaults and holds no class. getLanguage always returns C.
 */
package com.dallarix.dranodex.util.parser.c.datastructure;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;

import java.util.ArrayList;

/**
 * One parsed C source file, with the executability the parser gives it.
 */
public class CComponent implements SourceComponent {

	private String name = "";

	/**
	 * Every constructor call overwrites this default with the executability the parser chose.
	 */
	private Executability exType = Executability.JUNK;

	private String code = "";

	private String author = "";

	private String license = "";

	private int loc = 0;

	private ArrayList<SourceClass> classes = new ArrayList<SourceClass>();

	protected CComponent(String url, Executability exType) {
		this.name = url;
		this.exType = exType;
	}

	public String getName() {
		return name;
	}

	public ArrayList<SourceClass> getClasses() {
		// The live list is returned, so a caller that changes it changes the component.
		return classes;
	}

	protected void addClass(CClass c) {
		classes.add(c);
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

	protected void setLicense(String license) {
		this.license = license;
	}

	public String getAuthor() {
		return author;
	}

	protected void setAuthor(String author) {
		this.author = author;
	}

	public Language getLanguage() {
		return Language.C;
	}

	public Executability getExecutability() {
		return exType;
	}
}
