/*
 * Exposes only a parameter's type, as a string, for constructors and methods.
 */
package com.dallarix.dranodex.util.datastructure;

public interface SourceParameter {
	
	public String getType();
	
}
