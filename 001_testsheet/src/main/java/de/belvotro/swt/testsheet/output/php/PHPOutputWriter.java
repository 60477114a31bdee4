package de.belvotro.swt.testsheet.output.php;

import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;
import de.belvotro.swt.testsheet.output.OutputWriter;
import de.belvotro.swt.testsheet.output.OutputWriterFactory;
import de.belvotro.swt.testsheet.output.generator.parameter.ParameterGenerator;
import de.belvotro.swt.testsheet.output.generator.result.ResultGenerator;
import de.belvotro.swt.testsheet.output.generator.service.ServiceGenerator;

import java.io.InputStreamReader;

import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * Turns a testsheet into PHP test code. Cells are rendered with php.stg, and there is no
 * formatting step afterwards.
 */
public class PHPOutputWriter implements OutputWriter {

	Logger logger = Logger.getLogger(PHPOutputWriter.class);

	@Override
	public String outputTest(Testsheet testsheet) {
		// initialize templates: first the variations for each concrete
		// language, then the basics
		try {
			// The relative name resolves against this class's package, so php.stg must sit next to
			// this class.
			InputStreamReader groupFileReader = new InputStreamReader(getClass().getResourceAsStream("php.stg"));
			StringTemplateGroup templates = new StringTemplateGroup(groupFileReader);
			// The group parses the reader in its constructor, so the reader can be closed right
			// away.
			groupFileReader.close();

			// interpret cells (contain mostly function calls and need to be
			// managed in an abstract syntax tree)
			for (TestsheetRow row : testsheet.getRows()) {

				// generate test code for the SERVICE call
				Cell cell = row.getService();
				CommonTree ast = cell.getAst();
				CommonTreeNodeStream nodes = new CommonTreeNodeStream(ast);
				// The cell's own tokens are attached so that text lookups during the walk resolve
				// against the stream the tree was parsed from.
				nodes.setTokenStream(cell.getTokens());
				ServiceGenerator walker = new ServiceGenerator(nodes); // create
																		// a
																		// traversal
																		// utility
																		// for
																		// the
																		// tree
																		// stream
				walker.setTemplateLib(templates);
				ServiceGenerator.cellContent_return serviceResult = walker
						.cellContent(); // traverse
				StringTemplate serviceOutput = (StringTemplate) serviceResult.getTemplate();
				// Results are stored on the cells. The "testsheet" template reads them back
				// through the testsheet attribute.
				cell.setLanguageSpecificContent(serviceOutput.toString());
				logger.info(cell.getContentRaw() + " -> " + cell.getLanguageSpecificContent());

				// generate test code for the OPERATION call
				cell = row.getOperation();
				// The operation cell is not walked; its raw text is copied unchanged.
				cell.setLanguageSpecificContent(cell.getContentRaw());
				logger.info(cell.getContentRaw() + " -> " + cell.getLanguageSpecificContent());

				// generate test code for the INPUT PARAMETERS
				for (Cell inputCell : row.getInputColumns()) {
					// Each cell gets a fresh node stream and walker, because a walker consumes the
					// one stream it was built on.
					ast = inputCell.getAst();
					nodes = new CommonTreeNodeStream(ast);
					nodes.setTokenStream(inputCell.getTokens());
					ParameterGenerator parameterWalker = new ParameterGenerator(nodes); // traversal
																						// utility
					parameterWalker.setTemplateLib(templates);
					ParameterGenerator.cellContent_return parameterResult = parameterWalker
							.cellContent(); // traverse
					StringTemplate parameterOutput = (StringTemplate) parameterResult.getTemplate();
					inputCell.setLanguageSpecificContent(parameterOutput.toString());
					logger.info(inputCell.getContentRaw() + " -> " + inputCell.getLanguageSpecificContent());
				}

				// generate test code for the EXPECTED RESULTS
				for (Cell expectedResultCell : row.getExpectedResultColumns()) {
					ast = expectedResultCell.getAst();
					nodes = new CommonTreeNodeStream(ast);
					nodes.setTokenStream(expectedResultCell.getTokens());
					ResultGenerator resultWalker = new ResultGenerator(nodes); // traversal
																				// utility
					resultWalker.setTemplateLib(templates);
					ResultGenerator.cellContent_return expectedResult = resultWalker
							.cellContent(); // traverse
					StringTemplate resultOutput = (StringTemplate) expectedResult.getTemplate();
					expectedResultCell.setLanguageSpecificContent(resultOutput.toString());
					logger.info(expectedResultCell.getContentRaw() + " -> "
							+ expectedResultCell.getLanguageSpecificContent());
				}

			}

		} catch (Exception e) {
			// Any failure, such as a cell without a tree, ends the cell pass: no sheet is
			// assembled with cells left untranslated.
			throw new IllegalStateException("testsheet " + testsheet.getName() + " could not be translated", e);
		}

		OutputWriterFactory.loadTemplateGroup(getClass(), "/de/belvotro/swt/testsheet/output/generic.stg");

		// The same php.stg is loaded a second time for assembling the whole sheet.
		StringTemplateGroup localStg = OutputWriterFactory.loadTemplateGroup(getClass(), "php.stg");

		// set up templates and populate them with the data of the testsheet
		StringTemplate template = localStg.getInstanceOf("testsheet");
		template.setAttribute("testsheet", testsheet);

		// retrieve the generated output and print it
		String result = template.toString();

		// The rendered text goes to standard output as well as being returned, unformatted.
		System.out.println(result);
		
		return result;
	}


}
