/*
 * Checks that AssemblyParser turns a compiled .NET library into classes, constructors and methods,
 * and that a file that is no assembly yields JUNK with a reason. A one-time setup uses mcs to
 * compile the introspection tool and a small C# library into shared static state, which the tests
 * then read. The first test also feeds the library's raw bytes to the parser. Types are checked in
 * their framework form, such as System.Int32, not as the C# keywords written in the source.
 */
package com.dallarix.dranodex.util.parser.assembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.parser.assembly.datastructure.AssemblyComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the stand-in stubs/AssembIntrosp.cs under mono, as ExternalAssemParserLauncher finds it on
 * the PATH (the pom puts target/stubs there for the tests), on a library compiled here with mono's
 * C# compiler.
 */
public class AssemblyParserTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by buildToolAndLibrary before any test runs. The first test parses it both as a file and
	 * as bytes.
	 */
	private static File library;

	/**
	 * Runs mcs with the given arguments and fails unless it exits with 0. Stderr is merged into
	 * stdout and read fully before waitFor, so the compiler's output cannot fill an unread pipe.
	 * That output becomes the assertion message.
	 */
	private static void mcs(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "mcs";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals("mcs (mono-mcs, installed by .ci/run): " + out, 0, p.waitFor());
	}

	@BeforeClass
	public static void buildToolAndLibrary() throws Exception {
		// The tool is written into target/stubs, so the directory must exist before mcs runs.
		// mkdirs returning false when it already exists is ignored.
		new File("target/stubs").mkdirs();
		// Rebuilt on every run, so the executable always matches the current stub source.
		mcs("-out:target/stubs/AssembIntrosp.exe", "stubs/AssembIntrosp.cs");

		// The sample has one constructor, two methods, a private field and a property named Type.
		// The counts asserted later show which of these become methods.
		File source = tmp.newFile("Calc.cs");
		FileOutputStream out = new FileOutputStream(source);
		out.write(("namespace Sample {\n"
				+ "  public class Calculator {\n"
				+ "    private int memory;\n"
				+ "    public Calculator(int start) { memory = start; }\n"
				+ "    public int Add(int a, int b) { return a + b + memory; }\n"
				+ "    public string Describe(string prefix, double value) { return prefix + value; }\n"
				+ "    public System.Type Type { get { return GetType(); } }\n"
				+ "  }\n"
				+ "}\n").getBytes("UTF-8"));
		out.close();
		// Built with -target:library, so the output is a DLL with no entry point.
		library = new File(tmp.getRoot(), "Calc.dll");
		mcs("-target:library", "-out:" + library.getPath(), source.getPath());
	}

	/**
	 * Renders visibility, return type, name and each parameter type followed by a semicolon. For
	 * example, Add gives "public System.Int32 Add(System.Int32;System.Int32;)", and the semicolon
	 * after the last type is part of the expected strings.
	 */
	private static String signature(SourceMethod m) {
		StringBuffer sb = new StringBuffer(m.getVisibility() + " " + m.getReturnType() + " " + m.getName() + "(");
		for (SourceParameter p : m.getParameters()) {
			sb.append(p.getType()).append(";");
		}
		return sb.append(")").toString();
	}

	@Test
	public void parsesALibraryIntoItsClassConstructorAndMethods() throws Exception {
		AssemblyComponent component = new AssemblyParser().parse(library);

		// The failure reason serves as the message, so a broken tool run shows why, not only the
		// executability mismatch.
		assertEquals(component.getReasonParsingFailed(), Executability.COMPILABLE, component.getExecutability());
		// Only the prefix is fixed, because the assembly's full name goes on with a version and
		// further fields chosen by the compiler.
		assertTrue(component.getName(), component.getName().startsWith("Calc, Version="));
		assertEquals(1, component.getClasses().size());
		SourceClass calculator = component.getClasses().get(0);
		assertEquals("Calculator", calculator.getName());
		assertEquals("Sample", calculator.getNamespace());
		assertEquals(1, calculator.getConstructors().size());
		// The C# int parameter is reported under its framework name System.Int32.
		assertEquals("System.Int32", calculator.getConstructors().get(0).getParameters().get(0).getType());
		ArrayList<SourceMethod> methods = calculator.getMethods();
		// Exactly two: neither the constructor nor the getter of the Type property counts as a
		// method here.
		assertEquals(2, methods.size());
		// Methods come in source order, Add before Describe.
		assertEquals("public System.Int32 Add(System.Int32;System.Int32;)", signature(methods.get(0)));
		assertEquals("public System.String Describe(System.String;System.Double;)", signature(methods.get(1)));
		// a keyword of the format standing as a value (the property Type) is read as text
		assertTrue(component.toString(), component.toString().contains("property: Type"));

		// raw bytes reach the tool through a temporary file
		AssemblyComponent fromBytes = (AssemblyComponent) new AssemblyParser().parse(Files.readAllBytes(library.toPath()));
		// The byte-array overload is declared with a more general return type, hence the cast.
		assertEquals("Calculator", fromBytes.getClasses().get(0).getName());
	}

	@Test
	public void aFileThatIsNoAssemblyGivesJunkWithTheReason() throws Exception {
		// The file is named .dll so that only its content, not its extension, can make the parser
		// reject it.
		File text = tmp.newFile("notes.dll");
		Files.write(text.toPath(), "no assembly here\n".getBytes("UTF-8"));

		AssemblyComponent component = new AssemblyParser().parse(text);

		// No classes are produced, and the reason carries the BadImageFormat error from loading
		// the file.
		assertEquals(Executability.JUNK, component.getExecutability());
		assertEquals(0, component.getClasses().size());
		assertTrue(component.getReasonParsingFailed(), component.getReasonParsingFailed().contains("BadImageFormat"));
	}
}
