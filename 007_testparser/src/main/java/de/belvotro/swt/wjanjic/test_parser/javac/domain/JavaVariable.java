/*
 * Holds one variable found in parsed Java code as JAXB-bound data: its identifier, object name and
 * object variable strings, plus the method invocations made on it. The invocations are kept in the
 * order they are added.
 */
package de.belvotro.swt.wjanjic.test_parser.javac.domain;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class JavaVariable {
	private String identifier;
	private String objectName;
	private String objectVariable;

	/**
	 * XmlElementRef makes JAXB write each invocation under the root element name that
	 * JavaMethodInvocation declares, not under a name taken from this field.
	 */
	@XmlElementRef(type = JavaMethodInvocation.class)
	private List<JavaMethodInvocation> invocationList = new ArrayList<>();

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectVariable() {
		return objectVariable;
	}

	public void setObjectVariable(String objectVariable) {
		this.objectVariable = objectVariable;
	}

	/**
	 * The list starts empty and is never null; a repeated invocation is appended again rather than
	 * merged.
	 */
	public void addMethodInvocation(JavaMethodInvocation invocation) {
		invocationList.add(invocation);
	}

	/**
	 * This is the live list, so changes a caller makes to it change this variable too.
	 */
	public List<JavaMethodInvocation> getInvocationList() {
		return invocationList;
	}

}
