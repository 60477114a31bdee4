package de.belvotro.swt.testsheet.output.cpp;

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
 * Translates every cell through the ANTLR tree walkers, then renders the sheet with cpp.stg, which
 * is resolved relative to this class's package.
 */
public class CPPOutputWriter implements OutputWriter {
	
	Logger logger = Logger.getLogger(CPPOutputWriter.class);
	
	@Override
	public String outputTest(Testsheet testsheet) {

		//setup
		try {
			// If cpp.stg is missing, the stream is null and construction fails; the catch below
			// then reports the failure.
			InputStreamReader groupFileR = new InputStreamReader(getClass()
					.getResourceAsStream("cpp.stg"));
				
			// The group file is parsed in the constructor, so the reader can be closed before the
			// walkers use the group.
			StringTemplateGroup templates = new StringTemplateGroup(groupFileR);
			groupFileR.close();
			

			for (TestsheetRow row : testsheet.getRows()) {
				
				CommonTree ast;
				CommonTreeNodeStream nodes;
				StringTemplate output;
				
				Cell cell;

				// ServiceCell
				cell = row.getService();
				ast = cell.getAst();
				
					// Walk resulting tree; serialize to another stream
			      nodes = new CommonTreeNodeStream(ast);
			      // Gives the walker the cell's own tokens for the text behind each tree node.
			      nodes.setTokenStream(cell.getTokens());
			      ServiceGenerator serviceWalker = new de.belvotro.swt.testsheet.output.generator.service.ServiceGenerator(nodes);
			      // Without this, the walker keeps its own empty group, which has no C++
			      // templates.
			      serviceWalker.setTemplateLib(templates);
			      ServiceGenerator.cellContent_return serviceResult = serviceWalker.cellContent();
			      output = (StringTemplate)serviceResult.getTemplate();
			      cell.setLanguageSpecificContent(output.toString()); 
				
				logger.info(cell.getContentRaw() + " -> " + cell.getLanguageSpecificContent());
				
				// OperationCell: raw content is used as is
				cell = row.getOperation();
				cell.setLanguageSpecificContent(cell.getContentRaw());
				logger.info(cell.getContentRaw() + " -> " + cell.getLanguageSpecificContent());
				
				// InputCells
				for (Cell c : row.getInputColumns()) {
					ast = c.getAst();
					
					// Walk resulting tree; serialize to another stream
				      nodes = new CommonTreeNodeStream(ast);
				      nodes.setTokenStream(c.getTokens());
				      ParameterGenerator inputWalker = new de.belvotro.swt.testsheet.output.generator.parameter.ParameterGenerator(nodes);
				      inputWalker.setTemplateLib(templates);
				      ParameterGenerator.cellContent_return inputResult = inputWalker.cellContent();
				      output = (StringTemplate)inputResult.getTemplate();
				      c.setLanguageSpecificContent(output.toString()); 
					
					logger.info(c.getContentRaw() + " -> " + c.getLanguageSpecificContent());
					
				}

				//Expected Results
				
				for (Cell corr : row.getExpectedResultColumns()) {
					ast = corr.getAst();
					
					// Walk resulting tree; serialize to another stream
				      nodes = new CommonTreeNodeStream(ast);
				      nodes.setTokenStream(corr.getTokens());
				      ResultGenerator resultWalker = new de.belvotro.swt.testsheet.output.generator.result.ResultGenerator(nodes);
				      resultWalker.setTemplateLib(templates);
				      ResultGenerator.cellContent_return expectedResult = resultWalker.cellContent();
				      output = (StringTemplate)expectedResult.getTemplate();
				      corr.setLanguageSpecificContent(output.toString()); 
					
					logger.info(corr.getContentRaw() + " -> " + corr.getLanguageSpecificContent());
				}
				
			}
		} catch (Exception e) {
			// Any failure, such as a cell without a tree, ends the cell pass: no sheet is
			// assembled with cells left untranslated.
			throw new IllegalStateException("testsheet " + testsheet.getName() + " could not be translated", e);
		}

		// All cells now carry their language specific content; render the
		// whole testsheet with the C++ templates.
		OutputWriterFactory.loadTemplateGroup(getClass(), "/de/belvotro/swt/testsheet/output/generic.stg");
		StringTemplateGroup stg = OutputWriterFactory.loadTemplateGroup(getClass(), "cpp.stg");

		// cpp.stg must define a testsheet template that reads the testsheet attribute.
		StringTemplate t = stg.getInstanceOf("testsheet");
		t.setAttribute("testsheet", testsheet);
		String result = t.toString();
		System.out.println(result);
		return result;
	}

}
