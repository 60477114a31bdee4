/*
 * Builds an AssemblyComponent by running the generated ANTLR lexer and parser over either a file
 * or a string. Both entry points create an AsAntlrLexer and hand it to importFromX, which runs the
 * parser's assembly rule and returns the component the parser filled in. Lexer I/O errors and
 * recognition errors are returned as a new, empty component marked JUNK, with the error text as
 * its reason, instead of being thrown.
 */
package com.dallarix.dranodex.util.parser.assembly;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.parser.assembly.assemantlr.AsAntlrLexer;
import com.dallarix.dranodex.util.parser.assembly.assemantlr.AsAntlrParser;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyComponent;

import java.io.File;
import java.io.IOException;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class ImportAsmStringAntlr
{
	/**
	 * Holds only the error component built by a failed import. It is replaced on each failure.
	 */
	private AssemblyComponent aCom = null;

	public AssemblyComponent importFromFile(File f) 
	{
		AsAntlrLexer lex;
		try
		{
			lex = new AsAntlrLexer(new ANTLRFileStream(f.getAbsolutePath().toString()));
			return importFromX(lex);
		} catch (IOException e)
		{
			aCom = new AssemblyComponent(); //neues leeres Assemblycomponent
			aCom.setExecutability(Executability.JUNK);
			aCom.setReasonParsingFailed("ANTLR Lexer Fehler:"+e.getMessage());
			return aCom;
		}
	}
	
	// Bei Import von String ist die URL gleichgueltig
	public AssemblyComponent importFromString(String input, String url) 
	{
		// The input is read from memory, so unlike importFromFile this path has no IOException to
		// handle.
		AsAntlrLexer lex = new AsAntlrLexer(new ANTLRStringStream(input));
		return importFromX(lex);
		
	}
	
	public AssemblyComponent importFromX(AsAntlrLexer lex) 
	{
		CommonTokenStream tokens = new CommonTokenStream(lex);
		AsAntlrParser parser = new AsAntlrParser(tokens);
		try
		{
			parser.assembly();
			// The result is read from the parser's own aCom field once the top rule has returned.
			return parser.aCom;
		} catch (RecognitionException e)
		{
			aCom = new AssemblyComponent(); //neues leeres Assemblycomponent
			aCom.setExecutability(Executability.JUNK);
			aCom.setReasonParsingFailed("ANTLR Fehler: "+e);
			return aCom;
		}
	}
}
