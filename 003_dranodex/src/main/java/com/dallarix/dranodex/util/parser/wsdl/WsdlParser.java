/*
 * Loads WSDL text from a file, a URL or raw bytes and hands it to DWsdlParser. The parse methods
 * never throw: a read failure returns a component wrapping a JUNK class, and a parse failure
 * returns an empty JUNK component. Either failure sets errorMessage, which a later success does
 * not clear. mComp keeps the result of the last byte parse.
 */
package com.dallarix.dranodex.util.parser.wsdl;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlComponent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

import org.apache.log4j.Logger;

public class WsdlParser implements Parser{

	private Logger logger = Logger.getLogger(WsdlParser.class);
	private DWsdlParser dParser;
	private WsdlClass mClass;
	private WsdlComponent mComp;
	private String errorMessage;
	
	
	public WsdlParser() {
		this.dParser = new DWsdlParser();
		this.mClass = null;
		this.mComp = null;
		this.errorMessage = null;
	}


	public WsdlComponent parse(File file) {
		String input = null;
		try {
			// The file goes through its canonical file: URI so one URL reader serves both local
			// files and remote locations.
			input = readURL(file.getCanonicalFile().toURI().toASCIIString());
		} catch (Exception e) {
			this.mClass = new WsdlClass();
			this.mClass.setExecutability(Executability.JUNK);
			this.errorMessage = "WSDLParser: could not read file"+file.toURI().toASCIIString();
			logger.error(this.errorMessage);
			return new WsdlComponent(mClass);
		} 
		return this.parse(input.getBytes()); 
	}
	
	public WsdlComponent parseURL(String wsdlLocation) {
		String input = null;
		try {
			input = readURL(wsdlLocation);
		} catch (Exception e) {
			this.mClass = new WsdlClass();
			this.mClass.setExecutability(Executability.JUNK);
			this.errorMessage = "WSDLParser: could not read file"+wsdlLocation;
			logger.error(this.errorMessage);
			return new WsdlComponent(mClass);
		} 
		return this.parse(input.getBytes()); 
	}


	public WsdlComponent parse(byte[] content) {
		// Decodes with the platform default charset, matching the getBytes calls in the file and
		// URL paths. At most 30 characters are quoted in the error, so a 10-character input is
		// quoted whole.
		String input = new String(content); 
		try {
			this.mComp = this.dParser.getComponent(input);
		} catch (Exception e) {
			this.mComp = new WsdlComponent();
			this.mComp.setExecutability(Executability.JUNK);
			this.errorMessage = "WSDLParser.parse: could not parse String (starts with \""+input.substring(0, Math.min(30, input.length()))+"\")"+", (supplied url was "+"), \n  "+e.getMessage();

			logger.info(this.errorMessage);
			return this.mComp;
		}
		return this.mComp;
	}
	
	
	/**
	 * Reads the whole stream into memory in chunks of up to 1 MiB and decodes it with the default
	 * charset. The stream is closed even when reading fails, and any error reaches the caller.
	 */
	public String readURL(String endpoint) throws Exception{
		URL url = new URL(endpoint);
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(url.openStream());
			byte[] buf = new byte[1024*1024];
			for (int n = bis.read(buf); n != -1; n = bis.read(buf)) {
				sb.write(buf, 0, n);
			}

		} finally {
			if (bis != null) {
				bis.close();
			}
		}
		return sb.toString();
	}


	/**
	 * Always returns null.
	 */
	public SourceComponent parseClassOrMethod(String input) {
		return null;
	}


	public String getErrorMessage() {
		return this.errorMessage;
	}

}
