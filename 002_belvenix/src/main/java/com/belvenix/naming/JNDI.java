/*
 * Builds JNDI contexts from configuration and walks naming trees depth-first, collecting bound
 * objects of a given class as JNDISearchResult records. bindConfiguredContext passes the
 * jndi.<context> configuration subtree as the context environment. The "_container_" name instead
 * returns the java:comp/env subcontext. searchTreeForClass opens the default InitialContext, looks
 * up the starting path, and recurses through the three-argument form.
 */
package com.belvenix.naming;

import com.belvenix.base.Base;
import com.belvenix.base.Config;
import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class JNDI extends Base {
private static Logger log = new Logger(JNDI.class.getName());

/**
 * JNDI lookup operations all need a JNDI context.  The environment for the context is taken
 * from the configuration properties under jndi.&lt;context&gt;.
 * <p>
 * If no configuration is found, an attempt to access the default "initialContext" will be made.
 *
 */
public static Context bindConfiguredContext(String context) throws Exception {

	// A null name yields null rather than a context, so callers must handle that.
	if (context == null) return null ;

	// get the configuration
	Config jndiConfig = config.getSubtree("jndi." + context);

	// log the results
	if (jndiConfig == null || jndiConfig.size() == 0) log.debug("No configuration for JNDI context " + context + " - assuming default initialContext");
	else log.debug("passing the following environment to JNDI: " + DataTools.prettyPrint(jndiConfig));


	// the "_container_" context is the container's java:comp/env subcontext
	if (context.equals("_container_")) {
		log.debug("Detected container context, using new InitialContext(env) lookup method");
		// This still passes the jndi._container_ properties as the environment before looking up
		// java:comp/env.
		return (javax.naming.Context) new javax.naming.InitialContext(new java.util.Hashtable(jndiConfig)).lookup("java:comp/env");
	}

	// intialize the context
	return new InitialContext(new java.util.Hashtable(jndiConfig)) ;
}

public static List searchTreeForClass(String path, Class lookupClass) throws NamingException {
	javax.naming.InitialContext ctx = new javax.naming.InitialContext();
	// The starting path must name a Context, or the cast throws ClassCastException.
	javax.naming.Context startDir = (javax.naming.Context) ctx.lookup(path);
	List result = searchTreeForClass(startDir, path, lookupClass);
	// Both contexts are closed only after the search returns normally.
	startDir.close();
	ctx.close();
	return result;
}

public static List searchTreeForClass(Context parent, String accumulatedPath, Class lookupClass) throws NamingException {
	List result = new ArrayList();

	log.info("searchTreeForClass - accumulatedPath: -->" + accumulatedPath + "<--");

	NamingEnumeration contextList = null;
	try {
		log.info("Listing: " + accumulatedPath);
		// If listing fails, the method warns and returns an empty list, so one unreadable branch
		// does not stop the walk of its siblings.
		contextList = parent.list("");
	} catch (NamingException ne) {
		log.warn("Unable to list context: " + accumulatedPath + " - exception: " + ne.getMessage());
		return result;
	}

	while (contextList.hasMore()) {
		Object o = contextList.next();
		if (!(o instanceof NameClassPair)) continue;

		NameClassPair ncp = (NameClassPair) o;
		String name = ncp.getName();
		String className = ncp.getClassName();

		log.debug("got NameClassPair with name:" + ncp.getClassName() + ", name: " + ncp.getName());

		Object objectProxied = null;

		try {
			// An entry that cannot be looked up is skipped and only logged at debug.
			objectProxied = parent.lookup(name);
		} catch (NamingException ne) {
			log.debug("Unable to lookup name: " + name );
			continue;
		}

		// collect objects of the requested class
		if (lookupClass.isAssignableFrom(objectProxied.getClass())) {
			// composeName(name, accumulatedPath) gives the entry's full path under the searched
			// prefix. The class name comes from the listing, not from the looked-up object.
			result.add(
				new JNDISearchResult(
					accumulatedPath,
					name,
					parent.composeName(name, accumulatedPath),
					className,
					objectProxied
				)
			);
		}

		// A context can both match and be recursed into. The empty-name check avoids looking up
		// the parent itself again and recursing forever.
		if (Context.class.isAssignableFrom(objectProxied.getClass())
			&& name != null && !"".equals(name)) {
			log.debug("recursing into: " + accumulatedPath + " -> " + name);
			// Child results follow the parent's own entry, which gives depth-first pre-order.
			DataTools.addAll(result,
				searchTreeForClass(
					(Context) objectProxied, parent.composeName(name,accumulatedPath), lookupClass
				)
			);
			// close that recursed context here.
			((Context)objectProxied).close();
		}
	}
	return result;
}

}
