/*
 * JPA entity for one search: the raw query, the parsed class and package names, the owning
 * session, its result candidates, a harvesting level, compiling and testing flags, and an optional
 * linked test case. The annotations sit on the getters, so the provider goes through these
 * accessors. The evaluation facade reads the testing flag to raise its candidate threshold and
 * joins the candidates collection in JPQL.
 */
package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.ejb.test.TestEntityBean;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

@Entity
public class SearchEntityBean implements Serializable {
	private long id;
	private String rawQuery;
	private String parsedClass;
	private String parsedPackage;
	private String sessionId;
	/**
	 * Starts as an empty, synchronized, insertion-ordered set, so a newly built search never has a
	 * null collection.
	 */
	private Collection<ResultCandidateEntityBean> candidates = Collections
			.synchronizedSet(new LinkedHashSet<ResultCandidateEntityBean>());
	private long harvestingLevel = 0;
	private boolean compiling = false;
	private boolean testing = false;
	private TestEntityBean testCase;

	public SearchEntityBean() {
	}

	/**
	 * sessionId is not set here, but its column is non-nullable, so it must be set before the
	 * entity is flushed.
	 */
	public SearchEntityBean(String rawQuery, String parsedClass, String parsedPackage) {
		this.rawQuery = rawQuery;
		this.parsedClass = parsedClass;
		this.parsedPackage = parsedPackage;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Column(nullable = false)
	public String getRawQuery() {
		return rawQuery;
	}

	public void setRawQuery(String rawQuery) {
		this.rawQuery = rawQuery;
	}

	@Column(nullable = false)
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Fetched eagerly, so every loaded search brings all of its candidates with it.
	 */
	@OneToMany(fetch = FetchType.EAGER)
	public Collection<ResultCandidateEntityBean> getCandidates() {
		return candidates;
	}

	public void setCandidates(Collection<ResultCandidateEntityBean> candidates) {
		this.candidates = candidates;
	}

	public long getHarvestingLevel() {
		return harvestingLevel;
	}

	public void setHarvestingLevel(long harvestingLevel) {
		this.harvestingLevel = harvestingLevel;
	}

	public boolean getCompiling() {
		return compiling;
	}

	public void setCompiling(boolean compiling) {
		this.compiling = compiling;
	}

	public boolean getTesting() {
		return testing;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	/**
	 * This relation has no cascade, so the linked test entity must be persisted separately.
	 */
	@OneToOne
	public TestEntityBean getTestCase() {
		return testCase;
	}

	public void setTestCase(TestEntityBean testCase) {
		this.testCase = testCase;
	}

	public String getParsedClass() {
		return parsedClass;
	}

	public void setParsedClass(String parsedClass) {
		this.parsedClass = parsedClass;
	}

	public String getParsedPackage() {
		return parsedPackage;
	}

	public void setParsedPackage(String parsedPackage) {
		this.parsedPackage = parsedPackage;
	}
}
