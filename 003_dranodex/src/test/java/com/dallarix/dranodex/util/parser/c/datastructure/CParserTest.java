/*
 * Checks CParser on a C file and on byte input. A parsed file becomes one class named after its
 * struct, which holds the includes as dependencies and the functions as methods with C-style
 * parameter types. SOURCE packs in an author tag, a guarded extern "C", a string with braces and a
 * line continuation, a prototype plus a definition of the same function, and a body comment
 * containing braces. The expected counts show how each of these is handled. Text that is not C
 * yields JUNK with a non-empty error message.
 */
package com.dallarix.dranodex.util.parser.c.datastructure;

import static org.junit.Assert.assertEquals;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The struct is the only source of a class name. add appears both as a prototype and as a
	 * definition, yet only two methods are expected in all.
	 */
	private static final String SOURCE =
			"/*\n * Point helpers.\n * @author Jane Doe\n */\n"
			+ "#include <stdio.h>\n#include \"point.h\"\n#ifdef __cplusplus\nextern \"C\" {\n#endif\n\n"
			+ "struct point {\n\tint x;\n\tint y;\n};\n\n"
			+ "static const char *names[] = { \"origin\", \"{unit\\\n}\" };\n\n"
			+ "int add(int a, int b);\n\n"
			+ "static double distance(const struct point *p, unsigned long n, char *argv[])\n{\n"
			+ "\t/* body { skipped } */\n\treturn p->x * 1.5 + n;\n}\n\n"
			+ "int add(int a, int b) {\n\tif (a) { return a + b; }\n\treturn b;\n}\n"
			+ "#ifdef __cplusplus\n}\n#endif\n";

	/**
	 * Writes visibility, a bar, the return type, the name and the parameter types joined by comma
	 * and space. An empty visibility leaves the bar first, as in "|int add(int, int)".
	 */
	private static String describe(SourceMethod m) {
		StringBuffer sb = new StringBuffer(m.getVisibility() + "|" + m.getReturnType() + " " + m.getName() + "(");
		for (int i = 0; i < m.getParameters().size(); i++) {
			sb.append(i > 0 ? ", " : "").append(m.getParameters().get(i).getType());
		}
		return sb.append(")").toString();
	}

	@Test
	public void parsesAFileIntoItsFunctionsIncludesAndAuthor() throws Exception {
		File file = tmp.newFile("point.c");
		FileOutputStream out = new FileOutputStream(file);
		out.write(SOURCE.getBytes("UTF-8"));
		out.close();

		CParser parser = new CParser();
		SourceComponent sc = parser.parse(file);

		// The parser's error message becomes the assertion message, so a failed parse shows its
		// reason.
		assertEquals(parser.getErrorMessage(), Executability.PARSABLE, sc.getExecutability());
		assertEquals(Language.C, sc.getLanguage());
		assertEquals("Jane Doe", sc.getAuthor());
		assertEquals(21, sc.getLinesOfCode());
		assertEquals(1, sc.getClasses().size());
		SourceClass c = sc.getClasses().get(0);
		// The class takes the name of the struct declared in the file, point.
		assertEquals("point", c.getName());
		// Includes are listed in order of appearance, without angle brackets or quotes.
		assertEquals(Arrays.asList("stdio.h", "point.h"), c.getDependencies());
		assertEquals(2, c.getMethods().size());
		assertEquals("|int add(int, int)", describe(c.getMethods().get(0)));
		// The pointer star joins the type, and an array parameter keeps its brackets but loses its
		// name, so char *argv[] becomes char*[]. The static keyword becomes the visibility.
		assertEquals("static|double distance(const struct point*, unsigned long, char*[])",
				describe(c.getMethods().get(1)));
	}

	@Test
	public void readsAQueryOfPrototypesAsTheSearchHandsItIn() {
		// For a query of bare prototypes the class is named $. The typedef of a function pointer
		// and the pointer variable fp give no methods, and a void parameter list gives no
		// parameters.
		SourceComponent sc = new CParser().parse(
				"char *strdup(const char *);\nvoid run(void);\ntypedef int (*cmp)(int, int);\nint (*fp)(int);".getBytes());
		assertEquals(Executability.PARSABLE, sc.getExecutability());
		SourceClass c = sc.getClasses().get(0);
		assertEquals("$", c.getName());
		assertEquals(2, c.getMethods().size());
		assertEquals("|char* strdup(const char*)", describe(c.getMethods().get(0)));
		assertEquals("|void run()", describe(c.getMethods().get(1)));
	}

	@Test
	public void anAuthorTagWithNoNameGivesNoAuthor() {
		// An @author tag followed only by a line break gives an empty author, not text from the
		// next line.
		SourceComponent sc = new CParser().parse("/* @author\n */\nint add(int a, int b) { return a + b; }".getBytes());
		assertEquals(Executability.PARSABLE, sc.getExecutability());
		assertEquals("", sc.getAuthor());
	}

	@Test
	public void textThatIsNoCGivesJunk() {
		// Each entry fails for its own reason: prose, a method query, a class query, an unclosed
		// body, declarations with no function, a surplus closing brace, and empty input.
		String[] junk = {
				"This parser reads C files. It skips bodies.",
				"find a stack with push and pop",
				"Matrix(add(Matrix):Matrix; Matrix(int[], int[]);)",
				"int f(int a) { return a;",
				"int count;\nstruct s { int a; };",
				"int f(int a) { return a; } }",
				"" };
		for (String text : junk) {
			// A new parser for each entry, so each error message comes from that entry alone.
			CParser parser = new CParser();
			assertEquals(text, Executability.JUNK, parser.parse(text.getBytes()).getExecutability());
			assertEquals(text, true, parser.getErrorMessage().length() > 0);
		}
	}
}
