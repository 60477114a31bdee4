package de.belvotro.swt.testsheet.output.junit;

import de.hunsicker.jalopy.Jalopy;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;
import de.belvotro.swt.testsheet.output.OutputWriter;
import de.belvotro.swt.testsheet.output.OutputWriterFactory;
import de.belvotro.swt.testsheet.output.generator.parameter.ParameterGenerator;
import de.belvotro.swt.testsheet.output.generator.result.ResultGenerator;
import de.belvotro.swt.testsheet.output.generator.service.ServiceGenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * Turns a testsheet into JUnit test code. Cells are rendered with junit.stg, and the sheet is
 * assembled and formatted as in the Java writer.
 */
public class JUnitOutputWriter implements OutputWriter {

	Logger logger = Logger.getLogger(JUnitOutputWriter.class);
	
	
	@Override
	public String outputTest(Testsheet testsheet) {
		// initialize templates: first the variations for each concrete language, then the basics
		try {
			// The relative name resolves against this class's package, so junit.stg must sit next
			// to this class.
			StringTemplateGroup templates = OutputWriterFactory.loadTemplateGroup(getClass(), "junit.stg");

			// interpret cells (contain mostly function calls and need to be managed in an abstract syntax tree)
			for (TestsheetRow row : testsheet.getRows()) {
				
				// generate test code for the SERVICE call
				Cell cell = row.getService();
				CommonTree ast = cell.getAst();
				CommonTreeNodeStream nodes = new CommonTreeNodeStream(ast);
				// The cell's own tokens are attached so that text lookups during the walk resolve
				// against the stream the tree was parsed from.
				nodes.setTokenStream(cell.getTokens());
				ServiceGenerator walker = new ServiceGenerator(nodes); // create a traversal utility for the tree stream
				walker.setTemplateLib(templates);
				ServiceGenerator.cellContent_return serviceResult = walker.cellContent(); // traverse
				StringTemplate serviceOutput = (StringTemplate) serviceResult.getTemplate();
				// Results are stored on the cells. The "testsheet" template reads them back
				// through the testsheet attribute.
				cell.setLanguageSpecificContent(serviceOutput.toString());
				logger.info(cell.getContentRaw() +" -> "+ cell.getLanguageSpecificContent());
				
				// generate test code for the OPERATION call
				cell = row.getOperation();
				// The operation cell is not walked; its raw text is copied unchanged.
				cell.setLanguageSpecificContent(cell.getContentRaw());
				logger.info(cell.getContentRaw() +" -> "+ cell.getLanguageSpecificContent());
				
				// generate test code for the INPUT PARAMETERS
				for (Cell inputCell : row.getInputColumns()) {
					// Each cell gets a fresh node stream and walker, because a walker consumes the
					// one stream it was built on.
					ast = inputCell.getAst();
					nodes = new CommonTreeNodeStream(ast);
					nodes.setTokenStream(inputCell.getTokens());
					ParameterGenerator parameterWalker = new ParameterGenerator(nodes); // traversal utility
					parameterWalker.setTemplateLib(templates);
					ParameterGenerator.cellContent_return parameterResult = parameterWalker.cellContent(); // traverse
					StringTemplate parameterOutput = (StringTemplate) parameterResult.getTemplate();
					inputCell.setLanguageSpecificContent(parameterOutput.toString());
					logger.info(inputCell.getContentRaw() +" -> "+ inputCell.getLanguageSpecificContent());
				}
				
				// generate test code for the EXPECTED RESULTS
				for (Cell expectedResultCell : row.getExpectedResultColumns()) {
					ast = expectedResultCell.getAst();
					nodes = new CommonTreeNodeStream(ast);
					nodes.setTokenStream(expectedResultCell.getTokens());
					ResultGenerator resultWalker = new ResultGenerator(nodes); // traversal utility
					resultWalker.setTemplateLib(templates);
					ResultGenerator.cellContent_return expectedResult = resultWalker.cellContent(); // traverse
					StringTemplate resultOutput = (StringTemplate) expectedResult.getTemplate();
					expectedResultCell.setLanguageSpecificContent(resultOutput.toString());
					logger.info(expectedResultCell.getContentRaw() +" -> "+ expectedResultCell.getLanguageSpecificContent());
				}
				
			}

		} catch (Exception e) {
			// Any failure, such as a cell without a tree, ends the cell pass: no sheet is
			// assembled with cells left untranslated.
			throw new IllegalStateException("testsheet " + testsheet.getName() + " could not be translated", e);
		}
		
		OutputWriterFactory.loadTemplateGroup(getClass(), "/de/belvotro/swt/testsheet/output/generic.stg");

		// This relative name also resolves inside the junit package, not the java package. Cells
		// are rendered with junit.stg, but the sheet is assembled from this group.
		StringTemplateGroup localStg = OutputWriterFactory.loadTemplateGroup(getClass(), "java.stg");

		// set up templates and populate them with the data of the testsheet
		StringTemplate template = localStg.getInstanceOf("testsheet");
		template.setAttribute("testsheet", testsheet);

		// retrieve the generated output
		String result = template.toString();

		// format code
		result = beautifyCode(result);
		return result;
	}

	
	/**
	 * Formats Java source with Jalopy. The state is only logged; the buffer is returned whatever
	 * the state is.
	 */
	public String beautifyCode(String code) {
		logger.debug(code);

		Jalopy j =new Jalopy();

		File f = null;
		try {
		    // create a temp file, that supposes we store input in a String
		    f = File.createTempFile("pattern", ".suffix");
		    // The file is removed once formatting is done.
		    BufferedWriter out = new BufferedWriter(new FileWriter(f));
		    out.write(code);
		    // Closing flushes the buffered writer. Without it Jalopy could read an empty or
		    // partial file.
		    out.close();
		    j.setInput(f);         // you can use a BufferedReader, a File or
		                           // a String for a filename

		} catch (IOException ioe) {
		    logger.error(ioe);
		    logger.error(ioe.getMessage());
		}

		StringBuffer sb =new StringBuffer();
		j.setOutput(sb);      // you can use a BufferedWriter, a File or
		                      // a String for a filename

		try {
		    j.format();
		} finally {
		    if (f != null)
		        f.delete();
		}

		// The state is logged at debug level only and does not change the returned text.
		if (j.getState() == Jalopy.State.OK)
		    logger.debug("successfully formatted (" +j.getState()+")");
		else if (j.getState() == Jalopy.State.WARN)
		    logger.debug("formatted with warnings (" +j.getState()+")");
		else if (j.getState() == Jalopy.State.ERROR)
		    logger.debug("could not be formatted (" +j.getState()+")");

		return sb.toString();
	}

}
