package com.dallarix.dranodex.ejb;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

/**
 * Host of the back end: starts OpenEJB embedded once per JVM with the project's beans, an
 * in-memory HSQLDB as data source motsDS (persistence unit motsEM) and an embedded ActiveMQ broker
 * with the MDBs' queues. Beans are named mots/&lt;Bean&gt;/local, and the queues and the connection
 * factory are bound under the plain names the code looks up (queue/..., ConnectionFactory).
 * main starts it and calls some facades (README, "Programs and how each starts").
 */
public final class MotsContainer {

	/** the queues the message-driven beans listen on */
	private static final String[] QUEUES = { "queue/testmdb", "queue/compilemdb", "queue/compilentesttestmdb" };

	private static Context context;

	private MotsContainer() {
	}

	public static synchronized Context start() throws Exception {
		if (context != null) {
			return context;
		}
		String factory = "org.apache.openejb.core.LocalInitialContextFactory";
		// the beans' own "new InitialContext()" reaches the container through this
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, factory);
		p.put("openejb.jndiname.format", "mots/{ejbName}/{interfaceType.annotationNameLC}");
		p.put("openejb.deployments.classpath.filter.descriptors", "true");
		p.put("openejb.deployments.classpath.include", ".*/target/classes/?");
		p.put("motsDS", "new://Resource?type=DataSource");
		p.put("motsDS.JdbcDriver", "org.hsqldb.jdbcDriver");
		p.put("motsDS.JdbcUrl", "jdbc:hsqldb:mem:mots");
		p.put("motsBroker", "new://Resource?type=ActiveMQResourceAdapter");
		p.put("motsBroker.BrokerXmlConfig", "broker:(vm://mots)?useJmx=false&persistent=false");
		p.put("motsBroker.ServerUrl", "vm://mots");
		p.put("ConnectionFactory", "new://Resource?type=javax.jms.ConnectionFactory");
		p.put("ConnectionFactory.ResourceAdapter", "motsBroker");
		p.put("mdbContainer", "new://Container?type=MESSAGE");
		p.put("mdbContainer.ResourceAdapter", "motsBroker");
		for (String queue : QUEUES) {
			p.put(queue, "new://Resource?type=javax.jms.Queue");
			p.put(queue + ".destination", queue);
		}
		InitialContext ctx = new InitialContext(p);
		Context root = SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext();
		root.bind("openejb/local/ConnectionFactory", root.lookup("openejb/Resource/ConnectionFactory"));
		for (String queue : QUEUES) {
			root.bind("openejb/local/" + queue, root.lookup("openejb/Resource/" + queue));
		}
		context = ctx;
		return context;
	}

	public static void main(String[] args) throws Exception {
		Context ctx = start();
		System.out.println(ctx.lookup("mots/UserFacadeBean/local"));
		System.exit(0);
	}
}
