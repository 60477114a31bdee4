/*
 * JUnit checks that the currently selected wiring of Calculator gives the expected results; each
 * test builds a fresh adapter, and testIt passes the adapter itself so invoke swaps it for its
 * candidate.
 */
package com.dranodex.test.ws.adapter;

import junit.framework.TestCase;

public class CalculatorTest extends TestCase
{
	public void testSub()
	{
		Calculator c = new Calculator("ok");
		assertEquals(-1, c.sub(4, 7, 5));
	}
	
	public void testAdd()
	{
		Calculator c = new Calculator("ok");
		assertEquals(9, c.add(4, 5));
	}

	public void testIt()
	{
		Calculator c = new Calculator("ok");
		
		assertTrue(c.testThis(c).startsWith("juhu"));
	}
	
	public void testNo()
	{
		Calculator c = new Calculator("ok");
		assertTrue(c.noParam());
	}
	
	public void testConstr()
	{
		Calculator c = new Calculator("ok");
		assertTrue(c.checkIt());
	}
}
