/*
 * Sample input for the test parser: a JUnit 3 test calling add and subtract on a Calculator.
 */
package de.example.calc;

import junit.framework.TestCase;

public class CalculatorTest extends TestCase {

	public void testAdd() {
		Calculator calc = new Calculator();
		assertEquals(7, calc.add(3, 4));
	}

	public void testSubtract() {
		Calculator calc = new Calculator();
		assertEquals(-1, calc.subtract(3, 4));
	}
}
