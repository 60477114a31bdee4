package com.dallarix.dranodex.util.parser.csharp.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.parser.csharp.ast.ASTNode;

/**
 * One parameter of a method or constructor; ast links it to its parse tree entry.
 */
public class CSParameter implements SourceParameter {
	/**
	 * Type des Paramters
	 */
	private String type = "";
	/**
	 * Name des Paramters
	 */
	private String name = "";
	
	private ASTNode ast = null;

	/**
	 * @see com.dallarix.dranodex.util.datastructure.SourceParameter#getType()
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 *            Name des Parameters
	 * @param type
	 *            Type des Parameters
	 */
	public CSParameter(String name, String type) {
		// Name comes before type; both are Strings, so swapped arguments compile unnoticed.
		this.name = name;
		this.type = type;
	}

	/**
	 * Liefert den Namen des Parameters.
	 */
	public String getName() {
		return name;
	}

	public ASTNode getAst() {
		return ast;
	}

	public void setAst(ASTNode ast) {
		this.ast = ast;
	}
}
