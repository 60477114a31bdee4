package com.dallarix.dranodex.ejb.search.mk.parsetestcases;

import antlr.collections.AST;
import antlr.collections.ASTEnumeration;

import com.dallarix.dranodex.util.parser.java.datastructure.DetailAST;

import java.io.IOException;
import java.io.Writer;

/**
 * Wraps a DetailAST; navigation methods return wrapped nodes (or null when there is no node).
 */
public class DetailAST2 {

    /**
     * Never null, because the constructor rejects null.
     */
    private DetailAST delegateAST;

    public DetailAST getDelegateAST() {
        return delegateAST;
    }

    public DetailAST2(com.dallarix.dranodex.util.parser.java.datastructure.DetailAST delegateAST_) {
        if (delegateAST_ == null) {
            throw new IllegalArgumentException("delegateAST parameter for DetailAST2 constructor must not be null");
        }
        this.delegateAST = delegateAST_;
    }

    /**
     * Maps null to null, so the navigation methods return null at the edge of the tree. Wrapping
     * null directly would throw from the constructor.
     */
    public DetailAST2 getNewInstance(DetailAST delegateAST_) {
        if (delegateAST_ == null) {
            return null;
        }
        return new DetailAST2(delegateAST_);
    }

    public boolean branchContains(int aType) {
        return this.delegateAST.branchContains(aType);
    }

    /**
     * Two wrappers are equal only when they wrap the very same node instance. Wrappers created
     * separately for one node therefore compare equal.
     */
    public boolean equals(Object o) {
        if (! (o instanceof DetailAST2)) {
            return false;
        }
        DetailAST2 other = (DetailAST2) o;
        if (this.delegateAST == other.delegateAST) {
            return true;
        }
        return false;
    }

    public boolean equalsList(DetailAST t) {
        return this.delegateAST.equalsList(t);
    }

    public boolean equalsListPartial(DetailAST sub) {
        return this.delegateAST.equalsListPartial(sub);
    }

    public boolean equalsTree(DetailAST t) {
        return this.delegateAST.equalsTree(t);
    }

    public boolean equalsTreePartial(DetailAST sub) {
        return this.delegateAST.equalsTreePartial(sub);
    }

    public ASTEnumeration findAll(DetailAST target) {
        return this.delegateAST.findAll(target);
    }

    public ASTEnumeration findAllPartial(AST sub) {
        return this.delegateAST.findAllPartial(sub);
    }

    /**
     * Returns the raw DetailAST, not a wrapper, unlike the navigation methods.
     */
    public DetailAST findFirstToken(int aType) {
        return this.delegateAST.findFirstToken(aType);
    }

    public int getChildCount() {
        return this.delegateAST.getChildCount();
    }

    public int getChildCount(int aType) {
        return this.delegateAST.getChildCount(aType);
    }

    public int getColumn() {
        return this.delegateAST.getColumn();
    }

    public int getColumnNo() {
        return this.delegateAST.getColumnNo();
    }

    public DetailAST2 getFirstChild() {
        // The cast is needed because this getter comes from the ANTLR AST type. getLastChild and
        // getParent already return DetailAST.
        return this.getNewInstance((DetailAST) this.delegateAST.getFirstChild());
    }

    public DetailAST2 getLastChild() {
        return this.getNewInstance(this.delegateAST.getLastChild());
    }
    
    public int getLine() {
        return this.delegateAST.getLine();
    }

    public int getLineNo() {
        return this.delegateAST.getLineNo();
    }

    public DetailAST2 getNextSibling() {
        return this.getNewInstance((DetailAST) this.delegateAST.getNextSibling());
    }

    public int getNumberOfChildren() {
        return this.delegateAST.getNumberOfChildren();
    }

    public DetailAST2 getParent() {
        return this.getNewInstance(this.delegateAST.getParent());
    }

    public DetailAST2 getPreviousSibling() {
        return this.getNewInstance(this.delegateAST.getPreviousSibling());
    }

    public String getText() {
        return this.delegateAST.getText();
    }
    
    public int getType() {
        return this.delegateAST.getType();
    }

    /**
     * Delegating keeps hashCode consistent with equals, since equal wrappers share one node.
     */
    public int hashCode() {
        return this.delegateAST.hashCode();
    }

    public String toString() {
        return this.delegateAST.toString();
    }

    public String toStringList() {
        return this.delegateAST.toStringList();
    }

    public String toStringTree() {
        return this.delegateAST.toStringTree();
    }

    public void xmlSerialize(Writer out) throws IOException {
        this.delegateAST.xmlSerialize(out);
    }

    public void xmlSerializeNode(Writer out) throws IOException {
        this.delegateAST.xmlSerializeNode(out);
    }

    public void xmlSerializeRootClose(Writer out) throws IOException {
        this.delegateAST.xmlSerializeRootClose(out);
    }

    public void xmlSerializeRootOpen(Writer out) throws IOException {
        this.delegateAST.xmlSerializeRootOpen(out);
    }
}
