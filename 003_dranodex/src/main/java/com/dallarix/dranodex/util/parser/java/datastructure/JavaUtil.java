package com.dallarix.dranodex.util.parser.java.datastructure;

import antlr.ASTFactory;
import antlr.CommonAST;
import antlr.collections.AST;
import antlr.debug.misc.ASTFrame;

import com.dallarix.dranodex.util.exception.parser.ParsingFailedException;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.api.FileContents;
import com.puppycrawl.tools.checkstyle.api.TextBlock;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * The util class for common constant and methods for java parsing.
 * 
 * 
 */
public class JavaUtil {
    /** the logger. **/
    private static Logger logger = Logger.getLogger(JavaParser.class);

    /**
     * Gets all package, import and class declarations.
     * 
     * @param parser
     *            the parser instance
     * @param ast
     *            start node of the class
     * @return the source code of the class
     */
    public static String getTextOfClass(JavaParser parser, final DetailAST ast) {
        // Output is the file's package and import header followed by the class text, starting at
        // its javadoc when one precedes it. Every copied line ends with the platform line
        // separator. The logger writes under the JavaParser category, not this class.
        if (logger.isDebugEnabled()) {
            logger.debug("getTextOfClass enter: ");
        }

        StringBuffer sb = new StringBuffer("");

        int line = -1;
        int column = -1;

        // With no package or import node the search yields line -1, and any exception also leaves
        // -1, so the header loop below copies nothing.
        try {
            line = searchPackageOrImport(parser.getAST())[0];
            column = searchPackageOrImport(parser.getAST())[1];
        } catch (Exception e1) {
            line = -1;
            column = -1;
        }

        String[] lines = parser.getFileContents().getLines();

        // Line numbers are 1-based and the array 0-based, so index line-1 is the last header line.
        // That line is cut at the column just past the last package or import node. Example: a
        // result of {3, 21} copies lines 1 and 2 whole and the first 21 characters of line 3.
        for (int i = 0; i < line; i++) {
            if (i == line - 1) {
                sb.append(lines[i].substring(0, column));
            } else {
                sb.append(lines[i]);
            }
            sb.append(System.getProperty("line.separator"));
        }

        // The class range comes only from the nodes below ast, because getAllLines never visits
        // the node itself.
        int startLine = getMinLineNumber(ast);
        int startColumn = getMinColumnOfFirstLine(ast, startLine);

        // When a javadoc precedes the class, the copy starts at its first line and column. If
        // getJavadocBefore returns null, the exception is swallowed and the start taken from the
        // syntax tree is kept.
        try {
            startLine = parser.getFileContents().getJavadocBefore(
                    getMinLineNumber(ast)).getStartLineNo();
            startColumn = parser.getFileContents().getJavadocBefore(
                    getMinLineNumber(ast)).getStartColNo();
        } catch (Exception e) {
        }

        int endLine = getMaxLineNumber(ast);
        int endColumn = getMaxColumnOfClosesBracket(ast, endLine);

        // The last line is cut after endColumn, inclusive, hence the +1. The first line of a
        // multi-line range starts at startColumn, and lines in between are copied whole.
        for (int i = startLine - 1; i < endLine; i++) {
            if ((i == endLine - 1) && (endLine != startLine)) {
                sb.append(lines[i].substring(0, endColumn + 1));
            } else {
                if ((i == startLine - 1) && (endLine != startLine)) {
                    sb
                            .append(lines[i].substring(startColumn, lines[i]
                                    .length()));
                } else {
                    if ((i == startLine - 1) && (endLine == startLine)) {
                        sb.append(lines[i].substring(startColumn, endColumn + 1));
                    } else {
                        sb.append(lines[i]);
                    }
                }
            }
            sb.append(System.getProperty("line.separator"));
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getTextOfClass exit: ");
        }
        return sb.toString();
    }

    /**
     * Gets the column of the most right point of the class.
     * 
     * @param classAst
     *            starting ast of the class
     * @param maxLine
     *            the line of the last node of the class
     * @return number of the column
     */
    private static int getMaxColumnOfClosesBracket(final DetailAST classAst,
            final int maxLine) {
        // Only the child of type OBJBLOCK is searched, and only its descendants are compared, not the
        // child itself. With no such child findChildNode returns null and the recursion throws
        // NullPointerException.
        DetailAST objAst = (DetailAST) findChildNode(classAst, TokenTypes.OBJBLOCK);
        return helpGetMaxColumnOfClosesBracket(objAst, maxLine, 0);
    }

    /**
     * Returns the most right point of the last node in the maxline. Help method
     * to find all points recursively.
     * 
     * @param ast
     *            current node of the recursive call
     * @param maxLine
     *            the line of the last node of the class
     * @param maxColumn
     *            the most right point of the maxline until now
     * @return the most right point of the last line of the class ast
     */
    private static int helpGetMaxColumnOfClosesBracket(DetailAST ast,
            final int maxLine, Integer maxColumn) {
        // The running maximum is passed in and returned because an Integer parameter is a local
        // copy, so the recursive call must assign its result back. Returns the seed value when
        // nothing lies on maxLine.
        for (DetailAST sibling = (DetailAST) ast.getFirstChild(); sibling != null; sibling = (DetailAST) sibling
                .getNextSibling()) {
            if ((sibling.getLineNo() == maxLine)
                    && (sibling.getColumnNo() > maxColumn)) {
                maxColumn = sibling.getColumnNo();
            }
            if (sibling.getFirstChild() != null) {
                maxColumn = helpGetMaxColumnOfClosesBracket(sibling, maxLine,
                        maxColumn);
            }
        }
        return maxColumn;
    }

    /**
     * Gets the column of the most left point of the first line of the class.
     * 
     * @param classAst
     *            starting ast of the class
     * @param minLine
     *            the line of the first node of the class
     * @return number of the column
     */
    private static int getMinColumnOfFirstLine(final DetailAST classAst,
            final int minLine) {
        // Seeding with Integer.MAX_VALUE means that value comes back when no descendant lies on
        // minLine, for example for a node without children.
        return helpgetMinColumnOfFirstLine(classAst, minLine,
                Integer.MAX_VALUE);
    }

    /**
     * Returns the most left point of the first node of the minline. Help method
     * to find all points recursively.
     * 
     * @param ast
     *            current node of the recursive call
     * @param minLine
     *            the line of the first node of the class
     * @param minColumn
     *            the most left point of the minline until now
     * @return the most left point of the first line of the class ast
     */
    private static int helpgetMinColumnOfFirstLine(DetailAST ast,
            final int minLine, Integer minColumn) {
        // Each recursive result replaces the running minimum, the same scheme as the maximum
        // search.
        for (DetailAST sibling = (DetailAST) ast.getFirstChild(); sibling != null; sibling = (DetailAST) sibling
                .getNextSibling()) {
            if ((sibling.getLineNo() == minLine)
                    && (sibling.getColumnNo() < minColumn)) {
                minColumn = sibling.getColumnNo();
            }
            if (sibling.getFirstChild() != null) {
                minColumn = helpgetMinColumnOfFirstLine(sibling, minLine,
                        minColumn);
            }
        }
        return minColumn;
    }

    /**
     * Search for package and import declaration and return the very next char
     * position to become the substring of souce code string.
     * 
     * @param ast
     *            the root node of the java file syntax tree
     * @return a tupel with following content: line, column
     */
    public static Integer[] searchPackageOrImport(final DetailAST ast) {
        if (logger.isDebugEnabled()) {
            logger.debug("searchPackageOrImport enter: ");
        }

        // Returns {line, column}. The line is the last line of the package or import node that
        // ends lowest in the file. The column is just past the right-most SEMI child among
        // nodes ending on that line. With none found the result is {-1, 0}.
        Integer[] result = new Integer[2];
        int line = -1;
        int lineOfMaxColumn = -1;
        int maxColumn = -1;

        int importType = TokenTypes.IMPORT;
        int packageType = TokenTypes.PACKAGE_DEF;

        // Only direct children of the root are checked, so nested nodes of these types are
        // ignored.
        for (AST child = ast.getFirstChild(); child != null; child = child
                .getNextSibling()) {
            if ((child.getType() == importType)
                    || (child.getType() == packageType)) {
                int temp = getMaxLineNumber((DetailAST) child);

                // An equal line still enters, so a second declaration ending on the same line can
                // raise the column. A later line first resets the column to the new node's value.
                if (temp >= line) {
                    line = temp;
                    // A matched node without a child of type SEMI makes this throw
                    // NullPointerException, which getTextOfClass turns into an empty header.
                    int tempColumn = ((DetailAST) findChildNode(
                            (DetailAST) child, TokenTypes.SEMI))
                            .getColumnNo();

                    if (lineOfMaxColumn != line) {
                        lineOfMaxColumn = line;

                        maxColumn = tempColumn;
                    }

                    if ((tempColumn > maxColumn) && (lineOfMaxColumn == line)) {
                        maxColumn = tempColumn;
                    }
                }
            }
        }
        result[0] = line;
        result[1] = maxColumn + 1;

        if (logger.isDebugEnabled()) {
            logger.debug("searchPackageOrImport exit: ");
        }
        return result;
    }

    /** identifier for entity of token type IDENT */
    private static final String IDENT = "IDENT";

    /**
     * Parses a type identifier.
     * 
     * @param pAST
     *            currently identifier to start with
     * @return the identifier as string
     * @throws ParsingFailedException
     *             if not parseable
     */
    public static String parseTypeIdentifier(final AST pAST)
            throws ParsingFailedException {

        if (logger.isDebugEnabled()) {
            logger.debug("parseTypeIdentifier enter: ");
        }

        // Children are rendered in sibling order into one buffer; the node passed in contributes
        // no text itself.
        StringBuffer sb = new StringBuffer();

        for (AST child = pAST.getFirstChild(); child != null; child = child
                .getNextSibling()) {
            JavaUtil.parseTypeIdentifier(child, sb);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("parseTypeIdentifier exit: ");
        }
        return sb.toString();
    }

    /**
     * Recursive method used for parsing the identifiers of the AST tree.
     * 
     * @param pAST
     *            currently identifier to start with
     * @param sb
     *            current state of recursion
     * @throws ParsingFailedException
     *             if not parseable
     */
    private static void parseTypeIdentifier(final AST pAST, StringBuffer sb)
            throws ParsingFailedException {
        switch (pAST.getType()) {

        // A node whose text is exactly "IDENT" contributes only its children, while any other text
        // is written first. Its children go through parseIdentifier, which also renders the types
        // this method skips.
        case TokenTypes.IDENT:
            if (pAST.getText().equals(JavaUtil.IDENT)) {
                for (AST child = pAST.getFirstChild(); child != null; child = child
                        .getNextSibling()) {
                    JavaUtil.parseIdentifier(child, sb);
                }
            } else {
                sb.append(pAST.getText());
                for (AST child = pAST.getFirstChild(); child != null; child = child
                        .getNextSibling()) {
                    JavaUtil.parseIdentifier(child, sb);
                }
            }
            break;
        // Children are joined with '.'; type arguments (TYPE_ARGUMENTS) follow without a dot.
        case TokenTypes.DOT:
            boolean first = true;
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                if (first) {
                    first = false;
                } else if (child.getType() != TokenTypes.TYPE_ARGUMENTS) {
                    sb.append('.');
                }
                JavaUtil.parseTypeIdentifier(child, sb);
            }
            break;
        /* Primary Types */
        case TokenTypes.LITERAL_VOID:
        case TokenTypes.LITERAL_BOOLEAN:
        case TokenTypes.LITERAL_BYTE:
        case TokenTypes.LITERAL_CHAR:
        case TokenTypes.LITERAL_SHORT:
        case TokenTypes.LITERAL_INT:
        case TokenTypes.LITERAL_FLOAT:
        case TokenTypes.LITERAL_LONG:
        case TokenTypes.LITERAL_DOUBLE:
            sb.append(pAST.getText());

            break;

        /* Reference Types */
        case TokenTypes.ARRAY_DECLARATOR:
            // Children come first and "[]" after, so each nested level of this type adds one "[]".
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                JavaUtil.parseTypeIdentifier(child, sb);
            }
            sb.append("[]");
            break;
        case TokenTypes.STAR:
            sb.append('*');
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                JavaUtil.parseIdentifier(child, sb);
            }
            break;
        case TokenTypes.QUESTION:
            sb.append('?');
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                JavaUtil.parseIdentifier(child, sb);
            }
            break;
        case TokenTypes.WILDCARD_TYPE:
            sb.append("?");
            break;
        // These types are accepted and produce no text; any type not listed aborts with
        // ParsingFailedException. Unlike parseIdentifier, types TYPE_ARGUMENTS, TYPE_PARAMETERS,
        // TYPE_UPPER_BOUNDS, TYPE_LOWER_BOUNDS and TYPE_EXTENSION_AND are skipped silently here.
        case TokenTypes.SEMI:
        case TokenTypes.RBRACK:
        case TokenTypes.COMMA:
        case TokenTypes.ANNOTATIONS:
        case TokenTypes.TYPE_ARGUMENTS:
        case TokenTypes.TYPE_PARAMETERS:
        case TokenTypes.TYPE_UPPER_BOUNDS:
        case TokenTypes.TYPE_LOWER_BOUNDS:
        case TokenTypes.TYPE_EXTENSION_AND:
            break;
        default:
            // The cast requires every node to be a DetailAST; any other AST class fails with
            // ClassCastException before the parsing exception is built.
            throw new ParsingFailedException("Unknown token: " + pAST.getType()
                    + " text " + pAST.getText() + " line "
                    + ((DetailAST) pAST).getLine());
        }
        return;
    }

    /**
     * Parses an identifier.
     * 
     * @param pAST
     *            currently identifier to start with
     * @return the identifier as string
     * @throws ParsingFailedException
     *             if not parseable
     */
    public static String parseIdentifier(final AST pAST)
            throws ParsingFailedException {

        if (logger.isDebugEnabled()) {
            logger.debug("parseIdentifier(AST pAST) enter: ");
        }

        // As in parseTypeIdentifier, only the children are rendered and the node passed in adds
        // nothing.
        StringBuffer sb = new StringBuffer();

        for (AST child = pAST.getFirstChild(); child != null; child = child
                .getNextSibling()) {
            JavaUtil.parseIdentifier(child, sb);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("parseIdentifier(AST pAST) exit: ");
        }

        return sb.toString();
    }

    /**
     * Recursive method used for parsing the identifiers of the AST tree.
     * 
     * @param pAST
     *            currently identifier to start with
     * @param sb
     *            current state of recursion
     * @throws ParsingFailedException
     *             if not parseable
     */
    public static void parseIdentifier(final AST pAST, StringBuffer sb)
            throws ParsingFailedException {
        if (logger.isDebugEnabled()) {
            logger.debug("parseIdentifier(AST pAST, StringBuffer sb) enter: ");
        }

        switch (pAST.getType()) {

        case TokenTypes.IDENT:
            if (pAST.getText().equals(JavaUtil.IDENT)) {
                for (AST child = pAST.getFirstChild(); child != null; child = child
                        .getNextSibling()) {
                    JavaUtil.parseIdentifier(child, sb);
                }
            } else {
                sb.append(pAST.getText());
                for (AST child = pAST.getFirstChild(); child != null; child = child
                        .getNextSibling()) {
                    JavaUtil.parseIdentifier(child, sb);
                }
            }
            break;
        case TokenTypes.DOT:
            boolean first = true;
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                if (first) {
                    first = false;
                } else if (child.getType() != TokenTypes.TYPE_ARGUMENTS) {
                    sb.append('.');
                }
                JavaUtil.parseIdentifier(child, sb);
            }
            break;
        /* Primary Types */
        case TokenTypes.LITERAL_VOID:
        case TokenTypes.LITERAL_BOOLEAN:
        case TokenTypes.LITERAL_BYTE:
        case TokenTypes.LITERAL_CHAR:
        case TokenTypes.LITERAL_SHORT:
        case TokenTypes.LITERAL_INT:
        case TokenTypes.LITERAL_FLOAT:
        case TokenTypes.LITERAL_LONG:
        case TokenTypes.LITERAL_DOUBLE:

            sb.append(pAST.getText());

            break;

        /* Reference Types */
        case TokenTypes.ARRAY_DECLARATOR:
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                JavaUtil.parseIdentifier(child, sb);
            }
            sb.append("[]");
            break;
        // Children of type TYPE_ARGUMENT are rendered through the single-argument form, which writes only
        // their children. COMMA becomes ", ", GENERIC_START and GENERIC_END become angle brackets, and anything else is
        // dropped.
        case TokenTypes.TYPE_ARGUMENTS:
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                switch (child.getType()) {
                case TokenTypes.TYPE_ARGUMENT:
                    sb.append(parseIdentifier(child));
                    break;
                case TokenTypes.COMMA:
                    sb.append(", ");
                    break;
                case TokenTypes.GENERIC_START:
                    sb.append("<");
                    break;
                case TokenTypes.GENERIC_END:
                    sb.append(">");
                    break;
                default:
                    break;
                }
            }
            break;
        case TokenTypes.WILDCARD_TYPE:
            sb.append("?");
            break;
        case TokenTypes.TYPE_PARAMETERS:
            // Same rendering as the case above, with TYPE_PARAMETER as the rendered child type.
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                switch (child.getType()) {
                case TokenTypes.TYPE_PARAMETER:
                    sb.append(parseIdentifier(child));
                    break;
                case TokenTypes.COMMA:
                    sb.append(", ");
                    break;
                case TokenTypes.GENERIC_START:
                    sb.append("<");
                    break;
                case TokenTypes.GENERIC_END:
                    sb.append(">");
                    break;
                default:
                    break;
                }
            }
            break;
        // The keyword is followed by this node's children; the node's own text is not written.
        case TokenTypes.TYPE_UPPER_BOUNDS:
            sb.append(" extends ");
            sb.append(parseIdentifier(pAST));
            break;
        case TokenTypes.TYPE_LOWER_BOUNDS:
            sb.append(" super ");
            sb.append(parseIdentifier(pAST));
            break;
        case TokenTypes.SEMI:
        case TokenTypes.RBRACK:
        case TokenTypes.COMMA:
        case TokenTypes.ANNOTATIONS:
            break;
        // This type renders as " & ", while the types in the case before it produce no text.
        case TokenTypes.TYPE_EXTENSION_AND:
            sb.append(" & ");
            break;
        case TokenTypes.STAR:
            sb.append('*');
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                JavaUtil.parseIdentifier(child, sb);
            }
            break;
        case TokenTypes.QUESTION:
            sb.append('?');
            for (AST child = pAST.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                JavaUtil.parseIdentifier(child, sb);
            }
            break;
        default:
            throw new ParsingFailedException("Unknown token: " + pAST.getType()
                    + " text " + pAST.getText() + " line "
                    + ((DetailAST) pAST).getLine());
        }
        if (logger.isDebugEnabled()) {
            logger.debug("parseIdentifier(AST pAST, StringBuffer sb) exit: ");
        }
        return;
    }

    /** the author tag. */
    private final static String AUTHOR_TAG = "@author";

    /**
     * Finds the author given by the first author tag of the file.
     * 
     * @param fc
     *            file contents
     * @return the autor of the class
     */
    public static String findAuthor(final FileContents fc) {
        // Returns "" when no line holds the tag. Only the first line containing "@author" is used,
        // wherever it appears in the file, and the character right after the tag is skipped before
        // trimming.
        String result = "";

        for (String line : fc.getLines()) {
            if (line.indexOf(AUTHOR_TAG) != -1) {
                result = line.substring(Math.min(line.indexOf(AUTHOR_TAG)
                        + AUTHOR_TAG.length() + 1, line.length()));
                result = result.trim();
                break;
            }
        }
        try {
            // For a link with a mailto target, the text between the first '>' and the next '<'
            // becomes the name. The text after "mailto:" up to the next double quote becomes the
            // address, giving "name <address>". Any index failure turns the whole result into "".
            if ((result.toLowerCase().indexOf("href") != -1)
                    && (result.toLowerCase().indexOf("mailto") != -1)) {
                int firstgreater = result.indexOf(">");
                int secondsmaller = result.indexOf("<", firstgreater);
                String name = result.substring(firstgreater + 1, secondsmaller);
                int mailto = result.toLowerCase().indexOf("mailto:");
                int anf = result.indexOf("\"", mailto + 1);
                String mailAdress = result.substring(mailto
                        + "mailto".length() + 1, anf);

                result = name + " <" + mailAdress + ">";

            }
        } catch (RuntimeException re) {
            result = "";
        }
        try {
            // After the rewrite above the result normally no longer contains "href", so this block
            // serves links without a mailto target and keeps only the link text.
            if (result.toLowerCase().indexOf("href") != -1) {
                int firstgreater = result.indexOf(">");
                int secondsmaller = result.indexOf("<", firstgreater);
                String name = result.substring(firstgreater + 1, secondsmaller);

                result = name;
            }
        } catch (RuntimeException re) {
            result = "";
        }
        return result;
    }

    /**
     * Finds the node with the given type in the children of the ast.
     * 
     * @param ast
     *            the node to search the childs for
     * @param type
     *            the type of the node
     * @return the node with the given type
     */
    public static AST findChildNode(final DetailAST ast, final int type) {
        if (logger.isDebugEnabled()) {
            logger.debug("findChildNode enter: ");
        }
        // Only direct children are searched. The first match in sibling order wins, and null is
        // returned when none matches.
        for (AST child = ast.getFirstChild(); child != null; child = child
                .getNextSibling()) {
            if (child.getType() == type) {
                if (logger.isDebugEnabled()) {
                    logger.debug("findChildNode exit: ");
                }
                return child;
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("findChildNode exit: ");
        }
        return null;
    }

    /**
     * Finds all nodes with the given type in the children of the ast.
     * 
     * @param ast
     *            the node to search the childs for
     * @param type
     *            the type of the nodes
     * @return the nodes with the given type
     */
    public static ArrayList<DetailAST> findAllChildNodes(final DetailAST ast,
            final int type) {
        if (logger.isDebugEnabled()) {
            logger.debug("findAllChildNodes enter: ");
        }
        ArrayList<DetailAST> nodes = new ArrayList<DetailAST>();
        // Direct children only, in sibling order, giving an empty list when none match.
        for (DetailAST child = (DetailAST) ast.getFirstChild(); child != null; child = (DetailAST) child
                .getNextSibling()) {
            if (child.getType() == type) {
                nodes.add(child);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("findAllChildNodes exit: ");
        }
        return nodes;
    }

    /**
     * Tree action for doing something with the tree.
     * 
     * @param f
     *            the filename to parse
     * @param t
     *            the AST root
     * @param tokenNames
     *            the token names for the tree nodes
     * @param single
     *            true if this should be shown in single frame, else false
     */
    public static void doTreeAction(final String f, final DetailAST t,
            final String[] tokenNames, final boolean single) {
        if (logger.isDebugEnabled()) {
            logger.debug("doTreeAction enter: ");
        }

        // showTree is always true, so the frame opens whenever t is not null.
        System.out.println("doTreeAction");
        boolean showTree = true;

        if (t == null) {
            return; // no AST
        }
        if (showTree) { // should show?
            // try to create a frame
            CommonAST
                    .setVerboseStringConversion(true, tokenNames);
            final ASTFactory factory = new ASTFactory();
            // The node class is given by name, so this string must follow any rename or move of
            // DetailAST.
            factory.setASTNodeClass("com.dallarix.dranodex.util.parser."
                    + "java.datastructure.DetailAST");
            final ASTFrame frame;
            if (!single) {
                // Making t the first child of a helper node of type 0 shows t together with all of
                // its siblings in one view. In single mode t is passed to the frame directly.
                AST r = factory.create(0, "ASThelpNode");
                r.setFirstChild(t);

                frame = new ASTFrame("Java AST: " + f, r);
            } else {
                frame = new ASTFrame("Java AST: " + f, t);
            }

            // make it visible
            frame.setVisible(true);
            // Closing the frame ends the whole JVM through System.exit(0), not only the window.
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    frame.setVisible(false); // hide the Frame
                    frame.dispose();
                    System.exit(0);
                }
            });
        }
        if (logger.isDebugEnabled()) {
            logger.debug("doTreeAction exit: ");
        }

    }

    /**
     * Gets the lines of code number.
     * 
     * @param ast
     *            the ast root
     * @return the loc of the file
     */
    public static int getLOC(final DetailAST ast) {
        if (logger.isDebugEnabled()) {
            logger.debug("getLOC enter/exit: ");
        }
        // Counts distinct nonzero line numbers that hold at least one node below ast. Lines
        // without a node are not counted, nor is the root node's own line.
        return JavaUtil.getAllLines(ast).size();
    }

    /**
     * Gets all lines used by the nodes of the given ast.
     * 
     * @param ast
     *            root node to check the child nodes
     * @return all lines
     */
    private static ArrayList<Integer> getAllLines(final DetailAST ast) {
        if (logger.isDebugEnabled()) {
            logger.debug("getAllLines enter: ");
        }
        ArrayList<Integer> locs = new ArrayList<Integer>();
        // The helper never adds a duplicate, so one remove clears line 0. The boxed argument
        // selects remove(Object); a plain int would remove by index instead.
        helpGetAllLines(ast, locs);
        locs.remove(new Integer(0));

        if (logger.isDebugEnabled()) {
            logger.debug("getAllLines exit: ");
        }
        return locs;
    }

    /**
     * Helps finding the lines recursively.
     * 
     * @param ast
     *            the actual node that was checked
     * @param result
     *            all lines found
     */
    private static void helpGetAllLines(DetailAST ast, ArrayList<Integer> result) {
        if (logger.isDebugEnabled()) {
            logger.debug("helpGetAllLines enter: ");
        }
        for (DetailAST sibling = (DetailAST) ast.getFirstChild(); sibling != null; sibling = (DetailAST) sibling
                .getNextSibling()) {

            // The contains check keeps the list free of duplicates.
            if (!result.contains(sibling.getLineNo())) {
                result.add(sibling.getLineNo());
            }
            if (sibling.getFirstChild() != null) {
                helpGetAllLines(sibling, result);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("helpGetAllLines exit: ");
        }
    }

    /**
     * Gets the minimum and maximum line number of all nodes in the ast.
     * 
     * @param ast
     *            the ast root
     * @return the minimum and maximum line number
     */
    public static Integer[] getMinAndMaxLineNumber(final DetailAST ast) {
        if (logger.isDebugEnabled()) {
            logger.debug("getMinAndMaxLineNumber enter: ");
        }
        ArrayList<Integer> lineNumbers = JavaUtil.getAllLines(ast);
        // With no nodes below ast the result is {Integer.MAX_VALUE, 0}.
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (int i = 0; i < lineNumbers.size(); i++) {
            if (lineNumbers.get(i) > max) {
                max = lineNumbers.get(i);
            }
            if (lineNumbers.get(i) < min) {
                min = lineNumbers.get(i);
            }
        }

        Integer[] result = new Integer[2];
        result[0] = min;
        result[1] = max;
        if (logger.isDebugEnabled()) {
            logger.debug("getMinAndMaxLineNumber exit: ");
        }
        return result;
    }

    /**
     * Gets the minimum line number of all nodes in the ast.
     * 
     * @param ast
     *            the ast root
     * @return the minimum  line number
     */
    public static int getMinLineNumber(final DetailAST ast) {
        if (logger.isDebugEnabled()) {
            logger.debug("getMinLineNumber enter: ");
        }
        ArrayList<Integer> lineNumbers = JavaUtil.getAllLines(ast);
        // Returns Integer.MAX_VALUE when ast has no descendant with a nonzero line.
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < lineNumbers.size(); i++) {
            if (lineNumbers.get(i) < min) {
                min = lineNumbers.get(i);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getMinLineNumber exit: ");
        }
        return min;
    }

    /**
     * Gets the maximum line number of all nodes in the ast.
     * 
     * @param ast
     *            the ast root
     * @return the maximum line number
     */
    public static int getMaxLineNumber(final DetailAST ast) {
        if (logger.isDebugEnabled()) {
            logger.debug("getMaxLineNumber enter: ");
        }
        ArrayList<Integer> lineNumbers = JavaUtil.getAllLines(ast);
        // Returns 0 when ast has no descendant with a nonzero line.
        int max = 0;
        for (int i = 0; i < lineNumbers.size(); i++) {
            if (lineNumbers.get(i) > max) {
                max = lineNumbers.get(i);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getMaxLineNumber exit: ");
        }
        return max;
    }

    /**
     * Gets the CLOC number of the lines covered by the ast.
     * 
     * @param ast
     *            the ast root node
     * @param fc
     *            the actual file contents
     * @return the CLOC number, 0 if it could not be calculated
     */
    public static int getCLOC(final DetailAST ast, final FileContents fc) {
        if (logger.isDebugEnabled()) {
            logger.debug("getCLOC enter: ");
        }
        // Any exception from the range lookup or from fc.getCLOC yields 0. The range spans the
        // first and last line of the nodes below ast.
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("getCLOC exit: ");
            }
            return fc.getCLOC(getMinAndMaxLineNumber(ast)[0],
                    getMinAndMaxLineNumber(ast)[1]);
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                logger.debug("getCLOC exit: ");
            }
            return 0;
        }
    }

    /**
     * Helps calculating the number of lines of the javadoc documentation before
     * the given line.
     * 
     * @param lineNumber
     *            the line number to look for the javadoc before
     * @param fc
     *            the actual file contents
     * @return the number of lines of the javadoc documentation before the given
     *         line
     */
    public static int getLOCOFJavaDocBeforeLine(final int lineNumber,
            final FileContents fc) {
        if (logger.isDebugEnabled()) {
            logger.debug("getLOCOFJavaDocBeforeLine enter: ");
        }

        // When no javadoc precedes the line, the method returns 0 before the exit log entry.
        TextBlock tBlock = fc.getJavadocBefore(lineNumber);

        if (tBlock == null) {
            return 0;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getLOCOFJavaDocBeforeLine exit: ");
        }
        // Both ends are inclusive, so a block on lines 10 to 14 counts 5.
        return 1 + (tBlock.getEndLineNo() - tBlock.getStartLineNo());

    }
}
