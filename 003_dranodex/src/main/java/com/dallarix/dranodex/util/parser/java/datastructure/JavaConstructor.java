/*
 * Describes a constructor of a parsed Java class. It reuses AbstractJavaMethod for its name and
 * protection, keeps its own tree node and type parameter text, and hands its parameters out as
 * SourceParameter.
 */
package com.dallarix.dranodex.util.parser.java.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceParameter;

import java.util.ArrayList;

public class JavaConstructor extends AbstractJavaMethod implements SourceConstructor {
	public DetailAST getAst() {
		return ast;
	}

	public void setAst(DetailAST ast) {
		this.ast = ast;
	}

	@Override
	public ArrayList<SourceParameter> getParameters() {
		// A copy is needed because the parameters are held as JavaParameter.
		ArrayList<SourceParameter> result = new ArrayList<SourceParameter>();
		for (JavaParameter jparam: getParameter()) {
			result.add(jparam);
		}
		return result;
	}

	private DetailAST ast = null;
	
    JavaConstructor(String pName, JavaClass.Protection pProtection) 
    {
        // Null takes the place of a type, since a constructor declares no return type.
        super(pName, null, pProtection);
    }

    @Override
    public String getName()
    {
        return super.getName();
    }

    /**
     * @param pTypeParameter
     *            The typeParameter to set.
     */
    public void setTypeParameter(String pTypeParameter)
    {
        typeParameter = pTypeParameter;
    }

    /**
     * @return Returns the typeParameter.
     */
    public String getTypeParameter()
    {
        return typeParameter;
    }
    
    /**
     * Empty until setTypeParameter is called, so the getter never returns null by default.
     */
    private String typeParameter = "";

	@Override
	public String getVisibility() {
		// Visibility is the protection's string form.
		return getProtection().toString();
	}
}
