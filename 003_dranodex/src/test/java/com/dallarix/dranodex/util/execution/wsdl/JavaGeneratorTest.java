/*
 * Runs JavaGenerator on a sample calculator WSDL and checks three outputs: the Java lines that get
 * a port stub from the generated service locator, the parsed port with its add operation, and a
 * CalculatorCall.java caller written to a folder. Format then renders the same port as an HTML
 * form.
 */
package com.dallarix.dranodex.util.execution.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlMethod;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void generatesStubsParsesThePortAndWritesTheCaller() throws Exception {
		// The relative path holds only when the tests run from the folder that contains
		// 003_dranodex.
		String wsdl = new File("003_dranodex/src/test/resources/wsdl/Calculator.wsdl").toURI().toString();
		JavaGenerator generator = new JavaGenerator();
		// Stubs are generated below the temporary folder and parsed in the same call.
		IGenerationResults res = generator.generateAndParseJavaClasses(wsdl, tmp.getRoot().getPath());

		assertEquals("CalculatorService service = new CalculatorServiceLocator();\n"
				+ "\t\tCalculatorPortType stub = service.getCalculatorPort();", res.getCodeToInstantiateInterface());
		WsdlClass port = res.getParsedMComponent();
		WsdlMethod add = port.getOperationen().get(0);
		assertEquals("add", add.getName());
		assertEquals(2, add.getInputParameter().size());
		assertEquals("int", add.getReturnType());

		File out = tmp.newFolder("caller");
		generator.saveCallerExample(res, "Calculator", out.getPath());
		String caller = new String(Files.readAllBytes(new File(out, "CalculatorCall.java").toPath()));
		assertTrue(caller, caller.contains("CalculatorPortType stub = service.getCalculatorPort();"));

		// The value 7 passed here reappears in bold in a table cell after an equals sign, as the
		// last assertion checks.
		String html = Format.toHtmlWithFormsForComplexTypes(port, wsdl, "Calculator", 0, "7");
		// the complex parameter is shown by the fields of its generated class
		assertTrue(html, html.contains("<h4>norm()</h4>") && html.contains("p.y&nbsp;"));
		assertTrue(html, html.contains(" =</TD><TD><b>7</b></TD>"));
	}
}
