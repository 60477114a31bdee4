package de.belvotro.swt.wjanjic.test_parser.javac.domain;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A method called on a variable, by name.
 */
@XmlRootElement
public class JavaMethodInvocation {
	private String methodName;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
