// Stand-in for AssembIntrosp.exe, the .NET introspection tool that
// util.parser.assembly.ExternalAssemParserLauncher starts (under mono off Windows) and whose text
// output ImportAsmStringAntlr reads with AsAntlrLexer and AsAntlrParser. It loads the assembly
// named on the command line by reflection and prints its types in the format of that grammar:
//
//   TempFile <file read>
//   BeginAssemblyName <full name>
//   DependsOnAssembly <referenced assembly>            (any number)
//    BeginType <name>                                  (once a public type)
//     Hash <hash code>
//     Namespace <namespace, or null>
//     isInterface <True|False>
//     NoOfPublicFields <n>
//     Interface <name> / Extends <name>                (any number)
//     BeginConstructor <name>, Visibility, Parameter <type>..., EndConstructor
//     BeginMethod <name>, Visibility, the four metrics of its body (when it has one),
//       Returns <type>, Parameter <type>..., EndMethod
//     Property <name> / Event <name>                   (any number)
//    EndType
//   EndAssemblyName
//
// A file that is no assembly gives the executability lines instead of the assembly:
//   executabilityType junk / executabilityTypeReason <why>
//
// Build: mcs -out:AssembIntrosp.exe AssembIntrosp.cs   Run: mono AssembIntrosp.exe <file>
using System;
using System.Reflection;

public class AssembIntrosp
{
	const BindingFlags Declared = BindingFlags.Public | BindingFlags.NonPublic
		| BindingFlags.Instance | BindingFlags.Static | BindingFlags.DeclaredOnly;

	public static int Main(string[] args)
	{
		string file = args.Length > 0 ? args[0] : "";
		Console.Out.NewLine = "\n";
		Console.WriteLine("TempFile " + file);
		Assembly asm;
		Type[] types;
		try
		{
			asm = Assembly.LoadFile(System.IO.Path.GetFullPath(file));
			types = asm.GetExportedTypes();
		}
		catch (Exception e)
		{
			Console.WriteLine("executabilityType junk");
			Console.WriteLine("executabilityTypeReason " + OneLine(e.GetType().Name + ": " + e.Message));
			return 0;
		}
		Console.WriteLine("BeginAssemblyName " + asm.FullName);
		foreach (AssemblyName dep in asm.GetReferencedAssemblies())
			Console.WriteLine("DependsOnAssembly " + dep.FullName);
		foreach (Type t in types)
			PrintType(t);
		Console.WriteLine("EndAssemblyName");
		return 0;
	}

	static void PrintType(Type t)
	{
		Console.WriteLine(" BeginType " + t.Name);
		Console.WriteLine("  Hash " + t.FullName.GetHashCode());
		Console.WriteLine(" Namespace " + (t.Namespace ?? "null"));
		Console.WriteLine(" isInterface " + t.IsInterface);
		Console.WriteLine(" NoOfPublicFields "
			+ t.GetFields(BindingFlags.Public | BindingFlags.Instance | BindingFlags.Static | BindingFlags.DeclaredOnly).Length);
		foreach (Type i in t.GetInterfaces())
			Console.WriteLine(" Interface " + i);
		if (t.BaseType != null)
			Console.WriteLine(" Extends " + t.BaseType);
		foreach (ConstructorInfo c in t.GetConstructors(Declared))
		{
			Console.WriteLine("  BeginConstructor " + c.Name);
			Console.WriteLine("    Visibility " + Visibility(c));
			PrintParameters(c);
			Console.WriteLine("  EndConstructor");
		}
		foreach (MethodInfo m in t.GetMethods(Declared))
		{
			if (m.IsSpecialName)
				continue; // property and event accessors are listed as properties and events
			Console.WriteLine("  BeginMethod " + m.Name);
			Console.WriteLine("    Visibility " + Visibility(m));
			MethodBody body = m.GetMethodBody();
			if (body != null)
			{
				int tryLength = 0;
				foreach (ExceptionHandlingClause clause in body.ExceptionHandlingClauses)
					tryLength += clause.TryLength;
				Console.WriteLine("  NoOfLocalVariables " + body.LocalVariables.Count);
				Console.WriteLine("  MaxMethodStackSize " + body.MaxStackSize);
				Console.WriteLine("  NoOfExceptionHandlingClauses " + body.ExceptionHandlingClauses.Count);
				Console.WriteLine("  SumExceptionHandlingClausesTryBlockLength " + tryLength);
			}
			Console.WriteLine("    Returns " + m.ReturnType);
			PrintParameters(m);
			Console.WriteLine("  EndMethod");
		}
		foreach (PropertyInfo p in t.GetProperties(Declared))
			Console.WriteLine("  Property " + p.Name);
		foreach (EventInfo e in t.GetEvents(Declared))
			Console.WriteLine("  Event " + e.Name);
		Console.WriteLine(" EndType");
	}

	static void PrintParameters(MethodBase m)
	{
		foreach (ParameterInfo p in m.GetParameters())
			Console.WriteLine("    Parameter " + p.ParameterType);
	}

	static string Visibility(MethodBase m)
	{
		if (m.IsPublic) return "public";
		if (m.IsFamily) return "protected";
		if (m.IsAssembly) return "internal";
		if (m.IsPrivate) return "private";
		return "otherVisibility";
	}

	static string OneLine(string s)
	{
		return s.Replace("\r", " ").Replace("\n", " ");
	}
}
