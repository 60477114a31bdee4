/*
 * JUnit 3 test of a MortgageCalculator built from three constructor values: monthlyPayment within
 * 0.01 of 536.82, and positive totalInterest.
 */
package de.example.mortgage;

import junit.framework.TestCase;

public class MortgageCalculatorTest extends TestCase {

	public void testMonthlyPayment() {
		MortgageCalculator mc = new MortgageCalculator(100000.0, 0.05, 30);
		assertEquals(536.82, mc.monthlyPayment(), 0.01);
	}

	public void testTotalInterest() {
		MortgageCalculator mc = new MortgageCalculator(100000.0, 0.05, 30);
		assertTrue(mc.totalInterest() > 0.0);
	}
}
