/*
 * Holds the outline of one class gathered from a test case: a name plus lists of constructors,
 * methods and dependency names, exposed through SourceClass. Callers fill it with the add methods
 * and read the same list objects back through the getters, so changes made through a returned list
 * show up in the instance. Namespace, source code, interfaces and extensions are not tracked and
 * come back as null, line count is 0, and it never reports itself as an interface or enum.
 */
package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;

public class JUnitClass implements SourceClass {

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private ArrayList<SourceConstructor> constructors = new ArrayList<SourceConstructor>();
	private ArrayList<SourceMethod> methods = new ArrayList<SourceMethod>();
	/**
	 * Qualified type names in the order added; addDependency does no duplicate check, so repeated
	 * names are kept.
	 */
	private ArrayList<String> dependencies = new ArrayList<String>();
	private String name;

	public JUnitClass(String name) {
		this.name = name;
	}

	@Override
	public ArrayList<SourceConstructor> getConstructors() {
		return constructors;
	}

	public void addConstructor(JUnitConstructor constructor) {
		if (constructors == null) {
			throw new IllegalArgumentException(
					"must not add null as a constructor to JUnitClass");
		}
		constructors.add(constructor);
	}

	@Override
	public ArrayList<SourceMethod> getMethods() {
		return methods;
	}

	public void addMethod(JUnitMethod method) {
		if (methods == null) {
			throw new IllegalArgumentException(
					"must not add null as a method to JUnitClass");
		}
		methods.add(method);
	}

	public void addDependency(String qName) {
		dependencies.add(qName);
	}

	@Override
	public ArrayList<String> getDependencies() {
		return dependencies;
	}

	@Override
	public String getNamespace() {
		return null;
	}

	@Override
	public int getLinesOfCode() {
		return 0;
	}

	@Override
	public String getSourceCode() {
		return null;
	}

	@Override
	public boolean isInterface() {
		return false;
	}

	@Override
	public ArrayList<String> getInterfaces() {
		return null;
	}

	@Override
	public boolean isEnum() {
		return false;
	}

	@Override
	public ArrayList<String> getExtensions() {
		return null;
	}

	@Override
	public String toString() {
		// Constructors are rendered before methods, each by its own toString and followed by a
		// comma. For example, name Foo with constructor Foo() gives "Foo(Foo()," here.
		String ret = "" + getName() + "(";
		for (SourceConstructor constructor : constructors) {
			ret += "" + constructor + ",";
		}
		for (SourceMethod method : methods) {
			ret += "" + method + ",";
		}
		// Drops the trailing comma, so the example becomes "Foo(Foo()" and then "Foo(Foo())". With
		// no members nothing follows "(", and the result is just "Foo()".
		if (constructors.size() + methods.size() > 0) {
			ret = ret.substring(0, ret.length() - 1);
		}
		ret = ret + ")";
		return ret;
	}
}
