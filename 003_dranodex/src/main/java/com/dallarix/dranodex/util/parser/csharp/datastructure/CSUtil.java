package com.dallarix.dranodex.util.parser.csharp.datastructure;

import antlr.collections.AST;

import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.parser.csharp.ast.ASTNode;
import com.dallarix.dranodex.util.parser.csharp.ast.CSharpParserTokenTypes;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Common methods of the C# parsing: reading the file, names, line counts and the text of a class
 * from the tree that CSharpParser builds.
 */
public class CSUtil
{
	/**
	 * Reads the lines of a file in the given charset.
	 */
	public static String[] getLines(String fileName, String charset) throws IOException
	{
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(fileName), charset));
		try
		{
			String line;
			while((line = reader.readLine()) != null)
				lines.add(line);
		}
		finally
		{
			reader.close();
		}
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Finds the first direct child of the given type.
	 * @return the child, or null if there is none
	 */
	public static ASTNode findChildNode(ASTNode ast, int type)
	{
		for(AST child = ast.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if(child.getType() == type)
				return (ASTNode)child;
		}
		return null;
	}

	/**
	 * Gives the name of a namespace, type, member, parameter or using directive: its first
	 * direct child that is a name (an identifier or a dotted name).
	 */
	public static String parseIdentifier(ASTNode ast) throws ParsingFailedException
	{
		for(AST child = ast.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if(child.getType() == CSharpParserTokenTypes.IDENTIFIER
					|| child.getType() == CSharpParserTokenTypes.DOT)
			{
				StringBuffer sb = new StringBuffer();
				parseIdentifier((ASTNode)child, sb);
				return sb.toString();
			}
		}
		throw new ParsingFailedException("No name in " + ast.getText() + " line "
				+ ast.getLine());
	}

	/**
	 * Appends the name that the given node stands for: an identifier, or a dotted name a.b.c.
	 */
	public static void parseIdentifier(ASTNode ast, StringBuffer sb)
	throws ParsingFailedException
	{
		switch(ast.getType())
		{
		case CSharpParserTokenTypes.IDENTIFIER:
			sb.append(ast.getText());
			break;
		case CSharpParserTokenTypes.DOT:
			ASTNode left = (ASTNode)ast.getFirstChild();
			if(left == null || left.getNextSibling() == null)
				throw new ParsingFailedException("Incomplete name at line " + ast.getLine());
			parseIdentifier(left, sb);
			sb.append('.');
			parseIdentifier((ASTNode)left.getNextSibling(), sb);
			break;
		default:
			throw new ParsingFailedException("Unknown token: " + ast.getType()
					+ " text " + ast.getText() + " line " + ast.getLine());
		}
	}

	/**
	 * Counts the lines that hold a node of the given tree: the lines of code.
	 */
	public static int getLOC(ASTNode ast)
	{
		return getAllLines(ast).size();
	}

	/**
	 * Counts the comment lines between the first and the last line of the given tree.
	 */
	public static int getCLOC(ASTNode ast, FileContents contents)
	{
		TreeSet<Integer> lines = getAllLines(ast);
		if(lines.isEmpty())
			return 0;
		return contents.getCLOC(lines.first(), lines.last());
	}

	/**
	 * Counts the comment lines of the whole file whose tree is given, those before its first
	 * node and after its last included.
	 */
	public static int getCLOCComponent(ASTNode ast, FileContents contents)
	{
		return contents.getCLOC(1, contents.getLines().length);
	}

	/**
	 * Gives the using directives at the top of the file followed by the text of the class, from
	 * its first token (attributes and modifiers included) to its closing brace.
	 */
	public static String getTextOfClass(CSParser parser, ASTNode classAST)
	{
		StringBuffer sb = new StringBuffer();
		String separator = System.getProperty("line.separator");
		String[] lines = parser.getFileContents().getLines();

		int headerEnd = 0;
		if(parser.getAST() != null)
		{
			ASTNode using = findChildNode(parser.getAST(), CSharpParserTokenTypes.USING_DIRECTIVES);
			if(using != null)
				headerEnd = getAllLines(using).last();
		}
		for(int i = 0; i < headerEnd; i++)
		{
			sb.append(lines[i]);
			sb.append(separator);
		}

		ArrayList<ASTNode> nodes = new ArrayList<ASTNode>();
		nodes.add(classAST);
		collectNodes(classAST, nodes);
		ASTNode first = null;
		ASTNode last = null;
		for(ASTNode node : nodes)
		{
			if(node.getLine() <= 0)
				continue;
			if(first == null || node.getLine() < first.getLine()
					|| (node.getLine() == first.getLine() && node.getColumn() < first.getColumn()))
				first = node;
			if(last == null || node.getLine() > last.getLine()
					|| (node.getLine() == last.getLine() && node.getColumn() > last.getColumn()))
				last = node;
		}
		if(first == null)
			return sb.toString();

		// columns count from 1, one per character
		for(int i = first.getLine() - 1; i < last.getLine(); i++)
		{
			String line = lines[i];
			int begin = (i == first.getLine() - 1) ? first.getColumn() - 1 : 0;
			int end = (i == last.getLine() - 1)
					? Math.min(line.length(), last.getColumn() - 1 + last.getText().length())
					: line.length();
			sb.append(line.substring(Math.min(begin, end), end));
			sb.append(separator);
		}
		return sb.toString();
	}

	private static void collectNodes(ASTNode ast, ArrayList<ASTNode> nodes)
	{
		for(AST child = ast.getFirstChild(); child != null; child = child.getNextSibling())
		{
			nodes.add((ASTNode)child);
			collectNodes((ASTNode)child, nodes);
		}
	}

	/**
	 * The lines of the nodes below the given one; nodes made by the parser have no line.
	 */
	private static TreeSet<Integer> getAllLines(ASTNode ast)
	{
		TreeSet<Integer> result = new TreeSet<Integer>();
		ArrayList<ASTNode> nodes = new ArrayList<ASTNode>();
		collectNodes(ast, nodes);
		for(ASTNode node : nodes)
		{
			if(node.getLine() > 0)
				result.add(node.getLine());
		}
		return result;
	}
}
