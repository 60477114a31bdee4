/*
 * Lists the target output formats, each carrying the file extension for its output; JUNIT and JAVA
 * share "java".
 */
package de.belvotro.swt.testsheet.output;

/**
 * Enumeration over different output formats.
 * 
 */
public enum OutputFormat {

	JUNIT("java"),
	JAVA("java"),
	PHP("php"),
	CPP("cpp");

	private String extension;

	private OutputFormat(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}

}
