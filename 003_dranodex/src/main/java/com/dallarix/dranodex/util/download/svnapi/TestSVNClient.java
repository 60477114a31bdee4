/*
 * Logs in with empty credentials and exports the whole tree under the URL; exportModule fails when
 * the export directory already exists.
 */
package com.dallarix.dranodex.util.download.svnapi;

public class TestSVNClient
{
	public TestSVNClient() {
		
	}	
	
	public static void main(String[] args){
		// Settings (system properties): download.svn.url and download.svn.exportDir.
		String svnRoot=System.getProperty("download.svn.url", "http://svn.apache.org/repos/asf/");
		SVNClient sc1=new SVNClient(svnRoot);
		sc1.login("", "");
		sc1.exportModule("", System.getProperty("download.svn.exportDir", "/home/apache"));		
	}	

}
