package com.dallarix.dranodex.util.parser.csharp.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.parser.csharp.ast.ASTNode;

import java.util.ArrayList;

/**
 * Parsed C# class or interface in the generic source model. Strings and lists start empty rather
 * than null; ast stays null until set.
 */
public class CSClass implements SourceClass {
	/**
	 * Namespace des Quellcodes
	 */
	private String namespace = "";
	/**
	 * Name der aktuellen Klasse
	 */
	private String name = "";
	
	private String code = "";
	/**
	 * Linses of Code
	 */
	private int loc = 0;
	private int cloc = 0;
	/**
	 * Methoden der Klasse
	 */
	private ArrayList<CSMethod> methods = new ArrayList<CSMethod>();
	/**
	 * Sichtbarkeit der Klasse
	 */
	private String visibility = "";
	/**
	 * ArrayList of Modifier
	 */
	private ArrayList<String> modifier = new ArrayList<String>();
	/**
	 * Extensions of a class
	 */
	private ArrayList<String> extensions = new ArrayList<String>();
	/**
	 * Constructor methods (defined when object is created)
	 */
	private ArrayList<CSConstructor> constructors = new ArrayList<CSConstructor>();
	/**
	 * Dependencies
	 */
	private ArrayList<String> dependencies = new ArrayList<String>();
	/**
	 * if class is an interface
	 */
	private boolean isInterface = false;
	/**
	 * Abstract Syntaxtree AST
	 */
	private ASTNode ast = null;

	/**
	 * Constructor
	 * 
	 * @param namespace
	 *            Namespace der zugehörigen Quellecodedatei
	 * @param name
	 *            Name der aktuellen Klasse
	 */
	public CSClass(String namespace, String name) {
		// Stored as given; a null argument replaces the empty default.
		this.name = name;
		this.namespace = namespace;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getNamespace()
	 */
	public String getNamespace() {
		return this.namespace;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getSourceCode()
	 */
	public String getSourceCode() {
		return this.code;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getDependencies()
	 */
	public ArrayList<String> getDependencies() {
		// Live list: changes made by callers show up in this class.
		return dependencies;
	}

	/**
	 * for each class a list of extensions getExtensions() returns an ArrayList
	 * of all those extensions
	 */
	public ArrayList<String> getExtensions() {
		return extensions;
	}

	public void addExtension(String extension) {
		extensions.add(extension);
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getInterfaces()
	 */
	public ArrayList<String> getInterfaces() {

		return null;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getConstructors()
	 */
	public ArrayList<SourceConstructor> getConstructors() {
		// Copy into a new list, since ArrayList<CSConstructor> cannot be returned as
		// ArrayList<SourceConstructor>. Callers may change the copy; the constructor objects are
		// shared.
		ArrayList<SourceConstructor> result = new ArrayList<SourceConstructor>();
		for (SourceConstructor c : this.constructors) {
			result.add(c);
		}
		return result;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getMethods()
	 */
	public ArrayList<SourceMethod> getMethods() {
		// Same widening copy as getConstructors; adding to the result does not add a method here.
		ArrayList<SourceMethod> results = new ArrayList<SourceMethod>();
		for (SourceMethod m : methods) {
			results.add(m);
		}
		return results;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceClass#getLinesOfCode()
	 */
	public int getLinesOfCode() {
		return this.loc;
	}

	/**
	 * Set method for the LoC
	 * 
	 * @param loc
	 *            Anzahl der Code-Zeilen
	 */
	public void setLinesOfCode(int loc) {
		this.loc = loc;
	}

	/**
	 * Method for commented Lines of Code
	 * 
	 * @return returns int
	 * */
	public int getCommentedLinesOfCode() {
		return this.cloc;
	}

	/**
	 * set the commented LoC
	 * 
	 * @param cloc
	 *            Anzahl der Kommentar-Zeilen
	 */
	public void setCLinesOfCode(int cloc) {
		this.cloc = cloc;
	}

	/**
	 * Fügt eine Methode in die Liste der Methoden ein.
	 * 
	 * @param method
	 *            Methode des Quellcodes
	 */
	public void addMethod(CSMethod method) {
		this.methods.add(method);
	}

	/**
	 * Liefert die Sichtbarkeit der Klasse.
	 * 
	 * @return public oder privat
	 */
	public String getVisibility() {
		return this.visibility;
	}

	/**
	 * Setzen der Sichtbarkeit
	 * 
	 * @param visibility
	 *            Sichtbarkeit der Klasse
	 */
	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	/**
	 * Liefert die Modifier der Klasse.
	 * 
	 * @return Modifier der Klasse
	 */
	public ArrayList<String> getModifier() {
		// Returns a copy, so callers cannot alter the class modifiers through it.
		ArrayList<String> result = new ArrayList<String>();
		for (String str : this.modifier) {
			result.add(str);
		}
		return result;
	}

	/**
	 * Fügt ein Modifier für die Klasse hinzu.
	 * 
	 * @param modifier
	 *            Modifier für die Klasse
	 */
	public void addModifier(String modifier) {
		this.modifier.add(modifier);
	}

	/**
	 * Setzt den Sourcecode der Klasse
	 * 
	 * @param code
	 *            Sourcecode der Klasse
	 */
	protected void setSourceCode(String code) {
		this.code = code;

	}

	/**
	 * Es wird ein CSConstructor in die Liste der Konstruktoren eingefügt
	 * 
	 * @param c
	 *            Konstruktor der Klasse
	 */
	protected void addConstructor(CSConstructor c) {
		this.constructors.add(c);
	}

	/**
	 * Fügt die Abhängigkeiten
	 * 
	 * @param newDependencies
	 *            Liste mit Abhängigkeiten
	 */
	protected void addDependencies(ArrayList<String> newDependencies) {
		// Appends in order without removing duplicates; a name added twice is listed twice. A null
		// list throws NullPointerException.
		for (String s : newDependencies) {
			this.dependencies.add(s);
		}
	}

	@Override
	public boolean isEnum() {
		// A CSClass is never reported as an enum.
		return false;
	}

	@Override
	public boolean isInterface() {
		return this.isInterface;
	}

	public void setInterface(boolean isInterface2) {
		this.isInterface = isInterface2;

	}

	public ASTNode getAst() {
		return ast;
	}

	public void setAst(ASTNode ast) {
		this.ast = ast;
	}

}
