package de.belvotro.swt.testsheet.compiler;

import java.util.List;

public interface Compiler {

    /** Compiles the source-code string which represents the test code. */
    void compile(String testCode, String className, String targetDirectory, List<String> classpath) throws CompilerException;

    /**
     * Compiles the source file at the given path instead of a code string.
     */
    void compile(String sourceFile, String targetDirectory, List<String> classpath) throws CompilerException;

}
