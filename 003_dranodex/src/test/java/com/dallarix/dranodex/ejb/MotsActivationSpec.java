package com.dallarix.dranodex.ejb;

import org.apache.activemq.ra.ActiveMQActivationSpec;

/**
 * The MDBs' activation spec in the embedded container: ActiveMQ's, which also takes the JBoss
 * activation property transactionTimeout (seconds) that CompileNTestViaWebServiceMDB names.
 * ActiveMQ's own spec has no such property and refuses the deployment; here the value is kept and
 * the container's transaction manager timeout applies.
 */
public class MotsActivationSpec extends ActiveMQActivationSpec {

	private int transactionTimeout;

	public int getTransactionTimeout() {
		return transactionTimeout;
	}

	public void setTransactionTimeout(int transactionTimeout) {
		this.transactionTimeout = transactionTimeout;
	}
}
