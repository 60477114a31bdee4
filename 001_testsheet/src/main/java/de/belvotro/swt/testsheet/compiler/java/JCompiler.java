/*
 * Compiles Java source with the JDK's system compiler, taking either an in-memory source string
 * wrapped in JavaObjectFromString or a file on disk. Both methods build the same options: -d with
 * the target directory, plus -cp with the entries joined by ':' if the classpath list is
 * non-empty. Each method runs one compilation task and closes the file manager afterward. If
 * compilation fails, it throws a CompilerException whose message holds every collected diagnostic.
 * Each call creates its own compiler, collector and file manager, so calls share no state.
 */
package de.belvotro.swt.testsheet.compiler.java;

import de.belvotro.swt.testsheet.compiler.CompilerException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * The compiler is able to compile Java source code either from a file or from a
 * <code>String</code>.
 * 
 */
public class JCompiler implements de.belvotro.swt.testsheet.compiler.Compiler {

    /** Compiles a given <code>String</code>. */
    @Override
    public void compile(String testCode, final String fileName, String targetPath, List<String> classPathList)
            throws CompilerException {

        final JavaObjectFromString javaFileObject;
        try {
            // Any exception raised while building the in-memory source object is wrapped as the
            // cause of a CompilerException, so callers handle only one exception type.
            javaFileObject = new JavaObjectFromString(fileName, testCode);
        } catch (Exception e) {
            throw new CompilerException(e);
        }

        List<String> options = new ArrayList<String>();
        // javac writes class files under targetPath, in subdirectories that match each class's
        // package.
        options.add("-d");
        options.add(targetPath);

        // With an empty list, no -cp is passed and javac falls back to its default classpath; a
        // null list throws NullPointerException here.
        if (!classPathList.isEmpty()) {
            options.add("-cp");

            StringBuilder sb = new StringBuilder();
            for (String string : classPathList) {
                sb.append(string + ":");
            }
            // Only the trailing separator is removed. For example, ["a", "b"] becomes "a:b:" and
            // then "a:b".
            sb.deleteCharAt(sb.lastIndexOf(":"));
            options.add(sb.toString());
        }

        // This returns null when the running Java has no compiler available, such as a plain
        // runtime, and the following line then fails with NullPointerException.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnosticsCollector = new DiagnosticCollector<JavaFileObject>();
        // The file manager reports to the same collector as the task, and the null locale and
        // charset mean platform defaults are used.
        StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnosticsCollector, null, null);

        Iterable<? extends JavaFileObject> fileObjects = Arrays.asList(javaFileObject);
        // A null Writer sends any extra compiler output to System.err, and a null class list means
        // no classes are named for annotation processing.
        JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnosticsCollector, options, null, fileObjects);
        // Success is judged from the boolean returned by call().
        final boolean success;
        try {
            success = task.call();
        } finally {
            // The file manager is closed even if call() throws, and an IOException while closing
            // is ignored so that it does not replace the compilation outcome.
            try {
                fileManager.close();
            } catch (IOException e) {
                // nothing more to release
            }
        }

        // The collector may also hold warnings; they are reported only when compilation fails and
        // are dropped when it succeeds.
        List<Diagnostic<? extends JavaFileObject>> diagnostics = diagnosticsCollector.getDiagnostics();
        // A failed compilation makes this method throw. The message joins
        // every diagnostic's details, each followed by an extra newline.
        if (!success) {
            ArrayList<String> diagText = new ArrayList<String>();
            for (Diagnostic<? extends JavaFileObject> d : diagnostics) {
                // Positions print as -1 (Diagnostic.NOPOS) when unknown, and getMessage(null)
                // formats the message in the default locale.
                String text = String.format("Code: %s%nKind: %s%nPosition: %s%nStart Position: %s%nEnd Position: %s%nSource: %s%nMessage:  %s%n",
                        d.getCode(), d.getKind(), d.getPosition(), d.getStartPosition(), d.getEndPosition(), d.getSource(), d.getMessage(null));

                diagText.add(text);
            }

            StringBuilder sb = new StringBuilder();
            for (String string : diagText) {
                sb.append(string + "\n");
            }

            CompilerException ce = new CompilerException(sb.toString());
            throw ce;
        }
    }

    /** Compiles a given java file. */
    @Override
    public void compile(String sourceFile, String targetPath, List<String> classPathList) throws CompilerException {

        List<File> input = new ArrayList<File>();
        // A relative path is resolved against the process's working directory.
        File file = new File(sourceFile);
        input.add(file);

        List<String> options = new ArrayList<String>();
        options.add("-d");
        options.add(targetPath);

        // The classpath is joined the same way as in the string variant, so ["a", "b"] becomes
        // "a:b".
        if (!classPathList.isEmpty()) {
            options.add("-cp");

            StringBuilder sb = new StringBuilder();
            for (String string : classPathList) {
                sb.append(string + ":");
            }
            sb.deleteCharAt(sb.lastIndexOf(":"));
            options.add(sb.toString());
        }

        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnosticsCollector = new DiagnosticCollector<JavaFileObject>();
        StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnosticsCollector, null, null);
        // javac reports a missing or unreadable source file as a failure, either as a diagnostic
        // or as an exception from getTask.
        Iterable<? extends JavaFileObject> fileObjects = fileManager.getJavaFileObjectsFromFiles(input);

        JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnosticsCollector, options, null, fileObjects);
        final boolean success;
        try {
            // Unlike the string variant, the source comes from disk, so diagnostics refer to the
            // file's own path.
            success = task.call();
        } finally {
            try {
                fileManager.close();
            } catch (IOException e) {
                // nothing more to release
            }
        }

        List<Diagnostic<? extends JavaFileObject>> diagnostics = diagnosticsCollector.getDiagnostics();
        // As in the string variant, a failed compilation turns into a
        // CompilerException.
        if (!success) {
            ArrayList<String> diagText = new ArrayList<String>();
            for (Diagnostic<? extends JavaFileObject> d : diagnostics) {
                String text = String.format("Code: %s%nKind: %s%nPosition: %s%nStart Position: %s%nEnd Position: %s%nSource: %s%nMessage:  %s%n",
                        d.getCode(), d.getKind(), d.getPosition(), d.getStartPosition(), d.getEndPosition(), d.getSource(), d.getMessage(null));

                diagText.add(text);
            }

            StringBuilder sb = new StringBuilder();
            for (String string : diagText) {
                sb.append(string + "\n");
            }

            CompilerException ce = new CompilerException(sb.toString());
            throw ce;
        }

    }

}
