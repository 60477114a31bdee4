package com.dallarix.dranodex.util.execution.wsdl;

/**
 * Turns a WSDL into Java classes and returns where the results were stored.
 */
public interface IJavaGenerator {
	
	

	/**
	 * 
	 * @param pathToOutputFolder absolute path of the folder, in which you want to receive the results
	 */
	public IGenerationResults generateAndParseJavaClasses(String wsdlLocation, String pathToOutputFolder) throws Exception ;
	
	/**
	 * Uses the settings from generateAndParseJavaClasses to write a caller example for the given
	 * port type and package.
	 */
	public void saveCallerExample(IGenerationResults genSetInput , String portTypeName , String packageName) throws Exception;
	
}
