package de.belvotro.swt.wjanjic.test_parser.tested_object.domain;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The tested object as the test uses it: its name and the methods called on it.
 */
@XmlRootElement
public class TestInterface {
	private String name;
	private List<InterfaceMethod> methods = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<InterfaceMethod> getMethods() {
		return methods;
	}

	public void setMethods(List<InterfaceMethod> methods) {
		this.methods = methods;
	}
}
