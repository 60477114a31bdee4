/*
 * Stand-in for the UmlGraph 4.6 doclet (gr.spinellis.umlgraph.doclet.UmlGraph), whose old doclet API
 * is gone from this JDK. Written against jdk.javadoc.doclet from how ClassDiagramCreator calls it:
 * javadoc -docletpath UmlGraph-4.6.jar -doclet gr.spinellis.umlgraph.doclet.UmlGraph -d DIR
 * -output NAME.dot -operations -attributes -types -constructors -private -visibility FILE.java
 * It writes a Graphviz class diagram of the classes javadoc reads: one record node per class with its
 * fields, constructors and methods, and an edge for each superclass or interface among them.
 * The build packs it as target/UmlGraph-4.6.jar.
 */
package gr.spinellis.umlgraph.doclet;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class UmlGraph implements Doclet {

	private String dir = ".";
	private String output = "graph.dot";
	private final Set<String> flags = new HashSet<>();
	private Reporter reporter;

	/** A flag without argument (-operations ...) or an option with one (-d, -output). */
	private class Opt implements Doclet.Option {
		private final String name;
		private final int args;

		Opt(String name, int args) {
			this.name = name;
			this.args = args;
		}

		public int getArgumentCount() { return args; }
		public String getDescription() { return "UmlGraph option " + name; }
		public Kind getKind() { return Kind.STANDARD; }
		public List<String> getNames() { return Collections.singletonList(name); }
		public String getParameters() { return args == 0 ? "" : "<value>"; }

		public boolean process(String option, List<String> arguments) {
			if (name.equals("-d")) {
				dir = arguments.get(0);
			} else if (name.equals("-output")) {
				output = arguments.get(0);
			} else {
				flags.add(name);
			}
			return true;
		}
	}

	public void init(Locale locale, Reporter reporter) {
		this.reporter = reporter;
	}

	public String getName() {
		return "UmlGraph";
	}

	/**
	 * Only these seven options are declared, so javadoc rejects any other UmlGraph option, such as
	 * -hide or -inferrel, which the real UmlGraph doclet accepts.
	 */
	public Set<? extends Option> getSupportedOptions() {
		Set<Option> options = new HashSet<>();
		options.add(new Opt("-d", 1));
		options.add(new Opt("-output", 1));
		for (String flag : Arrays.asList("-operations", "-attributes", "-types", "-constructors", "-visibility")) {
			options.add(new Opt(flag, 0));
		}
		return options;
	}

	public SourceVersion getSupportedSourceVersion() {
		return SourceVersion.latest();
	}

	public boolean run(DocletEnvironment env) {
		List<TypeElement> types = new ArrayList<>(ElementFilter.typesIn(env.getIncludedElements()));
		Set<String> names = new HashSet<>();
		for (TypeElement t : types) {
			names.add(t.getQualifiedName().toString());
		}
		File file = new File(dir, output);
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			out.println("digraph G {");
			out.println("\tnode [shape=record, fontname=\"Helvetica\", fontsize=10];");
			out.println("\tedge [arrowhead=empty];");
			for (TypeElement t : types) {
				out.println("\t" + id(t.getQualifiedName().toString()) + " [label=\"{" + label(t, env) + "}\"];");
			}
			for (TypeElement t : types) {
				TypeMirror sup = t.getSuperclass();
				if (sup.getKind() == TypeKind.DECLARED && names.contains(qualified(sup))) {
					out.println("\t" + id(t.getQualifiedName().toString()) + " -> " + id(qualified(sup)) + ";");
				}
				for (TypeMirror i : t.getInterfaces()) {
					if (names.contains(qualified(i))) {
						out.println("\t" + id(t.getQualifiedName().toString()) + " -> " + id(qualified(i)) + " [style=dashed];");
					}
				}
			}
			out.println("}");
		} catch (Exception e) {
			reporter.print(javax.tools.Diagnostic.Kind.ERROR, "cannot write " + file + ": " + e);
			return false;
		}
		return true;
	}

	private String label(TypeElement t, DocletEnvironment env) {
		StringBuilder sb = new StringBuilder();
		if (t.getKind() == ElementKind.INTERFACE) {
			sb.append("\\<\\<interface\\>\\>\\n");
		}
		sb.append(escape(t.getSimpleName().toString()));
		if (flags.contains("-attributes")) {
			sb.append("|");
			for (VariableElement f : ElementFilter.fieldsIn(t.getEnclosedElements())) {
				if (env.isIncluded(f)) {
					sb.append(escape(visibility(f) + f.getSimpleName() + type(f.asType()))).append("\\l");
				}
			}
		}
		if (flags.contains("-operations") || flags.contains("-constructors")) {
			sb.append("|");
			if (flags.contains("-constructors")) {
				for (ExecutableElement c : ElementFilter.constructorsIn(t.getEnclosedElements())) {
					if (env.isIncluded(c)) {
						sb.append(escape(visibility(c) + t.getSimpleName() + parameters(c))).append("\\l");
					}
				}
			}
			if (flags.contains("-operations")) {
				for (ExecutableElement m : ElementFilter.methodsIn(t.getEnclosedElements())) {
					if (env.isIncluded(m)) {
						sb.append(escape(visibility(m) + m.getSimpleName() + parameters(m) + type(m.getReturnType()))).append("\\l");
					}
				}
			}
		}
		return sb.toString();
	}

	private String parameters(ExecutableElement e) {
		StringBuilder sb = new StringBuilder("(");
		for (VariableElement p : e.getParameters()) {
			if (sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(p.getSimpleName()).append(type(p.asType()));
		}
		return sb.append(")").toString();
	}

	private String type(TypeMirror type) {
		return flags.contains("-types") ? " : " + simple(type.toString()) : "";
	}

	private String visibility(Element e) {
		if (!flags.contains("-visibility")) {
			return "";
		}
		Set<Modifier> m = e.getModifiers();
		return m.contains(Modifier.PUBLIC) ? "+" : m.contains(Modifier.PROTECTED) ? "#" : m.contains(Modifier.PRIVATE) ? "-" : "~";
	}

	private static String qualified(TypeMirror type) {
		return ((TypeElement) ((DeclaredType) type).asElement()).getQualifiedName().toString();
	}

	/** java.util.List<java.lang.String> becomes List<String>. */
	private static String simple(String type) {
		return type.replaceAll("(\\w+\\.)+(\\w+)", "$2");
	}

	private static String id(String name) {
		return "\"" + name + "\"";
	}

	/** Characters with a meaning in a record label. */
	private static String escape(String s) {
		return s.replaceAll("([{}|<>\"\\\\])", "\\\\$1");
	}
}
