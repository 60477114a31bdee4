/*
 * Describes one constructor of a SourceClass by name, visibility and parameters.
 */
package com.dallarix.dranodex.util.datastructure;

import java.util.ArrayList;

public interface SourceConstructor {

	public String getName();

	public String getVisibility();

	public ArrayList<SourceParameter> getParameters();
}
