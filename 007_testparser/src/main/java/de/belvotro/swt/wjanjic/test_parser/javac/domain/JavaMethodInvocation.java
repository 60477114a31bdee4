package de.belvotro.swt.wjanjic.test_parser.javac.domain;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A method called on a variable (the element type of JavaVariable's invocation list).
 */
@XmlRootElement
public class JavaMethodInvocation {
}
