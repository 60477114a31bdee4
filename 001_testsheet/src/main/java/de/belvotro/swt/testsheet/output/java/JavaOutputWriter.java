package de.belvotro.swt.testsheet.output.java;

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
 * Turns a testsheet into Java test code. Each cell is rendered through a tree walker and
 * templates, then the whole sheet is assembled and formatted with Jalopy.
 */
public class JavaOutputWriter implements OutputWriter {

	Logger logger = Logger.getLogger(JavaOutputWriter.class);
	
	
	@Override
	public String outputTest(Testsheet testsheet) {
		// initialize templates: first the variations for each concrete language, then the basics
		try {
			// The absolute classpath name makes the lookup independent of this class's package.
			// The same group is handed to every walker, so all cells render with java.stg
			// templates.
			StringTemplateGroup templates = OutputWriterFactory.loadTemplateGroup(getClass(),
							"/de/belvotro/swt/testsheet/output/java/java.stg");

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
				// cellContent is the entry rule; its template holds the rendered code for the
				// whole cell.
				ServiceGenerator.cellContent_return serviceResult = walker.cellContent(); // traverse
				StringTemplate serviceOutput = (StringTemplate) serviceResult.getTemplate();
				// Results are stored on the cells themselves. The "testsheet" template later
				// receives only the testsheet, so this is how generated code reaches the output.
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
		
		OutputWriterFactory.loadTemplateGroup(getClass(),
				"/de/belvotro/swt/testsheet/output/generic.stg");

		// assemble output strings
		StringTemplateGroup stg = OutputWriterFactory.loadTemplateGroup(getClass(),
				"/de/belvotro/swt/testsheet/output/java/java.stg");

		// set up templates and populate them with the data of the testsheet
		StringTemplate template = stg.getInstanceOf("testsheet");
		// The template reads rows and cells, with their language specific content, from this
		// single attribute.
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
		// Jalopy writes the formatted source into this buffer, which becomes the return value.
		j.setOutput(sb);      // you can use a BufferedWriter, a File or
		                      // a String for a filename

		try {
		    j.format();
		} finally {
		    if (f != null)
		        f.delete();
		}

		if (j.getState() == Jalopy.State.OK)
		    logger.debug("successfully formatted (" +j.getState()+")");
		else if (j.getState() == Jalopy.State.WARN)
		    logger.debug("formatted with warnings (" +j.getState()+")");
		else if (j.getState() == Jalopy.State.ERROR)
		    logger.debug("could not be formatted (" +j.getState()+")");

		return sb.toString();
	}

}
