/*
 * Describes one constructor by name, visibility and ordered parameter types. The parameter list
 * starts empty, so addParameter needs no lazy creation, although setParameters can still replace
 * it with null. toString prints the parameter types joined with no separator, e.g. "Constructor:
 * public Foo (intString)". With no parameters it omits the parentheses, leaving a trailing space:
 * "Constructor: public Foo ".
 */
package com.dallarix.dranodex.util.parser.javaclass.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;
import java.util.Iterator;

public class JConstructor implements SourceConstructor {

    private String name;
    private String visibility;
    private ArrayList<SourceParameter> parameters;

    public JConstructor() {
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

    /**
     * Nulls are dropped, so the parameter count may be lower than the number of calls.
     */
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
        out.append("Constructor: ");
        out.append(visibility + " ");
        out.append(name + " ");
        // The null check covers a list cleared through setParameters(null).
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
