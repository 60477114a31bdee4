package com.dallarix.dranodex.util.parser.csharp.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.parser.csharp.ast.ASTNode;

import java.util.ArrayList;

/**
 * Parsed C# method with visibility, modifiers, return type, parameters and its parse tree entry.
 */
public class CSMethod implements SourceMethod {
	/**
	 * Name der Methode
	 */
	private String name = "";
	/**
	 * Sichtbarkeit der Methode
	 */
	private String visibility = "";
	/**
	 * Modifier der Methode
	 */
	private ArrayList<String> modifier = new ArrayList<String>();
	/**
	 * RückgabeTyp der Methode
	 */
	private String returnType = "";
	/**
	 * Liste der übergebenden Parameter
	 */
	private ArrayList<SourceParameter> params = new ArrayList<SourceParameter>();
	/*
	 * This is a pointer for the corresponding parse tree entry (can be helpful
	 * to calculate e.g. Halstead's op and op counts for the method).
	 */
	
	private ASTNode ast;

	private int loc = 0;
	private int cloc = 0;

	/**
	 * Constructor
	 * 
	 * @param name
	 *            Name der Methode
	 */
	public CSMethod(String name) {
		super();
		this.name = name;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getVisibility()
	 */
	public String getVisibility() {
		return this.visibility;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getReturnType()
	 */
	public String getReturnType() {
		return this.returnType;
	}

	/**
	 * Setzen des Rückgabewertes
	 * 
	 * @param returnType
	 *            Rückgabewert der Methode.
	 */
	public void setReturnType(String returnType) {
		// Surrounding whitespace is dropped; a null argument throws NullPointerException.
		this.returnType = returnType.trim();

	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceMethod#getParameters()
	 */
	public ArrayList<SourceParameter> getParameters() {
		// Live list, not a copy: callers' changes reach this method.
		return params;
	}

	/**
	 * Setzt die Sichtbarkeit der Methode
	 * 
	 * @param visibility
	 *            Sichtbarkeit der Methode
	 */
	public void setVisibility(String visibility) {
		// Accumulates words: "" plus "public" gives "public" after trimming, then "static" gives
		// "public static".
		this.visibility += " " + visibility;
		this.visibility = this.visibility.trim();

	}

	/**
	 * Liefert die Modifier der Methode.
	 */
	public ArrayList<String> getModifier() {

		// Also the live list; additions by callers become modifiers of this method.
		return modifier;

	}

	/**
	 * Fügt einen Modifier der Liste der Modifier-Liste hinzu
	 * 
	 * @param modifier
	 *            neuer Modifier für die Methode
	 */
	public void addModifier(String modifier) {
		this.modifier.add(modifier);
	}

	/**
	 * Fügt einen übergebenen Parameter zur Methode hinzu
	 * 
	 * @param param
	 *            übergebener Parameter
	 */
	public void addParameter(CSParameter param) {
		// Accepts only CSParameter, although the list and getter use SourceParameter.
		this.params.add(param);

	}

	public ASTNode getAst() {
		return ast;
	}

	public void setAst(ASTNode ast) {
		this.ast = ast;
	}

	public int getLinesOfCode() {
		return loc;
	}

	public void setLinesOfCode(int loc) {
		this.loc = loc;
	}

	public int getCommentedLinesOfCode() {
		return this.cloc;
	}

	public void setCLinesOfCode(int cloc) {
		this.cloc = cloc;
	}
}
