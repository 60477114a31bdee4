/*
 * Builds and copies ASTNode trees for an ANTLR parser, setting each node's parent and
 * previous-sibling links alongside the forward links. The tree-building calls addASTChild,
 * makeASTRoot and make link nodes as they go. dupTree and dupList call each other to deep-copy a
 * subtree together with its siblings. Each node from the create methods gets the factory's current
 * file, so setFile must come before those nodes are created.
 */
package com.dallarix.dranodex.util.parser.csharp.ast;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.collections.AST;

import java.io.File;

public class ASTNodeFactory extends antlr.ASTFactory {
	private File file;

	 public ASTNodeFactory()
	   {
	      super.setASTNodeClass(ASTNode.class.getName());
	   }

	 public ASTNodeFactory(String nodeTypeName)
	   {
	      super.setASTNodeClass(nodeTypeName);
	   }

	 @Override
	  public void addASTChild(ASTPair currentAST, AST child)
	      {
	        if (child != null) {
	            // With no root yet, the child becomes the root with no parent; otherwise it goes
	            // under the root, as the first child or after the current last child.
	            if ( currentAST.root == null ) {
	                // Make new child the current root
	                currentAST.root = child;
	                ((ASTNode)child).setParent(null);
	            } else {
	                // Add new child to current sibling list
	                ((ASTNode)child).setParent((ASTNode)currentAST.root);
	                if ( currentAST.child == null ) {
	                    currentAST.root.setFirstChild(child);
	                    ((ASTNode)child).setPreviousSibling(null);
	                } else {
	                    currentAST.child.setNextSibling(child);
	                    ((ASTNode)child).setPreviousSibling((ASTNode)currentAST.child);
	                }
	            }
	            currentAST.child = child;
	            // Siblings the child brings along each get a parent and a previous-sibling link,
	            // and the cursor ends on the last one; if the child has just become the root, they
	            // are top-level and get a null parent.
	            while (currentAST.child.getNextSibling() != null) {
	                AST next = currentAST.child.getNextSibling();
	                ((ASTNode)next).setParent(currentAST.root == child ? null : (ASTNode)currentAST.root);
	                ((ASTNode)next).setPreviousSibling((ASTNode)currentAST.child);
	                currentAST.child = next;
	            }
	            currentAST.advanceChildToEnd();
	        }
	      }

	 @Override
	  public AST dupList(AST t)
	   {
	     // Copies t's subtree, then each following sibling's subtree, chaining the copies both
	     // ways; past the last sibling dupTree(null) returns null, which ends both the copied list
	     // and the loop.
	     AST result = dupTree(t);  // if t == null, then result==null
	     AST nt = result;
	     while (t != null) {  // for each sibling of the root
	         t = t.getNextSibling();
	         AST d = dupTree(t);
	         nt.setNextSibling(d);  // dup each subtree, building new tree
	         if (d != null) {
	             ((ASTNode)d).setPreviousSibling((ASTNode)nt);
	         }
	         nt = nt.getNextSibling();
	     }
	     return result;
	   }

	 @Override
	  public AST dupTree(AST t)
	      {
	          AST result = dup(t);  // make copy of root
	          if (t != null) {  // copy all children of root.
	              // The children are copied as one list, then each copy is re-parented to the new
	              // root.
	              AST d = dupList(t.getFirstChild());
	              result.setFirstChild(d);
	              for (AST c = d; c != null; c = c.getNextSibling()) {
	                  ((ASTNode)c).setParent((ASTNode)result);
	              }
	          }
	          return result;
	      }

	  public AST make(AST[] nodes)
	  {
	        // Example: [R, A, B] clears R's children, makes A R's first child and B A's next
	        // sibling, both with parent R. If A already had sibling A2, the chase loop adopts A2
	        // too, so B goes after A2. Null entries are skipped.
	        if ( nodes==null || nodes.length==0 ) return null;
	        AST root = nodes[0];  // don't worry that this may be a CommonASTWithHiddenTokens
	                                   // -- it's just a reference copy that we'll change
	        AST tail = null;
	        if ( root!=null ) {
	            root.setFirstChild(null);    // don't leave any old pointers set
	        }
	// link in children
	        for (int i=1; i<nodes.length; i++) {
	            if ( nodes[i]!=null ) {
	                if ( root==null ) {
	                    root = tail = nodes[i];
	                } else if ( tail==null ) {
	                    root.setFirstChild(nodes[i]);
	                    ((ASTNode)nodes[i]).setParent((ASTNode)root);
	                    tail = root.getFirstChild();
	                } else {
	                    ((ASTNode)nodes[i]).setParent((ASTNode)root);
	                    tail.setNextSibling(nodes[i]);
	                    ((ASTNode)nodes[i]).setPreviousSibling((ASTNode)tail);
	                    tail = tail.getNextSibling();
	                }
	// Chase tail to last sibling
	                while ( tail.getNextSibling()!=null ) {
	                    ((ASTNode)tail.getNextSibling()).setParent(((ASTNode)tail).getParent());
	                    ((ASTNode)tail.getNextSibling()).setPreviousSibling((ASTNode)tail);
	                    tail = tail.getNextSibling();
	                }
	            }
	        }
	        return root;
	  }

	   @Override
	   public void makeASTRoot(ASTPair currentAST, AST root) {
	        // The old root and its siblings become the new root's last children, and the cursor
	        // moves to the last of them so later addASTChild calls append after them. A null root
	        // leaves the pair unchanged.
	        if ( root!=null ) {
	            // Add the current root as a child of new root
	            ((ASTNode)root).addChildEx( (ASTNode) currentAST.root);

	        // The new current child is the last sibling of the old root
	            currentAST.child = currentAST.root;
	            currentAST.advanceChildToEnd();
	            // Set the new root
	            currentAST.root = root;
	        }
	    }

	   @Override
	   public ASTNode create(int type) {
		   // These create methods build an ASTNode directly, setting the type and the factory's
		   // file; the two longer overloads also set the text.
		   ASTNode newNode = new ASTNode();
		   newNode.setType(type);
		   newNode.setFile(file);
		   return newNode;
     }

     @Override
     public ASTNode create(int type, String txt)
     {
		   ASTNode newNode = new ASTNode();
		   newNode.setType(type);
		   newNode.setFile(file);
		   newNode.setText(txt);
        return newNode;
     }

     @Override
     public ASTNode create(int type, String txt, String ASTNodeTypeName)
     {
		   ASTNode newNode = new ASTNode();
		   newNode.setType(type);
		   newNode.setFile(file);
		   newNode.setText(txt);
	       return newNode;
     }

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

}
