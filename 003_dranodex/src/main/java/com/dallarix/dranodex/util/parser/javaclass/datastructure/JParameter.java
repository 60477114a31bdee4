/*
 * Holds just one parameter type string, with no parameter name, e.g. "String" from
 * JavaClassParser.
 */
package com.dallarix.dranodex.util.parser.javaclass.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceParameter;

public class JParameter implements SourceParameter {

    private String parameterType;

    public JParameter(String parameterType) {
        this.parameterType = parameterType;
    }

    public String getType() {
        return this.parameterType;
    }
}
