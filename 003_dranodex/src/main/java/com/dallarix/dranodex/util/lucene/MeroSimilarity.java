/*
 * Flattens Lucene's default scoring so that a term counts only by whether it matches. Length norm,
 * query norm, idf and coordination are all fixed at 1, and tf is reduced to 0 or 1.
 */
package com.dallarix.dranodex.util.lucene;

import org.apache.lucene.search.DefaultSimilarity;

public class MeroSimilarity extends DefaultSimilarity {
	public MeroSimilarity() {
		
	}
	   @Override public float lengthNorm(String fieldName, int numTerms) {
		    return 1.0f;
		  }

	  @Override public float queryNorm(float sumOfSquaredWeights) {
		   return 1.0f;
		  }
	  
	  /**
	   * Any positive frequency gives 1 and zero gives 0, so a term found three times scores the
	   * same as one found once.
	   */
	  @Override public float tf(float freq) {
		    float tf = 0.0f;
		    if(freq > 0.0f) {
		    	tf = 1.0f;
		    }
		    return tf;
		  }

		  /** Implemented as <code>1 / (distance + 1)</code>. */
		  @Override public float sloppyFreq(int distance) {
		    return 1.0f / (distance + 1);
		  }


		  @Override public float idf(int docFreq, int numDocs) {
		    return 1.0f;
		  }
		  
		  @Override public float coord(int overlap, int maxOverlap) {
		    return 1.0f;
		  }

}
