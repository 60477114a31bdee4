package com.dallarix.dranodex.util.parser.java.datastructure;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.api.FileContents;

import java.util.ArrayList;

public class JavaComponent implements SourceComponent {

	/**
	 * Kept as JavaClass; getClasses hands them out typed as SourceClass.
	 */
	ArrayList<JavaClass> classes = new ArrayList<JavaClass>();
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public ArrayList<SourceClass> getClasses() {
		// A new list is built on each call because an ArrayList<JavaClass> is not an
		// ArrayList<SourceClass>. Adding to or removing from the result leaves this component's
		// list unchanged, though the elements are shared.
		ArrayList<SourceClass> result = new ArrayList<SourceClass>();
		for (JavaClass t : classes) {
			result.add(t);
		}
		return result;
	}

	protected void setClasses(ArrayList<JavaClass> classes) {
		// The given list itself is kept, not copied, so later changes by the caller show up here.
		this.classes = classes;
	}

	@Override
	public String getSourceCode() {
		return code;
	}
	
	protected void setSourceCode(String code) {
		this.code = code;
	}

	@Override
	public int getLinesOfCode() {
		// Counts from the wrapped tree returned by getAST, not from the stored source string.
		return JavaUtil.getLOC(getAST());
	}

	@Override
	public String getLicense() {
		return license;
	}

	protected void setLicense(String license) {
		this.license = license;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public Language getLanguage() {
		return Language.JAVA;
	}

	@Override
	public Executability getExecutability() {
		return exType;
	}

	public boolean isAbstract() {
		return false;
	}

	public DetailAST getAST() {
		// Wraps the stored AST in an artificial "File" root node
		DetailAST result = new DetailAST();
		result.setText("File");
		result.addChild(ast);
		return result;
	}
	
	protected void setAST(DetailAST ast) {
		this.ast  = ast;
	}
	
    protected void setAuthor(String author) {
        this.author = author;
    }

	protected void setExecutability(Executability exType) {
		this.exType = exType;
	}

    DetailAST ast;
	String name = "" ;
	/**
	 * These strings default to empty, so their getters return "" until set; ast, fileContents and
	 * innerComments stay null until set.
	 */
	String code = new String();
	String author = new String();
	String license = new String();
	/**
	 * Reported as JUNK until setExecutability is called.
	 */
	Executability exType=Executability.JUNK;

	JavaMethod method = null;
	
	int classOrMethod = -1;
	
	public void setName(String publicClass) {
		name=publicClass;
	}
	
	private FileContents fileContents;

	public void setInnerComments(String comment) {
		innerComments = comment;
	}
	
	public void setFileContents(FileContents fileContents) {
		this.fileContents = fileContents;
	}
	
	public FileContents getFileContents() {
		return fileContents;
	}
	
	private String innerComments;
	public String getInnerComments() {
		return innerComments;
	}
}
