package com.dallarix.dranodex.util.parser.java.datastructure;

import antlr.collections.AST;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.licensechecker.LicenseChecker;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.Tools;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.api.FileContents;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Parses Java source into a JavaComponent: its classes (inner classes follow their outer class
 * in the list), with constructors, methods, fields and parameters, the author of the first
 * author tag and the licence. Text that is no Java, or holds no class, gives a JUNK component.
 * The integer token types below are those of checkstyle's GeneratedJavaRecognizer.
 */
public class JavaParser implements Parser
{
    private String errorMessage = "";

    private FileContents contents = null;

    /** first top-level node; the others are its siblings */
    private DetailAST ast = null;

    private ArrayList<JavaClass> classes = new ArrayList<JavaClass>();

    public SourceComponent parse(File url)
    {
        try
        {
            return parse(url.getPath(), new String(Files.readAllBytes(url.toPath())));
        }
        catch (IOException e)
        {
            errorMessage = e.toString();
            return new JavaComponent();
        }
    }

    public SourceComponent parse(byte[] content)
    {
        return parse("dummy", new String(content));
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * The parsed file under an artificial "File" root, so package, imports and types are its
     * children.
     */
    public DetailAST getAST()
    {
        DetailAST root = new DetailAST();
        root.setText("File");
        root.addChild(ast);
        return root;
    }

    public FileContents getFileContents()
    {
        return contents;
    }

    private JavaComponent parse(String fileName, String source)
    {
        errorMessage = "";
        classes = new ArrayList<JavaClass>();
        contents = new FileContents(fileName, source.split("\r\n|\r|\n"));
        JavaComponent component = new JavaComponent();
        ast = Tools.parse(source, contents);
        if (ast == null)
        {
            errorMessage = "no Java compilation unit: " + fileName;
            return component;
        }
        try
        {
            String packageName = "";
            ArrayList<String> imports = new ArrayList<String>();
            for (AST node = ast; node != null; node = node.getNextSibling())
            {
                switch (node.getType())
                {
                case 16:
                    packageName = JavaUtil.parseIdentifier(node);
                    break;
                case 30:
                    imports.add(JavaUtil.parseIdentifier(node));
                    break;
                case 14:
                case 15:
                case 154:
                case 157:
                    JavaClass javaClass = parseClass(null, packageName, (DetailAST) node);
                    for (String imp : imports)
                    {
                        javaClass.addImport(imp);
                    }
                    break;
                }
            }
        }
        catch (Exception e)
        {
            errorMessage = e.toString();
            return component;
        }

        component.setAST(ast);
        component.setFileContents(contents);
        component.setClasses(classes);
        component.setSourceCode(source);
        component.setAuthor(JavaUtil.findAuthor(contents));
        component.setLicense(LicenseChecker.getLicense(LicenseChecker.findLicense(source)));
        for (JavaClass c : classes)
        {
            if (!c.isInnerClass() && (component.getName().equals("") || c.getProtection() == JavaClass.Protection.PUBLIC))
            {
                component.setName(c.getName());
            }
        }
        if (!classes.isEmpty())
        {
            component.setExecutability(Executability.PARSABLE);
        }
        return component;
    }

    /**
     * Reads a type definition (class 14, interface 15, enum 154, annotation 157) and the types
     * declared in its body.
     */
    private JavaClass parseClass(JavaClass outer, String packageName, DetailAST classAST)
            throws ParsingFailedException
    {
        DetailAST modifiers = classAST.findFirstToken(5);
        JavaQName name = new JavaQNameImpl(packageName, classAST.findFirstToken(58).getText(), false);
        JavaClass javaClass = outer == null ? new JavaClass(name, getProtection(modifiers))
                : new JavaInnerClass(outer, name, getProtection(modifiers));
        javaClass.setAst(classAST);
        javaClass.setInterface(classAST.getType() == 15 || classAST.getType() == 157);
        javaClass.setEnum(classAST.getType() == 154);
        classes.add(javaClass);

        DetailAST extendsClause = classAST.findFirstToken(18);
        if (extendsClause != null)
        {
            for (String type : parseTypeList(extendsClause))
            {
                javaClass.addExtension(type);
            }
        }
        DetailAST implementsClause = classAST.findFirstToken(19);
        if (implementsClause != null)
        {
            for (String type : parseTypeList(implementsClause))
            {
                javaClass.addInterface(type);
            }
        }

        DetailAST objBlock = classAST.findFirstToken(6);
        for (AST member = objBlock.getFirstChild(); member != null; member = member.getNextSibling())
        {
            DetailAST memberAST = (DetailAST) member;
            switch (member.getType())
            {
            case 8:
                parseConstructor(javaClass, memberAST);
                break;
            case 9:
            case 161:
                parseMethod(javaClass, memberAST);
                break;
            case 10:
                parseField(javaClass, memberAST);
                break;
            case 14:
            case 15:
            case 154:
            case 157:
                parseClass(javaClass, packageName, memberAST);
                break;
            }
        }

        javaClass.setSourceCode(JavaUtil.getTextOfClass(this, classAST));
        javaClass.setLinesOfCode(JavaUtil.getLOC(classAST));
        javaClass.setCLinesOfCode(JavaUtil.getCLOC(classAST, contents));
        return javaClass;
    }

    private void parseConstructor(JavaClass javaClass, DetailAST ctorAST) throws ParsingFailedException
    {
        JavaConstructor constructor = new JavaConstructor(ctorAST.findFirstToken(58).getText(),
                getProtection(ctorAST.findFirstToken(5)));
        constructor.setAst(ctorAST);
        DetailAST typeParameters = ctorAST.findFirstToken(165);
        if (typeParameters != null)
        {
            constructor.setTypeParameter(renderIdentifier(typeParameters));
        }
        parseParameters(constructor, ctorAST.findFirstToken(20));
        javaClass.addConstructor(constructor);
    }

    /**
     * Methods (9) and annotation members (161).
     */
    private void parseMethod(JavaClass javaClass, DetailAST methodAST) throws ParsingFailedException
    {
        DetailAST modifiers = methodAST.findFirstToken(5);
        DetailAST type = methodAST.findFirstToken(13);
        JavaMethod method = new JavaMethod(methodAST.findFirstToken(58).getText(), getType(type, false),
                javaClass.isInterface() && getProtection(modifiers) == JavaClass.Protection.PACKAGE
                        ? JavaClass.Protection.PUBLIC : getProtection(modifiers));
        method.setAst(methodAST);
        method.setTypeArguments(getTypeArguments(type));
        DetailAST typeParameters = methodAST.findFirstToken(165);
        if (typeParameters != null)
        {
            method.setTypeParameter(renderIdentifier(typeParameters));
        }
        method.setAbstract(modifiers.branchContains(40) || javaClass.isInterface());
        method.setFinal(modifiers.branchContains(39));
        method.setStatic(modifiers.branchContains(64));
        method.setNative(modifiers.branchContains(66));
        method.setSynchronized(modifiers.branchContains(67));
        method.setStrictfp(modifiers.branchContains(41));
        DetailAST parameters = methodAST.findFirstToken(20);
        if (parameters != null)
        {
            parseParameters(method, parameters);
        }
        javaClass.addMethod(method);
    }

    private void parseParameters(AbstractJavaMethod method, DetailAST parametersAST)
            throws ParsingFailedException
    {
        for (AST p = parametersAST.getFirstChild(); p != null; p = p.getNextSibling())
        {
            if (p.getType() != 21)
            {
                continue;
            }
            DetailAST paramAST = (DetailAST) p;
            DetailAST type = paramAST.findFirstToken(13);
            // a variable argument (int... r) is an array
            JavaParameter param = new JavaParameter(getType(type, paramAST.findFirstToken(171) != null),
                    paramAST.findFirstToken(58).getText());
            param.setAst(paramAST);
            param.setTypeArguments(getTypeArguments(type));
            method.addParameter(param);
        }
    }

    private void parseField(JavaClass javaClass, DetailAST fieldAST) throws ParsingFailedException
    {
        DetailAST modifiers = fieldAST.findFirstToken(5);
        JavaField field = new JavaField(fieldAST.findFirstToken(58).getText(),
                getType(fieldAST.findFirstToken(13), false), getProtection(modifiers));
        field.setTransient(modifiers.branchContains(65));
        field.setVolatile(modifiers.branchContains(68));
        javaClass.addField(field);
    }

    private JavaQName getType(DetailAST typeAST, boolean array) throws ParsingFailedException
    {
        String type = JavaUtil.parseTypeIdentifier(typeAST);
        return JavaQNameImpl.getInstance(array ? type + "[]" : type);
    }

    /**
     * "<String, Integer>" for Map<String, Integer>, "" for a type without arguments.
     */
    private String getTypeArguments(DetailAST typeAST) throws ParsingFailedException
    {
        DetailAST node = typeAST;
        while (node != null && node.findFirstToken(163) == null)
        {
            node = node.findFirstToken(59) != null ? node.findFirstToken(59) : node.findFirstToken(17);
        }
        return node == null ? "" : renderIdentifier(node.findFirstToken(163));
    }

    private static String renderIdentifier(AST node) throws ParsingFailedException
    {
        StringBuffer sb = new StringBuffer();
        JavaUtil.parseIdentifier(node, sb);
        return sb.toString();
    }

    /**
     * Names in an extends or implements clause, without their type arguments.
     */
    private ArrayList<String> parseTypeList(DetailAST clause) throws ParsingFailedException
    {
        ArrayList<String> result = new ArrayList<String>();
        for (AST type = clause.getFirstChild(); type != null; type = type.getNextSibling())
        {
            if (type.getType() == 58 || type.getType() == 59)
            {
                String name = renderIdentifier(type);
                result.add(name.indexOf('<') == -1 ? name : name.substring(0, name.indexOf('<')));
            }
        }
        return result;
    }

    private JavaClass.Protection getProtection(DetailAST modifiers)
    {
        if (modifiers != null && modifiers.branchContains(62))
        {
            return JavaClass.Protection.PUBLIC;
        }
        if (modifiers != null && modifiers.branchContains(63))
        {
            return JavaClass.Protection.PROTECTED;
        }
        if (modifiers != null && modifiers.branchContains(61))
        {
            return JavaClass.Protection.PRIVATE;
        }
        return JavaClass.Protection.PACKAGE;
    }
}
