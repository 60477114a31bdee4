package com.dallarix.dranodex.util.parser.csharp.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.parser.csharp.ast.ASTNode;

import java.util.ArrayList;

/**
 * Constructor of a parsed C# class; ast points to its parse tree entry for per-constructor
 * metrics.
 */
public class CSConstructor implements SourceConstructor {
	/**
	 * Name des Konstruktors
	 */
	private String name = "";
	/**
	 * Sichtbarkeit des Konstruktors
	 */
	private String visibility = "";
	/**
	 * Liste der übergebenen Parameter
	 */
	private ArrayList<SourceParameter> parameters = new ArrayList<SourceParameter>();

	/**
	 * This is a pointer for the corresponding parse tree entry
	 * (can be helpful to calculate e.g. Halstead's op and op counts for the
	 * constructor).
	 */
	
	private ASTNode ast ;
	/**
	 * LOC
	 */
	private int loc = 0;
	private int cloc = 0;
	

	/**
	 * Constructor
	 * 
	 * @param name
	 *            Name des Konstruktors
	 */
	protected CSConstructor(String name) {
		super();
		this.name = name;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceConstructor#getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceConstructor#getVisibility()
	 */
	public String getVisibility() {
		return visibility;
	}

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceConstructor#getParameters()
	 */
	public ArrayList<SourceParameter> getParameters() {
		// Returns a copy, unlike CSMethod.getParameters, so adding to it does not change this
		// constructor.
		ArrayList<SourceParameter> result = new ArrayList<SourceParameter>();
		for (SourceParameter p : parameters) {
			result.add(p);
		}
		return result;
	}

	/**
	 * Setzt die Sichtbarkeit des Konstruktors
	 * 
	 * @param visibility
	 *            Sichtbarkeit
	 */
	protected void setVisibility(String visibility) {
		// Appends instead of replacing: one call with "public" on the empty
		// default gives "public", a second with "static" gives "public static".
		this.visibility = (this.visibility + " " + visibility).trim();
	}

	/**
	 * Fügt einen Parameter für eine Konstruktor ein.
	 * 
	 * @param param
	 *            Parameter eines Konstruktors
	 */
	protected void addParameter(SourceParameter param) {
		this.parameters.add(param);
	}

	public ASTNode getAst() {
		return ast;
	}

	public void setAst(ASTNode ast) {
		this.ast = ast;
	}

	/**
	 * Method for Linse of Code
	 * @return 
	 * 			the LOC
	 */
	public int getLinesOfCode() {
		return loc;
	}

	public void setLinesOfCode(int loc) {
		this.loc = loc;
	}

	/**
	 * Method for commented Lines of Code
	 * @return 
	 * 			returns int
	 * */
	public int getCommentedLinesOfCode() {
		return this.cloc;
	}

	/**
	 * set the commented LoC
	 * @param 
	 * 			cloc anzahl der Kommentarzeilen
	 */
	public void setCLinesOfCode(int cloc) {
		this.cloc = cloc;
	}
	
}
