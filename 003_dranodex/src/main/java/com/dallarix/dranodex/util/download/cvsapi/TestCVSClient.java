/*
 * Manual entry point that logs in anonymously to one fixed root, lists its modules, then checks
 * each module out through its own new, logged-in client.
 */
package com.dallarix.dranodex.util.download.cvsapi;

import java.util.ArrayList;

public class TestCVSClient {

	/**
	 * The root's server is reached through CVSClient's download.cvs.server setting.
	 */
	public static void main(String[] args) {

		String cvsRoot = ":pserver:anonymous@thirdway.cvs.sourceforge.net:/cvsroot/thirdway";
		CVSClient client = new CVSClient(cvsRoot);

		client.login(null);
		ArrayList<String> modules = new ArrayList<String>();
		try {
			// If listing throws, modules keeps the empty list and the loop below does nothing.
			modules = client.getModuleNames();
		} catch (Exception e) {
		}
		if(modules != null) {
			for(String module : modules) {
				System.out.println(module);
				CVSClient a = new CVSClient(cvsRoot);
				a.login(null);
				// The property value, or the default, is joined directly to the module name, so it
				// must end with a separator.
				a.checkoutModule(module, System.getProperty("download.cvs.checkoutDir", "/home/1sftest/")+module);
			}
		}
		
	}

}
