/*
 * Local EJB contract that says whether a search already has enough candidates.
 */
package com.dallarix.dranodex.ejb.search;

import javax.ejb.Local;

@Local
public interface EvaluationFacadeLocal {
	boolean evaluateSearchResults(long searchId);
}
