package com.dallarix.dranodex.ejb.search;

import com.dallarix.dranodex.util.Status;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

/**
 * Mapped through its getters, so renaming a getter/setter pair changes the mapped column.
 */
@Entity
public class ResultCandidateEntityBean implements Serializable {
	private long id;
	private ComponentEntityBean component;
	/**
	 * All three statuses start as NOTYETPROCESSED, so a new candidate counts toward evaluation
	 * until its testable status changes.
	 */
	private Status parsable = Status.NOTYETPROCESSED;
	private Status compilable = Status.NOTYETPROCESSED;
	private Status testable = Status.NOTYETPROCESSED;
	private long harvestingLevel = 0;
	private long rank = 0;
	private double qos = 0.0;
	private SearchEntityBean search;

	/**
	 * Constructor without parameters needed by hibernate.
	 */
	public ResultCandidateEntityBean() {

	}// (end) CTor ResultCandidateEntityBean.

	public ResultCandidateEntityBean(ComponentEntityBean component) {
		this.component = component;
	}// (end) CTor 2 ResultCandidateEntityBean.

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public long getId() {
		return id;
	}// (end) getId.

	public void setId(long id) {
		this.id = id;
	}// (end) setId.

	@OneToOne(cascade = CascadeType.PERSIST)
	public ComponentEntityBean getComponent() {
		return component;
	}// (end) getComponent.

	public void setComponent(ComponentEntityBean component) {
		this.component = component;
	}// (end) setComponent.

	public Status getParsable() {
		return parsable;
	}// (end) getParsable.

	public void setParsable(Status parsable) {
		this.parsable = parsable;
	}// (end) setParsable.

	public Status getCompilable() {
		return compilable;
	}// (end) getCompilable.

	public void setCompilable(Status compilable) {
		this.compilable = compilable;
	}// (end) setCompilable.

	public Status getTestable() {
		return testable;
	}// (end) getTestable.

	public void setTestable(Status testable) {
		this.testable = testable;
	}// (end) setTestable.

	public long getHarvestingLevel() {
		return harvestingLevel;
	}// (end) getHarvestingLevel.

	public void setHarvestingLevel(long harvestingLevel) {
		this.harvestingLevel = harvestingLevel;
	}// (end) setHarvestingLevel.

	public long getRank() {
		return rank;
	}// (end) getRank.

	public void setRank(long rank) {
		this.rank = rank;
	}// (end) setRank.

	public double getQos() {
		return qos;
	}// (end) getQos.

	public void setQos(double qos) {
		this.qos = qos;
	}// (end) setQos.

	/**
	 * Many candidates may share one search. This link is stored separately from
	 * SearchEntityBean.candidates, so setting it alone does not add the candidate to that
	 * collection.
	 */
	@ManyToOne
	public SearchEntityBean getSearch() {
		return search;
	}// (end) getSearch.

	public void setSearch(SearchEntityBean search) {
		this.search = search;
	}// (end) setSearch.
}// (end) class ResultCandidateEntityBean.
