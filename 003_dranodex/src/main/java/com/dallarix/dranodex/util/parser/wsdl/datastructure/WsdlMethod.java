/*
 * Models one WSDL operation with ordered input and output parameter lists, optional input and
 * output message names, and a documentation string, exposed as a SourceMethod. Both lists are
 * created empty in the constructor and only grown by the add methods, so they are never null in
 * this class. Visibility is always "public", and the parameters seen through SourceMethod are the
 * inputs only.
 */
package com.dallarix.dranodex.util.parser.wsdl.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;
import java.util.List;

public class WsdlMethod implements SourceMethod {

	private String name;
	private List<WsdlParameter> inputParameter;
	private String inputName=null;
	private List<WsdlParameter> outputParameter;
	private String outputName = null;
	private String documentation;
	
	public WsdlMethod(String name,String documentation){
		this.name=name;
		this.documentation=documentation;
		inputParameter=new ArrayList<WsdlParameter>();
    	outputParameter= new ArrayList<WsdlParameter>();    	
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<WsdlParameter> getInputParameter() {
		return inputParameter;
	}

	public void addInputParameters(List<WsdlParameter> inputParameter) {
		this.inputParameter.addAll(inputParameter);
	}

	public List<WsdlParameter> getOutputParameter() {
		return outputParameter;
	}

	public void addOutputParameters(List<WsdlParameter> outputParameter) {
		this.outputParameter.addAll(outputParameter);
	}

	public void addInputParameter(WsdlParameter aInputParameter){
		inputParameter.add(aInputParameter);
	}
	
	public void addOutputParameter(WsdlParameter aOutputParameter){
		outputParameter.add(aOutputParameter);
	}
	
	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public String getInputName() {
		return inputName;
	}

	public void setInputName(String inputName) {
		this.inputName = inputName;
	}

	public String getOutputName() {
		return outputName;
	}

	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	public String getVisibility() {
		return "public";
	}

	/**
	 * With exactly one output parameter, the return type is that parameter's type name. With zero
	 * or several it falls back to outputName, which is null unless set; e.g. two outputs and
	 * outputName "AddResponse" give "AddResponse".
	 */
	public String getReturnType() {
		if (this.getOutputParameter() != null) {
			if (this.getOutputParameter().size()  == 1) {
				return this.getOutputParameter().iterator().next().getTypeName();
			} else {
				return this.getOutputName();
			}
		}
		return null;
	}

	/**
	 * Copies the input parameters into a new list typed for SourceParameter; output parameters are
	 * left out.
	 */
	public ArrayList<SourceParameter> getParameters() {
		ArrayList<SourceParameter> result = new ArrayList<SourceParameter>();
		for (WsdlParameter parameter : this.getInputParameter()) {
			result.add(parameter);
		}
		return result;
	}
	
}
