/*
 * Extends the ANTLR hidden-token tree node with its own line and column, back links to the parent
 * and the previous sibling, and the source File. The forward links stay in the ANTLR fields down
 * and right. addChildEx here and ASTNodeFactory keep the back links in step with them. The two
 * initialize methods take position either from another node or from a token.
 */
package com.dallarix.dranodex.util.parser.csharp.ast;

import antlr.CommonASTWithHiddenTokens;
import antlr.Token;
import antlr.collections.AST;

import java.io.File;

public class ASTNode extends antlr.CommonASTWithHiddenTokens {
    /**
     * getLine and getColumn are overridden to return these, so they stay 0 until initialize,
     * CopyPositionFrom or a setter fills them.
     */
    private int column = 0;
    private int line = 0;
    private ASTNode parentNode;
    private ASTNode previousSibling;
    private File file;

    public ASTNode() {
    }

    public ASTNode(Token tok) {
        super(tok);
    }

    @Override
	public void initialize(AST t) {
        super.initialize(t);
        // t must be an ASTNode or the cast throws. Position and back links are copied, but not the
        // file.
        ASTNode node = (ASTNode)t;
        if (node!=null) {
            column = node.getColumn();
            line = node.getLine();
            previousSibling = node.previousSibling;
            parentNode = node.parentNode;
        }
    }

    @Override
	public void initialize(Token tok) {
        super.initialize(tok);
        column=tok.getColumn();
        line=tok.getLine();
        // The token must be a CustomHiddenStreamToken, or this cast throws ClassCastException; its
        // file is then copied onto the node.
        CustomHiddenStreamToken ctok = (CustomHiddenStreamToken)tok;
        if (ctok!=null){
            file = ctok.getFile();
        }
    }

    /***
     * Finds the top-most tree token of the specified type.
     * Does not recurse.
     */
    public ASTNode findFirstToken(int type){

        // Returns the first matching child from the left, or null when there are no children or
        // none match; each child it returns is cast to ASTNode.
        ASTNode result = null;
        AST sibling=this.getFirstChild();

        while (sibling!=null) {
            if (sibling.getType()==type) {
                result = (ASTNode)sibling;
                break;
            }
            sibling = sibling.getNextSibling();
        }
        return result;
    }

    
    /**
     * Only line and column are copied; type, text, file and links stay as they are.
     */
    public void CopyPositionFrom(ASTNode other){
        this.line = other.getLine();
        this.column = other.getColumn();
    }

    @Override
	public CustomHiddenStreamToken getHiddenBefore() {
        // The cast holds for tokens set through the typed setters below; a token of another class
        // in this field would make it throw ClassCastException.
        return (CustomHiddenStreamToken) hiddenBefore;
    }

    public void setHiddenBefore(CustomHiddenStreamToken chst) {
        hiddenBefore = chst;
    }

    @Override
	public CustomHiddenStreamToken getHiddenAfter() {
        return (CustomHiddenStreamToken) hiddenAfter;
    }

    public void setHiddenAfter(CustomHiddenStreamToken chst) {
        hiddenAfter = chst;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file){
        this.file = file;
    }

	/**
	 * getParent and getParentNode read the same field, as do setParent and setParentNode.
	 */
	public ASTNode getParent() {
        return parentNode;
    }

    public ASTNode getPreviousSibling() {
        return previousSibling;
    }

	public void setParent(ASTNode parent){
        parentNode = parent;
    }

    public void setPreviousSibling(ASTNode previousSibling){
        this.previousSibling = previousSibling;
    }

    /**
     * Example: with children A then B, adding C whose sibling is D gives A, B, C, D, with this as
     * the parent of C and D, B as C's previous sibling and C as D's. A null node is ignored, and
     * finding the tail walks every existing child.
     */
    public void addChildEx(ASTNode node){
        ASTNode t;
        if ( node==null ) return; // don't add null children
        // find last child in list
        t = (ASTNode)down;
        if ( t != null ) {
            while ( t.right!=null ) {
                t = (ASTNode)t.right;
            }
            t.right = node;
            node.previousSibling = t;
            node.parentNode = this;
        }
        else {
            down = node;
            node.parentNode = this;
            node.previousSibling = null;
        }
        // siblings that the node brings along become children too
        for (t = node; t.right != null; t = (ASTNode)t.right) {
            ((ASTNode)t.right).parentNode = this;
            ((ASTNode)t.right).previousSibling = t;
        }
    }

    // overridable methods
    @Override
	public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    @Override
	public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public ASTNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(ASTNode parentNode) {
        this.parentNode = parentNode;
    }
}
