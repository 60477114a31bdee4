package de.belvotro.swt.testsheet.compiler;

import de.belvotro.swt.testsheet.compiler.java.JCompiler;
import de.belvotro.swt.testsheet.output.OutputFormat;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * This is the factory to create a <code>Compiler</code>. That
 * allows you to generate a <code>Compiler</code> for different
 * <code>OutputFormat</code>
 * 
 */
public class CompilerFactory {

	/**
	 * Creates a suitable <code>Compiler</code> based on the specified
	 * <code>OutputFormat</code>
	 * 
	 * @param outputFormat
	 * @return the <code>Compiler</code> which was created
	 */
	public static Compiler createCompiler(OutputFormat outputFormat) {

		// Only JAVA yields a compiler. PHP and CPP throw, and any other format returns null. A
		// null outputFormat throws NullPointerException at the switch.
		switch (outputFormat) {
		case JAVA:
			return new JCompiler();
		case PHP:
			throw new NotImplementedException();
		case CPP:
			throw new NotImplementedException();
		default:
			return null;
		}
	}

}
