/*
 * Mutable holder that code fills through setters and then hands out as IGenerationResults. It
 * records the output folder, the WSDL location, generated file handles, instantiation code and
 * parsed WSDL structures. Every field except packageName starts as null or false, and each getter
 * returns whatever was last set. Readers therefore see null until the matching setter has run.
 */
package com.dallarix.dranodex.util.execution.wsdl;

import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlComponent;

import java.io.File;

public class GenerationResultsAndSettings implements IGenerationResults {
	
	/**
	 * Shared by setOutputFolder and setOutputFolderAsFile, so whichever runs last decides the
	 * folder.
	 */
	private File outputFolderAsFile = null;
	
	private String wsdlLocation = null;
	
	/**
	 * No setter changes this, so getJavaInterfacePackageName() always returns "com.dranodex".
	 */
	private String packageName = "com.dranodex";
	
	private File serviceLocatorFile = null;
	
	private File serviceInterfaceFile = null;
	
	private File portInterfaceFile = null;
	
	private String portImplementationMethod = null;
	
	private String codeToInstantiateInterface = null;
	
	/**
	 * Set through setParsedMComponent and read through getParsedMComponent.
	 */
	private WsdlClass componentAsParsedFromJava = null; 
	
	private WsdlComponent wsdlInterfaceComp = null;
	
	private boolean isInterface = false;
	
	public GenerationResultsAndSettings() {
		
	}

	
	@Override
	public String getOutputFolder() {
		// Returns null when no folder was set. Otherwise it returns the absolute path, and a
		// relative folder is resolved against the working directory.
		if(outputFolderAsFile != null) {
			return outputFolderAsFile.getAbsolutePath();
		}
		return null;
	}

	@Override
	public File getOutputFolderAsFile() {
		return outputFolderAsFile;
	}
	
	@Override
	public File getJavaInterfaceFile() {
		// The Java interface is the port interface file, so setPortInterfaceFile decides both this
		// getter and getJavaInterfaceFileName.
		return this.getPortInterfaceFile();
	}

	
	@Override
	public String getJavaInterfaceFileName() {
		if(getJavaInterfaceFile() != null) {
			return getJavaInterfaceFile().getAbsolutePath();
		}
		return null;
	}

	
	@Override
	public String getJavaInterfacePackageName() {
		return packageName;
	}

	
	@Override
	public String getCodeToInstantiateInterface() {
		return codeToInstantiateInterface;
	}

	@Override
	public WsdlClass getParsedMComponent() {
		return componentAsParsedFromJava;
	}

	@Override
	public String getWsdlLocation() {
		return wsdlLocation;
	}

	public void setServiceLocatorFile(File locatorFile) {
		this.serviceLocatorFile = locatorFile;
	}
	
	public File getServiceLocatorFile() {
		return serviceLocatorFile;
	}
	
	public void setServiceInterfaceFile(File serviceInterfaceFile) {
		this.serviceInterfaceFile = serviceInterfaceFile;
	}
	
	public File getServiceInterfaceFile(){
		return serviceInterfaceFile;
	}
	
	public void setPortInterfaceFile(File portInterfaceFile) {
		this.portInterfaceFile = portInterfaceFile;
	}
	
	public File getPortInterfaceFile() {
		return portInterfaceFile;
	}
	
	public void setPortImplemenationMethod(String portImplMethod) {
		this.portImplementationMethod = portImplMethod;
	}
	
	public String getPortImplemenationMethod() {
		return portImplementationMethod;
	}
	
	public void setParsedMComponent(WsdlClass mc) {
		componentAsParsedFromJava = mc;
	}
	
	public void setOutputFolder(String outputFolder) {
		// The string is wrapped without checking that the folder exists. A null argument makes the
		// File constructor throw NullPointerException.
		outputFolderAsFile = new File(outputFolder);
	}

	public void setCodeToInstantiateInterface(String instantiationCode) {
		this.codeToInstantiateInterface = instantiationCode;
	}
	
	public void setOutputFolderAsFile(File outputFolderAsFile) {
		this.outputFolderAsFile = outputFolderAsFile;
	}

	public void setWsdlLocation(String wsdlLocation) {
		this.wsdlLocation = wsdlLocation;
	}

	@Override
	public boolean isInterface() {
		return isInterface;
	}

	public void setInterface(boolean isInterf) {
		isInterface = isInterf;
	}


	public void setWsdlInterfaceComp(WsdlComponent wsdlInterfaceComp) {
		this.wsdlInterfaceComp = wsdlInterfaceComp;
	}


	@Override
	public WsdlComponent getInterfaceComponent() {
		return wsdlInterfaceComp;
	}
	
}
