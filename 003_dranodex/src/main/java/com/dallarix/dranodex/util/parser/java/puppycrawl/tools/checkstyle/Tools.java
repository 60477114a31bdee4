package com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle;

import antlr.ANTLRException;
import antlr.collections.AST;

import com.dallarix.dranodex.util.parser.java.datastructure.DetailAST;
import com.dallarix.dranodex.util.parser.java.datastructure.JavaUtil;
import com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.api.FileContents;
import com.puppycrawl.tools.checkstyle.grammars.GeneratedJavaLexer;
import com.puppycrawl.tools.checkstyle.grammars.GeneratedJavaRecognizer;

import java.io.StringReader;

/**
 * Parses Java source with checkstyle's Java grammar (token types of GeneratedJavaRecognizer)
 * into a tree of DetailAST nodes.
 */
public class Tools {

    /**
     * Returns the first top-level node (package, import or type definition; the others are its
     * siblings), or null if the source is no Java compilation unit. With show set, the tree is
     * shown in a window.
     */
    public DetailAST parse(String source, boolean show) {
        DetailAST ast = parse(source, new FileContents("", source.split("\r\n|\r|\n")));
        if (show && ast != null) {
            JavaUtil.doTreeAction("source", ast, GeneratedJavaRecognizer._tokenNames, false);
        }
        return ast;
    }

    /**
     * As parse(String, boolean); the lexer reports the comments it meets to contents.
     */
    public static DetailAST parse(String source, FileContents contents) {
        GeneratedJavaLexer lexer = new GeneratedJavaLexer(new StringReader(source));
        lexer.setCommentListener(contents);
        lexer.setTreatAssertAsKeyword(true);
        lexer.setTreatEnumAsKeyword(true);
        GeneratedJavaRecognizer parser = new GeneratedJavaRecognizer(lexer);
        // the grammar's actions need checkstyle's own node class; the tree is copied afterwards
        parser.setASTNodeClass(com.puppycrawl.tools.checkstyle.api.DetailAST.class.getName());
        try {
            parser.compilationUnit();
        } catch (ANTLRException e) {
            return null;
        }
        return copy(parser.getAST());
    }

    /**
     * Copies the node, its children and its following siblings.
     */
    private static DetailAST copy(AST node) {
        DetailAST first = null;
        DetailAST previous = null;
        for (; node != null; node = node.getNextSibling()) {
            DetailAST result = new DetailAST();
            result.initialize(node);
            result.setFirstChild(copy(node.getFirstChild()));
            if (previous == null) {
                first = result;
            } else {
                previous.setNextSibling(result);
            }
            previous = result;
        }
        return first;
    }
}
