/*
 * Turns XML text into a Testsheet or a ServiceDescription. The file and byte-array entry points
 * load the content into a String and pass it to the matching string method. Test sheets are parsed
 * with SAX: an anonymous handler builds rows, behavioural rows and their cells as events arrive
 * and stores the sheet in the testsheet field, which readString resets before the parse and
 * returns after it. Service descriptions are parsed with a StAX pull loop whose nested loops walk
 * operations, parameters and return values into a fresh ServiceDescription. SAX and StAX errors
 * are printed to the console and reported as ValidationFailedException.
 */
package de.belvotro.swt.testsheet.input.xml;

import de.belvotro.swt.testsheet.input.InputReader;
import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.sut.OperationDescription;
import de.belvotro.swt.testsheet.model.sut.ParameterDescription;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralCell;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralRow;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLInputReader implements InputReader {
	
	/**
	 * Result slot shared by readString and the SAX handler in parseTestsheetXML. The handler
	 * creates it on the testsheet start tag and fills it on the end tag, so it holds only the
	 * result of the most recent parse.
	 */
	Testsheet testsheet;
	
	@Override
	public Testsheet readFile(String filename) throws FileNotFoundException, IOException, ValidationFailedException {
		
	     // Reads the whole file into memory in 1024-char chunks; String.valueOf with numRead
	     // copies only the filled part of the buffer, so a short final read adds no stale
	     // characters, and FileReader decodes with the platform default charset.
	     StringBuffer fileData = new StringBuffer(1000);
	     BufferedReader reader = new BufferedReader(new FileReader(filename));
	     char[] buf = new char[1024];
	     int numRead=0;
	     while((numRead=reader.read(buf)) != -1){
	         String readData = String.valueOf(buf, 0, numRead);
	         fileData.append(readData);
	         buf = new char[1024];
	     }
	     reader.close();
	     
	     String xml = fileData.toString();		    
	     // The regex removes line feeds only and carriage returns stay, so cell text spread over
	     // several lines is joined without a break, while readString called directly keeps its
	     // line feeds.
	     xml = xml.replaceAll("\\n", "");
		return readString(xml);
	}

	@Override
	public Testsheet readString(String input) throws ValidationFailedException {
		
		// Parse errors are printed by parseTestsheetXML, which then leaves testsheet null.
		testsheet = null;
		parseTestsheetXML(input);
		if (testsheet == null)
			throw new ValidationFailedException("not a test sheet");
		return testsheet;
	}

	@Override
	public ServiceDescription readServiceDescriptionFromFile(String file) throws FileNotFoundException, IOException, ValidationFailedException {
		
	     // This is the same chunked read as readFile, but the stripped text goes to the StAX
	     // service-description parser instead of SAX.
	     StringBuffer fileData = new StringBuffer(1000);
	     BufferedReader reader = new BufferedReader(new FileReader(file));
	     char[] buf = new char[1024];
	     int numRead=0;
	     while((numRead=reader.read(buf)) != -1){
	         String readData = String.valueOf(buf, 0, numRead);
	         fileData.append(readData);
	         buf = new char[1024];
	     }
	     reader.close();
	     
	     String xml = fileData.toString();		    
	     xml = xml.replaceAll("\\n", "");
		return readServiceDescriptionFromString(xml);
	}

	@Override
	public ServiceDescription readServiceDescriptionFromString(String data) throws ValidationFailedException {
		StringReader in = new StringReader(data);
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// do not resolve external entities
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		// A new description is made for each call and returned even when no known element occurs,
		// so well-formed input without servicedescription, fqn or operations yields an empty
		// description rather than an exception.
		ServiceDescription sd = new ServiceDescription();
		try {
			XMLStreamReader parser = factory.createXMLStreamReader(in);
			while(parser.hasNext()) {
				
			    int event = parser.next();
			    if(event == XMLStreamConstants.START_ELEMENT) {
			    	if(parser.getName().getLocalPart().equals("servicedescription")) {
			    		// Only the first attribute is checked, so the name is taken only when it
			    		// is listed first; for example, servicedescription with id="x" before
			    		// name="y" prints "no name found!".
			    		if(parser.getAttributeCount() > 0 && parser.getAttributeName(0).toString().equals("name")) {
			    			sd.setName(parser.getAttributeValue(0));
			    		} else {
			    			System.out.println("no name found!");
			    		}
			    	}
			    	
			    	if(parser.getName().getLocalPart().equals("fqn")) {
			    		System.out.println("   fqn");
			    		// getElementText reads up to the closing fqn tag and throws
			    		// XMLStreamException if fqn contains child elements, and the fqn then
			    		// replaces any name taken from the servicedescription attribute.
			    		sd.setFqn(parser.getElementText());
			    		sd.setName(sd.getFqn());
				    }
			    	
			    	if(parser.getName().getLocalPart().equals("operations")) {
			    		System.out.println("   operations");
			    		// od points at the operation being filled, so name, parameters and
			    		// returnvalues must come after an operation start tag, because until then
			    		// od is null.
			    		OperationDescription od = null;
			    		// This loop has no exit on the closing operations tag and runs to the end
			    		// of the document, so the outer loop never resumes and an fqn placed after
			    		// operations is not read.
			    		while(parser.hasNext()) {
			    			event = parser.next();
			    			if(event == XMLStreamConstants.START_ELEMENT) {
			    				if(parser.getName().getLocalPart().equals("operation")) {
			    					System.out.println("      operation");
			    					od = new OperationDescription();
			    					// The operation is added as soon as it starts, and its name
			    					// and parameters are filled in afterwards through the od
			    					// reference.
			    					sd.addOperation(od);
							    }
			    				if(parser.getName().getLocalPart().equals("name")) {
			    					System.out.println("      name");
			    					od.setName(parser.getElementText());
							    }
			    				if(parser.getName().getLocalPart().equals("parameters")) {
			    					System.out.println("      parameters");
				    				// Each type start tag adds one input parameter in document
				    				// order and the loop ends on the closing parameters tag; for
				    				// example, parameters holding type int and then type String
				    				// gives two inputs, int then String.
				    				while(parser.hasNext()) {	
				    					event = parser.next();
				    					if(event == XMLStreamConstants.START_ELEMENT) {	
				    						if(parser.getName().getLocalPart().equals("type")) {
				    							System.out.println("         type");	
				    							ParameterDescription pd = new ParameterDescription();
				    							od.addInputParameter(pd);
				    							pd.setType(parser.getElementText());
				    						}
				    					}
					    				if(event == XMLStreamConstants.END_ELEMENT) {
						    				if(parser.getName().getLocalPart().equals("parameters")) {
						    					break;
						    				}
				    					}
									}
			    				}
			    				if(parser.getName().getLocalPart().equals("returnvalues")) {
			    					System.out.println("      returnvalues");
				    				// This is the same scan as for parameters, except that each
				    				// type becomes a return value and the loop ends on the closing
				    				// returnvalues tag.
				    				while(parser.hasNext()) {	
				    					event = parser.next();
				    					if(event == XMLStreamConstants.START_ELEMENT) {	
				    						if(parser.getName().getLocalPart().equals("type")) {
				    							System.out.println("         type");	
				    							ParameterDescription pd = new ParameterDescription();
				    							od.addReturnValue(pd);
				    							pd.setType(parser.getElementText());
				    						}
				    					}
					    				if(event == XMLStreamConstants.END_ELEMENT) {
						    				if(parser.getName().getLocalPart().equals("returnvalues")) {
						    					break;
						    				}
				    					}
									}
			    				}
							}
			    		}
				    }
			    }
				
			}
		} catch (XMLStreamException e) {
			// The error is printed and the description is rejected.
			e.printStackTrace();
			throw new ValidationFailedException("not a service description");
		}
		return sd;
	}
	
	/**
	 * The result goes to the testsheet field rather than being returned; readString clears that
	 * field before calling here and reads it afterwards.
	 */
	public void parseTestsheetXML(String xml) {
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// This is reached only if all three features were accepted, because a
			// SAXNotRecognizedException or SAXNotSupportedException from setFeature lands in the
			// SAXException catch, which clears testsheet before any parse.
			parser = factory.newSAXParser();
			
			StringReader stream = new StringReader(xml);

			parser.parse(new InputSource(stream), new DefaultHandler() {
				
				private List<TestsheetRow> rows;
				private TestsheetRow trow;
				private List<BehaviouralRow> brows;
				private BehaviouralRow brow;
				// Name of the last non-cell start tag, which tells endElement where a finished
				// cell belongs, so cells must sit directly under service, operation, inputs,
				// expecteds or brow.
				private String tagName = "";
				private String tagValue;
				// Each list is replaced on its own start tag, so a row never shares an inputs or
				// expecteds list with the row before it.
				private List<Cell> inputs;
				private List<Cell> expecteds;
				private Cell currCell;
				private List<BehaviouralCell> bCells;
				private BehaviouralCell bcell;
				// Set only once text arrives after the latest start tag, so an empty cell never
				// sets it and such a cell is added nowhere.
				private boolean hasValue = false;
				public void startElement(String uri, String localName, String qName, 
						Attributes attributes) throws SAXException {
					
					hasValue = false;
					tagValue = "";
					// The case-insensitive check keeps the container's name in tagName while
					// inside a cell, and endElement uses it to route the cell.
					if(!qName.toLowerCase().equals("cell"))
						tagName = qName;
					
					// The testsheet start tag creates the result, and every other tag is handled
					// only once it exists; input with no testsheet element leaves the field null,
					// which readString rejects.
					if (qName.equals("testsheet")) {
						
						testsheet = new Testsheet();
						String attr;
						for(int i = 0; i < attributes.getLength(); i++){
							String value = attributes.getValue(i);
							attr = attributes.getQName(i);
							
							// Only the attribute whose qualified name is name is used, and all
							// others are skipped.
							if(attr.equals("name"))
								testsheet.setName(value);
						}
					} else if(testsheet != null) {
						if(qName.equals("rows")){
							rows = new ArrayList<TestsheetRow>();
						} else if(qName.equals("row")){
							
							trow = new TestsheetRow();
						} else if(qName.equals("brows")){
							
							brows = new ArrayList<BehaviouralRow>();
						} else if(qName.equals("brow")){
							
							// A fresh cell list per brow gives each behavioural row its own
							// columns.
							brow = new BehaviouralRow();
							bCells = new ArrayList<BehaviouralCell>();
						} else if(qName.equals("inputs")){
							
							inputs = new ArrayList<Cell>();
						} else if(qName.equals("expecteds")){
							
							expecteds = new ArrayList<Cell>();
						} else if(qName.equals("cell")){
							// tagName still holds the enclosing element here, so a cell directly
							// under brow becomes a BehaviouralCell and any other cell becomes a
							// plain Cell.
							if(tagName.equals("brow"))
								bcell = new BehaviouralCell();
							else
								currCell = new Cell();
						}
					}
				}

				@Override
				public void characters(char[] ch, int start, int length) throws SAXException {
					// SAX may deliver one text node in several calls (e.g. around an entity such as
					// &lt;), so the chunks are joined.
					tagValue = tagValue + String.copyValueOf(ch, start, length);
					hasValue = true;
				}

				@Override
				public void endElement(String s, String s1, String qName)
						throws SAXException {

					// For inputs holding cells a and b, each cell start creates a Cell, its text
					// sets tagValue and hasValue, and this end tag stores the text as raw content
					// and appends the cell because tagName is inputs, giving inputs [a, b].
					if(hasValue && qName.equals("cell")) {
						
						if(!tagName.equals("brow"))
							currCell.setContentRaw(tagValue);
						// service and operation each hold one cell per row, so a second cell under
						// the same tag replaces the first.
						if(tagName.equals("service"))
							trow.setService(currCell);
						if(tagName.equals("operation"))
							trow.setOperation(currCell);
						if(tagName.equals("inputs"))
							inputs.add(currCell);
						if(tagName.equals("expecteds"))
							expecteds.add(currCell);
						if(tagName.equals("brow")) {
							bcell.setContentRaw(tagValue);
							bCells.add(bcell);
						}
					}
					
					// Empty inputs or expecteds leave the row's columns as they were; the list is
					// handed over without copying, which works because the next inputs or
					// expecteds tag builds a new list.
					if(qName.equals("inputs") && inputs != null && inputs.size() > 0) {
						// copy inputs
						trow.setInputColumns(inputs);
				    } 
					if(qName.equals("expecteds") && expecteds != null && expecteds.size() > 0) {
						// copy expecteds
						trow.setExpectedResultColumns(expecteds);
				    }
					// A rows start tag must come before any row closes, because rows is created
					// only by that start tag.
					if(qName.equals("row")) {
						// copy row
						rows.add(trow);
				    } 
					// A brow whose cells all lacked text is dropped entirely.
					if(qName.equals("brow") && bCells != null && bCells.size() > 0){
						// copy brow
						brow.setColumns(bCells);
						brows.add(brow);
					} 
					// brows and rows stay null when the sheet has no such elements, and those
					// nulls are then stored in the sheet.
					if(qName.equals("testsheet")) {
						// copy testsheet
						testsheet.setBehaviouralRows(brows);
						testsheet.setRows(rows);
					}
				}
			});
		} catch (ParserConfigurationException e) {
			// Configuration and read failures are only printed and testsheet keeps its value,
			// which is still null after readString's reset unless a testsheet tag was reached.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
			// Clearing the field discards a sheet built before the error, so readString reports
			// failure instead of returning a partial sheet.
			testsheet = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Testsheet readByteArray(byte[] data) throws ValidationFailedException {
		// The bytes are decoded with the platform default charset, not the encoding named in any
		// XML declaration.
		String str = new String(data);
		return readString(str);
	}

	@Override
	public ServiceDescription readServiceDescriptionFromByteArray(byte[] data) throws ValidationFailedException {
		// The bytes are decoded the same way as in readByteArray and then parsed with StAX.
		return readServiceDescriptionFromString(new String(data));
	}
}
