package com.dallarix.dranodex.util.parser.c.datastructure;

import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.licensechecker.LicenseChecker;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.common.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses C source into a CComponent. It reads the external declarations of a file and skips the
 * bodies of functions, structs and initializers: the component's one class holds the functions
 * (defined or declared) with their return and parameter types, and the included headers. Text
 * that is no sequence of C declarations, or that declares no function, gives a JUNK component.
 */
public class CParser implements Parser {

	/** storage classes, kept as a function's visibility */
	private static final List<String> STORAGE = Arrays.asList("static", "extern", "inline");

	/** words that are a type or a part of one, so they never name a parameter */
	private static final List<String> TYPE_WORDS = Arrays.asList("void", "char", "short", "int",
			"long", "float", "double", "signed", "unsigned", "_Bool", "const", "volatile",
			"restrict", "register");

	/** words after which a name is a tag, not a declared name */
	private static final List<String> TAG_WORDS = Arrays.asList("struct", "union", "enum");

	/** words that give no type of their own */
	private static final List<String> QUALIFIERS = Arrays.asList("const", "volatile", "restrict",
			"register");

	private static final Pattern INCLUDE = Pattern.compile("#\\s*include\\s*[<\"]([^>\"]+)[>\"].*");

	private String errorMessage = "";

	private static class Token {
		String text;
		int line;
		boolean word;

		Token(String text, int line) {
			this.text = text;
			this.line = line;
			char c = text.charAt(0);
			this.word = Character.isLetter(c) || c == '_';
		}
	}

	public SourceComponent parse(File url) {
		String className = url.getName();
		if (className.lastIndexOf('.') > 0) {
			className = className.substring(0, className.lastIndexOf('.'));
		}
		try {
			return parse(url.getPath(), className, CommonUtil.getLines(url.getPath()));
		} catch (IOException e) {
			errorMessage = e.getMessage();
			return new CComponent(url.getPath(), Executability.JUNK);
		}
	}

	/**
	 * Raw text has no file name, so its class is the wildcard class that the search reads as
	 * nameless.
	 */
	public SourceComponent parse(byte[] content) {
		return parse("", Constants.DONT_CARE_WILDCARD, new String(content).split("\r\n|\n|\r"));
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	private SourceComponent parse(String url, String className, String[] lines) {
		errorMessage = "";
		CClass cClass = new CClass(className);
		ArrayList<Token> tokens = new ArrayList<Token>();
		int loc;
		try {
			loc = tokenize(lines, tokens, cClass.getDependencies());
			readDeclarations(tokens, cClass);
			if (cClass.getMethods().isEmpty()) {
				throw new ParsingFailedException("no function declared");
			}
		} catch (ParsingFailedException e) {
			errorMessage = e.getMessage();
			return new CComponent(url, Executability.JUNK);
		}

		StringBuffer sb = new StringBuffer();
		for (String line : lines) {
			sb.append(line);
			sb.append(System.getProperty("line.separator"));
		}
		FileContents contents = new FileContents(lines);
		cClass.setSourceCode(sb.toString());
		cClass.setLinesOfCode(loc);

		CComponent component = new CComponent(url, Executability.PARSABLE);
		component.addClass(cClass);
		component.setSourceCode(sb.toString());
		component.setLinesOfCode(loc);
		component.setAuthor(CommonUtil.findAuthor(contents));
		component.setLicense(LicenseChecker.getLicense(LicenseChecker.findLicense(sb.toString())));
		return component;
	}

	/**
	 * Splits the lines into tokens, leaving out comments and preprocessor lines (whose includes
	 * are collected). Returns the number of lines that hold code.
	 */
	private int tokenize(String[] lines, ArrayList<Token> tokens, ArrayList<String> includes)
			throws ParsingFailedException {
		HashSet<Integer> codeLines = new HashSet<Integer>();
		boolean inComment = false;
		int cplusplus = 0;
		for (int l = 0; l < lines.length; l++) {
			String s = lines[l];
			// a backslash at the end of a line joins the next one to it
			while (s.endsWith("\\") && l + 1 < lines.length) {
				codeLines.add(l);
				s = s.substring(0, s.length() - 1) + lines[++l];
			}
			String directive = inComment ? "" : s.trim();
			if (directive.startsWith("#")) {
				codeLines.add(l);
				Matcher m = INCLUDE.matcher(directive);
				if (m.matches() && cplusplus == 0) {
					includes.add(m.group(1));
				}
				// lines for C++ compilers only (extern "C" { ... }) are left out
				if (cplusplus > 0 && directive.matches("#\\s*if.*")) {
					cplusplus++;
				} else if (cplusplus > 0 && directive.matches("#\\s*(endif|else|elif).*")) {
					cplusplus -= directive.matches("#\\s*endif.*") || cplusplus == 1 ? 1 : 0;
				} else if (directive.matches("#\\s*ifdef\\s+__cplusplus\\b.*")) {
					cplusplus = 1;
				}
				continue;
			}
			if (cplusplus > 0) {
				continue;
			}
			int i = 0;
			while (i < s.length()) {
				char c = s.charAt(i);
				int end = i + 1;
				if (inComment) {
					end = s.indexOf("*/", i);
					inComment = end < 0;
					i = inComment ? s.length() : end + 2;
					continue;
				} else if (s.startsWith("/*", i)) {
					inComment = true;
					i += 2;
					continue;
				} else if (s.startsWith("//", i)) {
					break;
				} else if (Character.isWhitespace(c)) {
					i++;
					continue;
				} else if (Character.isLetterOrDigit(c) || c == '_') {
					while (end < s.length()
							&& (Character.isLetterOrDigit(s.charAt(end)) || s.charAt(end) == '_'
							|| (Character.isDigit(c) && s.charAt(end) == '.'))) {
						end++;
					}
				} else if (c == '"' || c == '\'') {
					while (end < s.length() && s.charAt(end) != c) {
						end += s.charAt(end) == '\\' ? 2 : 1;
					}
					if (end >= s.length()) {
						throw new ParsingFailedException("line " + (l + 1) + ": literal not closed");
					}
					end++;
				} else if (s.startsWith("...", i)) {
					end = i + 3;
				}
				codeLines.add(l);
				tokens.add(new Token(s.substring(i, end), l + 1));
				i = end;
			}
		}
		if (inComment) {
			throw new ParsingFailedException("comment not closed");
		}
		return codeLines.size();
	}

	/**
	 * Reads the external declarations one by one. Bodies in braces, array sizes and initializers
	 * are skipped; what is left of a declaration may hold only names, numbers, strings and
	 * * ( ) , ...
	 */
	private void readDeclarations(ArrayList<Token> tokens, CClass cClass)
			throws ParsingFailedException {
		int i = 0;
		while (i < tokens.size()) {
			ArrayList<Token> decl = new ArrayList<Token>();
			boolean initializer = false;
			int depth = 0;
			while (true) {
				if (i >= tokens.size()) {
					throw new ParsingFailedException("declaration not closed at end of input");
				}
				Token t = tokens.get(i++);
				if (t.text.equals("{")) {
					i = skip(tokens, i, "{", "}");
					CFunction function = initializer || depth != 0 ? null : readFunction(decl, true);
					if (function != null) {
						cClass.addFunction(function);
						break;
					}
				} else if (initializer) {
					// an initializer runs to the next ',' or ';' outside parentheses
					if (t.text.equals("(") || t.text.equals("[")) {
						depth++;
					} else if (t.text.equals(")") || t.text.equals("]")) {
						depth--;
					} else if (depth == 0 && t.text.equals(",")) {
						initializer = false;
						decl.add(t);
					} else if (depth == 0 && t.text.equals(";")) {
						break;
					}
				} else if (t.text.equals(";") && depth == 0) {
					CFunction function = readFunction(decl, false);
					if (function != null) {
						cClass.addFunction(function);
					}
					break;
				} else if (t.text.equals("[")) {
					i = skip(tokens, i, "[", "]");
					decl.add(t);
					decl.add(tokens.get(i - 1));
				} else if (t.text.equals("=") && depth == 0) {
					initializer = true;
				} else if (t.word || Character.isDigit(t.text.charAt(0)) || t.text.startsWith("\"")
						|| Arrays.asList("*", "(", ")", ",", "...").contains(t.text)) {
					depth += t.text.equals("(") ? 1 : t.text.equals(")") ? -1 : 0;
					if (depth < 0) {
						throw new ParsingFailedException("line " + t.line + ": ')' without '('");
					}
					decl.add(t);
				} else {
					throw new ParsingFailedException("line " + t.line + ": '" + t.text
							+ "' cannot stand in a declaration");
				}
			}
		}
	}

	/**
	 * Skips to the token after the one that closes the bracket opened before index i.
	 */
	private int skip(ArrayList<Token> tokens, int i, String open, String close)
			throws ParsingFailedException {
		int depth = 1;
		while (i < tokens.size()) {
			String text = tokens.get(i++).text;
			depth += text.equals(open) ? 1 : text.equals(close) ? -1 : 0;
			if (depth == 0) {
				return i;
			}
		}
		throw new ParsingFailedException("'" + open + "' not closed at end of input");
	}

	/**
	 * Reads "type name(parameters)" from the end of a declaration; what stands before the type
	 * (a macro call without its ';') is passed over. Returns null for any other declaration:
	 * variables, types, typedefs, function pointers. A definition without a type returns int.
	 */
	private CFunction readFunction(List<Token> decl, boolean defined) {
		int open = decl.size() - 1;
		for (int depth = 0; open >= 0; open--) {
			depth += decl.get(open).text.equals(")") ? 1 : decl.get(open).text.equals("(") ? -1 : 0;
			if (depth == 0) {
				break;
			}
		}
		if (open < 1 || !decl.get(decl.size() - 1).text.equals(")")) {
			return null;
		}
		Token name = decl.get(open - 1);
		if (!name.word || TYPE_WORDS.contains(name.text)) {
			return null;
		}
		int start = open - 1;
		while (start > 0 && (decl.get(start - 1).word || decl.get(start - 1).text.equals("*"))) {
			start--;
		}
		String visibility = "";
		ArrayList<Token> type = new ArrayList<Token>();
		for (Token t : decl.subList(start, open - 1)) {
			if (t.text.equals("typedef")) {
				return null;
			}
			if (STORAGE.contains(t.text)) {
				visibility = (visibility + " " + t.text).trim();
			} else {
				type.add(t);
			}
		}
		if (type.isEmpty() && !defined) {
			return null;
		}
		CFunction function = new CFunction(name.text, visibility, type.isEmpty() ? "int" : join(type));

		List<Token> params = decl.subList(open + 1, decl.size() - 1);
		if (params.size() == 1 && params.get(0).text.equals("void")) {
			return function;
		}
		start = 0;
		int depth = 0;
		for (int k = 0; k <= params.size(); k++) {
			String text = k < params.size() ? params.get(k).text : ",";
			depth += text.equals("(") ? 1 : text.equals(")") ? -1 : 0;
			if (depth == 0 && text.equals(",") && (k > start || k < params.size())) {
				CParameter p = readParameter(params.subList(start, k));
				if (p == null) {
					return null;
				}
				function.addParameter(p);
				start = k + 1;
			}
		}
		return function;
	}

	/**
	 * A parameter's name is its last word that is no type word and not a tag, and that has a type
	 * word before it; the type is what is left.
	 */
	private CParameter readParameter(List<Token> param) {
		if (param.isEmpty()) {
			return null;
		}
		int nameAt = -1;
		boolean typed = false;
		for (int k = 0; k < param.size(); k++) {
			Token t = param.get(k);
			if (t.text.startsWith("\"") || Character.isDigit(t.text.charAt(0))) {
				return null;
			}
			if (t.word && typed && !TYPE_WORDS.contains(t.text) && !TAG_WORDS.contains(t.text)
					&& !TAG_WORDS.contains(param.get(k - 1).text)) {
				nameAt = k;
			}
			typed |= t.word && !QUALIFIERS.contains(t.text);
		}
		ArrayList<Token> type = new ArrayList<Token>(param);
		String name = "";
		if (nameAt >= 0) {
			name = type.remove(nameAt).text;
		}
		return new CParameter(name, join(type));
	}

	/**
	 * Joins tokens with a blank only before a word that follows a word or '*': "const char*",
	 * "char* const*", "char*[]".
	 */
	private String join(List<Token> tokens) {
		StringBuffer sb = new StringBuffer();
		Token last = null;
		for (Token t : tokens) {
			if (last != null && t.word && (last.word || last.text.equals("*"))) {
				sb.append(" ");
			}
			sb.append(t.text);
			last = t;
		}
		return sb.toString();
	}
}
