package com.dallarix.dranodex.util.parser.java.datastructure;

import antlr.collections.AST;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.licensechecker.LicenseChecker;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.Tools;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.api.FileContents;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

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
    /**
     * Empty after a parse that got through the walk. Otherwise it holds the text of the exception
     * that stopped the parse, or a note that the text was no compilation unit.
     */
    private String errorMessage = "";

    /**
     * Lines of the last parsed text. This object also receives the comments the lexer reports, and
     * the comment-line count and the author lookup read them from here.
     */
    private FileContents contents = null;

    /** first top-level node; the others are its siblings */
    private DetailAST ast = null;

    /**
     * Every type met in the last parse, in the order parseClass meets them. It is handed to the
     * component as is.
     */
    private ArrayList<JavaClass> classes = new ArrayList<JavaClass>();

    public SourceComponent parse(File url)
    {
        try
        {
            // Bytes are decoded with the platform's default charset, and the file's path becomes
            // the file name in FileContents.
            return parse(url.getPath(), new String(Files.readAllBytes(url.toPath())));
        }
        catch (IOException e)
        {
            // Nothing is reset on a read error, so getAST and getFileContents still show the
            // previous parse while the empty component is returned.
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
        // The per-call state is reset first so no class or error of an earlier call leaks into
        // this one.
        errorMessage = "";
        classes = new ArrayList<JavaClass>();
        // The text is split as Tools.parse(String, boolean) splits it, so a 1-based line number
        // reported by the lexer is the array index plus one.
        contents = new FileContents(fileName, source.split("\r\n|\r|\n"));
        JavaComponent component = new JavaComponent();
        // Passing contents makes the lexer report each comment to it; a null result means the
        // grammar rejected the text.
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
            // Top-level nodes are siblings of the first one. In valid Java the package comes
            // before imports and types, so packageName and the import list are complete before any
            // type is read.
            for (AST node = ast; node != null; node = node.getNextSibling())
            {
                switch (node.getType())
                {
                case TokenTypes.PACKAGE_DEF:
                    packageName = JavaUtil.parseIdentifier(node);
                    break;
                case TokenTypes.IMPORT:
                    imports.add(JavaUtil.parseIdentifier(node));
                    break;
                case TokenTypes.CLASS_DEF:
                case TokenTypes.INTERFACE_DEF:
                case TokenTypes.ENUM_DEF:
                case TokenTypes.ANNOTATION_DEF:
                    // Only top-level types get the imports; nested types are added to classes
                    // inside parseClass and receive none.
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
            // An exception during the walk, such as a ParsingFailedException from a member,
            // returns the empty component; classes then holds only the types read before it.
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
            // The name becomes that of the first top-level type, and any later public top-level
            // type replaces it. For package class A and public class B the name goes A, then B;
            // for public A and package B it stays A.
            if (!c.isInnerClass() && (component.getName().equals("") || c.getProtection() == JavaClass.Protection.PUBLIC))
            {
                component.setName(c.getName());
            }
        }
        // At least one type must have been read; a file with only a package and imports leaves
        // executability untouched.
        if (!classes.isEmpty())
        {
            component.setExecutability(Executability.PARSABLE);
        }
        return component;
    }

    /**
     * Reads a type definition (CLASS_DEF, INTERFACE_DEF, ENUM_DEF, ANNOTATION_DEF) and the types
     * declared in its body.
     */
    private JavaClass parseClass(JavaClass outer, String packageName, DetailAST classAST)
            throws ParsingFailedException
    {
        DetailAST modifiers = classAST.findFirstToken(TokenTypes.MODIFIERS);
        // Nested types also take the file's package and their simple name, so Outer.Inner is named
        // Inner and not Outer$Inner.
        JavaQName name = new JavaQNameImpl(packageName, classAST.findFirstToken(TokenTypes.IDENT).getText(), false);
        JavaClass javaClass = outer == null ? new JavaClass(name, getProtection(modifiers))
                : new JavaInnerClass(outer, name, getProtection(modifiers));
        javaClass.setAst(classAST);
        // Annotation types count as interfaces, which makes parseMethod treat their members as
        // public and abstract.
        javaClass.setInterface(classAST.getType() == TokenTypes.INTERFACE_DEF || classAST.getType() == TokenTypes.ANNOTATION_DEF);
        javaClass.setEnum(classAST.getType() == TokenTypes.ENUM_DEF);
        // The type is added before its body is walked, so an outer type precedes its nested ones:
        // A{B{C}} D gives A, B, C, D.
        classes.add(javaClass);

        DetailAST extendsClause = classAST.findFirstToken(TokenTypes.EXTENDS_CLAUSE);
        if (extendsClause != null)
        {
            for (String type : parseTypeList(extendsClause))
            {
                javaClass.addExtension(type);
            }
        }
        DetailAST implementsClause = classAST.findFirstToken(TokenTypes.IMPLEMENTS_CLAUSE);
        if (implementsClause != null)
        {
            for (String type : parseTypeList(implementsClause))
            {
                javaClass.addInterface(type);
            }
        }

        DetailAST objBlock = classAST.findFirstToken(TokenTypes.OBJBLOCK);
        // Members are read in source order, and any token type not listed below is skipped.
        for (AST member = objBlock.getFirstChild(); member != null; member = member.getNextSibling())
        {
            DetailAST memberAST = (DetailAST) member;
            switch (member.getType())
            {
            case TokenTypes.CTOR_DEF:
                parseConstructor(javaClass, memberAST);
                break;
            case TokenTypes.METHOD_DEF:
            case TokenTypes.ANNOTATION_FIELD_DEF:
                parseMethod(javaClass, memberAST);
                break;
            case TokenTypes.VARIABLE_DEF:
                parseField(javaClass, memberAST);
                break;
            case TokenTypes.CLASS_DEF:
            case TokenTypes.INTERFACE_DEF:
            case TokenTypes.ENUM_DEF:
            case TokenTypes.ANNOTATION_DEF:
                parseClass(javaClass, packageName, memberAST);
                break;
            }
        }

        // These measures are taken after the body is walked, from the type's node and the parsed
        // lines.
        javaClass.setSourceCode(JavaUtil.getTextOfClass(this, classAST));
        javaClass.setLinesOfCode(JavaUtil.getLOC(classAST));
        javaClass.setCLinesOfCode(JavaUtil.getCLOC(classAST, contents));
        return javaClass;
    }

    private void parseConstructor(JavaClass javaClass, DetailAST ctorAST) throws ParsingFailedException
    {
        JavaConstructor constructor = new JavaConstructor(ctorAST.findFirstToken(TokenTypes.IDENT).getText(),
                getProtection(ctorAST.findFirstToken(TokenTypes.MODIFIERS)));
        constructor.setAst(ctorAST);
        DetailAST typeParameters = ctorAST.findFirstToken(TokenTypes.TYPE_PARAMETERS);
        if (typeParameters != null)
        {
            constructor.setTypeParameter(renderIdentifier(typeParameters));
        }
        parseParameters(constructor, ctorAST.findFirstToken(TokenTypes.PARAMETERS));
        javaClass.addConstructor(constructor);
    }

    /**
     * Methods (METHOD_DEF) and annotation members (ANNOTATION_FIELD_DEF).
     */
    private void parseMethod(JavaClass javaClass, DetailAST methodAST) throws ParsingFailedException
    {
        DetailAST modifiers = methodAST.findFirstToken(TokenTypes.MODIFIERS);
        DetailAST type = methodAST.findFirstToken(TokenTypes.TYPE);
        // In an interface or annotation type a member with no access modifier is public; elsewhere
        // the modifiers decide.
        JavaMethod method = new JavaMethod(methodAST.findFirstToken(TokenTypes.IDENT).getText(), getType(type, false),
                javaClass.isInterface() && getProtection(modifiers) == JavaClass.Protection.PACKAGE
                        ? JavaClass.Protection.PUBLIC : getProtection(modifiers));
        method.setAst(methodAST);
        method.setTypeArguments(getTypeArguments(type));
        DetailAST typeParameters = methodAST.findFirstToken(TokenTypes.TYPE_PARAMETERS);
        if (typeParameters != null)
        {
            method.setTypeParameter(renderIdentifier(typeParameters));
        }
        // Every member of an interface or annotation type is marked abstract, whatever its
        // modifiers say.
        method.setAbstract(modifiers.branchContains(TokenTypes.ABSTRACT) || javaClass.isInterface());
        method.setFinal(modifiers.branchContains(TokenTypes.FINAL));
        method.setStatic(modifiers.branchContains(TokenTypes.LITERAL_STATIC));
        method.setNative(modifiers.branchContains(TokenTypes.LITERAL_NATIVE));
        method.setSynchronized(modifiers.branchContains(TokenTypes.LITERAL_SYNCHRONIZED));
        method.setStrictfp(modifiers.branchContains(TokenTypes.STRICTFP));
        // Annotation members may lack a PARAMETERS node, hence the check.
        DetailAST parameters = methodAST.findFirstToken(TokenTypes.PARAMETERS);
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
            // Any child that is not a PARAMETER_DEF is skipped.
            if (p.getType() != TokenTypes.PARAMETER_DEF)
            {
                continue;
            }
            DetailAST paramAST = (DetailAST) p;
            DetailAST type = paramAST.findFirstToken(TokenTypes.TYPE);
            // a variable argument (int... r) is an array
            JavaParameter param = new JavaParameter(getType(type, paramAST.findFirstToken(TokenTypes.ELLIPSIS) != null),
                    paramAST.findFirstToken(TokenTypes.IDENT).getText());
            param.setAst(paramAST);
            // Type arguments are kept apart from the parameter's type name, as a string like
            // "<String>".
            param.setTypeArguments(getTypeArguments(type));
            method.addParameter(param);
        }
    }

    private void parseField(JavaClass javaClass, DetailAST fieldAST) throws ParsingFailedException
    {
        DetailAST modifiers = fieldAST.findFirstToken(TokenTypes.MODIFIERS);
        JavaField field = new JavaField(fieldAST.findFirstToken(TokenTypes.IDENT).getText(),
                getType(fieldAST.findFirstToken(TokenTypes.TYPE), false), getProtection(modifiers));
        // Only transient and volatile are recorded for a field; static and final are not.
        field.setTransient(modifiers.branchContains(TokenTypes.LITERAL_TRANSIENT));
        field.setVolatile(modifiers.branchContains(TokenTypes.LITERAL_VOLATILE));
        javaClass.addField(field);
    }

    private JavaQName getType(DetailAST typeAST, boolean array) throws ParsingFailedException
    {
        String type = JavaUtil.parseTypeIdentifier(typeAST);
        // The array flag appends "[]" before getInstance splits package from class, so a varargs
        // String... p gives class String with isArray true.
        return JavaQNameImpl.getInstance(array ? type + "[]" : type);
    }

    /**
     * "<String, Integer>" for Map<String, Integer>, "" for a type without arguments.
     */
    private String getTypeArguments(DetailAST typeAST) throws ParsingFailedException
    {
        DetailAST node = typeAST;
        // The loop descends through a DOT child, or else an ARRAY_DECLARATOR child, until a node
        // holds TYPE_ARGUMENTS. This covers qualified and array types; a node with neither child
        // ends the loop with null.
        while (node != null && node.findFirstToken(TokenTypes.TYPE_ARGUMENTS) == null)
        {
            node = node.findFirstToken(TokenTypes.DOT) != null ? node.findFirstToken(TokenTypes.DOT) : node.findFirstToken(TokenTypes.ARRAY_DECLARATOR);
        }
        // For example, java.util.List<String> yields "<String>", and plain int runs out of
        // children and yields "".
        return node == null ? "" : renderIdentifier(node.findFirstToken(TokenTypes.TYPE_ARGUMENTS));
    }

    private static String renderIdentifier(AST node) throws ParsingFailedException
    {
        StringBuffer sb = new StringBuffer();
        // JavaUtil.parseIdentifier appends the rendered text to the buffer.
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
            // Only IDENT and DOT children name a type; any other child of the clause is skipped.
            if (type.getType() == TokenTypes.IDENT || type.getType() == TokenTypes.DOT)
            {
                String name = renderIdentifier(type);
                // Type arguments are cut at the first '<', so "Comparable<T>" becomes
                // "Comparable".
                result.add(name.indexOf('<') == -1 ? name : name.substring(0, name.indexOf('<')));
            }
        }
        return result;
    }

    private JavaClass.Protection getProtection(DetailAST modifiers)
    {
        // The first match wins in the order public, protected, private.
        if (modifiers != null && modifiers.branchContains(TokenTypes.LITERAL_PUBLIC))
        {
            return JavaClass.Protection.PUBLIC;
        }
        if (modifiers != null && modifiers.branchContains(TokenTypes.LITERAL_PROTECTED))
        {
            return JavaClass.Protection.PROTECTED;
        }
        if (modifiers != null && modifiers.branchContains(TokenTypes.LITERAL_PRIVATE))
        {
            return JavaClass.Protection.PRIVATE;
        }
        // This is also the result when no modifiers node is given.
        return JavaClass.Protection.PACKAGE;
    }
}
