package com.dallarix.dranodex.util.lucene;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Signature of a method or constructor as the index holds it: visibility, return value, name and
 * parameter types. The term forms order the parameter types alphabetically, so "add(int,String)"
 * and "add(String,int)" give the same term.
 */
public class Signature {

	private String visibility;
	private String returnValue;
	private String methodName;
	private ArrayList<SourceParameter> parameters;

	/**
	 * @param returnValue null for a constructor
	 */
	public Signature(String visibility, String returnValue, String methodName, ArrayList<SourceParameter> parameters) {
		this.visibility = visibility;
		this.returnValue = returnValue;
		this.methodName = methodName;
		this.parameters = parameters == null ? new ArrayList<SourceParameter>() : parameters;
	}

	public String getVisibility() {
		return visibility;
	}

	public String getReturnValue() {
		return returnValue;
	}

	public String getMethodName() {
		return methodName;
	}

	public ArrayList<SourceParameter> getParameters() {
		return parameters;
	}

	/**
	 * Constructor term without the name: the ordered parameter types, the class's own type read as
	 * "this", e.g. "Stack(int, Stack)" gives "(int,this)".
	 */
	public String toStringConstructorParameterOrderedSyntax() {
		return "(" + orderedTypes(methodName) + ")";
	}

	/**
	 * Method term without the name: "(ordered types):return", the type className read as "this",
	 * e.g. "Stack push(Object)" in class Stack gives "(Object):this".
	 */
	public String toStringParameterOrderedSyntaxThis(String className) {
		return "(" + orderedTypes(className) + "):" + self(returnValue, className);
	}

	/**
	 * Method term with the name: "name(ordered types):return", e.g. "add(int,int):int".
	 */
	public String toStringParameterOrdered() {
		return methodName + "(" + orderedTypes(null) + "):" + returnValue;
	}

	private String orderedTypes(String className) {
		ArrayList<String> types = new ArrayList<String>(parameters.size());
		for (SourceParameter p : parameters) {
			types.add(self(p.getType(), className));
		}
		Collections.sort(types);
		StringBuilder sb = new StringBuilder();
		for (String type : types) {
			sb.append(sb.length() > 0 ? "," : "").append(type);
		}
		return sb.toString();
	}

	private static String self(String type, String className) {
		return type != null && type.equals(className) ? "this" : type;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (SourceParameter p : parameters) {
			sb.append(sb.length() > 0 ? ", " : "").append(p.getType());
		}
		return (visibility == null ? "" : visibility + " ") + (returnValue == null ? "" : returnValue + " ")
				+ methodName + "(" + sb + ")";
	}
}
