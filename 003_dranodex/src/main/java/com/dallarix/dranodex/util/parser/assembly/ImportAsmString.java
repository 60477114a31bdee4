/*
 * Reads a line-based key/value description of an assembly and builds an AssemblyComponent holding
 * its dependencies, classes, constructors, methods, parameters, properties and events.
 * importFromString passes the whole input to ImportAsmStringAntlr. The other methods read lines
 * from br one at a time. Each getX method stores its value, reads one more line and calls the
 * method for whichever key may come next, so the whole input is consumed as one nested call chain.
 * They share the current component, class, method and constructor through fields, and an
 * unexpected key either records a failure on aCom through setError or quietly ends reading.
 */
package com.dallarix.dranodex.util.parser.assembly;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyClass;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyComponent;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyConstructor;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyMethod;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImportAsmString
{
	/**
	 * Written by getTempFileName from the TempFile header line.
	 */
	private String tempfile=null;
	/**
	 * Component being filled by the line reader. setError marks this object, not a new one, as
	 * JUNK.
	 */
	private AssemblyComponent aCom=null;
	/**
	 * Class most recently opened by a Type line. Namespace, fields, interfaces, members,
	 * properties and events all attach to it, so a Type line must come before any of those lines.
	 */
	private AssemblyClass aCl=null;
	/**
	 * Method most recently opened by a Method line. Visibility, metrics, return type and
	 * parameters attach to it until the next Method line replaces it.
	 */
	private AssemblyMethod am=null;
	private AssemblyConstructor aCon=null;
	
	/**
	 * Line source for every getX method. Each of those methods reads exactly one line before
	 * deciding what to call next.
	 */
	private BufferedReader br;
	
	/**
	 * lineHasKey trims the key, so the leading spaces in these constants, which mirror input
	 * indentation, never affect matching. For example, "  Constructor" trims to "Constructor" and
	 * matches both "Constructor Foo" and "      Constructor Foo".
	 */
	public static String TEMPFILE="TempFile";
	public static String ASSEMBLY_NAME="AssemblyName";
	public static String DEPENDS_ON="DependsOnAssembly";
	public static String TYPE=" Type";
	public static String IS_INTF=" isInterface";
	public static String NAMESPACE=" Namespace";
	public static String FIELDS=" NoOfPublicFields";
	public static String INTERFACE=" Interface";
	public static String EXTENSION=" Extends";
	public static String CONSTRUCTOR="  Constructor";
	public static String VISIBILITY="    Visibility";
	public static String METHOD="  Method";
	public static String LOCALVAR="  NoOfLocalVariables";
	public static String STACKSIZE="  MaxMethodStackSize";
	public static String NO_EX_CLAUSES="  NoOfExceptionHandlingClauses";
	public static String EX_CLAUSE_TRY_LEN="  SumExceptionHandlingClausesTryBlockLength";
	public static String RETURNS="    Returns";
	public static String PARAM="    Parameter"; 
	public static String PROPERTY="  Property";
	public static String EVENT="  Event";
	public static String EXETYPE="executabilityType";
	public static String EXE_TYPE_REASON="executabilityTypeReason";
	/**
	 * Regex group number of the key; group 2 holds the value.
	 */
	static final int START=1;
	
	/**
	 * Delegates entirely to a new ImportAsmStringAntlr, so the line reader below plays no part in
	 * this result.
	 */
	public AssemblyComponent importFromString(String input, String url) 
	{
		return new ImportAsmStringAntlr().importFromString(input, url);
	}
	
	/**
	 * Only the first whitespace-separated token is compared. A line that cannot be split into a
	 * key and a value gives a null key and so false, except for a bare Visibility line.
	 */
	public boolean lineHasKey(String key, String line)
    {
    	String foundKey = getKey(line);
    	if(foundKey!=null)
    		return foundKey.equals(key.trim());
    	return false;
    }
    
    public String getKey(String line)
    {
    	return getKeyOrVal(line, START);
    }
    
    public String getVal(String line)
    {
    	return getKeyOrVal(line, 2);
    }
    
    /**
     * The pattern takes optional leading whitespace, a run of non-whitespace as group 1, at least
     * one whitespace character, and the rest as group 2. For example, "    Returns System.Void"
     * gives key "Returns" and value "System.Void". The value keeps any trailing spaces, because .+
     * is greedy.
     */
    private String getKeyOrVal(String line, int keyOrVal)
    {
    	// Any group number other than 1 or 2 returns null.
    	if(keyOrVal<START || keyOrVal>2)
    		return null;
    	String myPattern = "\\s*([^\\s]+)\\s+(.+)";
    	Pattern pattern = Pattern.compile(myPattern);
    	Matcher matcher = pattern.matcher(line);
    	// This pattern always has two groups, so find() alone decides.
    	if(matcher.find() && matcher.groupCount()==2)
    		return matcher.group(keyOrVal);
    	else
    	{
    		// A line holding only "Visibility" has no value and does not match. It still reports
    		// the key, and its value comes back null, which getMethodVisibility turns into
    		// "unknown".
    		if(keyOrVal==START && line.trim().startsWith("Visibility"))
    			return "Visibility";
    		else
    			return null;
    	}
    }
    
    /**
     * Marks the component JUNK and stores the message. Every caller ignores the returned object.
     */
    private AssemblyComponent setError(String msg, AssemblyComponent aComp)
	{
    	aComp.setExecutability(Executability.JUNK);
		aComp.setReasonParsingFailed(msg);
		return aComp;
	}
    
    private AssemblyComponent setError(String msg, String line, AssemblyComponent aComp)
	{
    	// Appends the offending line so the stored reason shows what was read instead.
    	return setError(msg+"(but read: "+line+")", aComp);
	}
    
	/**
	 * Entry point of the line reader, and the first line must be TempFile. Call depth grows with
	 * the number of lines, because each step calls the next.
	 */
	public void startReadingFile() throws IOException 
	{
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(TEMPFILE,line))
				getTempFileName(getVal(line));
			else
				setError("tempfilename expected", line, aCom);
		}
		else 
			setError("EOF, but tempfilename expected", aCom);
	}
	
	// Header
	public void getTempFileName(String name) throws IOException
	{
		// After TempFile comes either AssemblyName, which starts normal parsing, or
		// executabilityType, which leads to an error record.
		tempfile=name;
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(ASSEMBLY_NAME,line))
				getAssemblyName(getVal(line));
			else if(lineHasKey(EXETYPE, line))
				getExeType(getVal(line));
			else
				setError("assemblyname expected", line, aCom);
		}
		else 
			setError("EOF, but assemblyname expected", aCom);
	}
	
	// Anfang Executability
	public void getExeType(String name) throws IOException
	{
		// The executabilityType value itself is not stored. The next line must be
		// executabilityTypeReason.
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(EXE_TYPE_REASON,line))
				getExeTypeReason(getVal(line));
			else
				setError("exe type reason expected", line, aCom);
		}
		else 
			setError("EOF, but exe type reason expected", aCom);
	}
	public void getExeTypeReason(String name) throws IOException
	{
		// The reason becomes the failure message, so an input carrying executabilityType is always
		// marked JUNK, and reading stops here.
		setError(name, aCom);
	}
	// Ende Executability
	
	public void getAssemblyName(String name) throws IOException
	{
		// The name is followed by zero or more DependsOnAssembly lines and then the first Type
		// line.
		aCom.setName(name);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(TYPE,line))
				getType(getVal(line));
			else if(lineHasKey(DEPENDS_ON,line))
				getDependencyName(getVal(line));
			else
				setError("type or dependency name expected", line, aCom);
		}
		else 
			setError("EOF, but type or dependency name expected", aCom);
	}
	
	public void getDependencyName(String name) throws IOException
	{
		// Calls itself for each further dependency line, so dependencies keep their input order.
		aCom.addDependency(name);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(DEPENDS_ON,line))
				getDependencyName(getVal(line));
			else if(lineHasKey(TYPE,line))
				getType(getVal(line));
			else
				setError("dependency name or type expected", line, aCom);
		}
		else 
			setError("EOF, dependency name or type expected", aCom);
	}
	
	public void getType(String type) throws IOException
	{
		// The class is added to aCom before its details are read. The lines that follow must be
		// Namespace, isInterface and NoOfPublicFields, in that order.
		aCl=new AssemblyClass();
		aCl.setName(type);
		aCom.addClass(aCl);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(NAMESPACE,line))
				getNamespace(getVal(line));
			else
				setError("expected namespace",line, aCom);
		}
		else 
			setError("EOF, but namespace expected", aCom);
	}
	
	public void getFields(String fields) throws IOException
	{
		// Members may follow in the order interfaces, extends, constructors, methods, properties
		// and events. getExtends does not accept Interface, so all Interface lines must come
		// before Extends.
		aCl.setNumberOfPublicFields(fields);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(INTERFACE,line))
				getInterface(getVal(line));
			else if(lineHasKey(EXTENSION, line))
				getExtends(getVal(line));
			else if(lineHasKey(CONSTRUCTOR, line))
				getConstructor(getVal(line));
			else if(lineHasKey(METHOD, line))
				getMethodName(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
			else
				setError("expected interf, ext, const, meth, prop, event", line, aCom);
		}
		else 
			setError("EOF, but expected interf, ext, const, meth, prop, event", aCom);
	}
	
	public void getNamespace(String namespace) throws IOException
	{
		// The literal text "null" is stored as a missing namespace rather than as that string.
		if(namespace.equals("null"))
			aCl.setNamespace(null);
		else
			aCl.setNamespace(namespace);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(IS_INTF,line))
				getIsInterface(getVal(line));
			else
				setError("expected isInterface",line, aCom);
		}
		else 
			setError("EOF, but isInterface expected", aCom);
	}
	
	public void getIsInterface(String interf) throws IOException
	{
		// Stored as the raw text, with no parsing to a boolean here.
		aCl.setInterface(interf);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(FIELDS,line))
				getFields(getVal(line));
			else
				setError("expected no of fields",line, aCom);
		}
		else 
			setError("EOF, but expected no of fields", aCom);
	}
	
	public void getExtends(String extension) throws IOException
	{
		// Calls itself for repeated Extends lines. Interface is no longer accepted after this
		// point.
		aCl.addExtends(extension);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(EXTENSION,line))
				getExtends(getVal(line));
			else if(lineHasKey(CONSTRUCTOR, line))
				getConstructor(getVal(line));
			else if(lineHasKey(METHOD, line))
				getMethodName(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
			else
				setError("expected ext, const, meth, prop, event", line, aCom);
		}
		else 
			setError("EOF, but expected ext, const, meth, prop, event", aCom);
	}
	
	public void getInterface(String interfaceName) throws IOException
	{
		// Calls itself for repeated Interface lines. The error text names only constructor and
		// method, although Extends, Property and Event are also accepted here.
		aCl.addInterface(interfaceName);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(INTERFACE,line))
				getInterface(getVal(line));
			else if(lineHasKey(EXTENSION, line))
				getExtends(getVal(line));
			else if(lineHasKey(CONSTRUCTOR, line))
				getConstructor(getVal(line));
			else if(lineHasKey(METHOD, line))
				getMethodName(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
			else
				setError("expected constructor or method", line, aCom);
		}
		else 
			setError("EOF, but constructor or method expected", aCom);
	}
	
	public void getConstructor(String consName) throws IOException
	{
		// Each Constructor line opens a new constructor, and a Visibility line must follow it.
		aCon=new AssemblyConstructor(consName);
		aCl.addConstructor(aCon);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(VISIBILITY,line))
				getConstructorVisibility(getVal(line));
			else
				setError("expected constructor visibility", line, aCom);
		}
		else 
			setError("EOF, but expected constructor visibility", line, aCom);
	}
	
	public void getConstructorVisibility(String visibility) throws IOException
	{
		// Parameters and later members attach to aCon, the constructor just opened.
		aCon.setVisibility(visibility);
		String line=null;
		if((line=br.readLine())!=null)
		{
			// An unknown key or end of input here ends parsing without setting an error. A new
			// Type may also follow a constructor.
			if(lineHasKey(PARAM, line))
				getConstructorParam(getVal(line));
			else if(lineHasKey(TYPE, line))
				getType(getVal(line));
			else if(lineHasKey(CONSTRUCTOR, line))
				getConstructor(getVal(line));
			else if(lineHasKey(METHOD, line))
				getMethodName(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
		}
	}
	
	public void getConstructorParam(String param) throws IOException
	{
		// Only the parameter type is recorded. Later Param lines keep adding to the same
		// constructor.
		AssemblyParameter parameter=new AssemblyParameter();
		parameter.setType(param);
		aCon.addParam(parameter);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(CONSTRUCTOR,line))
				getConstructor(getVal(line));
			else if(lineHasKey(PARAM, line))
				getConstructorParam(getVal(line));
			else if(lineHasKey(TYPE, line))
				getType(getVal(line));
			else if(lineHasKey(METHOD,line))
				getMethodName(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
		}
	}
	
	public void getMethodName(String name) throws IOException
	{
		// Each Method line opens a new method, and a Visibility line must follow it.
		am=new AssemblyMethod(name);
		aCl.addMethod(am);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(VISIBILITY,line))
				getMethodVisibility(getVal(line));
			else
				setError("expected method visibility", line, aCom);
		}
		else 
			setError("EOF, but expected method visibility", line, aCom);
	}
	
	public void getMethodVisibility(String visibility) throws IOException
	{
		// A null value comes from a bare Visibility line (see getKeyOrVal).
		if(visibility==null)
			am.setVisibility("unknown");
		else
			am.setVisibility(visibility);
		String line=null;
		if((line=br.readLine())!=null)
		{
			// Either Returns follows at once, or the four metric lines NoOfLocalVariables,
			// MaxMethodStackSize, NoOfExceptionHandlingClauses and
			// SumExceptionHandlingClausesTryBlockLength come first in that fixed order. End of
			// input here ends reading with no error.
			if(lineHasKey(RETURNS, line))
				getMethodReturnType(getVal(line));
			else if(lineHasKey(LOCALVAR, line))
				getLocalVars(getVal(line));
			else
				setError("expected return type for method or no of local vars", line, aCom);
		}
	}
	
	public void getLocalVars(String name) throws IOException
	{
		// The metric values are stored as text, not as parsed numbers.
		am.setNumberOfLocalVars(name);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(STACKSIZE,line))
				getStackSize(getVal(line));
			else
				setError("expected stack size", line, aCom);
		}
	}
	
	public void getStackSize(String name) throws IOException
	{
		am.setStackSize(name);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(NO_EX_CLAUSES,line))
				getNoExClauses(getVal(line));
			else
				setError("expected no of exception handling clauses", line, aCom);
		}
	}
	
	public void getNoExClauses(String name) throws IOException
	{
		am.setNoExClauses(name);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(EX_CLAUSE_TRY_LEN,line))
				getExClauseTryLen(getVal(line));
			else
				setError("expected sum of length of try blocks of exception handling clauses", line, aCom);
		}
	}
	
	public void getExClauseTryLen(String name) throws IOException
	{
		// After the last metric, a Returns line is required.
		am.setExClausesTryLen(name);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(RETURNS, line))
				getMethodReturnType(getVal(line));
			else
				setError("expected return type for method (after reading ex clause try len), at least void", line, aCom);
		}
	}
	
	/**
	 * Parameter lines follow the return type. No Constructor key is accepted after a method, so
	 * within a type all constructors must come before the methods.
	 */
	public void getMethodParam(String paramType) throws IOException
	{
		AssemblyParameter parameter=new AssemblyParameter(paramType);
		am.addParam(parameter);
		String line=null;
		if((line=br.readLine())!=null)
		{
			if(lineHasKey(PARAM,line))
				getMethodParam(getVal(line));
			else if(lineHasKey(METHOD,line))
				getMethodName(getVal(line));
			else if(lineHasKey(TYPE,line))
				getType(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
		}
	}
	
	public void getMethodReturnType(String returnTypeName) throws IOException
	{
		// Every method entry must end with a return type before it can take parameters.
		am.setReturnType(returnTypeName);
		String line=null;
		if((line=br.readLine())!=null)
		{
			// A new Type may begin only after a constructor, a method's return type or parameters,
			// or after a property or event. Anything unrecognised ends parsing without an error.
			if(lineHasKey(PARAM,line))
				getMethodParam(getVal(line));
			else if(lineHasKey(METHOD,line))
				getMethodName(getVal(line));
			else if(lineHasKey(TYPE,line))
				getType(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
		}
	}
	
	public void getProperty(String propName) throws IOException 
	{
		// After a property, only Type, Property or Event are accepted, so properties come after
		// all constructors and methods of the class.
		aCl.addProperty(propName);
		String line=null;
		if ((line = br.readLine()) != null) 
		{
			if (lineHasKey(TYPE, line))
				getType(getVal(line));
			else if(lineHasKey(PROPERTY, line))
				getProperty(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
		}
	}
	
	public void getEvent(String evName) throws IOException 
	{
		// Only Type or another Event may follow, so events are the last members of a class.
		aCl.addEvent(evName);
		String line=null;
		if ((line = br.readLine()) != null) 
		{
			if (lineHasKey(TYPE, line))
				getType(getVal(line));
			else if(lineHasKey(EVENT, line))
				getEvent(getVal(line));
		}
	}
	
	public void deleteFile(String file)
	{
		// Deletes the file when a path is given. Whether the deletion worked is not passed back to
		// the caller.
		if(file!=null)
		{
			File f = new File(file);
			String msg = "Temporary file "+f.getName()+" ";
			boolean success = f.delete();
			if (!success)
			{
				f.exists();
			}
		}
	} 

}
