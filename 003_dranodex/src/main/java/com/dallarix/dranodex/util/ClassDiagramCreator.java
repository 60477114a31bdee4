package com.dallarix.dranodex.util;

import java.io.IOException;

public class ClassDiagramCreator {	
	// directory holding the doclet jar, set with -Djavadoc.home=DIR/ (empty: the working directory)
	private static final String javadoc_home=System.getProperty("javadoc.home", "");
	private static final String doclet_path = javadoc_home + "UmlGraph-4.6.jar";
	private static final String dot_exe = "dot";
	
	/**
	 * Runs javadoc with the UmlGraph doclet to write a .dot file into working_dir, then renders it to
	 * PNG with dot.
	 * working_dir is concatenated directly, so it must end with a separator. Exit codes are not
	 * checked, so true only means both processes finished.
	 */
	public boolean generateClassDiagram(String working_dir, String fileName, String resultPicName) {
		String[] cmd1 = new String[] {"javadoc", "-docletpath", doclet_path, "-doclet", "gr.spinellis.umlgraph.doclet.UmlGraph", "-d", working_dir, "-output",
					  fileName + ".dot", "-operations", "-attributes", "-types", "-constructors", "-private", "-visibility",
					  working_dir + fileName + ".java"};
		String[] cmd2 = new String[] {dot_exe, "-Tpng", "-o" + working_dir + resultPicName + ".png", working_dir + fileName + ".dot"};
		
		try {
			// Executing the command
			Process proc1;
			Process proc2;
			// Both branches run identical commands; only the printed label differs.
			if(System.getProperty("os.name").startsWith("Windows")) {
				System.out.println("windows");
				proc1 = new ProcessBuilder(cmd1).start();
				// The child's streams are closed rather than read, so none of its output is kept.
				proc1.getErrorStream().close();
				proc1.getInputStream().close();
				proc1.getOutputStream().close();
				// Waits so that dot starts only after javadoc has exited.
				proc1.waitFor();
				proc2 = new ProcessBuilder(cmd2).start();
				proc2.getErrorStream().close();
				proc2.getInputStream().close();
				proc2.getOutputStream().close();
				proc2.waitFor();
			} else {
				System.out.println("linux");
				proc1 = new ProcessBuilder(cmd1).start();
				proc1.getErrorStream().close();
				proc1.getInputStream().close();
				proc1.getOutputStream().close();
				proc1.waitFor();
				proc2 = new ProcessBuilder(cmd2).start();
				proc2.getErrorStream().close();
				proc2.getInputStream().close();
				proc2.getOutputStream().close();
				proc2.waitFor();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
		
		System.out.println("ende");		
		
		return true;
	}
	
	public static void main(String[] args) {
		new ClassDiagramCreator().generateClassDiagram(args.length > 0 ? args[0] : "C:\\Test\\", "StackOfInts", "InnerClassesDiagram");
	}
}
