package com.dallarix.dranodex.util.download.svnapi;

import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.ISVNWorkspaceMediator;

/**
 * Keeps the working copy properties of a checkout (entry and wc properties
 * the server sends along with the files) in memory, per path.
 */
public class WorkspaceMediator implements ISVNWorkspaceMediator {

	private Map<String, SVNPropertyValue> properties = new HashMap<String, SVNPropertyValue>();

	public SVNPropertyValue getWorkspaceProperty(String path, String name) throws SVNException {
		return properties.get(path + "#" + name);
	}

	public void setWorkspaceProperty(String path, String name, SVNPropertyValue value) throws SVNException {
		// A null value deletes the property.
		if (value == null)
			properties.remove(path + "#" + name);
		else
			properties.put(path + "#" + name, value);
	}

}
