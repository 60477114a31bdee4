/*
 * Tells an SVNKit update that the client holds nothing for the target, so the server sends the
 * whole tree; if reporting fails, the report is aborted and the original exception is rethrown.
 */
package com.dallarix.dranodex.util.download.svnapi;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.ISVNReporter;
import org.tmatesoft.svn.core.io.ISVNReporterBaton;

public class CheckoutReporterBaton implements ISVNReporterBaton {
	
	/**
	 * Default constructor.
	 */
	public 	CheckoutReporterBaton() {
		
	}
	
	/**
	 * Report the checkout.
	 * @param reporter reporter
	 */
	public void report(ISVNReporter reporter) throws SVNException {
        try {
            // Path "" at revision 0 with startEmpty true reports the target as empty.
            reporter.setPath("", null, 0, true);
            reporter.finishReport();
        } catch (SVNException svne) {
            try {
            	reporter.abortReport();
            } catch (SVNException svneInner) {
            	svneInner.printStackTrace();
            	System.out.println(svneInner.getMessage());
            }
            throw svne;
        }
	} 

}
