/*
 * Reads one compiled Java class from bytes or a file and turns it into a JComponent holding a
 * JClass summary (simple names, visibility, parameter types) next to the parsed BCEL JavaClass.
 * Both public parse entry points lead to the private stream parser, which lets BCEL parse the
 * bytes and passes the result to parseClass. parseClass then fills the summary through helpers
 * that strip package prefixes and map modifier strings to a single visibility word. The helpers
 * return null instead of an empty list, so every caller checks for null before storing the result.
 * The static jar reader and main form a manual run that parses one jar entry and prints the
 * summary.
 */
package com.dallarix.dranodex.util.parser.javaclass;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.javaclass.datastructure.JClass;
import com.dallarix.dranodex.util.parser.javaclass.datastructure.JComponent;
import com.dallarix.dranodex.util.parser.javaclass.datastructure.JConstructor;
import com.dallarix.dranodex.util.parser.javaclass.datastructure.JMethod;
import com.dallarix.dranodex.util.parser.javaclass.datastructure.JParameter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.Type;

public class JavaClassParser implements Parser {


    /**
     * Returned by getErrorMessage; nothing in this class assigns it, so it stays null.
     */
    private String errorMessage;

    private final String VISIBILITY_PUBLIC = "public";
    private final String VISIBILITY_PRIVATE = "private";
    private final String VISIBILITY_PROTECTED = "protected";
    /**
     * Package-private members have no keyword, so getVisibility reports them as the empty string.
     */
    private final String VISIBILITY_DEFAULT = "";

    public JavaClassParser() {
        super();
    }


    /**
     * Wraps the bytes in a stream; the result is the same as parsing a class file with those
     * contents.
     */
    public SourceComponent parse(byte[] content) {
        return this.parse(new ByteArrayInputStream(content));
    }

    /**
     * Returns null when the file can't be opened or parsing throws; the stream is closed in every
     * case.
     */
    public SourceComponent parse(File file) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);

            if(fis == null){
                return null;
            }

            return parse(fis);

        } catch(Exception e){
            e.printStackTrace();
            return null;
        } finally {
            if(fis != null){
                try {fis.close();} catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Always returns a component, even when BCEL fails. In that case the exception is printed and
     * the component has no classes, so getClasses returns null.
     */
    private SourceComponent parse(InputStream in ) {
        JComponent component = new JComponent();
        // Passing the literal "class" has no "/", so getClassName returns it unchanged and every
        // component is named "class".
        component.setName(getClassName("class"));
        component.setExecutability(Executability.COMPILABLE);

        ClassParser parser = null;
        JavaClass clazz = null;

        try {
            // The second argument is only the file name BCEL reports; the bytes come from the
            // stream.
            parser = new ClassParser(in, "class");
            clazz = parser.parse();

            JClass tmpJarClass = parseClass(clazz);
            if(tmpJarClass != null){
                // The interface and enum flags come from the BCEL access flags, because parseClass
                // does not set them.
                tmpJarClass.setInterface(clazz.isInterface());
                tmpJarClass.setEnum(clazz.isEnum());

                // The summary and the BCEL class are added together, so the two lists in the
                // component stay index-aligned.
                component.addClass(tmpJarClass);
                component.addBCELClass(clazz);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return component;
    }


   

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns the text between the last "/" and the last ".", e.g. "a/b/Foo.class" becomes "Foo".
     * Any input without both a "/" and a "." after position 0 is returned whole.
     */
    private String getClassName(String url) {
        if (url.lastIndexOf("/") > 0 && url.lastIndexOf(".") > 0) {
            return url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        } else {
            return url;
        }
    }

    /**
     * Builds the summary from the BCEL class. The class name is cut twice: first after the last
     * ".", then after the first "$". For example, "p.Outer$Inner" becomes "Outer$Inner" and then
     * "Inner", and "p.A$B$C" becomes "B$C".
     */
    private JClass parseClass(JavaClass c) {
        JClass jClass = new JClass();
        String className = c.getClassName();
        if (className.lastIndexOf(".") >= 0) {
            className = className.substring(className.lastIndexOf(".")+1);
        }
        if(className.contains("$")){
            className = className.substring(className.indexOf("$")+1,className.length());
        }
        jClass.setName(className);
        jClass.setNamespace(c.getPackageName());
        // do not parse the imports from the byte code.

        if (c.getSuperclassName() != null) {
            ArrayList<String> extensions = new ArrayList<String>();
            String superclass = c.getSuperclassName();
            if(superclass.lastIndexOf(".")<0){
                extensions.add(superclass);
            } else {
                extensions.add(superclass.substring(superclass.lastIndexOf(".")+1));
            }
            jClass.setExtensions(extensions);
        }

        ArrayList<String> interfaces = parseInterfaces(c.getInterfaceNames());
        if (interfaces != null && interfaces.size() > 0) {
            jClass.setInterfaces(interfaces);
        }

        // Constructors take the already shortened class name because the bytecode names them
        // "<init>".
        ArrayList<SourceConstructor> constructors = parseConstructors(c.getMethods(),className);
        if (constructors != null && constructors.size() > 0) {
            jClass.setConstructors(constructors);
        }

        ArrayList<JMethod> methods = parseMethods(c.getMethods());
        if (methods != null) {
            // Methods are added one by one, so JClass creates its list lazily; when parseMethods
            // returns null, getMethods stays null.
            Iterator i = methods.iterator();
            while (i.hasNext()) {
                JMethod jMethod = (JMethod) i.next();
                jClass.addMethod(jMethod);
            }
        }

        return jClass;
    }

    /**
     * Selects only the "<init>" methods. Each parameter type keeps the text after its last ".",
     * e.g. "java.lang.String" becomes "String". Returns null rather than an empty list when none
     * are found.
     */
    private ArrayList<SourceConstructor> parseConstructors(Method[] methods, String className) {
        ArrayList<SourceConstructor> jConstructors = new ArrayList<SourceConstructor>();
        for (int i = 0; i < methods.length;i++) {
            if (methods[i].getName().equals("<init>")) {
                JConstructor jConstructor = new JConstructor();
                jConstructor.setName(className);
                jConstructor.setVisibility(getVisibility(Modifier.toString(methods[i].getModifiers())));
                Type[] params = methods[i].getArgumentTypes();
                for(int p=0; p < params.length; p++){
                    String param = params[p].toString();
                    if(param.lastIndexOf(".")<0){
                        jConstructor.addParameter(new JParameter(param));
                    } else {
                        jConstructor.addParameter(new JParameter(param.substring(param.lastIndexOf(".")+1)));
                    }
                }
                jConstructors.add(jConstructor);
            }
        }
        if (jConstructors.size() > 0) {
            return jConstructors;
        }
        return null;
    }

    /**
     * Skips every name starting with "<", which covers both "<init>" and the static initializer
     * "<clinit>". The return type is shortened through getShortType and parameters the same way as
     * for constructors. Returns null when no ordinary methods remain.
     */
    private ArrayList<JMethod> parseMethods(Method[] methods) {
        ArrayList<JMethod> jMethods = new ArrayList<JMethod>();
        for (int i = 0; i < methods.length; i++) {
            if (!methods[i].getName().startsWith("<")) {
                JMethod jMethod = new JMethod();
                jMethod.setName(methods[i].getName());
                jMethod.setVisibility(getVisibility(Modifier.toString(methods[i].getModifiers())));
                jMethod.setReturnType(getShortType(methods[i].getReturnType().toString()));
                Type[] params = methods[i].getArgumentTypes();
                for(int p=0; p < params.length; p++){
                    String param = params[p].toString();
                    if(param.lastIndexOf(".")<0){
                        jMethod.addParameter(new JParameter(param));
                    } else {
                        jMethod.addParameter(new JParameter(param.substring(param.lastIndexOf(".")+1)));
                    }
                }
                jMethods.add(jMethod);
            }
        }
        if (jMethods.size() > 0) {
            return jMethods;
        }
        return null;
    }


    /**
     * Shortens each interface name to its simple name. Returns null for an empty array, so
     * parseClass leaves the interfaces unset.
     */
    private ArrayList<String> parseInterfaces(String [] interfaces) {
        ArrayList<String> al = new ArrayList<String>();
        for (int i = 0; i < interfaces.length;i++) {
            if (interfaces[i].lastIndexOf(".") < 0) {
                al.add(interfaces[i]);
            }
            else al.add(interfaces[i].substring(interfaces[i].lastIndexOf(".")+1));
        }
        if (al.size() > 0) {
            return al;
        }
        return null;
    }

    /**
     * Checks the modifier text from Modifier.toString, e.g. "public static final", in the order
     * public, private, protected and returns the first keyword found. When none is present it
     * returns the empty string.
     */
    private String getVisibility(String modifiers) {
        if (modifiers.contains(VISIBILITY_PUBLIC)) {
            return VISIBILITY_PUBLIC;
        } else if (modifiers.contains(VISIBILITY_PRIVATE)) {
            return VISIBILITY_PRIVATE;
        } else if (modifiers.contains(VISIBILITY_PROTECTED)) {
            return VISIBILITY_PROTECTED;
        }
        return VISIBILITY_DEFAULT;
    }

    /**
     * "java.util.List" becomes "List"; a primitive such as "int" has no "." and is returned as is.
     */
    private String getShortType(String type) {
        if (type.contains("."))
            return type.substring(type.lastIndexOf(".")+1,type.length());
        else return type;
    }


    /**
     * Allocates an array of the file's length and fills it with one read call. Returns null when
     * the file is missing or an IOException occurs.
     */
    private static byte[] downloadSingleFile(String filePath) {

        File file = new File(filePath);
        if(!file.exists()){
            return null;
        }

        byte[] content = new byte[(int)file.length()];

        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(filePath));
            dis.read(content);

        } catch (EOFException eof) {
            eof.printStackTrace();
            return null;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        } finally {
            if(dis != null){
                try {dis.close();} catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return content;
    }


    /**
     * Returns null when the jar doesn't exist. Any exception while opening the jar or reading the
     * entry is printed and leaves content as it was at that point.
     */
    private static byte[] downloadSingleFileFromJar(String jarFilePath, String entryPath) {

        File file = new File(jarFilePath);
        if(!file.exists()){
            return null;
        }

        JarFile jarFile = null;
        InputStream is = null;
        byte[] content = null;

        try {
            jarFile = new JarFile(jarFilePath);
            ZipEntry entry = jarFile.getEntry(entryPath);

            is = jarFile.getInputStream(entry);
            BufferedInputStream bis = new BufferedInputStream(is);

            // The buffer is sized from the entry's declared size and filled with one read call.
            content = new byte[(int)entry.getSize()];
            bis.read(content, 0, (int)entry.getSize());

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if(is != null){
                try {is.close();} catch(Exception e){
                    e.printStackTrace();
                }
            }
            if(jarFile != null){
                try {jarFile.close();} catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    /**
     * Manual run: reads one class entry from a fixed jar path, parses it and prints each resulting
     * class summary.
     */
    public static void main(String [] args){
        String filePath = "C:/Dokumente und Einstellungen/Administrator/Desktop/saaj-impl.jar";
        String innerClass = "com/sun/xml/messaging/saaj/soap/ver1_2/FaultElement1_2Impl.class";
        byte[] content = downloadSingleFileFromJar(filePath, innerClass);
        SourceComponent sc = new JavaClassParser().parse(content);
        ArrayList<SourceClass> al = sc.getClasses();
        for(SourceClass scla : al){
            System.out.println(scla.toString());
            System.out.println("**************");
            System.out.println();
        }

        System.out.println("properly finished");
    }
}
