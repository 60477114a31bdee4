/*
 * Turns a WSDL location into generated Axis client stubs plus parsed metadata.
 * generateAndParseJavaClasses first parses the WSDL and stops early if it only describes an
 * interface. Otherwise it runs WSDL2Java into the output folder and then calls a fixed chain of
 * private steps. Each step reads the file or name that the previous step stored on the shared
 * GenerationResultsAndSettings, so their order cannot change. The chain finds the locator, then
 * the service interface, then the port interface and its getter, then builds the instantiation
 * code, and last parses the port interface.
 */
package com.dallarix.dranodex.util.execution.wsdl;

import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.Suffix;
import com.dallarix.dranodex.util.download.DownloadTool;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.ParserType;
import com.dallarix.dranodex.util.parser.wsdl.WsdlParser;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.MComponentGenerator;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlComponent;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import org.apache.axis.wsdl.WSDL2Java;
import org.apache.log4j.Logger;

public class JavaGenerator implements IJavaGenerator {
	
	private Logger logger = Logger.getLogger(JavaGenerator.class);
	

	/**
	 * Returns the settings object itself as the result, filled in step by step; any step that
	 * cannot find its file throws and aborts the whole run.
	 */
	public IGenerationResults generateAndParseJavaClasses(String wsdlLocation, String outputFolder) throws Exception {
		//save and set final variables
		GenerationResultsAndSettings genRaS = new GenerationResultsAndSettings();
		File outputFolderFile = new File(outputFolder);
		genRaS.setOutputFolderAsFile(outputFolderFile);
		genRaS.setWsdlLocation(wsdlLocation);
		
		//first check whether WSDL contains a real implementation
		WsdlParser p = new WsdlParser();
		WsdlComponent wComp = p.parseURL(wsdlLocation);
		// Interface-only WSDLs get no generated classes, so the caller must check the interface
		// flag before using any file or code fields.
		if (wComp.getExecutability() == Executability.INTERFACE) {
			genRaS.setInterface(true);
			genRaS.setWsdlInterfaceComp(wComp);
			return genRaS;
		} 		
		
		//generate java classes
		generateJavaClasses(genRaS);

		
		//get the Locator class name and set the filename correctly 
		setLocatorFile(genRaS);


		//get the service interface name and set the file correctly
		setServiceInterfaceFile(genRaS);
		
		//get the name of the port interface and set the file correctly
		setPortInterfaceFileAndMethod(genRaS);

		//now I got all the info I need to create the service
		setCodeToInstantiate(genRaS);

		//parse the service description (wich then serves to parse the port description)
		parseServiceInterface(genRaS);
			
		return genRaS;

	}

	
	/**
	 * Writes <name>Call.java into outputFolder, wrapping the stored instantiation code in a call()
	 * method; for name "Foo" the class is FooCall.
	 */
	public void saveCallerExample(IGenerationResults res, String name, String outputFolder) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("// auto-generated code; no warranty is taken\n");
		sb.append("import com.dranodex.*;\n");
		sb.append("\npublic class ").append(name).append("Call "+ " {\n");
		sb.append("\tpublic void call() throws Exception {\n");
		sb.append("\t\t").append(res.getCodeToInstantiateInterface()).append("\n");
		sb.append("\t\t// insert stub.methodName() here to call the web service.\n");
		sb.append("\t}\n}");
		DownloadTool.saveAsASCII(outputFolder, name + "Call.java",sb.toString().getBytes());
	}

	/**
	 * Static, so it is shared by every instance; it holds the security manager that was active
	 * before each WSDL2Java run.
	 */
	private static Stack<SecurityManager> smStack = new Stack<SecurityManager>();
	
	@SuppressWarnings("deprecation")
	private void generateJavaClasses(GenerationResultsAndSettings genResAndSettings) {
		
		// execute web2java 
		String[] argList = {genResAndSettings.getWsdlLocation(), "--verbose", "-o"+genResAndSettings.getOutputFolder(), "-p", genResAndSettings.getJavaInterfacePackageName()};
		// WSDL2Java.main runs under an ExitSecurityManager, and a SecurityException it raises is
		// swallowed, so control comes back here and the earlier manager is popped and reinstated.
		smStack.push(System.getSecurityManager());
		System.setSecurityManager(new ExitSecurityManager());
		try {
			WSDL2Java.main(argList);
		} catch (SecurityException e) {
			/* ignore */
		}

		System.setSecurityManager(smStack.pop());
	}

	
	/**
	 * Turns the package into a directory under the output folder, so package "com.dranodex"
	 * becomes output/com/dranodex. The separator is escaped because replaceAll treats a backslash
	 * in its replacement as special.
	 */
	private void setLocatorFile(GenerationResultsAndSettings genResAndS) throws ParsingFailedException {
		//get locator file name
		File dir = new File(genResAndS.getOutputFolder() +"/"+genResAndS.getJavaInterfacePackageName().replaceAll("\\.", "\\"+Constants.fileSeparator));
		File[] files = null;
		FileFilter fileFilter = new FileFilter() {
			public boolean accept(File file) {
				if (file.isFile() && file.getName().endsWith(".java")) return true;
				return false;
			}
		};
		files = dir.listFiles(fileFilter);
		File locatorFile = null;
		String fname;
		// listFiles returns null when the directory does not exist; the loop is then skipped and
		// the null check below throws.
		for (int i=0; files != null && i<files.length; i++) {
			fname = files[i].getName();
			// If several files end with Locator.java, the last one listed wins, and listFiles
			// gives no fixed order.
			if (fname.endsWith("Locator.java")) {
				locatorFile = files[i];
			}
		}
		if (locatorFile == null) {
			logger.error("Could not generate stubs for WSDL call: "+ dir);
			throw new ParsingFailedException("WSDL contains errors.");
		}
		genResAndS.setServiceLocatorFile(locatorFile);
	}

	
	/**
	 * Parses the locator and takes the first interface of its first class as the service
	 * interface.
	 */
	private void setServiceInterfaceFile(GenerationResultsAndSettings genResAndS) throws Exception {
		
		Parser jp = ParserType.getParserByUrlSuffix(Suffix.JAVA.toString());
		SourceComponent parsedComponent = jp.parse(genResAndS.getServiceLocatorFile()); 
		SourceClass js = parsedComponent.getClasses().get(0);
		ArrayList<String> implementiert = js.getInterfaces();
		if (implementiert.get(0)==null) {
			String eMsg = "Java parser could not find implemented InterfaceFile in file " + genResAndS.getServiceLocatorFile().getCanonicalPath();
			if (logger.isDebugEnabled()) logger.debug("setServiceInterfaceFile : "+ eMsg);
			throw new Exception(eMsg);
		}
		// the locator names it qualified (com.dranodex.FooService); its file is FooService.java
		String serviceInterface = implementiert.get(0).substring(implementiert.get(0).lastIndexOf('.') + 1);
		
		// The service interface is expected next to the locator, for example
		// ExtrHaServiceService.java beside ExtrHaServiceServiceLocator.java.
		File serviceInterfaceFile = new File(genResAndS.getServiceLocatorFile().getParentFile().getCanonicalPath(), serviceInterface + ".java");
		genResAndS.setServiceInterfaceFile(serviceInterfaceFile);
		
	}
	
	
	/**
	 * Picks the first getter that has no parameters and does not return String. For
	 * ExtrHaServiceService, getExtrHaServiceAddress is skipped because it returns String, and
	 * getExtrHaService(URL) is skipped because it takes a parameter. That leaves
	 * getExtrHaService(), which gives port type ExtrHaService_PortType.
	 */
	private void setPortInterfaceFileAndMethod(GenerationResultsAndSettings genResAndS) throws Exception {
		
		Parser jp = ParserType.getParserByUrlSuffix(Suffix.JAVA.toString());
		SourceComponent parsedComponent = jp.parse(genResAndS.getServiceInterfaceFile()); 
		SourceClass js = parsedComponent.getClasses().get(0);
		
		String portType = "";
		SourceMethod portTypeMethod = null;

		
		for (Iterator iterator = js.getMethods().iterator(); iterator.hasNext();) {
			SourceMethod methode = (SourceMethod) iterator.next();
			String name = methode.getName();
			if (!name.startsWith("get")) continue;
			String returnType = methode.getReturnType();
			if (returnType.endsWith("String")) continue;
			if (methode.getParameters().size() != 0) continue;
			portTypeMethod = methode;  // getter without args and non-String return type => is PortType method
			portType = methode.getReturnType();
			genResAndS.setPortImplemenationMethod(name);
			// The return type is used directly as a file name beside the locator, so it must be a
			// simple class name.
			genResAndS.setPortInterfaceFile(new File(genResAndS.getServiceLocatorFile().getParentFile(), portType + ".java"));
			break;
		}
		if (portTypeMethod == null) {
			throw new Exception(" service interface method to get PortType not found");
		}
	}
	
	/**
	 * For the harvesting stubs this yields "ExtrHaServiceService service = new
	 * ExtrHaServiceServiceLocator();" and then "ExtrHaService_PortType stub =
	 * service.getExtrHaService();". The second line is indented with two tabs to match
	 * saveCallerExample.
	 */
	private void setCodeToInstantiate(GenerationResultsAndSettings genResAndS) throws Exception {
		
		StringBuffer code = new StringBuffer();
		
		File locator = genResAndS.getServiceLocatorFile();
		File serviceI = genResAndS.getServiceInterfaceFile();
		File portInt = genResAndS.getPortInterfaceFile();
		String portImpMethod = genResAndS.getPortImplemenationMethod();
		
		//instantiate the service here
		code.append(stripOffDotJava(serviceI) + " service = new " + stripOffDotJava(locator) + "();");
		//instantiate the port here
		code.append("\n\t\t"+ stripOffDotJava(portInt) + " stub = service."+ portImpMethod +"();");
		
		genResAndS.setCodeToInstantiateInterface(code.toString());
		
	}
	
	
	
	/**
	 * Drops the last five characters, so "Foo.java" becomes "Foo"; a null file or any other
	 * extension throws.
	 */
	private String stripOffDotJava(File file) throws Exception {
		if (file == null) throw new Exception("Could not strip off .java extension, filename is null");
		String name = file.getName();
		if (!name.endsWith(".java")) throw new Exception("Filename "+ file.getAbsolutePath() +" does not end with .java");
		return name.substring(0, name.length()-5); 
	}
	
	
	
	private void parseServiceInterface(GenerationResultsAndSettings genResAndS) throws Exception {
		
		// The port interface file is parsed, labelled with the simple name of the service
		// interface.
		WsdlClass mcomp = parseServiceInterface(genResAndS.getPortInterfaceFile(), stripOffDotJava(genResAndS.getServiceInterfaceFile()));
		
		genResAndS.setParsedMComponent(mcomp);
	}

	
	/**
	 * The first parameter receives the port interface file here; MComponentGenerator does the
	 * parsing.
	 */
	private WsdlClass parseServiceInterface(File serviceInterfaceFile, String webServiceName) {
		MComponentGenerator mg = new MComponentGenerator();
		return mg.parseServiceInterface(serviceInterfaceFile, webServiceName);
	}

	
}
