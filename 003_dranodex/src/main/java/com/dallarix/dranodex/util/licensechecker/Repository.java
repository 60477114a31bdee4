/*
 * Holds one shared collection of License objects and of Implication objects keyed by their base
 * Attribute. Data.process fills it once while the class initializes. Callers reach it through
 * getInstance, then look up licenses by alias, iterate them, or ask for an attribute's
 * implications.
 */
package com.dallarix.dranodex.util.licensechecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Repository implements Iterable<License> {
	
	/**
	 * Created eagerly at class initialization, so filling finishes before any caller receives it.
	 */
	private static final Repository instance = new Repository();
	private List<License> licenses= new ArrayList<>();
	private Map<Attribute,Implication> implications = new HashMap<>();
	
	private Repository() {
		Data.process(this);
	}
	
	public static final Repository getInstance() {
		return instance;
	}
	
	public List<Implication> getImplications(Attribute base){
		List<Implication> matches = new ArrayList<Implication>();
		
		for (Iterator<Attribute> iterator = implications.keySet().iterator(); iterator.hasNext();)
			{
			Attribute current = iterator.next();
			if (base.equals(current))
				matches.add(implications.get(current));
			}
		return matches;
	}
	public void addLicense(License l) {
		this.licenses.add(l);
	}
	
	public void addImplication(Implication i) {
		// Keyed by base, so a later implication with an equal base replaces the earlier one;
		// getImplications therefore returns at most one element.
		this.implications.put(i.getBase(), i);
	}
	
	public License getLicense(String alias) {
		for (Iterator<License> iterator = licenses.iterator(); iterator.hasNext();) {
			License current = iterator.next();
			if (current.isLicense(alias)) {
				return current;
			}
		}
		
		// An alias no license accepts is an error rather than a null result.
		throw new RuntimeException("License not in Repository or unknown alias :: "+alias);
	}
	
	@Override
	public Iterator<License> iterator() {
		return this.licenses.iterator();
	}
	
	public String getInfo(boolean detailed) {
		String result="";
		result+="Repository "+this.hashCode()+"\n";
		result+="# of Licenses: "+this.licenses.size()+"\n";
		if (detailed){
			for (Iterator<License> iterator = this.licenses.iterator(); iterator.hasNext();) {
				License item = iterator.next();
				result+=item.toString()+"\n";
			}
		}
		return result;
	}
}
