/*
 * Collects attributes in insertion order, lets callers iterate over them, test membership and
 * count them, and renders their names joined by " | ".
 */
package com.dallarix.dranodex.util.licensechecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Result implements Iterable<Attribute> {
	private List<Attribute> attributes = new ArrayList<Attribute>();
	private static final String SEPERATOR = " | ";
	public void addAttribute(Attribute att) {
		attributes.add(att);
	}
	public Iterator<Attribute> iterator() {
		return attributes.iterator();
	}
	public boolean contains(Attribute attribute) {
		return attributes.contains(attribute);
	}
	public int size() {
		return attributes.size();
	}	
	/**
	 * The separator goes only between names, so attributes named a and b give "a | b", one
	 * attribute gives its bare name and an empty result gives "".
	 */
	public String toString() {
		String res = "";
		for(int i = 0; i < attributes.size(); i++) {
			res += attributes.get(i).getName();
			if(i != attributes.size()-1) {
				res += SEPERATOR;
			}
		}
		return res;
	}
}
