package com.dallarix.dranodex.ejb.test;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * The test results of one session, kept by the session id: a status message first, then the
 * result feed.
 */
@Entity
public class TestResultCollectionEntityBean implements Serializable {

    private String id;
    private String results;

    public TestResultCollectionEntityBean () {}

    public TestResultCollectionEntityBean (String id, String results) {
        this.id = id;
        this.results = results;
    }

    @Id
    public String getId () {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Lob
    @Column(length = Integer.MAX_VALUE)
    public String getResults () {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
