/*
 * Turns a class description into text: a query listing constructors and methods with their types,
 * and Java source for an adapter class whose constructors and methods forward to a
 * SuperPermutator. The parsing and stub entry points only delegate to DetailAST3. buildQuery and
 * buildTestingAdapter read a SourceClass's constructors, methods and dependencies. In the adapter,
 * each method's position in getMethods is the index passed to sp.invoke and also its slot in the
 * generated parameter-type and return-type arrays, so the three must stay in the same order.
 */
package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;
import com.dallarix.dranodex.util.datastructure.SourceParameter;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.parser.java.datastructure.DetailAST;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.Tools;

import java.util.ArrayList;

public class JUnitParser {

	public static SourceClass constructInterface(String sourceCode,
			String testedType) throws ParsingFailedException {
		return DetailAST3.constructInterface(sourceCode, testedType);
	}

	public static String buildJavaStub(String sourceCode, String testedType)
			throws ParsingFailedException {
		return DetailAST3.buildJavaStub(sourceCode, testedType);
	}

	public static SourceClass constructInterface(DetailAST detailAST,
			String testedType) {
		return DetailAST3.constructInterface(detailAST, testedType);
	}

	public static String buildJavaStub(SourceClass klass, String testedType) {
		return DetailAST3.buildJavaStub(klass, testedType);
	}

	public static String buildQuery(SourceClass classSource) {
		// Writes "$" in the query header in place of a class name.
		return buildQuery("$", classSource);
	}

	public static String buildQuery(String className, SourceClass classSource) {
		StringBuilder query = new StringBuilder();
		// For example, class Calc with constructor Calc(int,int) and method add(int,int) returning
		// int gives "Calc(\n  Calc(int,int);\n  add(int,int):int;\n)".
		query.append(className + "(" + "\n");
		ArrayList<SourceConstructor> constructorList = classSource
				.getConstructors();
		for (SourceConstructor c : constructorList) {
			ArrayList<SourceParameter> params = c.getParameters();
			// Constructors without parameters are left out of the query, while every method is
			// listed even when it has no parameters.
			if (params.size() > 0) {
				query.append("  " + c.getName() + "(");
				boolean firstParam = true;
				for (SourceParameter param : params) {
					if (firstParam) {
						firstParam = false;
					} else {
						query.append(",");
					}
					query.append(param.getType());
				}
				query.append(")" + ";\n");
			}
		}

		ArrayList<SourceMethod> methodList = classSource.getMethods();
		for (SourceMethod m : methodList) {
			query.append("  " + m.getName() + "(");
			boolean firstParam = true;
			for (SourceParameter param : m.getParameters()) {
				if (firstParam) {
					firstParam = false;
				} else {
					query.append(",");
				}
				query.append(param.getType());
			}
			// The return type follows the closing parenthesis after a colon.
			query.append("):" + m.getReturnType() + ";\n");
		}
		query.append(")");
		return query.toString();
	}

	public static String buildTestingAdapter(String className,
			SourceClass classSource, String candidateName, String candidatePath) {
		System.out.println("building TestAdapter...");
		ArrayList<SourceMethod> methodList = classSource.getMethods();
		ArrayList<SourceConstructor> constructorList = classSource
				.getConstructors();
		ArrayList<String> dependencyList = classSource.getDependencies();

		// parTypes becomes the body of a String[][] literal with one brace group of quoted
		// parameter types per method, and retTypes the body of a String[] of quoted return types.
		// For example, add(int,int):int and reset():void give ` {"int", "int"} ,  {} ` and `"int",
		// "void"`.
		boolean firstMethod = true;
		StringBuilder parTypes = new StringBuilder();
		StringBuilder retTypes = new StringBuilder();
		for (SourceMethod sm : methodList) {
			if (firstMethod) {
				firstMethod = false;
			} else {
				parTypes.append(", ");
				retTypes.append(", ");
			}
			parTypes.append(" {");
			boolean firstParam = true;
			for (SourceParameter p : sm.getParameters()) {
				if (firstParam) {
					firstParam = false;
				} else {
					parTypes.append(", ");
				}
				parTypes.append("\"" + p.getType() + "\"");
			}
			parTypes.append("} ");

			retTypes.append("\"" + sm.getReturnType() + "\"");
		}

		StringBuilder sb = new StringBuilder();
		for (String name : dependencyList) {
			// Every dependency becomes an import except junit.framework.TestCase, which the
			// generated class never refers to.
			if (!name.equals("junit.framework.TestCase")) {
				sb.append("import " + name + ";\n");
			}
		}
		sb.append("\npublic class " + className + "{\n");
		sb.append("	private final SuperPermutator sp;\n\n");

		// adding constructor:

		if (constructorList == null || constructorList.size() == 0) {
			// With no constructors a single no-argument constructor is generated, and it passes
			// null for both the constructor parameter types and the arguments.
			sb.append("	public " + className + "() {\n");
			sb.append("		sp = new SuperPermutator(\"" + candidatePath + "\", \""
					+ candidateName + "\", new String[][]{");
			sb.append(parTypes);
			sb.append("}, new String[] {" + retTypes.toString());
			sb.append(" }, this, null, null);\n	}\n\n");
		} else {
			// One adapter constructor is generated per source constructor, with parameters named
			// args1, args2 and so on. Types are forwarded as a Class[] of class literals and
			// values as an Object[]. For example, Calc(int,int) yields new Class[] {int.class,
			// int.class} and new Object[] {args1, args2}.
			for (SourceConstructor sc : constructorList) {
				StringBuilder pList = new StringBuilder();
				StringBuilder pTypes = new StringBuilder("new Class[] {");
				StringBuilder forward = new StringBuilder("new Object[] {");
				int paramNo = 0;
				for (SourceParameter p : sc.getParameters()) {
					if (paramNo != 0) {
						pList.append(", ");
						pTypes.append(", ");
						forward.append(", ");
					}
					paramNo++;
					String arg = "args" + paramNo;
					pTypes.append(p.getType() + ".class");
					pList.append(p.getType() + " " + arg);
					forward.append(arg);
				}
				sb.append("	public " + className + "(" + pList + ") {\n");
				sb.append("		sp = new SuperPermutator(\"" + candidatePath + "\", \"" + candidateName
						+ "\", new String[][]{");
				if (constructorList.size() == 0) {
					sb.append(parTypes);
					sb.append("}, new String[] {" + retTypes.toString());
					sb.append(" }, this, null, null);\n	}\n\n");
				} else {
					sb.append(parTypes);
					sb.append("}, new String[] {" + retTypes.toString());
					sb.append(" }, this, " + pTypes + "}, " + forward + "} );\n	"
							+ "}\n\n");
				}
			}
		}

		// Counts methods in getMethods order; this index is what the generated code passes to
		// sp.invoke.
		int methodNo = 0;
		for (SourceMethod sm : methodList) {
			StringBuilder forward = new StringBuilder();
			String retType = sm.getReturnType();
			String retVal = "null";
			// The method header is written before the chain below swaps primitive names for
			// wrapper names, so the declared return type stays primitive.
			sb.append("	public " + retType + " ");
			sb.append(sm.getName() + "(");
			// Primitive return types are boxed for the cast on the invoke result and given a fixed
			// fallback literal. For example, int yields "return (Integer)sp.invoke(...)" with
			// fallback -43. Reference types keep their own name for the cast and null as the
			// fallback.
			if (retType.equals("boolean")) {
				retVal = "false";
				retType = "Boolean";
			} else if (retType.equals("byte")) {
				retVal = "-43";
				retType = "Byte";
			} else if (retType.equals("short")) {
				retVal = "-43";
				retType = "Short";
			} else if (retType.equals("int")) {
				retVal = "-43";
				retType = "Integer";
			} else if (retType.equals("long")) {
				retVal = "-43L";
				retType = "Long";
			} else if (retType.equals("float")) {
				retVal = "-43.0F";
				retType = "Float";
			} else if (retType.equals("double")) {
				retVal = "-43.0D";
				retType = "Double";
			} else if (retType.equals("char")) {
				retVal = "\'_\'";
				retType = "Character";
			} else if (retType.equals("void")) {
				// void keeps its name, and the empty fallback suppresses the return cast and
				// leaves a bare "return ;" below.
				retVal = "";
			}

			int paramNo = 0;
			for (SourceParameter p : sm.getParameters()) {
				if (paramNo != 0) {
					sb.append(", ");
					forward.append(", ");
				}
				paramNo++;
				String arg = "args" + paramNo;
				sb.append(p.getType() + " " + arg);
				forward.append(arg);
			}
			// A method without parameters forwards the literal null as its single argument
			// expression.
			if (forward.length() == 0) {
				forward.append("null");
			}
			sb.append(") {\n");
			sb.append("		try {\n");
			sb.append("			");
			if (!retVal.equals("")) {
				sb.append("return (" + retType + ")");
			}
			sb.append("sp.invoke(this, " + methodNo + ", " + forward.toString()
					+ ")" + ";\n");
			sb.append("		} catch (Exception e) {}\n\n");
			// Reached in the generated method only when sp.invoke throws, since the try block
			// already returns for non-void types.
			sb.append("		return " + retVal + ";\n");
			sb.append("	}\n");
			sb.append("\n");
			methodNo++;
		}

		sb.append("}");
		return sb.toString();
	}

	/**
	 * This main method exists only for testing. <br>
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Parses a fixed CalculatorTest source and prints the adapter built for Calculator, using
		// that name both as the class and candidate name and a relative candidate path.
		Tools tools = new Tools();

		String searchTerm = "package test; import java.awt.*; import java.util.List; import javax.swing.JFrame; public class CalculatorTest extends TestCase { public void testAdd() { new Calculator(12,13,\"string\").test(); assertEquals(new Calculator().add(3,4), 7);}}";
		DetailAST detailAST = tools.parse(searchTerm, false);
		// Parsing failure surfaces as a null tree, which is turned into ParsingFailedException
		// before building the interface.
		if (detailAST == null) {
			throw new ParsingFailedException("Tools.parse returned null");
		}

		String guessedName = "Calculator";
		System.out
				.println(buildTestingAdapter(
						guessedName,
						DetailAST3.constructInterface(detailAST, guessedName),
						guessedName, "../../../"));
	}
}
