/*
 * Read-only view of a whole analysed component, grouping its SourceClass entries with combined
 * source, size, authorship and licence data, Language and Executability.
 */
package com.dallarix.dranodex.util.datastructure;

import java.util.ArrayList;

public interface SourceComponent {
	
	public String getName();

	public ArrayList<SourceClass> getClasses();

	public String getSourceCode();

	public int getLinesOfCode();

	public String getLicense();

	public String getAuthor();
	
	public Language getLanguage();
	
	public Executability getExecutability();
	
}
