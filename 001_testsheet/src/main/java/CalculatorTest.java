/*
 * Runs three numbered rows against Calculator and writes each row's operation, arguments, expected
 * value and returned value as XML-style tags to CalculatorTest.res. main opens the writer, and
 * test() wraps the rows in a testsheet element, calls row1, row2 and row3 in that order, then
 * closes the writer. Fields named after cells carry values from row to row. row1 stores the
 * created Calculator in cellE1, and the later rows call add on it, so row1 must run first or
 * cellE1.add throws NullPointerException.
 */
import java.io.PrintWriter;

public class CalculatorTest{
	/**
	 * main sets this before test(); calling test() on an instance whose out is unset throws
	 * NullPointerException on the first print.
	 */
	PrintWriter out;
	Calculator cellE1;
	Integer cellC2,cellD2, cellE2, cellC3, cellD3, cellE3;
	public void row1(){
		Calculator returnedResult = Calculator.create();
		cellE1 = returnedResult;
		// Unlike rows 2 and 3, this row writes no success or expectedResults element; it records
		// only the returned object.
		out.print("<testsheet.result.datastructure.ResultTestsheetRow>");
		out.print("<rowId>");
		out.print(1);
		out.print("</rowId>");
		out.print("<service>");
		out.print("<content>");
		out.print("'Calculator");
		out.print("</content>");
		out.print("</service>");
		out.print("<operation>");
		out.print("<content>");
		out.print("create");
		out.print("</content>");
		out.print("</operation>");
		out.print("<parameters>");
		out.print("</parameters>");
		out.print("<returnedResults>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			// print(Object) goes through String.valueOf, and Calculator defines no toString, so
			// Object's class name and hash code form is written.
			out.print(returnedResult);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
		out.print("</returnedResults>");
		out.print("</testsheet.result.datastructure.ResultTestsheetRow>");	
	}
	public void row2(){
		cellC2 = 1;
		cellD2 = 1;
		// add returns an int, which is boxed into Integer here; with 1 and 1 the result is 2.
		Integer returnedResult = cellE1.add(cellC2,cellD2);
		cellE2 = returnedResult;
		Integer expectedResult = 2;
		// Both arguments are declared Integer, so the compiler picks the more specific
		// assertEquals(Integer, Integer) overload; 2 equals 2, so match2 is true.
		boolean match2 = Assert.assertEquals(expectedResult,returnedResult);
		out.print("<testsheet.result.datastructure.ResultTestsheetRow>");
		out.print("<rowId>");
		out.print(2);
		out.print("</rowId>");
		out.print("<service>");
		out.print("<content>");
		out.print("E1");
		out.print("</content>");
		out.print("</service>");
		out.print("<operation>");
		out.print("<content>");
		out.print("add");
		out.print("</content>");
		out.print("</operation>");
		out.print("<parameters>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(cellC2);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(cellD2);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
		out.print("</parameters>");
		out.print("<success>");
		out.print(match2);
		out.print("</success>");
		out.print("<expectedResults>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(expectedResult);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
		out.print("</expectedResults>");
		out.print("<returnedResults>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(returnedResult);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
		out.print("</returnedResults>");
		out.print("</testsheet.result.datastructure.ResultTestsheetRow>");	
	}
	public void row3(){
		cellC3 = 3;
		cellD3 = 7;
		// 3 plus 7 gives 10, which equals expectedResult below, so match3 prints as true.
		Integer returnedResult = cellE1.add(cellC3,cellD3);
		cellE3 = returnedResult;
		Integer expectedResult = 10;
		boolean match3 = Assert.assertEquals(expectedResult,returnedResult);
		out.print("<testsheet.result.datastructure.ResultTestsheetRow>");
		out.print("<rowId>");
		out.print(3);
		out.print("</rowId>");
		out.print("<service>");
		out.print("<content>");
		out.print("E1");
		out.print("</content>");
		out.print("</service>");
		out.print("<operation>");
		out.print("<content>");
		out.print("add");
		out.print("</content>");
		out.print("</operation>");
		out.print("<parameters>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(cellC3);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(cellD3);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
		out.print("</parameters>");
		out.print("<success>");
		out.print(match3);
		out.print("</success>");
		out.print("<expectedResults>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(expectedResult);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
		out.print("</expectedResults>");
		out.print("<returnedResults>");
			out.print("<testsheet.result.datastructure.ResultTestsheetCell>");
			out.print("<content>");
			out.print(returnedResult);
			out.print("</content>");
			out.print("</testsheet.result.datastructure.ResultTestsheetCell>");
		out.print("</returnedResults>");
		out.print("</testsheet.result.datastructure.ResultTestsheetRow>");	
	}
	public static void main(String[] args) throws Exception {
		CalculatorTest t = new CalculatorTest();
		// PrintWriter(String) creates or truncates CalculatorTest.res relative to the working
		// directory, and throws FileNotFoundException if it cannot; main passes that exception on.
		t.out = new PrintWriter("CalculatorTest.res");
		t.test();
	}
	public void test() throws Exception{
		// No newlines are written, so the whole result is a single line with spaces only after the
		// name and rows tags.
		out.print("<testsheet.result.datastructure.ResultTestsheet>");
		out.print("<name>");
		out.print("CalculatorTest");
		out.print("</name> ");
		out.print("<rows> ");
		row1();
		row2();
		row3();
		out.print("</rows> ");		
		out.print("</testsheet.result.datastructure.ResultTestsheet>");
		// Closing flushes the buffered text to the file; if a row throws, the exception leaves
		// test() before this line and close is not reached.
		out.close();
	}
}
