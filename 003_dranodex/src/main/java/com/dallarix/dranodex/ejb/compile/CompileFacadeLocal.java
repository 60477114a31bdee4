package com.dallarix.dranodex.ejb.compile;

import com.dallarix.dranodex.util.exception.compile.CompilingFailedException;

import javax.ejb.Local;

/**
 * Local view of the compile facade. CompileMDB looks it up as "mots/CompileFacadeBean/local".
 */
@Local
public interface CompileFacadeLocal {

	/**
	 * Compiles the project specified by the given directory name. Missing
	 * classes will be downloaded from the repository.
	 * 
	 * @param a_projectDirectory the directory to compile from
	 * @param a_url the url of the originally checked in file
	 * @return true if compilation succeeded
	 * @throws CompilingFailedException if the compilation has failed
	 */
	boolean compile(String a_projectDirectory, String a_url) throws CompilingFailedException;
	
}
