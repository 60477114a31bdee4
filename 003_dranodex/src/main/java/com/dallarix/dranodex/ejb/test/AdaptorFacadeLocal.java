/*
 * A local EJB view with one call that builds an adaptor for a given component id.
 */
package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.util.exception.test.AdaptingFailedException;

import javax.ejb.Local;

@Local
public interface AdaptorFacadeLocal {
	boolean createAdaptor(long componentId) throws AdaptingFailedException;
}
