/*
 * Turns result-sheet XML, given as a file path, a string or raw bytes, into a ResultTestsheet
 * using SAX. readFile and readByteArray each build one string and pass it to readString.
 * readString clears the shared testsheet field, runs an anonymous handler over the text, and
 * returns whatever the handler left in that field. The handler builds the sheet as elements open
 * and close: the root creates the sheet, each row element creates a row, and cell text goes to the
 * service, operation, inputs, expecteds or returned slot named by the last non-cell element
 * opened. Because the result travels through an instance field, calls on one reader from two
 * threads share it.
 */
package de.belvotro.swt.testsheet.result.reader;

import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheetCell;
import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheetRow;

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

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResultTestsheetInputReader {


	/**
	 * Set by the parse handler and returned by readString, which clears it first, so a file that
	 * does not parse never gives the sheet of an earlier one.
	 */
	ResultTestsheet testsheet;

	/**
	 * Reads the whole file in 1024-char chunks through FileReader, which uses the platform default
	 * encoding. It then strips every line feed before parsing, so cell text split across lines is
	 * joined with no separator; carriage returns are kept. Only opening and reading the file throw
	 * here, because parse errors are caught inside parseTestsheetXML.
	 */
	public ResultTestsheet readFile(String file) throws FileNotFoundException,
			IOException, ValidationFailedException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(file));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
			buf = new char[1024];
		}
		reader.close();
		String xml = fileData.toString();
		xml = xml.replaceAll("\\n", "");
		return readString(xml);
	}

	public ResultTestsheet readString(String str) throws ValidationFailedException{
		testsheet = null;
		parseTestsheetXML(str);
		// If parsing stops with an error after the root element opened, the partly built sheet is
		// still returned, because parseTestsheetXML catches and prints its exceptions.
		return testsheet;
	}
	
	
	private void parseTestsheetXML(String xml){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser = factory.newSAXParser();
			StringReader stream = new StringReader(xml);
			parser.parse(new InputSource(stream), new DefaultHandler(){
				private List<ResultTestsheetRow> rows;
				private ResultTestsheetRow trow;
				// Holds the last non-cell element name opened, and endElement uses it to decide
				// where a finished cell belongs. A cell is therefore stored by the nearest
				// preceding container among service, operation, inputs, expecteds and returned,
				// and only if no other non-cell element opened after that container.
				private String tagName = "";
				private String tagValue;
				private List<ResultTestsheetCell> inputs;
				private List<ResultTestsheetCell> expecteds;
				private List<ResultTestsheetCell> returned;
				private ResultTestsheetCell currCell;
				// Becomes true only once character data arrives after the latest start tag, so a
				// cell element with no text is never stored anywhere.
				private boolean hasValue = false;
				
				public void startElement(String uri, String localName,String qName,Attributes attributes) throws SAXException {
					hasValue = false;
					tagValue = "";
					
					
					if(!qName.toLowerCase().equals("cell")){
						tagName = qName;
					}
					// Elements that come before the root are ignored, because testsheet is still
					// null from readString. Of the root's attributes, only name is read.
					if(qName.equals("resulttestsheet")){
						testsheet = new ResultTestsheet();
						for (int i = 0; i < attributes.getLength(); i++) {
							String value = attributes.getValue(i);
							if (attributes.getQName(i).equals("name")) { 
								testsheet.setName(value);
							}
						}
					} else if(testsheet != null){
					
						if(qName.equals("rows")){
							rows = new ArrayList<ResultTestsheetRow>();
						} else if(qName.equals("row")){
							trow = new ResultTestsheetRow();
							for (int i = 0; i < attributes.getLength(); i++) {
								String value = attributes.getValue(i);
								if (attributes.getQName(i).equals("success")) { 
									// Boolean.parseBoolean gives true only for "true" in any
									// letter case; every other value gives false. A row without
									// the attribute never has setSuccess called.
									trow.setSuccess(Boolean.parseBoolean(value));
								}
								if (attributes.getQName(i).equals("rowId")) { 
									trow.setRowId(value);
								}
								if (attributes.getQName(i).equals("step")) { 
									trow.setStep(value);
								}
							}
						} else if(qName.equals("inputs")){
							inputs = new ArrayList<ResultTestsheetCell>();
						} else if(qName.equals("expecteds")){
							expecteds = new ArrayList<ResultTestsheetCell>();
						} else if(qName.equals("returned")){
							returned = new ArrayList<ResultTestsheetCell>();
						} else if(qName.equals("cell")){
							currCell = new ResultTestsheetCell();
						}
					}
				}
				
				public void characters(char ch[], int start, int
				 length) throws SAXException {
					// SAX may deliver one text node in several calls, so the pieces are appended
					// to tagValue, which startElement resets.
					tagValue = tagValue + String.copyValueOf(ch, start, length);
					hasValue = true;
			    }
				
				public void endElement(String uri,String localName,String qName) throws SAXException{
					// Example: a cell with text "Calc" that ends while tagName is "service"
					// becomes the row's service cell. Inside inputs, each finished cell is
					// appended to the inputs list instead.
					if(hasValue && qName.equals("cell")){
						currCell.setContent(tagValue);
						if(tagName.equals("service")){
							trow.setService(currCell);
						}
						if(tagName.equals("operation")){
							trow.setOperation(currCell);
						}
						if(tagName.equals("inputs")){
							inputs.add(currCell);
						}
						if(tagName.equals("expecteds")){
							expecteds.add(currCell);
						}
						if(tagName.equals("returned")){
							returned.add(currCell);
						}
					}
					if(qName.equals("inputs")){
						// An inputs element that stored no cells leaves the row's parameters as
						// the row was created, rather than setting an empty list; expecteds and
						// returned work the same way.
						if(inputs != null && inputs.size() > 0){
							trow.setParameters(inputs);
						}
					}
					if(qName.equals("expecteds")){
						if(expecteds != null && expecteds.size() > 0){
							trow.setExpectedResults(expecteds);
						}
					}
					if(qName.equals("returned")){
						if(returned != null && returned.size() > 0){
							trow.setReturnedResults(returned);
						}
					}
					if(qName.equals("row")){
						rows.add(trow);
					}
					if(qName.equals("resulttestsheet")){
						// The rows list is attached only when the root closes; if no rows element
						// appeared, rows is still null at that point.
						testsheet.setRows(rows);
					}
				}
			});
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public ResultTestsheet readByteArray(byte[] data) throws ValidationFailedException {
		// Decodes with the platform default charset and, unlike readFile, keeps line feeds in the
		// text.
		String str = new String(data);
		return readString(str);
	}

}
