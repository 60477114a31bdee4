/*
 * A one-method JUnit 3 test calling multiply(3, 4) and expecting 12.
 */
package de.example.calc;

import junit.framework.TestCase;

public class CalculatorTest2 extends TestCase {

	public void testMultiply() {
		Calculator calc = new Calculator();
		assertEquals(12, calc.multiply(3, 4));
	}
}
