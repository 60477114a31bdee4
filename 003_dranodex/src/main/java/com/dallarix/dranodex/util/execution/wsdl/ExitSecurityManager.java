package com.dallarix.dranodex.util.execution.wsdl;

import java.security.Permission;

/**
 * Installed while WSDL2Java runs in this JVM: its System.exit is turned into a SecurityException
 * that JavaGenerator catches; every other permission is granted.
 */
public class ExitSecurityManager extends SecurityManager {

	@Override
	public void checkExit(int status) {
		throw new SecurityException("System.exit(" + status + ") blocked");
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}
}
