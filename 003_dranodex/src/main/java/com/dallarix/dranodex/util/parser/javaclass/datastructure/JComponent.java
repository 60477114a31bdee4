/*
 * Groups the classes produced from one parse as SourceClass summaries, together with the matching
 * BCEL JavaClass objects in a second list. Both lists are created lazily by their add methods and
 * ignore null, so a component with nothing added returns null from both getters. The language is
 * fixed to JAVACLASS, and the fields with no bytecode source (source text, lines of code, license,
 * author) return null or 0.
 */
package com.dallarix.dranodex.util.parser.javaclass.datastructure;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.Language;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;

import java.util.ArrayList;

import org.apache.bcel.classfile.JavaClass;

public class JComponent implements SourceComponent {

    private String componentName;
    /**
     * JavaClassParser adds to this and to bcelClasses in the same step, so position i in each list
     * refers to the same class.
     */
    private ArrayList<SourceClass> javaClasses;
    private ArrayList<JavaClass> bcelClasses;
    private Executability executability;


    public void setName(String componentName) {
        this.componentName = componentName;
    }

    public String getName() {
        return this.componentName;
    }

    public void addClass(SourceClass sourceClass) {
        if(sourceClass == null){
            return;
        }

        if(javaClasses == null){
            javaClasses = new ArrayList<SourceClass>();
        }

        this.javaClasses.add(sourceClass);
    }

    /**
     * Replaces the list with the caller's reference; later add calls append to that same list.
     */
    public void setClasses(ArrayList<SourceClass> classes) {
        this.javaClasses = classes;
    }

    public ArrayList<SourceClass> getClasses() {
        return this.javaClasses;
    }

    public void addBCELClass(JavaClass javaClass) {
        if(javaClass == null){
            return;
        }

        if(bcelClasses == null){
            bcelClasses = new ArrayList<JavaClass>();
        }

        this.bcelClasses.add(javaClass);
    }

    public void setBCELClasses(ArrayList<JavaClass> classes) {
        this.bcelClasses = classes;
    }

    public ArrayList<JavaClass> getBCELClasses() {
        return this.bcelClasses;
    }

    public String getSourceCode() {
        return null;
    }

    public int getLinesOfCode() {
        return 0;
    }

    public String getLicense() {
        return null;
    }

    public String getAuthor() {
        return null;
    }

    public Language getLanguage() {
        return Language.JAVACLASS;
    }

    /**
     * JavaClassParser marks every component COMPILABLE before it parses anything.
     */
    public void setExecutability(Executability executability) {this.executability = executability;}

    public Executability getExecutability() {return this.executability;}
}
