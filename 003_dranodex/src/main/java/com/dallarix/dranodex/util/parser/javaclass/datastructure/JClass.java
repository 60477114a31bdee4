/*
 * Holds the summary of one class read from bytecode: simple name, package, simple superclass and
 * interface names, constructors, methods and the interface/enum flags. The setters store the
 * caller's list itself, while addConstructor and addMethod create their list lazily on first use.
 * Any list that was never set or added to stays null. toString depends on that shape: it reads the
 * first extension unconditionally and casts constructors and methods to the concrete types.
 */
package com.dallarix.dranodex.util.parser.javaclass.datastructure;

import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceConstructor;
import com.dallarix.dranodex.util.datastructure.SourceMethod;

import java.util.ArrayList;
import java.util.Iterator;

public class JClass implements SourceClass{

    private String packageName;
    private String className;

    /**
     * Filled only through setDependencies; JavaClassParser never sets it, so it stays null for
     * classes built there.
     */
    private ArrayList<String> imports;
    private ArrayList<String> extensions;
    private ArrayList<String> interfaces;
    private ArrayList<SourceConstructor> constructors;
    private ArrayList<SourceMethod> methods;

    private boolean interfaze;
    private boolean enumm;


    public void setNamespace(String packageName) {
        this.packageName = packageName;
    }

    public String getNamespace() {
        return this.packageName;
    }
    
    public void setName(String name) {
        this.className = name;
    }
 
    public String getName() {
        return this.className;
    }

    /**
     * No source text is kept, so this is always null.
     */
    public String getSourceCode() {
        return null;
    }

    public void setDependencies(ArrayList<String> dependencies) {
        this.imports = dependencies;
    }

    public ArrayList<String> getDependencies() {
        return this.imports;
    }

    public void setExtensions(ArrayList<String> extensions) {
        this.extensions = extensions;
    }

    public ArrayList<String> getExtensions() {
        return this.extensions;
    }

    public void setInterfaces (ArrayList<String> interfaces) {
        this.interfaces = interfaces;
    }

    public ArrayList<String> getInterfaces() {
        return this.interfaces;
    }

    /**
     * Ignores null. The first non-null constructor creates the list, replacing a null left by an
     * earlier setConstructors(null).
     */
    public void addConstructor(SourceConstructor constructor) {
        if(constructor==null){
            return;
        }
        
        if(constructors == null){
            constructors = new ArrayList<SourceConstructor>();
        }

        this.constructors.add(constructor);
    }

    public void setConstructors (ArrayList<SourceConstructor> constructors) {
        this.constructors = constructors;
    }

    public ArrayList<SourceConstructor> getConstructors() {
        return this.constructors;
    }

    /**
     * JavaClassParser fills the methods through this, one at a time, so a class with no ordinary
     * methods keeps a null list.
     */
    public void addMethod(SourceMethod method) {
        if(method==null){
            return;
        }

        if(methods == null){
            methods = new ArrayList<SourceMethod>();
        }

        this.methods.add(method);
    }

    public void setMethods (ArrayList<SourceMethod> methods) {
        this.methods = methods;
    }

    public ArrayList<SourceMethod> getMethods() {
        return this.methods;
    }

    /**
     * Always 0 because no source lines are held.
     */
    public int getLinesOfCode() {
        return 0;
    }

    /**
     * Produces "Class: Name extends Super" followed by one line per interface, dependency,
     * constructor and method, in that order.
     */
    @Override
    public String toString() {
        StringBuffer out = new StringBuffer();

        // Requires extensions to hold at least one entry. parseClass sets it only when BCEL
        // reports a superclass name.
        out.append("Class: " + className + " extends " + extensions.get(0) + "\n");

        if(interfaces != null){
            Iterator i = interfaces.iterator();
            while(i.hasNext()){
                out.append(i.next().toString() + "\n");
            }
        }
        if(imports != null) {
            Iterator i = imports.iterator();
            while(i.hasNext()){
                out.append(i.next().toString() + "\n");
            }
        }
        if(constructors != null){
            Iterator i = constructors.iterator();
            while(i.hasNext()){
                // Entries must be JConstructor instances (and methods below must be JMethod), or
                // the cast throws ClassCastException.
                out.append(((JConstructor)i.next()).toString() + "\n");
            }
        }
        if(methods != null){
            Iterator j = this.methods.iterator();
            while(j.hasNext()){
                out.append(((JMethod)j.next()).toString() + "\n");
            }
        }

        return out.toString();
    }

    public boolean isInterface() {
        return interfaze;
    }

    public void setInterface(boolean i){
        this.interfaze = i;
    }

    public boolean isEnum(){
        return enumm;
    }

    public void setEnum(boolean e){
        this.enumm = e;
    }
}
