/*
 * JPA entity keyed by a string id that holds a results text, the test case, a stopped flag and a
 * list of ResultBean objects stored in a single large-object column. Mapping goes through the
 * getters, because the @Id annotation is placed on a getter.
 */
package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.util.struts.bean.ResultBean;

import java.io.Serializable;
import java.util.ArrayList;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

@Entity
public class SearchResultCollectionEntityBean implements Serializable {

    /**
     * Rows built with the no-argument constructor hold "empty" rather than null until set.
     */
    private String id = "empty";
    private String results = "empty";
    private String testcase = "empty";
    private boolean stopped = false;
    private ArrayList<ResultBean> arb = null;

    public boolean isStopped() {
		return stopped;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public SearchResultCollectionEntityBean () {}

    public SearchResultCollectionEntityBean (String id, String results) {
        this.results = results;
        this.id = id;
    }

    @Id
    public String getId () {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResults () {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    /**
     * The whole list is stored as one large object, with the length limit raised to
     * Integer.MAX_VALUE.
     */
    @Lob
    @Column(length = Integer.MAX_VALUE)
    public ArrayList<ResultBean> getArb() {
        return arb;
    }

    public void setArb(ArrayList<ResultBean> arb) {
        this.arb = arb;
    }

    public String getTestcase() {
        return testcase;
    }

    public void setTestcase(String testcase) {
        this.testcase = testcase;
    }


}
