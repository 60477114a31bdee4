/*
 * JAXB-annotated holder that the test parser service fills from the first parsed class: its
 * package name, which may be null or empty, and its class name.
 */
package de.belvotro.swt.wjanjic.test_parser.javac.domain;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The parsed test class: its package and its name.
 */
@XmlRootElement
public class JavaClass {
	private String packageName;
	private String name;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
