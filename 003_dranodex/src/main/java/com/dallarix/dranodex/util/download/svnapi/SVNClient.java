/*
 * Wraps one SVNKit repository for the URL given to the constructor, and login must run first.
 * login registers the protocol factories, creates the repository, attaches the credentials and
 * checks that the root path exists. The other methods all work through the repository field that
 * login sets. getModuleNames lists the top-level directories, and listTrunkEntries walks the tree
 * to collect trunk paths. coModule, checkoutModule, checkoutFile and exportModule fetch a path at
 * the latest revision through an editor into a local directory. Most failures are printed and
 * reported as false or null instead of being thrown.
 */
package com.dallarix.dranodex.util.download.svnapi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.ISVNReporterBaton;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public class SVNClient
{
	private String svnUrl;
	private String name;
	private String passwd;
	/**
	 * Null until login creates it; it stays set even when login's later root check returns false.
	 */
	private SVNRepository repository=null;
	
	
	public SVNClient(String svnUrl){
		this.svnUrl=svnUrl;
	}
	
	/**
	 * Login to a SVN repository.
	 * 
	 * @param name user name
	 * @param passwd password
	 * @return true if the repository root could be reached
	 */
	public boolean login(String name, String passwd){
		this.name=name;
		this.passwd=passwd;
		
		// Must precede SVNRepositoryFactory.create, which can only open URL schemes whose
		// factories are registered.
		setupLibrary();
		System.out.println("SVNClient - SVN login ... ("+this.svnUrl+")");
		
		try {
			// parseURIEncoded expects the URL string to be percent-encoded already.
			repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(this.svnUrl));
		} catch (SVNException svne) {
			svne.printStackTrace();		
			System.out.println(svne.getMessage());
			return false;
		}
		ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager(name, passwd);
		repository.setAuthenticationManager(authManager);
				
		SVNNodeKind nodeKind = null;
		try {
			// Path "" is the repository URL itself and revision -1 means the latest one; NONE
			// means nothing exists there.
			nodeKind = repository.checkPath("", -1);
		} catch (SVNException svne) {
			svne.printStackTrace();
			System.out.println(svne.getMessage());	
			return false;
		}
		if (nodeKind == SVNNodeKind.NONE) {
			System.out.println("NodeKind == SVNNodeKind.NONE");
			return false;
		}
		System.out.println("SVNClient - login successful: "+this.svnUrl);
		return true;
	}
	
	/**
	 * Get all module names (directory names).
	 * 
	 * @return list of all module names.
	 */
	public ArrayList<String> getModuleNames(){
		if(repository==null){
			return null;
		}
		SVNNodeKind nodeKind = null;
		try {
			nodeKind = repository.checkPath("", -1);
		} catch (SVNException svne) {
			svne.printStackTrace();
			System.out.println(svne.getMessage());	
			return null;
		}
        // getDir below needs a directory, so a URL pointing at a file yields null.
        if (nodeKind == SVNNodeKind.FILE) {
			System.out.println("NodeKind == SVNNodeKind.FILE");
			return null;
		}
        
        ArrayList<String> moduleNames=new ArrayList<String>();
        
        // List root directory
        Collection directories=null;
        try {
			// Only directory entries count as modules, so plain files at the root are skipped.
			directories = repository.getDir("", -1, null, new ArrayList());
			for(Object o : directories){
				SVNDirEntry entry=(SVNDirEntry) o;
				if(entry.getKind()==SVNNodeKind.DIR){
					moduleNames.add(entry.getName());
				}
			}
		
		} catch (SVNException e) {
			e.printStackTrace();
			return null;
		}  		  
		return moduleNames;

	}
	
		
	/**
	 * Recursively collects, into the caller's list, every directory path at or below path whose
	 * name is trunk, formatted with a leading slash, and returns that same list.
	 */
	public ArrayList<String> listTrunkEntries(ArrayList<String> listEntries, String path) {
		try {
			Collection entries =
				repository.getDir(
					path,
					-1,
					null,
					(Collection) null);
			Iterator iterator = entries.iterator();
			while (iterator.hasNext()) {
				SVNDirEntry entry = (SVNDirEntry) iterator.next();
				if (entry.getKind() == SVNNodeKind.DIR) {
					// Example: path "" and entry "foo" give "/foo"; path "foo" and entry "trunk"
					// give "/foo/trunk", which is added.
					String tmpEntry = "/"+(path.equals("") ? "" : path+ "/")+entry.getName();					
					if(tmpEntry.endsWith("/trunk")){
						listEntries.add(tmpEntry);						
					}
					// The recursion also descends into trunk directories, so nested trunk paths
					// are found too, at the cost of one getDir request per directory.
					listTrunkEntries(listEntries, path.equals("") ? entry.getName() : path + "/" +  entry.getName());
				}
			}
		} catch (SVNException svn) {
			// An error ends only this directory's listing; the paths already collected stay, and
			// the parent call carries on with its siblings.
			svn.printStackTrace();
		}
		return listEntries;
  	}

	
	
	public boolean coModule(String moduleName, String exportDirPath){ 		

		// If the latest revision cannot be read, the error is ignored and -1 is passed to
		// checkout. This method returns false when the module is missing or checkout throws.
		long latestRevision=-1;		
		
		try{
			latestRevision=repository.getLatestRevision();
			System.out.println("SVNClient - Latest Revision: "+latestRevision);
		}
		catch(SVNException e){
			
		}
		
		try {
			if (repository.checkPath(moduleName, latestRevision) == SVNNodeKind.NONE) {
				System.out.println("SVNClient - no module: " + moduleName);
				return false;
			}
      		// Revision is -1 here when getLatestRevision failed.
      		repository.checkout( latestRevision, moduleName, true, new CheckoutEditor(exportDirPath, new WorkspaceMediator()));
		} catch (SVNException svne) {
			svne.printStackTrace();		
			System.out.println(svne.getErrorMessage());
			return false;
		}		

		return true;
	}	
	
	
	public boolean checkoutFile(String fileName, String exportDirPath){
		long latestRevision = -1;
		
		if(repository==null){
			return false;
		}
		
		try{
			latestRevision=repository.getLatestRevision();
			// A path missing at that revision gets no editor call at all, so it is looked up first.
			if (repository.checkPath(fileName, latestRevision) == SVNNodeKind.NONE) {
				System.out.println("SVNClient - no such path: " + fileName);
				return false;
			}
		}
		catch(SVNException svne){
			System.out.println("GET Latest Revision: ");
			svne.printStackTrace();		
			return false;
		}
		System.out.println("Latest Revision: "+latestRevision);
		
    	// An existing directory is refused, so an export never writes into files that are already
    	// present.
    	File exportDir = new File(exportDirPath);
        if (exportDir.exists()) {
            System.out.println("Export path on filesystems exists!");
        	return false;
        } else {
            exportDir.mkdirs();
        }

        // The baton receives the same revision that the update requests.
        ISVNReporterBaton reporterBaton = new ExportReporterBaton(latestRevision);
        ISVNEditor exportEditor = new ExportEditor(exportDir);
		try {
			repository.update(latestRevision, fileName, true, reporterBaton, exportEditor);
		} catch (SVNException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}		
		System.out.println("Exported revision: " + latestRevision);
		return true;
	}
	
	
	public boolean exportModule(String moduleName, String exportDirPath){
		long latestRevision = -1;
		
		if(repository==null){
			return false;
		}
		try{
			latestRevision=repository.getLatestRevision();
			// With moduleName "" the repository URL's whole tree is exported.
			if (repository.checkPath(moduleName, latestRevision) == SVNNodeKind.NONE) {
				System.out.println("SVNClient - export - no module: " + moduleName);
				return false;
			}
		}
		catch(SVNException svne){
			System.out.println("SVNClient - export - GET Latest Revision: ");
			svne.printStackTrace();		
			return false;
		}
		System.out.println("SVNClient - export - Latest Revision: "+latestRevision);
		
    	File exportDir = new File(exportDirPath);
        if (exportDir.exists()) {
            System.out.println("Export path on filesystems exists!");
        	return false;
        } else {
            exportDir.mkdirs();
        }

        ISVNReporterBaton reporterBaton = new ExportReporterBaton(latestRevision);
        ISVNEditor exportEditor = new ExportEditor(exportDir);
		try {
			System.out.println("SVNClient - export .. "+this.svnUrl);
			repository.update(latestRevision, moduleName, true, reporterBaton, exportEditor);
		} catch (SVNException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}		
		System.out.println("SVNClient - exported revision: " + latestRevision);
		System.out.println("SVNClient - exported ... "+this.svnUrl);
		
		return true;

	}
	
	
	/**
	 * Unlike exportModule, this neither checks nor creates the local directory; the path is handed
	 * to CheckoutEditor.
	 */
	public boolean checkoutModule(String moduleName, String exportDirPath){
		long latestRevision = -1;
		
		if(repository==null){
			return false;
		}
		
		try{
			latestRevision=repository.getLatestRevision();
			// A path missing at that revision gets no editor call at all, so it is looked up first.
			if (repository.checkPath(moduleName, latestRevision) == SVNNodeKind.NONE) {
				System.out.println("SVNClient - no such path: " + moduleName);
				return false;
			}
		}
		catch(SVNException svne){
			System.out.println("GET Latest Revision: ");
			svne.printStackTrace();		
			return false;
		}
		System.out.println("Latest Revision: "+latestRevision);
        try {
        	// The module is the target below the repository URL; with CheckoutReporterBaton
        	// its whole tree is fetched.
        	repository.update(latestRevision, moduleName, true, new CheckoutReporterBaton(), new CheckoutEditor(exportDirPath, new WorkspaceMediator()));
		} catch (SVNException svne) {
			svne.printStackTrace();		
			System.out.println(svne.getMessage());
			return false;
		}
		
		return true;
	}
	
	private static void setupLibrary() {
        // DAV serves http and https URLs, and SVNRepositoryFactoryImpl serves svn and svn+ssh.
        DAVRepositoryFactory.setup();
        SVNRepositoryFactoryImpl.setup();
    }
}
