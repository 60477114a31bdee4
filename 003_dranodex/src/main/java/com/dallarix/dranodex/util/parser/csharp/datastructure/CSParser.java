package com.dallarix.dranodex.util.parser.csharp.datastructure;

import antlr.ASTFactory;
import antlr.CommonAST;
import antlr.TokenStreamHiddenTokenFilter;
import antlr.TokenStreamSelector;
import antlr.debug.misc.ASTFrame;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.licensechecker.LicenseChecker;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.common.CommonUtil;
import com.dallarix.dranodex.util.parser.csharp.ast.ASTNode;
import com.dallarix.dranodex.util.parser.csharp.ast.ASTNodeFactory;
import com.dallarix.dranodex.util.parser.csharp.ast.CSharpLexer;
import com.dallarix.dranodex.util.parser.csharp.ast.CSharpLexerTokenTypes;
import com.dallarix.dranodex.util.parser.csharp.ast.CSharpParser;
import com.dallarix.dranodex.util.parser.csharp.ast.CSharpParserTokenTypes;
import com.dallarix.dranodex.util.parser.csharp.ast.CSharpPreprocessorHooverLexer;
import com.dallarix.dranodex.util.parser.csharp.ast.CSharpPreprocessorLexer;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.StringArrayReader;
import com.puppycrawl.tools.checkstyle.api.AbstractFileSetCheck;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.util.ArrayList;

/**
 * This class implements the Parser interface. It parses C# programs and 
 * creates a CSComponent and CSClass instances that contain the structural 
 * information, the source code, and the AST of the classes 
 * in the source code. Classes nested within other classes 
 * are not contained in the component's class list.
 */
public class CSParser 
extends AbstractFileSetCheck implements Parser
{
	static boolean showTree = true;
	static boolean printTree = false;
	static boolean useFlexLexer = false;
	
	/**
	 * A debug setting, which is not in use currently.
	 */
	static boolean displayTokens = false;
	
	/**
	 * The latest error message is stored here.
	 */
    static String errorMessage = "";
	
	/**
	 * Stores the given String <pre>error</pre> unless an error is already stored. 
	 */
    public static void setError(String error)
	{
		// Only the first error is kept until reset. parseSimple assigns errorMessage directly and
		// so replaces it.
		if(errorMessage.equals(""))
		  errorMessage = error;
	}
    
    public static void main(String[] args)
    {
    	try
    	{
    		CSParser csparser = new CSParser();
    		SourceComponent sc =  csparser.parse(new File("C:\\Dokumente und Einstellungen\\someuser\\meroworkspace\\CSharpParserTest\\com\\dallarix\\merobase\\util\\parser\\csharp\\tests\\files\\Form1.cs"));
    		System.out.println("main --------------------");
        	System.out.println("name: " + sc.getName());
        	System.out.println("ex: " + sc.getExecutability());
        	// Throws if the file yields no class or the first class has no extension. The catch
        	// below reports it.
        	System.out.println(sc.getClasses().get(0).getExtensions().get(0).toString());
        	System.out.println("ERROR main " + errorMessage);
        	System.out.println("ende main --------------------");
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		System.out.println("fehler");
    		System.out.println("ende main --------------------");
    	}
    }
	
    /**
     * Here the AST of the file is stored.
     */
    ASTNode parserAst = null;
    
    /**
     * returns the AST of the currently parsed file.
     */
    protected ASTNode getAST()
    {
        return parserAst;
    }
	
    /**
     * The file that is being parsed.
     */
    private String url = "";
	
	/**
	 * A list of classes in the file. Classes nested in other classes 
	 * are not contained in this list. 
	 */
    ArrayList<SourceClass> classes = new ArrayList<SourceClass>();
    
    /**
     * The FileContents instance for the file that is currently parsed.
     */
    private FileContents contents;
    
    /**
     * Returns the content of the parsed file.
     */
	protected FileContents getFileContents()
    {
        return contents;
    }
	
    CSharpParser parser;
	
	/**
	 * This function parses the contents of a file into a SourceComponent. 
	 * @param aFile The File to be parsed.
	 * @return The SourceComponent created from the file, or a JUNK component if an error occurred.
	 */
	public SourceComponent parse(File aFile)
	{				
		// Clears the previous parse's state so its classes and error do not carry into this
		// result.
		reset();
		String fileName = aFile.getPath();

        try
        {
			
			String[] lines = CSUtil.getLines(fileName, 
	                                      getCharset());
			// contents must be set before parseFile, which reads its lines and uses it as the
			// comment listener.
			contents = new FileContents(fileName, lines);
			
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i<lines.length; i++)
			{
				sb.append(lines[i]);
				sb.append(System.getProperty("line.separator"));
			}

			parserAst = parseFile("dummy");
			// When parseFile returns null, getFirstChild throws and the catch below turns that
			// into a JUNK component. The walk starts at the first child of the root node.
			return parseSimple((ASTNode)parserAst.getFirstChild());
        }
        catch (Exception e)
        {
			return getCSComponent(true);
        }
	}
	
	/**
	 * This function parses the given content into a SourceComponent. 
	 * @param content The source code to be parsed.
	 * @return The SourceComponent created from the content, or a JUNK component if an error occurred.
	 */
	public SourceComponent parse(byte[] content)
	{			
		reset();
		// The bytes are decoded with the platform default charset.
		String toParse = new String(content);
		String fileName = "dummy";

        try
        {
			
			// Splitting on either character turns a CRLF break into an extra empty line: "a\r\nb"
			// gives "a", "" and "b". Trailing empty strings are dropped.
			String[] lines = toParse.split("\n|\r");
			contents = new FileContents("dummy", lines);
			
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i<lines.length; i++)
			{
				sb.append(lines[i]);
				sb.append(System.getProperty("line.separator"));
			}

			parserAst = parseFile("dummy");
			return parseSimple((ASTNode)parserAst.getFirstChild());
        }
        catch (Exception e)
        {
			return getCSComponent(true);
        }
	}
	
	/**
	 * Resets the parser to its initial state before new content is parsed.
	 *
	 */
	private void reset()
	{
		// errorMessage is static, so clearing it here also clears the message every other CSParser
		// instance reports.
		errorMessage = "";
		classes = new ArrayList<SourceClass>();
	    contents = null;
	    parserAst = null;
		url = "";
	}
    
	/**
	 * This method is due to the internal structure of the CheckStyle software.
	 * We don't need it at all, so it does nothing.
	 */
	public void process(File[] aFiles)
    {		
    }
	
	/**
	 * Parses the current file contents into an AST.
	 * @param f The file name passed to the lexer and parser.
	 * @return The AST of the file, or <pre>null</pre> if parsing failed.
	 */
	private ASTNode parseFile(String f)
    {
		try
		{
			CSharpLexer antlrLexer;
			TokenStreamSelector selector = new TokenStreamSelector();
			
			Reader sar = new StringArrayReader(contents.getLines());
			antlrLexer = new CSharpLexer(new BufferedReader(sar));


			// The file contents collect the comments seen while lexing. The comment line counts
			// taken from contents later depend on this.
			antlrLexer.setCommentListener(contents);
			antlrLexer.setSelector(selector);
			antlrLexer.setFilename(f);
			
			// The preprocessor lexers share the code lexer's input state, so whichever one the
			// selector switches to resumes at the same character position of the same reader.
			CSharpPreprocessorLexer preproLexer = new CSharpPreprocessorLexer(antlrLexer.getInputState());
			preproLexer.setSelector(selector);
		
			CSharpPreprocessorHooverLexer hooverLexer = new CSharpPreprocessorHooverLexer(antlrLexer.getInputState());
			hooverLexer.setSelector(selector);	
			
			// All three lexers create the same token class, so the hidden-token filter and the
			// parser get one token type whichever lexer produced the token.
			antlrLexer.setTokenObjectClass(
			"com.dallarix.dranodex.util.parser.csharp.ast.CustomHiddenStreamToken");
			// A tab size of 1 counts a tab as one column, so token columns match character offsets
			// in the lines held by contents.
			antlrLexer.setTabSize(1);
		
			preproLexer.setTokenObjectClass(
			"com.dallarix.dranodex.util.parser.csharp.ast.CustomHiddenStreamToken");
			preproLexer.setTabSize(1);
			
			hooverLexer.setTokenObjectClass(
			"com.dallarix.dranodex.util.parser.csharp.ast.CustomHiddenStreamToken");
			hooverLexer.setTabSize(1);	
		
			
			selector.addInputStream(antlrLexer, "codeLexer");
			selector.addInputStream(preproLexer, "directivesLexer");
			selector.addInputStream(hooverLexer, "hooverLexer");
			// Lexing starts in the code lexer. Each lexer holds the selector, so the lexers can
			// switch streams themselves.
			selector.select("codeLexer");

			// token types kept out of the parser's main token stream
			TokenStreamHiddenTokenFilter filter = 
			new TokenStreamHiddenTokenFilter(selector);
			filter.hide(CSharpLexerTokenTypes.WHITESPACE);
			filter.hide(CSharpLexerTokenTypes.NEWLINE);
			filter.hide(CSharpLexerTokenTypes.ML_COMMENT);
			filter.hide(CSharpLexerTokenTypes.SL_COMMENT);
			
			parser = new CSharpParser(filter);
			
			// The parser builds ASTNode instances, and the casts to ASTNode throughout this class
			// rely on that.
			parser.setASTNodeClass
			("com.dallarix.dranodex.util.parser.csharp.ast.ASTNode");
			parser.setASTFactory
			(new ASTNodeFactory("com.dallarix.dranodex.util.parser.csharp.ast.ASTNode"));
			parser.setFilename(f);
			
			parser.compilationUnit();
			
			
			if(parser.getAST() == null)
				return null;
			else
				return (ASTNode)parser.getAST();
		}
		catch(Exception e)
		{
			// Any lexer or parser exception yields null instead of being thrown.
			return null;
		}
    }
	
	/**
	 * Parses the given AST <pre>theAST</pre> to fill the file-related data of the result <pre>CSComponent</pre>
	 * @param theAST the AST of the file
	 * @return A CSComponent containing structural information from the parsed file, or a JUNK component if parsing failed.
	 */
	private CSComponent parseSimple(ASTNode theAST)
	{
					
		ArrayList<String> using = new ArrayList<String>();
		
		ASTNode ast = theAST;
		while(ast!=null)
		{

			try
			{
				parseAST(ast, using);		
			}
			catch(ParsingFailedException e)
			{					
				// The first failing top-level node aborts the whole file. Its message replaces any
				// stored error, and none of the classes collected so far are returned.
				errorMessage = e.getMessage().toString();
				return getCSComponent(true);
			}
			ast = (ASTNode)ast.getNextSibling();
		}
		

		return getCSComponent(false);
	}
	

	private CSComponent getCSComponent(boolean isError)
	{
		if(isError)
		{
			// The error component carries only the url and JUNK, with no classes, source, AST or
			// line counts.
			return new CSComponent(url, Executability.JUNK);
		}
			
		// The component starts as JUNK and becomes PARSABLE only if at least one class was
		// collected.
		CSComponent csComponent = new CSComponent(url, Executability.JUNK);
		
		csComponent.setLinesOfCode(CSUtil.getLOC(
                                           parserAst));
		
		csComponent.setLinesOfComments(CSUtil.getCLOCComponent(
				parserAst, contents));
		csComponent.setClasses(classes);
		csComponent.setAST(parserAst);
		
		StringBuffer sb = new StringBuffer();
		String[] lines = contents.getLines();
		for(int i = 0; i<lines.length; i++)
		{
			sb.append(lines[i]);
			sb.append(System.getProperty("line.separator"));
		}
		
		csComponent.setSourceCode(sb.toString());
				
		csComponent.setAuthor(CommonUtil.findAuthor(
                                      contents.getLines()));
		
		// This reads the source code set above, so it must follow setSourceCode.
		csComponent.setLicense(LicenseChecker.getLicense(LicenseChecker.findLicense(
				csComponent.getSourceCode())));
		
		if(classes.size()!=0)
			csComponent.setExecutability(Executability.PARSABLE);
		else
			csComponent.setExecutability(Executability.JUNK);
		

		
		csComponent.setFileContents(contents);	
		return csComponent;
	}
    
	/**
	 * Dispatches a top-level AST node to the matching parse method. 
	 * Other node types are ignored.
	 * @param pAST The top-level node.
	 * @param using The collected using directives.
	 */
	private void parseAST(ASTNode pAST, ArrayList<String> using)
    throws ParsingFailedException{
		
			
    	// Types other than the four listed are skipped without error. CLASS and INTERFACE both become
    	// classes with an empty namespace.
    	switch(pAST.getType())
		{
    	case CSharpParserTokenTypes.USING_DIRECTIVES:
    		parseUsingDirective(using, pAST);
    		break;
    	case CSharpParserTokenTypes.NAMESPACE:
    		parseNameSpace("", using, pAST);
    		break;
    	case CSharpParserTokenTypes.CLASS:
    		parseClass("", using, pAST);
    		break;
    	case CSharpParserTokenTypes.INTERFACE:
    		parseClass("", using, pAST);
    		break;
    	}
    }    
        
     private void parseUsingDirective
     (ArrayList<String> using, ASTNode usingDirectiveAST)
     throws ParsingFailedException
     {
    	 ASTNode ast = (ASTNode)usingDirectiveAST.getFirstChild();
    	 while(ast!=null)
    	 {
    		 switch(ast.getType())
        	 {
        	 case CSharpParserTokenTypes.USING_NAMESPACE_DIRECTIVE:
        		 using.add(CSUtil.parseIdentifier(ast));
        		 break;
        	 case CSharpParserTokenTypes.USING_ALIAS_DIRECTIVE:
        		 // the identifier follows the first child
        		 StringBuffer sb = new StringBuffer();
        		 CSUtil.parseIdentifier((ASTNode)ast.getFirstChild().getNextSibling(), sb);
        		 using.add(sb.toString());
        		 break;
        	 }
        	 ast = (ASTNode)ast.getNextSibling();
    	 }
     }
    
    private void parseNameSpace
    (String nameSpaceIdentifier, ArrayList<String> usingP, ASTNode pAST)
    throws ParsingFailedException{
    	
    	String namespace = "";    	
    	// The list is copied so this namespace and its nested ones work on their own list rather
    	// than the caller's.
    	ArrayList<String> using = new ArrayList<String>();
    	for(String s : usingP)
    		using.add(s);
    	using.clone();
    	
    	    	
        // Nested names are joined with a dot: namespace "A" containing "B" gives "A.B".
        if(nameSpaceIdentifier.equals(""))
        	namespace = CSUtil.parseIdentifier(pAST);
        else
        	namespace = 
        	nameSpaceIdentifier + "." 
        	+ CSUtil.parseIdentifier(pAST);
        
        ASTNode namespaceBodyAST = CSUtil.findChildNode(pAST, CSharpParserTokenTypes.NAMESPACE_BODY);

        ASTNode ast = (ASTNode) namespaceBodyAST.getFirstChild();
        
        while(ast!=null)
        {
        	
            switch(ast.getType())
        	{
        	case CSharpParserTokenTypes.CLASS:
        		parseClass(namespace, using, ast);
        		break;
        	case CSharpParserTokenTypes.INTERFACE:
        		parseClass(namespace, using, ast);
        		break;
        	case CSharpParserTokenTypes.NAMESPACE:
        		parseNameSpace(namespace, using, ast);
        		break;
        	}
			ast = (ASTNode) ast.getNextSibling();
        }
    }
    
    private void parseClass
    (String namespace, ArrayList<String> using, ASTNode classAST)
    throws ParsingFailedException   
    {
        // A class name that cannot be read throws, and parseSimple then aborts the whole file.
        String className = CSUtil.parseIdentifier(classAST);
        CSClass csClass = new CSClass(namespace, className);
        csClass.setAst(classAST);
        // node type INTERFACE marks an interface
        if(classAST.getType() == CSharpParserTokenTypes.INTERFACE)
        	csClass.setInterface(true);
        
        csClass.addDependencies(using);
        
        ASTNode typeBodyAST = 
    		CSUtil.findChildNode(classAST, CSharpParserTokenTypes.TYPE_BODY);
        
        if(typeBodyAST!=null)
		{     
	        ASTNode memberlistAST
			= CSUtil.findChildNode(typeBodyAST, CSharpParserTokenTypes.MEMBER_LIST);
			if(memberlistAST != null)
			{
		        ASTNode ast = (ASTNode)memberlistAST.getFirstChild();
		        while(ast!=null)
		        {   
		        	// Nested types have no case here, so they never reach the class list. Members
		        	// inside a region node go to parsePPRegion, which picks up methods only.
		        	switch(ast.getType())
		        	{
		        	case CSharpParserTokenTypes.METHOD_DECL:
		        		parseMethod(csClass, ast);
						break;
		        	case CSharpParserTokenTypes.PP_REGION:
		        		parsePPRegion(csClass, ast);
		        		break;		
		        	case CSharpParserTokenTypes.CTOR_DECL:
		        		parseConstructor(csClass, ast, className);
		        		break;
		        	}
		        	ast = (ASTNode)ast.getNextSibling();
		        }
			}
		}
        
        ASTNode modifierAST
		= CSUtil.findChildNode(classAST, CSharpParserTokenTypes.MODIFIERS);
        if(modifierAST!=null)
        {
	        parseClassModifier(csClass, modifierAST);        	
        }
        	
        
        ASTNode classBaseAST
        = CSUtil.findChildNode(classAST, CSharpParserTokenTypes.CLASS_BASE);
        if(classBaseAST!=null)
        {
        	ASTNode typeAST 
        	= CSUtil.findChildNode(classBaseAST, CSharpParserTokenTypes.TYPE);
        	if(typeAST!=null)
        	{
	        	// parseType yields the unqualified name, so "System.Object" is stored as "Object".
	        	String type = parseType(typeAST);
	        	if(!type.equals(""))
		            csClass.addExtension(type);
        	}            
        }
        csClass.setSourceCode(CSUtil.getTextOfClass(this, classAST));
        // The class is added only after its members, modifiers and base type are collected.
        classes.add(csClass);

        csClass.setLinesOfCode(CSUtil.getLOC(
        		classAST));
        csClass.setCLinesOfCode(CSUtil.getCLOC(
        		classAST, contents));
    }
    
    private void parseConstructor(CSClass csclass, ASTNode ast, String className)
    {
    	CSConstructor constr = 
			new CSConstructor(className);
		constr.setAst(ast);
		csclass.addConstructor(constr);		
		ASTNode modifierAST
		= CSUtil.findChildNode(ast, CSharpParserTokenTypes.MODIFIERS);
		if(modifierAST!=null)
		{	
			parseConstructorModifier(constr, modifierAST);        	
		}
		
		ASTNode formalParameterList
		= CSUtil.findChildNode(ast, CSharpParserTokenTypes.FORMAL_PARAMETER_LIST);
		if(formalParameterList!=null)
		{
			ASTNode child = (ASTNode)formalParameterList
			.getFirstChild();
			while(child!=null)
			{
				if(child.getType() == 
					CSharpParserTokenTypes.FIXED_PARAMETER)
				{
					String type = "";
			        String name = "";
			        
			        ASTNode paramTypeAST
					= CSUtil.findChildNode(child, CSharpParserTokenTypes.TYPE);
			        if(paramTypeAST!=null)
			        {
			        	type = parseType(paramTypeAST);					
			        }
			        // A parameter whose name cannot be read ends the walk. The constructor stays
			        // registered with the parameters read so far, and its line counts are not set.
			        try 
			        {
			        	name = CSUtil.parseIdentifier(child);
			        } 
			        catch (ParsingFailedException e1){return;}
			        
			        CSParameter param = new CSParameter(name, type);
			        constr.addParameter(param);
				}
				child = (ASTNode)child.getNextSibling();
			}
		}	
		
		constr.setLinesOfCode(CSUtil.getLOC(ast));
		constr.setCLinesOfCode(CSUtil.getCLOC(ast, contents));
    }
    
    private void parsePPRegion(CSClass csclass, ASTNode ppast)
    {
    	ASTNode ppBlockAST = CSUtil.findChildNode(ppast, CSharpParserTokenTypes.PP_BLOCK);
    	if(ppBlockAST!=null)
    	{
    		ASTNode ast = (ASTNode)ppBlockAST.getFirstChild();
    		while(ast!=null)
            {
            	switch(ast.getType())
            	{            	
            	case CSharpParserTokenTypes.METHOD_DECL:
            		parseMethod(csclass, ast);
            		break;
            	}       		
        		ast = (ASTNode)ast.getNextSibling();
        	}            	
    	}  	
    }
    
    private void parseMethod(CSClass csclass, ASTNode ast)
    {
        String methodName = "";
        // A method with an unreadable name is skipped entirely and never added to the class.
        try 
        {
        	methodName = CSUtil.parseIdentifier(ast);
        } 
        catch (ParsingFailedException e1) 
        {
        	return;
        }
		
		CSMethod method = new CSMethod(methodName);
		method.setAst(ast);
		csclass.addMethod(method);		
		ASTNode modifierAST
		= CSUtil.findChildNode(ast, CSharpParserTokenTypes.MODIFIERS);
		if(modifierAST!=null)
		{	
			parseMethodModifier(method, modifierAST);        	
		}
		
		ASTNode typeAST
		= CSUtil.findChildNode(ast, CSharpParserTokenTypes.TYPE);
		if(typeAST!=null)
		{	
			String type = parseType(typeAST);
			if(!type.equals(""))
	            method.setReturnType(type);		
		} 
		
		ASTNode formalParameterList
		= CSUtil.findChildNode(ast, CSharpParserTokenTypes.FORMAL_PARAMETER_LIST);
		if(formalParameterList!=null)
		{
			ASTNode child = (ASTNode)formalParameterList
			.getFirstChild();
			while(child!=null)
			{
				if(child.getType() == 
					CSharpParserTokenTypes.FIXED_PARAMETER)
				{
					String type = "";
			        String name = "";
			        
			        ASTNode paramTypeAST
					= CSUtil.findChildNode(child, CSharpParserTokenTypes.TYPE);
			        if(paramTypeAST!=null)
			        {
			        	type = parseType(paramTypeAST);					
			        }
			        // A parameter whose name cannot be read ends the walk. The method stays
			        // registered with the parameters read so far, and its line counts are not set.
			        try 
			        {
			        	name = CSUtil.parseIdentifier(child);
			        } 
			        catch (ParsingFailedException e1){return;}
			        
			        CSParameter param = new CSParameter(name, type);
			        param.setAst(child);
			        method.addParameter(param);
				}
				child = (ASTNode)child.getNextSibling();
			}
		}	
		
		method.setLinesOfCode(CSUtil.getLOC(ast));
		method.setCLinesOfCode(CSUtil.getCLOC(ast, contents));
    }
    
    private void parseClassModifier(CSClass csClass, ASTNode modifierAST)
    {
    	ASTNode child = (ASTNode)modifierAST
		.getFirstChild();
		while(child!=null)
		{
			// Each visibility token overwrites the previous one, so the last one wins. Other
			// modifiers accumulate.
			switch(child.getType())
			{
			case CSharpParserTokenTypes.ABSTRACT:
				csClass.addModifier("abstract");
				break;
			case CSharpParserTokenTypes.INTERNAL:
				csClass.setVisibility("internal");
				break;
			case CSharpParserTokenTypes.NEW:
				csClass.addModifier("new");
				break;
			case CSharpParserTokenTypes.PRIVATE:
				csClass.setVisibility("private");
				break;
			case CSharpParserTokenTypes.PUBLIC:
				csClass.setVisibility("public");
				break;
			case CSharpParserTokenTypes.SEALED:
				csClass.addModifier("sealed");
				break;
			case CSharpParserTokenTypes.STATIC:
				csClass.addModifier("static");
				break;
			}
			child = (ASTNode)child.getNextSibling();
		}
    }
    
    private void parseMethodModifier(CSMethod csMethod, ASTNode modifierAST)
    {
    	ASTNode child = (ASTNode)modifierAST
		.getFirstChild();
		while(child!=null)
		{
			// Each visibility token overwrites the previous one, so the last one wins. Other
			// modifiers accumulate.
			switch(child.getType())
			{
			case CSharpParserTokenTypes.ABSTRACT:
				csMethod.addModifier("abstract");
				break;
			case CSharpParserTokenTypes.INTERNAL:
				csMethod.setVisibility("internal");
				break;
			case CSharpParserTokenTypes.PROTECTED:
				csMethod.setVisibility("protected");
				break;			
			case CSharpParserTokenTypes.PRIVATE:
				csMethod.setVisibility("private");
				break;
			case CSharpParserTokenTypes.PUBLIC:
				csMethod.setVisibility("public");
				break;
			case CSharpParserTokenTypes.SEALED:
				csMethod.addModifier("sealed");
				break;
			case CSharpParserTokenTypes.STATIC:
				csMethod.addModifier("static");
				break;
			case CSharpParserTokenTypes.VIRTUAL:
				csMethod.addModifier("virtual");
				break;
			}
			child = (ASTNode)child.getNextSibling();
		}
    }
    
    private void parseConstructorModifier(CSConstructor csConstructor, ASTNode modifierAST)
    {
    	ASTNode child = (ASTNode)modifierAST
		.getFirstChild();
		while(child!=null)
		{
			switch(child.getType())
			{
			case CSharpParserTokenTypes.INTERNAL:
				csConstructor.setVisibility("internal");
				break;
			case CSharpParserTokenTypes.PROTECTED:
				csConstructor.setVisibility("protected");
				break;			
			case CSharpParserTokenTypes.PRIVATE:
				csConstructor.setVisibility("private");
				break;
			case CSharpParserTokenTypes.PUBLIC:
				csConstructor.setVisibility("public");
				break;
			}
			child = (ASTNode)child.getNextSibling();
		}
    }
    
    /**
     * This internal function extracts a type from the Type AST 
     * and returns it as String.
     * @param typeAST the Type AST
     * @return the unqualified type name, with "[]" for arrays and "*" per pointer level
     */
    private String parseType(ASTNode typeAST)
    {
    	boolean isArray = false;
    	String stars = "";
    	String result = "";
    	
		ASTNode child = (ASTNode)typeAST
		.getFirstChild();
		while(child!=null)
		{
			switch(child.getType())
			{
			case CSharpParserTokenTypes.IDENTIFIER:
				StringBuffer sb = new StringBuffer();
				try {
					// A failed identifier read leaves whatever text was appended before the
					// failure.
					CSUtil.parseIdentifier(child, sb);
				} catch (ParsingFailedException e) {}
		        result = sb.toString();
				break;	
			case CSharpParserTokenTypes.STARS:
				// count the pointer stars
				ASTNode starChild = (ASTNode)child.getFirstChild();
				while(starChild!=null)
				{					
					if(starChild.getType() == CSharpParserTokenTypes.STAR)
						stars += "*";
					starChild = (ASTNode)starChild.getNextSibling();
				}
				break;
			case CSharpParserTokenTypes.DOT:
				StringBuffer sb3 = new StringBuffer();
				try {
					CSUtil.parseIdentifier(child, sb3);
				} catch (ParsingFailedException e) {}
				result = sb3.toString();
				break;
				
			case CSharpParserTokenTypes.RANK_SPECIFIERS:

				if(CSUtil.findChildNode(child, CSharpParserTokenTypes.RANK_SPECIFIER)!=null)				
				isArray = true;
			    break;
            default:
            	// Any other child type replaces the name with its raw text, so the last such child
            	// decides the result.
            	result = child.getText();
			}
			child = (ASTNode)child.getNextSibling();
		}

		if(isArray)
			result += "[]";
		// Only the part after the last dot is kept. "[]" is added before this cut and the stars
		// after it: "System.Int32" as an array gives "Int32[]", and with two pointer levels it
		// gives "Int32**".
		int index = result.lastIndexOf(".");
		if(index!=-1)
			return result.substring(index + 1) + stars;
		return result + stars;	
    }

    /**
     * This is a debug function that shows the given AST in a window.
     * @param f the file name shown in the window title
     * @param t the AST to show
     * @param tokenNames the token names used for the display
     */
	public static void doTreeAction(String f, CommonAST t, String[] tokenNames)  
    {      
    	// This local shadows the static showTree, so the window is shown whenever t is not null.
    	boolean showTree = true; 
    	System.out.println("HUHU");
        if ( t==null ) 
        	return;
        if ( showTree )
        {
            CommonAST.setVerboseStringConversion(true, tokenNames);
            ASTFactory factory = new ASTFactory();
            factory.setASTNodeClass
            ("com.dallarix.dranodex.util.parser.csharp.ast.ASTNode");
            // A root node of type 0 holds t as its first child, so the frame shows t and its
            // siblings under one node.
            ASTNode r = 
            	(ASTNode)factory.create(0, "CSharpParser");

			r.setFirstChild(t);
            ASTFrame frame = new ASTFrame("C# AST: " + f, r);
            frame.setVisible(true);
            frame.addWindowListener(new WindowAdapter() {
				// Closing the window ends the whole JVM.
				public void windowClosing(WindowEvent e) {
                	frame.setVisible(false);
			        frame.dispose();
			        System.exit(0);
			    }
            });
		}
	}	
	
	/*
	 * Nachfolgen methoden liegen an, obwohl wir nicht viel davo brauchen.
	 */
	public SourceComponent parseClassOrMethod(String input)
	{
		// Always returns null.
		return null;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}
