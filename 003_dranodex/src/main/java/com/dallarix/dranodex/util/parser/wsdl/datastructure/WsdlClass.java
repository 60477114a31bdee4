/*
 * Holds one WSDL service as a name plus an ordered list of WsdlMethod operations and exposes it
 * through the SourceClass interface. getMethods copies the operation list into a new list of
 * SourceMethod, while getOperationen hands out the stored list itself, so callers can change it.
 * Source-structure queries with no WSDL counterpart return fixed answers: null for namespace,
 * dependencies, extensions, interfaces and constructors, false for interface and enum, and zero
 * lines of code.
 */
package com.dallarix.dranodex.util.parser.wsdl.datastructure;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WsdlClass implements SourceClass {
	private String name;
	private String sourceString=null;
	/**
	 * Starts at JUNK until a caller sets a different value.
	 */
	private Executability executability = Executability.JUNK;
	private List<WsdlMethod>operationen;
	
	public WsdlClass(){
		this.name=null;

		operationen=new ArrayList<WsdlMethod>();
	}
	
	public WsdlClass(String name){
		this.name=name;
		operationen=new ArrayList<WsdlMethod>();
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addOp(WsdlMethod op){
		operationen.add(op);
	}
	
	public void addOps(List<WsdlMethod> methods) {
		for(WsdlMethod method: methods){
			addOp(method);
		}
	}
	
	public List<WsdlMethod> getOperationen() {
		return operationen;
	}

	/**
	 * Replaces the list outright. With null, later addOp and getMethods calls throw
	 * NullPointerException, while toString just skips the operations.
	 */
	public void setOperationen(List<WsdlMethod> operationen) {
		this.operationen = operationen;
	}
	
	/**
	 * Renders the name, then for each operation its name with the documentation in parentheses,
	 * followed by indented In and Out blocks that list each parameter as name [type]; e.g.
	 * operation add with empty documentation and input a of int gives "Operation: add ()", "  In
	 * :", "    a [int]".
	 */
	public String toString(){
		StringBuffer out=new StringBuffer();
		out.append(this.getName()).append("\n");
		if(this.getOperationen()!=null){
			Iterator operations=this.getOperationen().iterator();
			while(operations.hasNext()){
				WsdlMethod op=(WsdlMethod)operations.next();
				out.append("Operation: "+op.getName()+" ("+op.getDocumentation()+")"+"\n");
				out.append("  In :\n");
				if(op.getInputParameter()!=null){
					Iterator params=op.getInputParameter().iterator();
					while(params.hasNext()){
						WsdlParameter param=(WsdlParameter)params.next();
						out.append("    "+param.getName()+" ["+param.getTypeName()+"]\n");
					}
				}
				out.append("  Out :\n");
				if(op.getOutputParameter()!=null){
					Iterator params=op.getOutputParameter().iterator();
					while(params.hasNext()){
						WsdlParameter param=(WsdlParameter)params.next();
						out.append("    "+param.getName()+" ["+param.getTypeName()+"]\n");
					}
				}
			}
		}
		return out.toString();
	}

	public String getSourceString() {
		return sourceString;
	}
	
	public void setSourceString(String sourceString) {
		this.sourceString = sourceString;
	}

	public Executability getExecutability() {
		return executability;
	}

	public void setExecutability(Executability executability) {
		this.executability = executability;
	}

	@Override
	public String getNamespace() {
		return null;
	}

	@Override
	public String getSourceCode() {
		return getSourceString();
	}

	@Override
	public ArrayList<String> getDependencies() {
		return null;
	}

	@Override
	public ArrayList<String> getExtensions() {
		return null;
	}

	@Override
	public boolean isInterface() {
		return false;
	}

	@Override
	public boolean isEnum() {
		return false;
	}

	@Override
	public ArrayList<String> getInterfaces() {
		return null;
	}

	@Override
	public ArrayList<SourceConstructor> getConstructors() {
		return null;
	}

	@Override
	public ArrayList<SourceMethod> getMethods() {
		ArrayList<SourceMethod> result = new ArrayList<SourceMethod>();
		for (WsdlMethod operation : operationen) {
			result.add(operation);
		}
		return result;
	}

	@Override
	public int getLinesOfCode() {
		return 0;
	}

}
