/*
 * Describes one ordinary method by name, visibility, return type and ordered parameter types. The
 * parameter list starts empty and grows through addParameter, which drops nulls, while
 * setParameters swaps in the caller's list. toString writes visibility, return type and name, then
 * the parameter types joined with no separator inside parentheses. For example, a public method
 * "run" returning "void" with parameters int and String prints "Method: public void run
 * (intString)". With no parameters it prints "Method: public void run ".
 */
package com.dallarix.dranodex.util.parser.javaclass.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;
import java.util.Iterator;

public class JMethod implements SourceMethod {

    private String name;
    private String visibility;
    private String returnType;
    private ArrayList<SourceParameter> parameters;

    public JMethod() {
        this.parameters= new ArrayList<SourceParameter>();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getVisibility() {
        return this.visibility;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getReturnType() {
        return this.returnType;
    }

    public void addParameter(SourceParameter parameter) {
        if(parameter==null){
            return;
        }
        this.parameters.add(parameter);
    }

    public void setParameters(ArrayList<SourceParameter> parameters) {
        this.parameters = parameters;
    }

    public ArrayList<SourceParameter> getParameters() {
        return this.parameters;
    }

    @Override
    public String toString() {
        StringBuffer out = new StringBuffer();
        out.append("Method: ");
        out.append(visibility + " ");
        out.append(returnType + " ");
        out.append(name + " ");
        // Parentheses are written only when at least one parameter exists, so an empty list adds
        // nothing.
        if(parameters != null){
            if(parameters.size() > 0) out.append("(");
            Iterator i = parameters.iterator();
            while(i.hasNext()){
                out.append(((SourceParameter)i.next()).getType());
            }
            if(parameters.size() > 0) out.append(")");
        }
        return out.toString();
    }
}
