/*
 * JPA entity for a test case, holding its raw text, a parsed form and a one-to-one link to a
 * SearchEntityBean, keyed by a generated number.
 */
package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.ejb.search.SearchEntityBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

@Entity
public class TestEntityBean implements Serializable {

    private long id;
    private String rawTestCase;
    /**
     * Starts as an empty string, so it is never null before a parsed form is set.
     */
    private String parsedTestCase = "";
    private SearchEntityBean search;

    public TestEntityBean () {}

    public TestEntityBean (String rawTestCase) {
        this.rawTestCase = rawTestCase;
    }

    /**
     * The provider picks the id strategy; the id stays 0 until the entity is persisted.
     */
    @Id @GeneratedValue(strategy = GenerationType.AUTO)
    public long getId () {
        return id;
    }

    public void setId (long id) {
        this.id = id;
    }

    /**
     * The raw text column rejects null, so the raw test case must be set before the row is stored.
     */
    @Column(nullable = false)
    public String getRawTestCase() {
        return rawTestCase;
    }

    public void setRawTestCase(String rawTestCase) {
        this.rawTestCase = rawTestCase;
    }

    public String getParsedTestCase() {
        return parsedTestCase;
    }

    public void setParsedTestCase(String parsedTestCase) {
        this.parsedTestCase = parsedTestCase;
    }

    /**
     * Each test case links to at most one search.
     */
    @OneToOne
    public SearchEntityBean getSearch() {
        return search;
    }

    public void setSearch(SearchEntityBean search) {
        this.search = search;
    }
}
