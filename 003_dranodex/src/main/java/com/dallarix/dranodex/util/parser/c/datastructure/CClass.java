package com.dallarix.dranodex.util.parser.c.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;

/**
 * C has no classes: the whole file stands as the one class of its component, its functions as
 * the methods and its included headers as the dependencies.
 */
public class CClass implements SourceClass {

	private String name = "";

	private String code = "";

	private int loc = 0;

	private ArrayList<String> dependencies = new ArrayList<String>();

	private ArrayList<CFunction> functions = new ArrayList<CFunction>();

	public CClass(String name) {
		this.name = name;
	}

	public String getNamespace() {
		return "";
	}

	public String getName() {
		return name;
	}

	public String getSourceCode() {
		return code;
	}

	protected void setSourceCode(String code) {
		this.code = code;
	}

	public ArrayList<String> getDependencies() {
		return dependencies;
	}

	public ArrayList<String> getExtensions() {
		return new ArrayList<String>();
	}

	public ArrayList<String> getInterfaces() {
		return new ArrayList<String>();
	}

	public ArrayList<SourceConstructor> getConstructors() {
		return new ArrayList<SourceConstructor>();
	}

	public ArrayList<SourceMethod> getMethods() {
		ArrayList<SourceMethod> result = new ArrayList<SourceMethod>();
		for (CFunction f : functions) {
			result.add(f);
		}
		return result;
	}

	/**
	 * A function declared again (prototype, then definition) is kept once, as last declared.
	 */
	protected void addFunction(CFunction function) {
		for (int i = 0; i < functions.size(); i++) {
			if (functions.get(i).getName().equals(function.getName())) {
				functions.set(i, function);
				return;
			}
		}
		functions.add(function);
	}

	public int getLinesOfCode() {
		return loc;
	}

	protected void setLinesOfCode(int loc) {
		this.loc = loc;
	}

	public boolean isInterface() {
		return false;
	}

	public boolean isEnum() {
		return false;
	}
}
