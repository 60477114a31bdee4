/*
 * Groups three attributes as base, contribution and result; all three are set once in the
 * constructor and exposed only through getters.
 */
package com.dallarix.dranodex.util.licensechecker;

public class Implication
{
	private Attribute base;
	private Attribute contribution;
	private Attribute result;

	public Implication(Attribute base, Attribute contribution, Attribute result)
	{
		this.base = base;
		this.contribution = contribution;
		this.result = result;
	}

	public Attribute getBase()
	{
		return base;
	}

	public Attribute getContribution()
	{
		return contribution;
	}

	public Attribute getResult()
	{
		return result;
	}

}
