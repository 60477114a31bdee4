package com.dallarix.dranodex.util.download.svnapi;

import java.io.File;
import java.io.OutputStream;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.diff.SVNDeltaProcessor;
import org.tmatesoft.svn.core.io.diff.SVNDiffWindow;

/**
 * Writes the directories and files the server sends into a local directory,
 * without any version control data (an export). Paths are taken relative to
 * the repository location, e.g. "module/src/A.java".
 */
public class ExportEditor implements ISVNEditor {

	private File myRootDirectory;
	private SVNDeltaProcessor myDeltaProcessor;

	/**
	 * @param root directory the tree is written into
	 */
	public ExportEditor(File root) {
		myRootDirectory = root;
		myDeltaProcessor = new SVNDeltaProcessor();
	}

	public void targetRevision(long revision) throws SVNException {
	}

	public void openRoot(long revision) throws SVNException {
	}

	public void addDir(String path, String copyFromPath, long copyFromRevision) throws SVNException {
		File newDir = new File(myRootDirectory, path);
		if (!newDir.exists() && !newDir.mkdirs()) {
			SVNErrorMessage err = SVNErrorMessage.create(SVNErrorCode.IO_ERROR, "error: failed to add the directory ''{0}''.", newDir);
			throw new SVNException(err);
		}
		System.out.println("dir added: " + path);
	}

	public void openDir(String path, long revision) throws SVNException {
		// The module exported on its own arrives opened, not added.
		new File(myRootDirectory, path).mkdirs();
	}

	public void changeDirProperty(String name, SVNPropertyValue property) throws SVNException {
	}

	public void addFile(String path, String copyFromPath, long copyFromRevision) throws SVNException {
		File file = new File(myRootDirectory, path);
		if (file.exists()) {
			SVNErrorMessage err = SVNErrorMessage.create(SVNErrorCode.IO_ERROR, "error: exported file ''{0}'' already exists!", file);
			throw new SVNException(err);
		}
		// A file exported on its own arrives without its directory.
		file.getParentFile().mkdirs();
	}

	public void openFile(String path, long revision) throws SVNException {
	}

	public void changeFileProperty(String path, String name, SVNPropertyValue property) throws SVNException {
	}

	public void applyTextDelta(String path, String baseChecksum) throws SVNException {
		// The base is empty: everything arrives as new text.
		myDeltaProcessor.applyTextDelta((File) null, new File(myRootDirectory, path), false);
	}

	public OutputStream textDeltaChunk(String path, SVNDiffWindow diffWindow) throws SVNException {
		return myDeltaProcessor.textDeltaChunk(diffWindow);
	}

	public void textDeltaEnd(String path) throws SVNException {
		myDeltaProcessor.textDeltaEnd();
	}

	public void closeFile(String path, String textChecksum) throws SVNException {
		System.out.println("file added: " + path);
	}

	public void closeDir() throws SVNException {
	}

	public void deleteEntry(String path, long revision) throws SVNException {
	}

	public void absentDir(String path) throws SVNException {
	}

	public void absentFile(String path) throws SVNException {
	}

	public SVNCommitInfo closeEdit() throws SVNException {
		return null;
	}

	public void abortEdit() throws SVNException {
	}

}
