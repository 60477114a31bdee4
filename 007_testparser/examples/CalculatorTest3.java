/*
 * JUnit 3 test of divide, within 0.001, and add; stripping "Test3" leaves Calculator.
 */
package de.example.calc;

import junit.framework.TestCase;

public class CalculatorTest3 extends TestCase {

	public void testDivide() {
		Calculator calc = new Calculator();
		assertEquals(2.5, calc.divide(5.0, 2.0), 0.001);
	}

	public void testAdd() {
		Calculator calc = new Calculator();
		assertEquals(9, calc.add(4, 5));
	}
}
