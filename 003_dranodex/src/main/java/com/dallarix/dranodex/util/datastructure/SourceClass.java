/*
 * Read-only view of one parsed class, exposing its identity, source text, the types it depends on
 * or inherits from, its constructors and methods, and its size; SourceComponent returns lists of
 * these.
 */
package com.dallarix.dranodex.util.datastructure;

import java.util.ArrayList;

public interface SourceClass {

	public String getNamespace();
	
	public String getName();

	public String getSourceCode();

	public ArrayList<String> getDependencies();

	public ArrayList<String> getExtensions();

	public ArrayList<String> getInterfaces();

	public ArrayList<SourceConstructor> getConstructors();

	public ArrayList<SourceMethod> getMethods();

	public int getLinesOfCode();

	public boolean isInterface();

	public boolean isEnum();
}
