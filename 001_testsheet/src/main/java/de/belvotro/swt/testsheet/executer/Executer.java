package de.belvotro.swt.testsheet.executer;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * This is used to execute the tests generated from a <code>Testsheet</code>.
 * 
 */
public interface Executer {

    /**
     * Runs the class named className using absClassPath and classPathList. Failures surface as
     * ExecutionException.
     */
    public void execute(String className, String absClassPath, List<String> classPathList) throws ExecutionException;

}
