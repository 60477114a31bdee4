/*
 * Prepares one or more test sheets and turns each into test code through an output writer. prepare
 * changes the sheets in place. It numbers the cells, parses the service, input and expected cells
 * into ASTs with ANTLR-generated parsers, and marks create operations. It then resolves each row's
 * service and operation against the service descriptions, adding typed returned-result cells,
 * marks void operations, renumbers, and analyses the behavioural rows. generateTests later hands
 * each sheet, as it then stands, to a writer and stores the code in the tests map by sheet name.
 * Between steps, all sheets are printed to standard output.
 */
package de.belvotro.swt.testsheet.generator;

import de.belvotro.swt.testsheet.generator.parser.behaviour.BehaviouralParser;
import de.belvotro.swt.testsheet.generator.parser.parameter.ParameterParserLexer;
import de.belvotro.swt.testsheet.generator.parser.parameter.ParameterParserParser;
import de.belvotro.swt.testsheet.generator.parser.result.ResultParserLexer;
import de.belvotro.swt.testsheet.generator.parser.result.ResultParserParser;
import de.belvotro.swt.testsheet.generator.parser.service.ServiceParserLexer;
import de.belvotro.swt.testsheet.generator.parser.service.ServiceParserParser;
import de.belvotro.swt.testsheet.input.ValidationFailedException;
import de.belvotro.swt.testsheet.model.sut.OperationDescription;
import de.belvotro.swt.testsheet.model.sut.ParameterDescription;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralRow;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;
import de.belvotro.swt.testsheet.output.OutputFormat;
import de.belvotro.swt.testsheet.output.OutputWriter;
import de.belvotro.swt.testsheet.output.OutputWriterFactory;
import de.belvotro.swt.testsheet.util.UtilServiceDescription;
import de.belvotro.swt.testsheet.util.UtilTestsheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.Tree;
import org.apache.log4j.Logger;

public class Generator {
	private Logger logger = Logger.getLogger(Generator.class);

	/**
	 * The sheets to process; prepare modifies their rows and cells in place.
	 */
	private Set<Testsheet> testsheets = new HashSet<Testsheet>();
	/**
	 * Lookup set for matchServiceDescription; it stays empty when a constructor without
	 * descriptions is used.
	 */
	private Set<ServiceDescription> serviceDescriptions = new HashSet<ServiceDescription>();
	/**
	 * Filled by generateTests, mapping each sheet name to its generated code.
	 */
	private Map<String, String> tests = new HashMap<String, String>();

	public Generator(Testsheet testsheet) {
		// A single sheet is wrapped in a new set so all the methods can loop over sheets.
		Set<Testsheet> testsheets = new HashSet<Testsheet>();
		testsheets.add(testsheet);
		this.testsheets = testsheets;

	}

	public Generator(Testsheet testsheet,
			Set<ServiceDescription> serviceDescriptions) {
		Set<Testsheet> testsheets = new HashSet<Testsheet>();
		testsheets.add(testsheet);
		this.testsheets = testsheets;
		this.serviceDescriptions = serviceDescriptions;
	}

	public Generator(Set<Testsheet> testsheets) {
		// Stores the caller's set itself, so later changes to it are shared.
		this.testsheets = testsheets;

	}

	public Generator(Set<Testsheet> testsheets,
			Set<ServiceDescription> serviceDescriptions) {
		this.testsheets = testsheets;
		this.serviceDescriptions = serviceDescriptions;
	}

	/**
	 * Prepares generation of tests.
	 * 
	 * <ol>
	 * <li>Number cells</li>
	 * <li>Validate input contents</li>
	 * <li>Determine if invoked operation is a create function</li>
	 * <li>Match operations to service descriptions.
	 * <ol>
	 * <li>determines service type</li>
	 * <li>determines types of input parameters</li>
	 * <li>determines types of returned results</li>
	 * </ol>
	 * </li>
	 * <li>Determine if the operation returns a value, or not. (i.e. a void
	 * operation)</li>
	 * <li>Number cells</li>
	 * <li>Analyze behaviour</li>
	 * </ol>
	 * 
	 * @throws ValidationFailedException
	 */
	public void prepare() throws ValidationFailedException {
		// Each sheet passes through all the steps before the next one starts. A
		// ValidationFailedException stops the loop and leaves the remaining sheets unprepared.
		for (Testsheet testsheet : testsheets) {
			printInformation();
			// The first numbering gives cells the identifiers used in validation messages and as
			// keys during matching.
			numberCells(testsheet);
			
			printInformation();
			// Must come before matchServiceDescription, which reads the service cell ASTs stored
			// here.
			validateInput(testsheet);
			
			printInformation();
			identifyCreateOperations(testsheet);
			
			printInformation();
			matchServiceDescription(testsheet);
			
			printInformation();
			// Runs after matching because matching appends the returned-result cells this step
			// checks.
			identifyVoidOperations(testsheet);
			
			printInformation();
			// Renumbers so that the returned-result cells added during matching carry final
			// identifiers.
			numberCells(testsheet);
			
			printInformation();
			determineBehaviour(testsheet);
			
			printInformation();
		}
	}
	
	/**
	 * Checks if returned results exist, if not the operation is void 
	 * @param testsheet
	 */
	private void identifyVoidOperations(Testsheet testsheet) {
		for (TestsheetRow row : testsheet.getRows()) {
			// A row with no returned-result cells counts as void. This overwrites the flag set
			// during matching with one taken from the cells now present.
			row.setIsVoidOperation(row.getReturnedResultColumns().isEmpty());
		}
	}

	/**
	 * Checks the operation name. If the operation string is "create" or "init" the operation is a create operation. 
	 */
	private void identifyCreateOperations(Testsheet testsheet) {
		for (TestsheetRow row : testsheet.getRows()) {
			// Exact, case-sensitive comparison: "Create" or " init" are not create operations.
			row.setIsCreateOperation(row.getOperation().getContentRaw().equals("init") || row.getOperation().getContentRaw().equals("create"));
		}
	}

	/**
	 * Determine behaviour of testsheet
	 * @param testsheet
	 */
	private void determineBehaviour(Testsheet testsheet) {
		// One parser instance is used for all behavioural rows of this sheet.
		BehaviouralParser parser = new BehaviouralParser();
		for (BehaviouralRow row : testsheet.getBehaviouralRows()) {
			parser.analyzeRow(row);
		}
	}

	/**
	 * Assign unique numbers to the cells
	 * @param testsheet
	 */
	private void numberCells(Testsheet testsheet){
		// The counter runs through the test rows and then on into the behavioural rows.
		int rowId = 0;
		List<TestsheetRow> testsheetRows = testsheet.getRows();
		for (TestsheetRow testsheetRow : testsheetRows) {
			rowId++;
			testsheetRow.setRowId(Integer.toString(rowId));
			
			int columnId = 0;
			// set unique ids for testsheet components
			columnId++;
			Cell serviceColumn = testsheetRow.getService();
			serviceColumn.setCellIdentifier(Integer.toString(rowId), UtilTestsheet.convertColumnNumberToCharacter(columnId));
			
			columnId++;
			Cell operationColumn = testsheetRow.getOperation();
			operationColumn.setCellIdentifier(Integer.toString(rowId), UtilTestsheet.convertColumnNumberToCharacter(columnId));
			
			List<Cell> inputColumns = testsheetRow.getInputColumns();		
			for (Cell inputColumn : inputColumns) {
				columnId++;
				inputColumn.setCellIdentifier(Integer.toString(rowId), UtilTestsheet.convertColumnNumberToCharacter(columnId));
			}
			
			// Taken over the whole sheet, so the result columns line up across rows whatever this
			// row's own input count.
			int maxNumberOfInputColumns = UtilTestsheet.getMaxNumberOfInputColumns(testsheet);
			
			// For example, with at most 2 input columns in the sheet, columnId becomes 4 and the
			// first result cell gets column 5, even in a row with only 1 input.
			columnId = 2 + maxNumberOfInputColumns;
			
			for (int i = 0; i < testsheetRow.getReturnedResultColumns().size() ; i++) {
				columnId++;
				Cell returnedResultColumn = testsheetRow.getReturnedResultColumns().get(i);
				returnedResultColumn.setCellIdentifier(Integer.toString(rowId), UtilTestsheet.convertColumnNumberToCharacter(columnId));
			}
			
			// Reset to the same start, so expected and returned results share column letters
			// position by position.
			columnId = 2 + maxNumberOfInputColumns;
			for (int i = 0; i < testsheetRow.getExpectedResultColumns().size() ; i++) {
				columnId++;
				Cell expectedResultColumn = testsheetRow.getExpectedResultColumns().get(i);
				expectedResultColumn.setCellIdentifier(Integer.toString(rowId), UtilTestsheet.convertColumnNumberToCharacter(columnId));
			}
		
		}
		
		// With 3 test rows, the behavioural rows get ids 4, 5 and so on.
		for (BehaviouralRow row : testsheet.getBehaviouralRows()) {
			rowId++;
			row.setRowId(Integer.toString(rowId));
			
		}
	}
	
	/**
	 * Matches service and operation information to service description.
	 * @param testsheet
	 */
	private void matchServiceDescription(Testsheet testsheet) {
		// A copy, so resolved rows can be removed without touching the sheet's own list.
		ArrayList<TestsheetRow> fringe = new ArrayList<TestsheetRow>(
				testsheet.getRows());
		// Maps cell identifiers to type names, so that a REFERENCE cell can take the service type
		// of an earlier resolved cell.
		HashMap<String, String> typeMap = new HashMap<String, String>();
		while (!fringe.isEmpty()) {
			// The size before each pass lets the end of the pass detect whether any row was
			// resolved.
			int remaining = fringe.size();
			Iterator<TestsheetRow> i = fringe.iterator();

			while (i.hasNext()) {
				TestsheetRow row = i.next();
				Cell service = row.getService();
				Tree kind = (Tree) service.getAst();
				String name = "";
				// SERVICE: service kind, REFERENCE: variable kind
				if (kind.getType() == ServiceParserParser.SERVICE) {
					// For a SERVICE node, the first child's text is the service name, and the row
					// is resolved at once.
					name = kind.getChild(0).getText();
					i.remove();
				} else if (kind.getType() == ServiceParserParser.REFERENCE) {
					// For a REFERENCE node, the child's text is a cell identifier. The row
					// resolves only once that cell has an entry in typeMap.
					String reference = kind.getChild(0).getText();
					if (typeMap.containsKey(reference)) {
						name = typeMap.get(reference);
						i.remove();
					} else {
						// The row stays in the fringe for a later pass.
						continue;
					}
				}

				String operation = row.getOperation().getContentRaw();
				int parameterCount = row.getInputColumns().size();
				// The service is looked up by name, and the operation by name plus the number of
				// input cells, so operations with the same name but a different parameter count
				// are kept apart.
				ServiceDescription ser = UtilServiceDescription
						.findServiceByName(serviceDescriptions, name);
				OperationDescription op = UtilServiceDescription
						.findOperationByNameAndParamterCount(ser, operation,
								parameterCount);
				row.getService().setType(ser.getName());
				// Records this service cell's type so that rows referring to it can resolve in
				// this or a later pass.
				typeMap.put(row.getService().getCellIdentifier(), ser.getName());
				ArrayList<ParameterDescription> parameter = new ArrayList<ParameterDescription>(
						op.getInputParameters());

				// Parameter types are copied onto the input cells by position and also recorded
				// under each cell's identifier.
				for (int j = 0; j < parameter.size(); j++) {
					ParameterDescription desc = parameter.get(j);
					row.getInputColumns().get(j).setType(desc.getType());
					typeMap.put(row.getInputColumns().get(j)
							.getCellIdentifier(), desc.getType());
				}

				List<ParameterDescription> returnValues = op
						.getReturnValues();
				// The operation is void when its description lists no return values.
				row.setIsVoidOperation(op.getReturnValues().isEmpty());
				for (int j = 0; j < returnValues.size(); j++) {
					ParameterDescription desc = returnValues.get(j);
					// Appends one new returned-result cell per return value declared in the
					// description.
					Cell cell = new Cell();
					cell.setType(desc.getType());
					row.getReturnedResultColumns().add(cell);
					// The whole sheet is renumbered so the new cell has an identifier before it is
					// used as a typeMap key.
					numberCells(testsheet);
					typeMap.put(row.getReturnedResultColumns().get(j)
							.getCellIdentifier(), desc.getType());
				}
			}
			// If a full pass resolved no row, the remaining references cannot be resolved. The
			// method logs this and stops, leaving those rows untyped.
			if (fringe.size() == remaining) {
				logger.error("service references could not be resolved in "
						+ fringe.size() + " rows");
				break;
			}
		}
	}

	/**
	 * Validates input. A cell that is syntactically wrong is logged as an error and ends the
	 * preparation with a ValidationFailedException.
	 * @param testsheet
	 */
	private void validateInput(Testsheet testsheet) throws ValidationFailedException {
		// Each row is parsed with three grammars: the service grammar for the service cell, the
		// parameter grammar for inputs, and the result grammar for expected results.
		for (TestsheetRow row : testsheet.getRows()) {

			Cell cell = row.getService();
			ANTLRStringStream input = new ANTLRStringStream(cell.getContentRaw());
			ServiceParserLexer lexer = new ServiceParserLexer(input);
			CommonTokenStream tokens = new CommonTokenStream(lexer);
			ServiceParserParser parser = new ServiceParserParser(tokens);
			try {
				// Parses the cell with the grammar's cellContent rule.
				ServiceParserParser.cellContent_return r = parser.cellContent();
				// The parser reports and recovers from syntax errors itself; it only counts them.
				if (parser.getNumberOfSyntaxErrors() > 0) {
					throw new ValidationFailedException("cell " + cell.getCellIdentifier() + " contains invalid input");
				}
				// The AST and token stream are kept on the cell for later steps;
				// matchServiceDescription reads the AST.
				cell.setAst(r.getTree());
				cell.setTokens(tokens);
			} catch (RecognitionException e) {
				// somehow the specified test could not be parsed
				logger.error("cell " + cell.getCellIdentifier()
						+ " contains invalid input");
				// Only this path also logs before throwing; both failure paths end prepare with
				// the cell's identifier in the message.
				throw new ValidationFailedException("cell " + cell.getCellIdentifier() + " contains invalid input");
			}

			// Input cells use the parameter grammar and follow the same count-then-store pattern
			// as the service cell.
			for (Cell cell2 : row
					.getInputColumns()) {

				ANTLRStringStream input2 = new ANTLRStringStream(cell2.getContentRaw());
				ParameterParserLexer lexer2 = new ParameterParserLexer(input2);
				CommonTokenStream tokens2 = new CommonTokenStream(lexer2);
				ParameterParserParser parser2 = new ParameterParserParser(tokens2);
				try {
					ParameterParserParser.cellContent_return r = parser2.cellContent();
					// The parser reports and recovers from syntax errors itself; it only counts them.
					if (parser2.getNumberOfSyntaxErrors() > 0) {
						throw new ValidationFailedException("cell " + cell2.getCellIdentifier() + " contains invalid input");
					}
					cell2.setAst(r.getTree());
					cell2.setTokens(tokens2);
				} catch (RecognitionException e) {
					// somehow the specified test could not be parsed
					logger.error("cell " + cell2.getCellIdentifier()
							+ " contains invalid input");
					throw new ValidationFailedException("cell " + cell2.getCellIdentifier() + " contains invalid input");
				}
				
			
			}
			
			// Expected results are parsed with the result grammar. Returned-result columns are not
			// parsed in this step.
			for (Cell cell2 : row
					.getExpectedResultColumns()) {

				ANTLRStringStream input2 = new ANTLRStringStream(cell2.getContentRaw());
				ResultParserLexer lexer2 = new ResultParserLexer(input2);
				CommonTokenStream tokens2 = new CommonTokenStream(lexer2);
				ResultParserParser parser2 = new ResultParserParser(tokens2);
				try {
					ResultParserParser.cellContent_return r = parser2.cellContent();
					// The parser reports and recovers from syntax errors itself; it only counts them.
					if (parser2.getNumberOfSyntaxErrors() > 0) {
						throw new ValidationFailedException("cell " + cell2.getCellIdentifier() + " contains invalid input");
					}
					cell2.setAst(r.getTree());
					cell2.setTokens(tokens2);
				} catch (RecognitionException e) {
					// somehow the specified test could not be parsed
					logger.error("cell " + cell2.getCellIdentifier()
							+ " contains invalid input");
					throw new ValidationFailedException("cell " + cell2.getCellIdentifier() + " contains invalid input");
				}
			}
		}
	}

	/**
	 * Generate code from parsed test input.
	 */
	public void generateTests(OutputFormat outputFormat){
		// One writer, chosen by format, serves all the sheets.
		OutputWriter writer = OutputWriterFactory.createOutputWriter(outputFormat);
		for (Testsheet testsheet : testsheets) {
			// Keyed by sheet name, so a later sheet with the same name replaces the earlier entry.
			tests.put(testsheet.getName(), writer.outputTest(testsheet));
		}
	}

	/**
	 * Returns a map of TestName, TestCode
	 * 
	 * @return
	 */
	public Map<String, String> getTests() {
		// Returns the field itself, not a copy; it is empty until generateTests has run.
		return tests;
	}

	public Set<Testsheet> getTestsheets() {
		return testsheets;
	}
	
	private void printInformation() {
		// Prints every sheet on each call. prepare calls it eight times per sheet, so the output
		// grows with the number of sheets squared.
		for (Testsheet testsheet : testsheets) {
			System.out.println(testsheet.getName());
			System.out.println("rows:");
			for (TestsheetRow row : testsheet.getRows()) {
				System.out.println(row);
			}
		}
	}
}
