package com.dallarix.dranodex.util.struts.bean;

import java.io.Serializable;

/**
 * Statistics of one search shown with its results: the number of results found so far.
 */
public class SearchStatisticsBean implements Serializable {

    private int noOfResults;

    public int getNoOfResults() {
        return noOfResults;
    }

    public void setNoOfResults(int noOfResults) {
        this.noOfResults = noOfResults;
    }
}
