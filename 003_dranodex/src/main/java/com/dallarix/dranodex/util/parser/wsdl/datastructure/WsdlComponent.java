/*
 * Groups one or more WsdlClass services into a SourceComponent whose language is WSDL. The
 * single-class constructor copies that class's name, source code and executability. addClass only
 * appends and recomputes executability as the lowest ordinal found across all held classes.
 * getClasses returns a fresh copy of the classes, while getWsdlClasses returns the stored list.
 */
package com.dallarix.dranodex.util.parser.wsdl.datastructure;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.parser.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class WsdlComponent implements SourceComponent {
	private String name;
	private List<WsdlClass> mServices;
	private String sourceString=null;
	private Executability executability = Executability.JUNK;
	
	public WsdlComponent() {
		this.name = null;
		mServices = new ArrayList<WsdlClass>();
	}
	
	public WsdlComponent(WsdlClass aWsdlClass) {
		mServices = new ArrayList<WsdlClass>();
		mServices.add(aWsdlClass);
		this.setExecutability(aWsdlClass.getExecutability());
		this.setSourceString(aWsdlClass.getSourceCode());
		this.setName(aWsdlClass.getName());
	}

	/**
	 * Starts from RUNNABLE and lowers it to the smallest ordinal among the held classes, so one
	 * class at a lower ordinal pulls the whole component down, and the result never exceeds
	 * RUNNABLE's ordinal. Name and source string are not touched here.
	 */
	public void addClass(WsdlClass aWsdlClass) {
		if (mServices == null) {
			mServices = new ArrayList<WsdlClass>();
		}
		mServices.add(aWsdlClass);
		// Executability Merging (nimm immer den minimalen Wert)
		Executability minExecutability = Executability.RUNNABLE;
		for (WsdlClass c : mServices) {
			if (c.getExecutability().ordinal() < minExecutability.ordinal()) {
				minExecutability = c.getExecutability();
			}
		}
		this.setExecutability(minExecutability);
	}

	public void setName(String name) {
		this.name=name;
		
	}
	
 	/**
 	 * Builds a new list on each call, so adding to it does not change the component.
 	 */
 	public ArrayList<SourceClass> getClasses() {
		ArrayList<SourceClass> result = new ArrayList<SourceClass>();
		for (WsdlClass mc : mServices) {
			result.add(mc);
		}
		return result;
	}
 	
 	/**
 	 * Returns the live list.
 	 */
 	public List<WsdlClass>getWsdlClasses(){
 		return mServices;
 	}

	public String getSourceCode() {
		return this.sourceString;
	}

	public int getLinesOfCode() {
		return 0;
	}

	public String getLicense() {
		return null;
	}

	public String getAuthor() {
		return null;
	}

	public Language getLanguage() {
		return Language.WSDL;
	}

	public Executability getExecutability() {
		return executability;
	}

	public String getName() {
		return name;
	}

	public void setExecutability(Executability executability) {
		this.executability = executability;
	}

	public void setSourceString(String sourceString) {
		this.sourceString = sourceString;
	}

	public String toString() {
		return CommonUtil.getString(this);
	}
	
}
