package de.belvotro.swt.testsheet.compiler.java;

import java.net.URI;
import java.net.URISyntaxException;

import javax.tools.SimpleJavaFileObject;

/**
 * A Java source file held in a <code>String</code>, so that the compiler can read test code that
 * was never written to disk. The file name (e.g. "CalculatorTest.java") must match the public
 * class in the code.
 */
public class JavaObjectFromString extends SimpleJavaFileObject {

	private String contents;

	public JavaObjectFromString(String fileName, String contents) throws URISyntaxException {
		super(new URI("string:///" + fileName), Kind.SOURCE);
		this.contents = contents;
	}

	@Override
	public CharSequence getCharContent(boolean ignoreEncodingErrors) {
		return contents;
	}
}
