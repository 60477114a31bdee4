/*
 * Holds one match from JNDI.searchTreeForClass: the searched parent path, the entry name, its
 * composed full path, the class name reported by the listing, and the object found. Values are set
 * once and only read afterwards.
 */
package com.belvenix.naming;

import com.belvenix.log.Logger;

public class JNDISearchResult {

	private static Logger log = new Logger(JNDISearchResult.class.getName());

	private String
		prefix,
		name,
		path,
		className;

	private Object obj;



	public String getPrefix() { return prefix; }

	public String getName() { return name; }

	public String getPath() { return path; }

	public String getClassName() { return className; }

	public Object getObject() { return obj; }



	public JNDISearchResult(String prefix, String name, String path, String className, Object obj) {

		this.prefix = prefix; this.name = name ; this.path = path ; this.className = className ; this.obj = obj;

	}


}
