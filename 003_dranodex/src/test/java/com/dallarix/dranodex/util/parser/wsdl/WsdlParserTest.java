/*
 * Checks WsdlParser on a calculator service description from the test resources and on plain text.
 * A parsed description becomes one class per port, whose operations carry documentation, input
 * parameters and return types, with complex parameter types flagged. Prose yields JUNK with no
 * classes.
 */
package com.dallarix.dranodex.util.parser.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlComponent;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlMethod;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlParameter;

import java.io.File;

import org.junit.Test;

public class WsdlParserTest {

	/**
	 * The path is relative to the working directory, so the tests must run from the folder that
	 * contains 003_dranodex.
	 */
	static final File WSDL = new File("003_dranodex/src/test/resources/wsdl/Calculator.wsdl");

	@Test
	public void parsesServiceWithOperationsAndComplexParameter() {
		WsdlComponent comp = new WsdlParser().parse(WSDL);
		assertEquals(Executability.PARSABLE, comp.getExecutability());
		assertEquals(1, comp.getClasses().size());
		WsdlClass port = comp.getWsdlClasses().get(0);
		assertEquals("CalculatorPort", port.getName());

		// Operations come in document order, with add first.
		WsdlMethod add = port.getOperationen().get(0);
		assertEquals("add", add.getName());
		assertEquals("adds two numbers", add.getDocumentation());
		assertEquals(2, add.getInputParameter().size());
		assertEquals("int", add.getInputParameter().get(1).getTypeName());
		assertEquals("int", add.getReturnType());

		// The second operation's first input is the complex type Point, while add's first input is
		// simple.
		WsdlParameter point = port.getOperationen().get(1).getInputParameter().get(0);
		assertEquals("Point", point.getTypeName());
		assertTrue(point.isComplex());
		assertFalse(add.getInputParameter().get(0).isComplex());
	}

	@Test
	public void textThatIsNoWsdlGivesJunk() {
		WsdlParser parser = new WsdlParser();
		// Prose yields JUNK and no classes rather than an exception.
		WsdlComponent comp = parser.parse("this is plain prose, not a service description".getBytes());
		assertEquals(Executability.JUNK, comp.getExecutability());
		assertEquals(0, comp.getClasses().size());
	}
}
