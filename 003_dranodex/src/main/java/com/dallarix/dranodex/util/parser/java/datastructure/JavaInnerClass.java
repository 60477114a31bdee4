package com.dallarix.dranodex.util.parser.java.datastructure;

class JavaInnerClass extends JavaClass
{
    JavaClass outerClass;
    
    /**
     * Name and protection go to JavaClass; the outer class is kept only here.
     */
    public JavaInnerClass(JavaClass pOuterClass, JavaQName pName, Protection pProtection)
    {
        super(pName, pProtection);
        
        outerClass = pOuterClass;
    }
    
    public JavaClass getOuterClass()
    {
        return outerClass;
    }
    
    /**
     * Always throws an <code>IllegalArgumentException</code>, as inner classes must not use
     * the import statement.
     * 
     * @param pImport
     *            The package/class to import
     * @throws IllegalArgumentException
     *             Always!
     */
    public void addImport(String pImport)
    {
        // Always throws, so any import handling must not be routed to an inner class.
        throw new IllegalArgumentException("Inner classes must not use the import statement");
    }

    @Override
	public boolean isInnerClass() {
	    return true;
}
}
