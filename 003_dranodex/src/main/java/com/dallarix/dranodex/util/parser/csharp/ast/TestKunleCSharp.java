/*
 * Parses one C# file and shows its syntax tree in a window. main names a fixed file, doFile opens
 * it, and parseFile wires three lexers over one shared input state through a TokenStreamSelector.
 * A hidden-token filter removes whitespace and comments before the parser builds an ASTNode tree.
 * doTreeAction then shows that tree in an ASTFrame, and closing the frame ends the JVM.
 */
package com.dallarix.dranodex.util.parser.csharp.ast;

import antlr.ASTFactory;
import antlr.BaseAST;
import antlr.CommonAST;
import antlr.TokenStreamHiddenTokenFilter;
import antlr.TokenStreamSelector;
import antlr.collections.AST;
import antlr.debug.misc.ASTFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TestKunleCSharp {

	static boolean showTree = true;
	static boolean printTree = false;
	static boolean useFlexLexer = false;
	static boolean displayTokens = false;

	public static void main(String[] args) {
		try {
			
			
			File aFile = new File("jihkhb C:\\Dokumente und Einstellungen\\someuser\\meroworkspace\\CSharpParserTest\\com\\dallarix\\merobase\\util\\parser\\csharp\\tests\\files\\First.cpp");
			
			// doFile catches every Exception itself, including a missing file, so those failures
			// are printed there and never reach this handler.
			doFile(aFile);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("fehler");
		}

	}

	public static void doFile(File file) {

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(file)))) {

			// Only the base name is passed, so parser messages and the frame title show the file
			// without its directory; the reader is closed once parseFile returns.
			parseFile(file.getName(), reader);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("fehler");
		}
	}

	public static void parseFile(String filename, BufferedReader reader) {
		try {

			TokenStreamSelector selector = new TokenStreamSelector();

			// create our lexers

			CSharpLexer antlrLexer = new CSharpLexer(new BufferedReader(reader));
			antlrLexer.setSelector(selector);
			antlrLexer.setFilename(filename);
			// Both extra lexers are built on the code lexer's input state, so all three read the
			// same character buffer and position, and switching lexers continues where the last
			// one stopped.
			CSharpPreprocessorLexer preproLexer = new CSharpPreprocessorLexer(
					antlrLexer.getInputState());
			preproLexer.setSelector(selector);
			CSharpPreprocessorHooverLexer hooverLexer = new CSharpPreprocessorHooverLexer(antlrLexer.getInputState());
			hooverLexer.setSelector(selector);
			
			// notify each lexer of the token object type to create
			antlrLexer
					.setTokenObjectClass("com.dallarix.dranodex.util.parser.csharp.ast.CustomHiddenStreamToken");
			// A tab advances the column by one, so token col values count characters within the
			// line.
			antlrLexer.setTabSize(1);
			// All three lexers must create the same token class because the filter links hidden
			// tokens from every one of them. ANTLR instantiates it reflectively through its
			// no-argument constructor.
			preproLexer
					.setTokenObjectClass("com.dallarix.dranodex.util.parser.csharp.ast.CustomHiddenStreamToken");
			preproLexer.setTabSize(1);
			hooverLexer
			.setTokenObjectClass("com.dallarix.dranodex.util.parser.csharp.ast.CustomHiddenStreamToken");
			hooverLexer.setTabSize(1);

			// notify selector about various lexers
			selector.addInputStream(antlrLexer, "codeLexer"); // use antl as
			// default
			selector.addInputStream(preproLexer, "directivesLexer");
			selector.addInputStream(hooverLexer, "hooverLexer");
			
			// The selector must have an active stream before the filter pulls the first token.
			selector.select("codeLexer"); // start with antl lexer

			// hook in the hidden token filter
			TokenStreamHiddenTokenFilter filter = new TokenStreamHiddenTokenFilter(
					selector);
			// Tokens of these four types are kept from the parser but stay reachable as hidden
			// neighbours of the tokens around them.
			filter.hide(CSharpLexerTokenTypes.WHITESPACE);
			filter.hide(CSharpLexerTokenTypes.NEWLINE);
			filter.hide(CSharpLexerTokenTypes.ML_COMMENT);
			filter.hide(CSharpLexerTokenTypes.SL_COMMENT);

			CSharpParser parser = new CSharpParser(filter);
			// The node class and the factory both name ASTNode, which the cast in the doTreeAction
			// call relies on.
			parser.setASTNodeClass("com.dallarix.dranodex.util.parser.csharp.ast.ASTNode");
			parser.setASTFactory(new ASTNodeFactory(
					"com.dallarix.dranodex.util.parser.csharp.ast.ASTNode"));
			parser.setFilename(filename);
			
			parser.compilationUnit();
		
			// With no tree, the run prints a notice and stops before printing or showing anything.
			if(parser.getAST() == null) {
				System.out.println("kein ast");
				return;
			}
			// toStringList prints the root and its siblings with children nested in parentheses.
			System.out.println(((BaseAST)parser.getAST()).toStringList());
			
			System.out.println("       ... calling doTreeAction:");
			doTreeAction(filename, (ASTNode)parser.getAST(), parser.getTokenNames());

		} catch (Exception e) {

			System.out.println("Exception ");
			e.printStackTrace();
		}

	}

	private static void doTreeAction(String filename, CommonAST ast,
			String[] tokenNames) {
		// This local shadows the static showTree, so the frame is shown whatever the field holds.
		boolean showTree = true;
		if (ast == null)
			return;

		if (showTree) {
			// Create a frame for the AST
			CommonAST.setVerboseStringConversion(true, tokenNames);
			ASTFactory factory = new ASTFactory();
			// The parser result may be a list of siblings, so a root with type 0 and text
			// "CSharpParser" gives ASTFrame a single tree to show.
			AST r = factory.create(0, "CSharpParser");
			r.setFirstChild(ast);
			ASTFrame frame = new ASTFrame("C# AST: " + filename, r);
			frame.setVisible(true);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					frame.setVisible(false);
					frame.dispose();
					// Closing the window ends the whole JVM, not just this frame.
					System.exit(0);
				}
			});
		}

	}

}
