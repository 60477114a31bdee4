/*
 * Builds a DOM document for a service description, a test sheet or a result test sheet, and
 * returns it as indented XML text. Each public method follows the same steps: make a fresh
 * document, add a root element carrying the model's name as an attribute, nest the child elements
 * through createSubElement, then serialise with the Apache OutputFormat and XMLSerializer pair.
 * The methods share no state, so they can be called in any order. If a
 * ParserConfigurationException or IOException occurs, the stack trace is printed and an empty
 * string is returned instead of XML.
 */
package de.belvotro.swt.testsheet.export.xml;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import de.belvotro.swt.testsheet.model.sut.OperationDescription;
import de.belvotro.swt.testsheet.model.sut.ParameterDescription;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralCell;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralRow;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheetCell;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheetRow;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLTSSerialiser {
	
	/*
	 * content of element
	 * attributes of elements
	 *
	 * sub elements
	 * create element with content
	 * 
	 * list of elements with name, without content of list
	 * list of elements with content (name primitive data type), without name
	 * 
	 */
	
	/**
	 * <pre>
	 * <servicedescription name="Number">
	 * 	<fqn>sut.Number</fqn>
	 * 	<operations>
	 * 		<operation>
	 * 			<name>add</name>
	 * 			<parameters>
	 * 				<type>int</type>
	 * 			</parameters>
	 * 			<returnvalues>
	 * 				<type>int</type>
	 * 			</returnvalues>
	 * 		</operation>
	 * 	</operations>
	 * </servicedescription>
	 * </pre>
	 * @param serviceDescription
	 * @return xml as string
	 */
	public static String serialiseServiceDescription(ServiceDescription serviceDescription) {
		// Stays empty if either exception is caught, so on failure callers get "" rather than
		// null.
		String result = "";
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// A new factory and builder are made on every call, so no DOM state carries over
			// between calls.
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			
			Document document = documentBuilder.newDocument();
			
			// <servicedescription name="Number">
			Element rootElement = document.createElement("servicedescription");
			// The name is stored as an attribute of the root rather than as a child element.
			rootElement.setAttribute("name", serviceDescription.getName());
			document.appendChild(rootElement);
			
			// <fqn>sut.Number</fqn>
			createSubElement(document, rootElement, "fqn", serviceDescription.getFqn());
			
			// <operations>
			Element operationsElement = createSubElement(document, rootElement, "operations", null);
			// Each operation becomes one operation element with name, parameters and returnvalues
			// in that order. The container elements are created before their loops, so an
			// operation without parameters still gets an empty parameters element.
			for (OperationDescription od : serviceDescription.getOperations()) {
				
				// <operation>
				Element operationElement = createSubElement(document, operationsElement, "operation", null);
					
				// <name>add</name>
				createSubElement(document, operationElement, "name", od.getName());
			
				// <parameters>
				Element inputsElement = createSubElement(document, operationElement, "parameters", null);
				// Only the type of each parameter is written, in list order, with no parameter
				// name. So an add(int, int) operation yields two type children under parameters.
				for(ParameterDescription pd : od.getInputParameters()){
					// <type>int</type>
					createSubElement(document, inputsElement, "type", pd.getType());
				}
				
				// <returnvalues>
				Element outputsElement = createSubElement(document, operationElement, "returnvalues", null);
				// A void operation, which has no return values, leaves returnvalues as an empty
				// element.
				for(ParameterDescription pd : od.getReturnValues()){
					// <type>int</type>
					createSubElement(document, outputsElement, "type", pd.getType());
				}
			}
			
			// converts all the xml stuff into a string
			OutputFormat format = new OutputFormat(document);
			format.setIndenting(true);
			// Indenting must be switched on for the indent width of 2 spaces per nesting level to
			// show in the output.
			format.setIndent(2);
	
			StringWriter sw = new StringWriter();
			XMLSerializer serializer = new XMLSerializer(sw, format);
			// Writes into an in-memory StringWriter, so the IOException declared by serialize is
			// handled by the catch below.
			serializer.serialize(document);
			
			result = sw.toString();
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		// Holds the serialised XML, or the empty string if an exception was caught.
		return result;
	}
	
	
	/**
	 * <pre>
	 * <testsheet>
	 * 	<rows>
	 * 		<row>
	 * 			<service>
	 * 				<cell>Number</cell>
	 * 			</service>
	 * 			<operation>
	 * 				<cell>add</cell>
	 * 			</operation>
	 * 			<inputs>
	 * 				<cell>"13"</cell>
	 * 			</inputs>
	 * 			<expecteds>
	 * 				<cell>44</cell>
	 * 			</expecteds>
	 * 		</row>
	 *	</rows>
	 * </testsheet>
	 * </pre>
	 */
	public static String serialiseTestsheet(Testsheet testsheet) {
		String result = "";
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			
			Document document = documentBuilder.newDocument();
			
			// <testsheet>
			Element rootElement = document.createElement("testsheet");
			// The sheet name goes on the root as an attribute, just as in the service description
			// output.
			rootElement.setAttribute("name", testsheet.getName());
			document.appendChild(rootElement);
			
			
			// <rows>
			Element rowsElement = createSubElement(document, rootElement, "rows", null);
			// Rows are written in list order, and each row always gets four children: service,
			// operation, inputs and expecteds. Returned-result columns are not written in this
			// format.
			for (TestsheetRow row : testsheet.getRows()) {
				// <row>
				Element rowElement = createSubElement(document, rowsElement, "row", null);
				
				// <service>
				Element serviceElement = createSubElement(document, rowElement, "service", null);
				// <cell>Number</cell>
				createSubElement(document, serviceElement, "cell", row.getService().getContentRaw());
				// </service>
				
				
				// <operation>
				Element operationElement = createSubElement(document, rowElement, "operation", null);
				// <cell>add</cell>
				createSubElement(document, operationElement, "cell", row.getOperation().getContentRaw());
				// </operation>
				
				
				// <inputs>
				Element inputsElement = createSubElement(document, rowElement, "inputs", null);
				// <cell>"13"</cell>
				for(Cell cell : row.getInputColumns()){
					// Uses the unparsed raw cell text, not any typed or parsed form of the cell.
					createSubElement(document, inputsElement, "cell", cell.getContentRaw());
				}
				// </inputs>
				
				// <expecteds>
				Element outputsElement = createSubElement(document, rowElement, "expecteds", null);
				// <cell>44</cell>
				for(Cell cell : row.getExpectedResultColumns()){
					createSubElement(document, outputsElement, "cell", cell.getContentRaw());
				}
				// </expecteds>
			}
			
			
			// Behavioural rows go into a sibling brows element after rows. Each brow holds a flat
			// list of cell elements, with no service or operation grouping.
			Element brows = createSubElement(document, rootElement, "brows", null);
			for(BehaviouralRow brow : testsheet.getBehaviouralRows()){
				Element browElement = createSubElement(document, brows, "brow", null);
				for(BehaviouralCell cell : brow.getColumns()){
					createSubElement(document, browElement, "cell", cell.getContentRaw());
				}
			}
			
			// converts all the xml stuff into a string
			OutputFormat format = new OutputFormat(document);
			format.setIndenting(true);
			format.setIndent(2);

			StringWriter sw = new StringWriter();
			XMLSerializer serializer = new XMLSerializer(sw, format);
			serializer.serialize(document);
			
			// Serialisation here uses the same 2-space indented format as the other two methods.
			result = sw.toString();
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return result;
	}

	/**
	 * <pre>
	 * <resulttestsheet>
	 * 	<rows>
	 * 		<row>
	 * 			<service>
	 * 				<cell>Number</cell>
	 * 			</service>
	 * 			<operation>
	 * 				<cell>add</cell>
	 * 			</operation>
	 * 			<inputs>
	 * 				<cell>"13"</cell>
	 * 			</inputs>
	 * 			<expecteds>
	 * 				<cell>44</cell>
	 * 			</expecteds>
	 * 			<returned>
	 * 				<cell>44</cell>
	 * 			</returned>
	 * 		</row>
	 *	</rows>
	 * </resulttestsheet>
	 * </pre>
	 */
	public static String serialiseResultTestsheet(ResultTestsheet rts) {
		String result = "";
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			
			Document document = documentBuilder.newDocument();
			
			// <resulttestsheet>
			Element rootElement = document.createElement("resulttestsheet");
			// The result sheet name becomes an attribute of the resulttestsheet root.
			rootElement.setAttribute("name", rts.getName());
			document.appendChild(rootElement);
			
			
			// <rows>
			Element rows = createSubElement(document, rootElement, "rows", null);
			for(ResultTestsheetRow rtsr : rts.getRows()){
				Element row = createSubElement(document, rows, "row", null);
				// Each row carries its outcome as attributes. Boolean.toString yields "true" or
				// "false", and rowId and step are copied as given.
				row.setAttribute("success", Boolean.toString(rtsr.isSuccess()));
				row.setAttribute("rowId", rtsr.getRowId());
				row.setAttribute("step", rtsr.getStep());
				
				// <service>
				Element service = createSubElement(document, row, "service", null);
				// Result cells use getContent rather than the getContentRaw used by the test sheet
				// serialiser.
				createSubElement(document, service, "cell", rtsr.getService().getContent());
				
				Element operation = createSubElement(document, row, "operation", null);
				createSubElement(document, operation, "cell", rtsr.getOperation().getContent());
				
				Element inputs = createSubElement(document, row, "inputs", null);
				for(ResultTestsheetCell cell : rtsr.getParameters()){
					createSubElement(document, inputs, "cell", cell.getContent());
				}
				
				Element expecteds = createSubElement(document, row, "expecteds", null);
				for(ResultTestsheetCell cell : rtsr.getExpectedResults()){
					createSubElement(document, expecteds, "cell", cell.getContent());
				}
				
				// The returned block comes after expecteds, so each row lists the expected values
				// and then the actually returned values, cell by cell.
				Element returned = createSubElement(document, row, "returned", null);
				for(ResultTestsheetCell cell : rtsr.getReturnedResults()){
					createSubElement(document, returned, "cell", cell.getContent());
				}
			}
			
			// converts all the xml stuff into a string
			OutputFormat format = new OutputFormat(document);
			format.setIndenting(true);
			format.setIndent(2);

			StringWriter sw = new StringWriter();
			XMLSerializer serializer = new XMLSerializer(sw, format);
			serializer.serialize(document);
			
			result = sw.toString();
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return result;
	}
	
	
	/**
	 * Shared helper for all three serialisers. It creates an element named name, sets its text if
	 * content is given, appends it as the last child of parent, and returns it so callers can nest
	 * further elements inside. Calling it in sequence therefore fixes the order of the children in
	 * the output.
	 */
	private static Element createSubElement(Document document, Element parent, String name, String content){
		Element nu = document.createElement(name);
		// Passing null leaves the element without text; the callers use this for container
		// elements such as rows or inputs.
		if(content != null){
			nu.setTextContent(content);
		}
		// The element must be appended to parent; otherwise it would belong to the document but
		// never appear in the serialised tree.
		parent.appendChild(nu);
		return nu;
	}
	
}
