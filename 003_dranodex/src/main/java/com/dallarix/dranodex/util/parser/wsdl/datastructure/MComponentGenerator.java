/*
 * Turns a Java service interface source file into a WsdlClass. The first class the Java parser
 * yields supplies one WsdlMethod per method, with the method's parameters as inputs and a single
 * output named "result" carrying the return type. An input whose type name matches a .java file
 * beside the interface is parsed too, and the parameters of that type's first constructor that
 * takes any are stored as its complex contents. Any exception while parsing the interface yields
 * null.
 */
package com.dallarix.dranodex.util.parser.wsdl.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.Suffix;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.ParserType;
import com.dallarix.dranodex.util.parser.java.datastructure.JavaConstructor;
import com.dallarix.dranodex.util.parser.java.datastructure.JavaParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class MComponentGenerator {
	/**
	 * Each operation's documentation is the empty string. An empty class list throws inside the
	 * try and so also yields null.
	 */
	public WsdlClass parseServiceInterface(File serviceInterfaceFile, String webServiceName){

		WsdlClass mc = new WsdlClass(webServiceName);

		try {
			Parser jp=ParserType.getParserByUrlSuffix(Suffix.JAVA.toString());
			SourceComponent parsedComponent = jp.parse(serviceInterfaceFile);
			SourceClass js = parsedComponent.getClasses().get(0);
			for (SourceMethod methode : js.getMethods()) {
				WsdlMethod moperation = new WsdlMethod(methode.getName(), "");
				Iterator iter = methode.getParameters().iterator();

				while (iter.hasNext()) {
					JavaParameter jParam = ((JavaParameter) iter.next());
					WsdlParameter mParam = new WsdlParameter(jParam.getName(), jParam.getType());
					processParameter(serviceInterfaceFile, mParam);
					moperation.addInputParameter(mParam);
				}
				WsdlParameter outputParam = new WsdlParameter("result", methode.getReturnType());
				moperation.addOutputParameter(outputParam);

				mc.addOp(moperation);
			}
			return mc;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * The parameter stays simple when no matching file exists or no constructor parameters are
	 * found.
	 */
	private void processParameter(File serviceInterfaceFile, WsdlParameter mp) {
		File complexFile = getFileIfPresent(serviceInterfaceFile, mp.getTypeName());
		if (complexFile == null) return;
		
		WsdlParameter[] mps = parseConstructor(complexFile);
		if (mps != null) {
			mp.setComplex(true);
			mp.setComplexContents(mps);
		}
	}
	
	/**
	 * Returns the parameters of the first constructor that takes any, in declaration order, or
	 * null when every constructor is empty or parsing fails; e.g. constructors (), (String a, int
	 * b), (String c) give [a, b].
	 */
	private WsdlParameter[] parseConstructor(File javaFile) {
		try {
			Parser jp = ParserType.getParserByUrlSuffix(Suffix.JAVA.toString());
			SourceComponent parsedComponent = jp.parse(javaFile);
			SourceClass js = parsedComponent.getClasses().get(0);
			ArrayList<WsdlParameter>mps = new ArrayList<WsdlParameter>();
			Iterator iter = js.getConstructors().iterator();
			while (iter.hasNext()) {
				JavaConstructor cons = (JavaConstructor) iter.next();
				
				if (cons.getParameters().size() != 0) {
					//nehme für erstmal nur den ersten Constructor der nicht leer ist
					Iterator it = cons.getParameters().iterator();
					while (it.hasNext()) {
						JavaParameter param = (JavaParameter) it.next();
						WsdlParameter constructorParam = new WsdlParameter(param.getName(), param.getType());
						mps.add(constructorParam);
					}
					break;
				}
			}
			if (mps.size() != 0) {
				return mps.toArray(new WsdlParameter[mps.size()]);
			} else {
				return null;
			}
			
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * The file is returned only when it exists as a regular file, so a directory with that name is
	 * ignored; e.g. type Address next to /src/Svc.java resolves to /src/Address.java.
	 */
	private File getFileIfPresent (File someFileInSameDir, String filenameWithouthJavaExtension) {
		File dir = someFileInSameDir.getParentFile();
		File wantedFile = new File(dir, filenameWithouthJavaExtension + ".java");
		if (wantedFile.exists() && wantedFile.isFile()) {
			return wantedFile;
		}
		return null;
	}
	
}
