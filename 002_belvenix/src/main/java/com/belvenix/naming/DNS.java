/*
 * Fetches DNS records of one type (MX, NS, A or PTR) through a JNDI directory context and returns
 * each record's values as a list, and parses MX strings into a map from priority to hosts. The
 * constructor must build the context before any lookup. Every lookup goes through lookup(), which
 * yields null for an unknown name, and attributeValuesAsList passes that null on.
 */
package com.belvenix.naming;

import com.belvenix.base.Base;
import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;

import org.apache.oro.text.perl.Perl5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.NamingEnumeration;

// Looks up DNS records through a JNDI directory context
public class DNS extends Base {

private static Logger log = new Logger(DNS.class.getName());

// the jndi context
protected javax.naming.directory.DirContext ctx;

public javax.naming.directory.DirContext getJNDIContext() { return ctx; }

// Type MX Methods
public List lookupMX (String domain) throws Exception {
	return attributeValuesAsList(lookup(domain, "MX"));
}

public static Map mxMapForList (String mxList) throws Exception {
	// Splits the string on commas with DataTools.simpleSplit, then parses the pieces with the list
	// form.
	return mxMapForList(DataTools.simpleSplit(mxList, ","));
}

public static Map mxMapForList (List mxList) throws Exception {
	// A null list gives null, but an empty list gives an empty map.
	if (mxList == null) return null;

	Map result = new HashMap();
	Perl5Util p5u = new Perl5Util();

	for (Iterator i = mxList.iterator(); i.hasNext();) {
		String e = i.next().toString();
		// "10 mx1" files mx1 under key 10, and putMultipleAsList lets several hosts share one
		// priority. An entry without a leading number goes under priority 1. An empty or all-blank
		// entry matches neither pattern and throws.
		if (p5u.match("#(\\d+)\\s+(\\S+)#", e)) {
			result = DataTools.putMultipleAsList(result, Integer.valueOf(p5u.group(1)), p5u.group(2));
		} else if (p5u.match("#(\\s*(\\S+)\\s*)#", e)) {
			// Group 2 excludes the whitespace around the host, so " mailhost " is stored without its
			// spaces.
			result = DataTools.putMultipleAsList(result, new Integer(1), p5u.group(2));
		} else throw new Exception ("malformed MX: " + e);
	} return result;
}

// Type NS Methods
public List lookupNS (String domain) throws Exception {
	return attributeValuesAsList(lookup(domain, "NS"));
}

// Type A Methods
public List lookupAddress(String domain) throws Exception {
	return attributeValuesAsList(lookup(domain, "A"));
}


// reverse DNS (PTR-based lookups)
public List lookupName (String ipAddress) throws Exception {
	Perl5Util p5u = new Perl5Util();
	// Input without four dot-separated digit groups returns null and no lookup is made.
	if (!p5u.match("#(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)#", ipAddress)) return null;

	String patternString = ((p5u.group(4)) + "." + (p5u.group(3)) + "." + (p5u.group(2)) + "." + (p5u.group(1)) + ".in-addr.arpa");

	javax.naming.directory.Attribute attr = lookup(patternString,"PTR");
	return attributeValuesAsList(attr);
}

// attributesValuesAsList
public List attributeValuesAsList (javax.naming.directory.Attribute attr) throws Exception {

	// A null attribute means the name or record type was absent, so callers get null rather than
	// an empty list.
	if (attr == null) return null;

	List result = new ArrayList();

	NamingEnumeration attrEnum = attr.getAll();

	while (attrEnum.hasMore()) {
		result.add(attrEnum.next());
	}

	return result;
}

// lookup (generic)
public javax.naming.directory.Attribute lookup (String domain, String type) throws Exception {

	javax.naming.directory.Attributes attrs;

	try {
		// Only the one requested attribute type is fetched. A missing name returns null, and other
		// naming errors propagate to the caller.
		attrs = ctx.getAttributes(domain, new String[] {type});
	} catch (javax.naming.NameNotFoundException nnfe) {
		return null;
	}

	// This is null when the name exists but has no record of this type.
	return attrs.get(type) ;
}

// the constructor
public DNS (String configuredContext) throws Exception {

		java.util.Hashtable props =
		JNDI.bindConfiguredContext(configuredContext)
		.getEnvironment();

	// Only the environment of the configured context is reused, to open a new directory context.
	ctx = new javax.naming.directory.InitialDirContext(props);
}

}
