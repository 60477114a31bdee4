package com.dallarix.dranodex.util.kindconstraint;

import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;

/**
 * looks at the given sources and tries to recognize java class types (refer to Kind 
 * class).
 * 
 */
public class KindRecognizer
{
    /**
     * implements a checking mechanism to recognize certain java archetypes from given
     * source.
     * @param sc parsed source code
     * @param language
     * @return
     */
    public static ArrayList<Kind> recognizeKind(SourceClass sc, Language language)
    {
        // Non-Java input always yields an empty list, never null. One class can get several kinds:
        // a TestCase subclass with a main method gets TESTCASE and APPLICATION.
        ArrayList<Kind> kinds = new ArrayList<Kind>();
        if (language == Language.JAVA)
        {
            ArrayList<String> superclasses = sc.getExtensions();
            ArrayList<String> imports = sc.getDependencies();
            ArrayList<SourceMethod> methods = sc.getMethods();
            
            // check class hierarchy
            if (superclasses != null && superclasses.size() > 0)
            {
                // Only the first extension is checked, by suffix, so both simple and qualified
                // names match. The else-if chain adds at most one of MIDLET, APPLET and SERVLET.
                if (superclasses.get(0).endsWith("MIDlet"))
                {
                    kinds.add(Kind.MIDLET);
                }
                else if (superclasses.get(0).endsWith("Applet"))
                {
                    kinds.add(Kind.APPLET);
                }
                else if (superclasses.get(0).endsWith("HttpServlet") || superclasses.get(0).endsWith("GenericServlet"))
                {
                    kinds.add(Kind.SERVLET);
                }
            }
            
            // a JUnit 3 test extends TestCase, a JUnit 4 test needs no superclass
            if ((superclasses != null && superclasses.size() > 0 && superclasses.get(0).endsWith("TestCase")) ||
                    // check imports for JUnit
                    (imports != null && (imports.indexOf("org.junit.*") >= 0 ||
                    (imports.indexOf("org.junit.Test") >= 0 &&
                    sc.getSourceCode().indexOf("@Test") >= 0))))
            {
                kinds.add(Kind.TESTCASE);
            }
            
            // look for a main method indicating an application
            if (methods != null)
            {
                for (SourceMethod method : methods)
                {
                    // Any method named main counts, whatever its parameters or modifiers. The
                    // break keeps APPLICATION from being added twice when main is overloaded.
                    if (method.getName().equals("main"))
                    {
                        kinds.add(Kind.APPLICATION);
                        break;
                    }
                }
            }
            
            // check imports for java beans (definiately EJB3)
            if (imports != null && imports.size() > 0)
            {
                String source = sc.getSourceCode();
                // EJB needs both a matching import and a matching annotation; either alone is not
                // enough. The annotation test is a plain substring search over the whole source
                // text.
                if ((imports.indexOf("javax.ejb.Stateless") >= 0 ||
                    imports.indexOf("javax.ejb.Stateful") >= 0 ||
                    imports.indexOf("javax.ejb.MessageDriven") >= 0 ||
                    imports.indexOf("javax.ejb.*") >= 0 ||
                    imports.indexOf("javax.persistence.Entity") >= 0 ||
                    imports.indexOf("javax.persistence.*") >= 0) &&
                    (source.indexOf("@Stateless") >= 0 ||
                    source.indexOf("@Stateful") >= 0 ||
                    source.indexOf("@Stateful") >= 0 ||
                    source.indexOf("@MessageDriven") >= 0 ||
                    source.indexOf("@Entity") >= 0))
                    
                {
                    kinds.add(Kind.EJB);
                }
            }
        }
        return kinds;
    }
}
