package de.belvotro.swt.testsheet.util;

import java.io.File;

public class Constants {

    /**
     * The leading separator lets these be appended to a base path, e.g. BASE_DIR + SRC_DIR is
     * "/tmp/testsheet/src" on Unix.
     */
    public static final String SRC_DIR   = File.separatorChar + "src";
    public static final String BUILD_DIR = File.separatorChar + "build";
    
    /**
     * An absolute path, so it does not depend on the working directory.
     */
    public static final String BASE_DIR = "/tmp/testsheet";
	
	/** RegEx pattern to detect higher order references. Allows to extract the referenced identifier without the ? symbol. */
    public static final String HIGHERORDERREFERENCE_PATTERN = "\\?([a-zA-Z]+)";
    
    
	/** RegEx pattern to detect internal references. Allows to extract referenced column and row identifier without the @ symbol. */
    public static final String INTERNALREFERENCE_PATTERN = "@([a-zA-Z]+)([0-9]+)(#(first|last|random|[1-9]([0-9])*))?";
    
    
    
	/** RegEx pattern to detect internal or higher order references. */
	public static final String REFERENCE_PATTERN = "(\\?([a-zA-Z]+)|@([a-zA-Z]+)([0-9]+)(#(first|last|random|[1-9]([0-9])*))?)";


	private static final String LETTER = "([\\u0024]|[\\u0041-\\u005a]|[\\u005f]|[\\u0061-\\u007a]|[\\u00c0-\\u00d6]|[\\u00d8-\\u00f6]|[\\u00f8-\\u00ff]|[\\u0100-\\u1fff]|[\\u3040-\\u318f]|[\\u3300-\\u337f]|[\\u3400-\\u3d2d]|[\\u4e00-\\u9fff]|[\\uf900-\\ufaff])";
	
	private static final String JAVA_ID_DIGIT = "([\\u0030-\\u0039]|[\\u0660-\\u0669]|[\\u06f0-\\u06f9]|[\\u0966-\\u096f]|[\\u09e6-\\u09ef]|[\\u0a66-\\u0a6f]|[\\u0ae6-\\u0aef]|[\\u0b66-\\u0b6f]|[\\u0be7-\\u0bef]|[\\u0c66-\\u0c6f]|[\\u0ce6-\\u0cef]|[\\u0d66-\\u0d6f]|[\\u0e50-\\u0e59]|[\\u0ed0-\\u0ed9]|[\\u1040-\\u1049])";
	
	/**
	 * One letter followed by any number of letters or digits, so a service name cannot start with
	 * a digit.
	 */
	public static final String SERVICE_PATTERN = LETTER + "(" + LETTER + "|" + JAVA_ID_DIGIT + ")*";
	

	
	public static final String CREATE_OPERATION = "init";
	public static final String VOID_OPERATION = "void";

    
}
