package de.belvotro.swt.testsheet.compiler;

/**
 * Thrown when test code cannot be compiled; the message holds the compiler's diagnostics.
 */
public class CompilerException extends Exception {

	public CompilerException(String message) {
		super(message);
	}

	public CompilerException(Throwable cause) {
		super(cause);
	}
}
