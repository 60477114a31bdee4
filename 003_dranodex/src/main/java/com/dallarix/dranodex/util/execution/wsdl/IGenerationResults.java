package com.dallarix.dranodex.util.execution.wsdl;

import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlComponent;

import java.io.File;

/**
 * Read-only view of the artifacts produced from one WSDL.
 */
public interface IGenerationResults {

	/**
	 * 
	 * @return the absolute path of the folder in which all wsdl-artifacts are stored
	 */
	public String getOutputFolder();
	
	/**
	 * 
	 * @return the folder in which all wsdl-artifacts are stored
	 */
	public File getOutputFolderAsFile();

	public File getJavaInterfaceFile();
	
	/**
	 * In GenerationResultsAndSettings, the absolute path of getJavaInterfaceFile(), or null when
	 * no file is set.
	 */
	public String getJavaInterfaceFileName();
	
	public String getJavaInterfacePackageName();
	
	public String getCodeToInstantiateInterface();
	
	/**
	 * Tells whether the result describes an interface, as set by the producer.
	 */
	public boolean isInterface();
	
	public WsdlComponent getInterfaceComponent();
	
	public WsdlClass getParsedMComponent();

	public String getWsdlLocation();
	
}
