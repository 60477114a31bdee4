package de.belvotro.swt.testsheet.executer;

import de.belvotro.swt.testsheet.executer.java.JavaExecuter;
import de.belvotro.swt.testsheet.output.OutputFormat;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * This is the factory to create a <code>Executer</code>. That allows you to
 * generate a <code>Executer</code> for different <code>OutputFormat</code>
 * 
 */
public class ExecuterFactory {

    /**
     * Creates a suitable <code>Executer</code> based on the specified
     * <code>OutputFormat</code>
     * 
     * @param outputFormat
     * @return the <code>Executer</code> which was created
     */
    public static Executer createExecuter(OutputFormat outputFormat) {

        // Only JAVA yields an executer. PHP and CPP throw NotImplementedException, and any other
        // value returns null, so callers must handle null. A null outputFormat throws
        // NullPointerException at the switch.
        switch (outputFormat) {
        case JAVA:
            return new JavaExecuter();
        case PHP:
            throw new NotImplementedException();
        case CPP:
            throw new NotImplementedException();
        default:
            return null;
        }
    }

}
