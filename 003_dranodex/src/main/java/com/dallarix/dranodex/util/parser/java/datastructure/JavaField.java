package com.dallarix.dranodex.util.parser.java.datastructure;

import java.util.ArrayList;

public class JavaField extends JavaSourceObject
{
    private boolean isVolatile;

    public boolean isVolatile() {
		return isVolatile;
	}

	public void setVolatile(boolean isVolatile) {
		this.isVolatile = isVolatile;
	}

	/**
     * Constructor for JavaField
     * 
     * @param pName
     *            The name of the Field
     * @param pType
     *            The Type of the Field
     * @param pProtection
     *            The visibility of the Field
     */
    public JavaField(String pName, JavaQName pType, JavaClass.Protection pProtection) 
    {
        super(pName, pType, pProtection);
    }

    /**
     * Set if this field is transient
     * 
     * @param pTransient
     *            <code>false</code> if this Field is not transient
     */
    public void setTransient(boolean pTransient)
    {
        isTransient = pTransient;
    }

    /**
     * Order is fixed: final, static, transient, volatile. In this class isFinal and isStatic
     * always return false, so only transient and volatile can appear.
     */
    public ArrayList<String> getModifier() {
    	ArrayList<String> result = new ArrayList<String>();
    	if (isFinal()) result.add("final");    			
    	if (isStatic()) result.add("static");	
    	if (isTransient()) result.add("transient");
    	if (isVolatile()) result.add("volatile");		
		return result;
    }
    
    

	/**
     * Checks if the field is transient
     * 
     * @return <code>true</code> if this Field is transient
     */
    public boolean isTransient()
    {
        return isTransient;
    }


	/**
	 * Always false in this class, whatever the parsed source declares.
	 */
	public boolean isFinal() {
    	return false;
	}

	public boolean isStatic() {
        return false;
	}

    /**
     * False until setTransient is called.
     */
    private boolean isTransient;

	@Override
	public String getVisibility() {
		return getProtection().toString();
	}
}
