/*
 * Checked exception readers throw when input is not the expected document.
 */
package de.belvotro.swt.testsheet.input;

public class ValidationFailedException extends Exception {
	public ValidationFailedException() {
		
	}
	
	public ValidationFailedException(String message) {
		super(message);
	}
}
