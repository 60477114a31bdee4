package com.dallarix.dranodex.util.download.svnapi;

import java.io.File;
import java.util.Stack;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;

/**
 * Writes the checked out tree like an export, and hands the properties the
 * server sends with each directory and file (entry and working copy
 * properties, e.g. the committed revision) to the workspace mediator.
 */
public class CheckoutEditor extends ExportEditor {

	private WorkspaceMediator myMediator;
	private Stack<String> myDirectories = new Stack<String>();

	/**
	 * @param path directory the tree is written into
	 * @param mediator keeps the properties per path
	 */
	public CheckoutEditor(String path, WorkspaceMediator mediator) {
		super(new File(path));
		myMediator = mediator;
	}

	public void openRoot(long revision) throws SVNException {
		myDirectories.push("");
	}

	public void addDir(String path, String copyFromPath, long copyFromRevision) throws SVNException {
		super.addDir(path, copyFromPath, copyFromRevision);
		myDirectories.push(path);
	}

	public void openDir(String path, long revision) throws SVNException {
		super.openDir(path, revision);
		myDirectories.push(path);
	}

	public void changeDirProperty(String name, SVNPropertyValue property) throws SVNException {
		myMediator.setWorkspaceProperty(myDirectories.peek(), name, property);
	}

	public void changeFileProperty(String path, String name, SVNPropertyValue property) throws SVNException {
		myMediator.setWorkspaceProperty(path, name, property);
	}

	public void closeDir() throws SVNException {
		myDirectories.pop();
	}

}
