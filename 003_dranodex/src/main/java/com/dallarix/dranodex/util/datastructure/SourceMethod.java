/*
 * Describes one method of a SourceClass; each parameter is known only through its SourceParameter
 * type string.
 */
package com.dallarix.dranodex.util.datastructure;

import java.util.ArrayList;

public interface SourceMethod {

	public String getVisibility();

	public String getReturnType();

	public String getName();

	public ArrayList<SourceParameter> getParameters();
}
