package com.dallarix.dranodex.util.parser.java.datastructure;

import antlr.CommonAST;
import antlr.Token;
import antlr.collections.AST;

/**
 * Node of a Java syntax tree. Besides type and text it keeps the line (1-based) and column
 * (0-based) of its token and links to its parent and previous sibling, which the ANTLR tree
 * does not hold. Nodes made without a token (an artificial root) have line and column 0.
 */
public class DetailAST extends CommonAST {

    private int lineNo = 0;

    private int columnNo = 0;

    private DetailAST parent = null;

    private DetailAST previousSibling = null;

    @Override
    public void initialize(Token tok) {
        super.initialize(tok);
        lineNo = tok.getLine();
        columnNo = tok.getColumn() - 1;
    }

    /**
     * Takes type and text, and the position when the given node is a DetailAST or a node of
     * checkstyle's tree.
     */
    @Override
    public void initialize(AST ast) {
        super.initialize(ast);
        if (ast instanceof DetailAST) {
            lineNo = ((DetailAST) ast).getLineNo();
            columnNo = ((DetailAST) ast).getColumnNo();
        } else if (ast instanceof com.puppycrawl.tools.checkstyle.api.DetailAST) {
            lineNo = ((com.puppycrawl.tools.checkstyle.api.DetailAST) ast).getLineNo();
            columnNo = ((com.puppycrawl.tools.checkstyle.api.DetailAST) ast).getColumnNo();
        }
    }

    /**
     * The given node and all its following siblings become children of this node.
     */
    @Override
    public void setFirstChild(AST child) {
        super.setFirstChild(child);
        if (child != null) {
            ((DetailAST) child).previousSibling = null;
        }
        for (AST c = child; c != null; c = c.getNextSibling()) {
            ((DetailAST) c).parent = this;
        }
    }

    @Override
    public void setNextSibling(AST sibling) {
        super.setNextSibling(sibling);
        if (sibling != null) {
            ((DetailAST) sibling).previousSibling = this;
        }
        for (AST s = sibling; s != null; s = s.getNextSibling()) {
            ((DetailAST) s).parent = parent;
        }
    }

    @Override
    public void addChild(AST child) {
        DetailAST last = getLastChild();
        super.addChild(child);
        if (child != null) {
            ((DetailAST) child).previousSibling = last;
        }
        for (AST c = child; c != null; c = c.getNextSibling()) {
            ((DetailAST) c).parent = this;
        }
    }

    public DetailAST getParent() {
        return parent;
    }

    public DetailAST getPreviousSibling() {
        return previousSibling;
    }

    public DetailAST getLastChild() {
        AST last = getFirstChild();
        while (last != null && last.getNextSibling() != null) {
            last = last.getNextSibling();
        }
        return (DetailAST) last;
    }

    public int getLineNo() {
        return lineNo;
    }

    public int getColumnNo() {
        return columnNo;
    }

    @Override
    public int getLine() {
        return lineNo;
    }

    @Override
    public int getColumn() {
        return columnNo;
    }

    public int getChildCount() {
        return getNumberOfChildren();
    }

    public int getChildCount(int type) {
        int count = 0;
        for (AST c = getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getType() == type) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first direct child of the given type, or null.
     */
    public DetailAST findFirstToken(int type) {
        for (AST c = getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getType() == type) {
                return (DetailAST) c;
            }
        }
        return null;
    }

    /**
     * True if this node or any node below it has the given type.
     */
    public boolean branchContains(int type) {
        if (getType() == type) {
            return true;
        }
        for (AST c = getFirstChild(); c != null; c = c.getNextSibling()) {
            if (((DetailAST) c).branchContains(type)) {
                return true;
            }
        }
        return false;
    }
}
