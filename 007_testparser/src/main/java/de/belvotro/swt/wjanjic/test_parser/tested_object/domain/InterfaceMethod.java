package de.belvotro.swt.wjanjic.test_parser.tested_object.domain;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Parameter types are kept in call order; both argument getters render them as Java source text.
 * The types travel over SOAP as the repeated element "args".
 */
@XmlRootElement
public class InterfaceMethod {
	private String name;
	private String returnValue;
	@XmlElement
	private List<String> args = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}

	public String getArgs() {
		if (args.size() == 0) {
			return "";
		}

		StringBuffer strBuff = new StringBuffer();

		int count = 0;
		for (String arg : args) {
			arg += " param" + count++ + ", ";
			strBuff.append(arg);
		}
		// Drops the trailing ", ". For args ["int", "String"] this gives "int param0, String
		// param1". The empty check above keeps the substring end from going negative.
		return strBuff.substring(0, strBuff.length() - 2);
	}
	
	public String getSingleArgs(){
		
		if (args.size() == 0) {
			return "";
		}

		StringBuffer strBuff = new StringBuffer();
		
		for (String arg : args) {
			arg += ",";
			strBuff.append(arg);
		}
		// Drops the trailing comma, so ["int", "String"] gives "int,String".
		return strBuff.substring(0, strBuff.length() - 1);
	}

	public void addArgument(String arg) {
		args.add(arg);
	}
}
