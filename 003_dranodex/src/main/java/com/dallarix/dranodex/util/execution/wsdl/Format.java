/*
 * Builds HTML fragments that show the operations of a parsed WSDL class as one table, with a block
 * per operation holding its documentation, input rows and output rows.
 * toHtmlWithFormsForComplexTypes wraps each operation in a form that posts to /execute.jsf, turns
 * each complex input into one text field per nested content, and can show an execution result next
 * to one operation's outputs. toHtmlInterface renders the first class of a component in the same
 * layout without input fields. Both assemble their output from private helpers that each return
 * one table row string, and pass text through escapeHtml.
 */
package com.dallarix.dranodex.util.execution.wsdl;

import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlClass;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlComponent;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlMethod;
import com.dallarix.dranodex.util.parser.wsdl.datastructure.WsdlParameter;

import java.util.Iterator;

public class Format {

	public static String serviceNameColor = "#140d6e";
	
	public static String alternativeColor = "#c1c1c1";
	
	public static String dataLineColor = "#efefe7";
			
	public static String dataLineColorEmphasized = "#efffff";
	
	public static String paramTypeColor = "#7f0055";
	


	
	/**
	 * Column span for the headline and documentation rows. Changing it widens both of these, while
	 * operation rows keep their fixed colspan of 2 and the separator row keeps 3.
	 */
	public static int colSpanDefault = 4;

	/**
	 * String.valueOf turns null into the text "null" instead of throwing. A single pass keeps
	 * escapes from being escaped again, e.g. a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeHtml(String s) {
		String text = String.valueOf(s);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The headline cell spans numOfCols columns at a fixed height of 20, and its text is escaped.
	 * The table tag is left open for the rows, and tableEnd closes it.
	 */
	private static String tableStartAndHeadline(String headLine,
			int numOfCols) {
		return "<TABLE cellSpacing=0 cellPadding=1 border=0>\n"
		+"<TR><TD colSpan=" + numOfCols + " height=" + 20 + ">"
		+ "<h3>"+escapeHtml(headLine) +"</h3></TD></TR>\n";   
	}

	/**
	 * Uses colSpanDefault, so the headline spans 4 columns unless that field is changed.
	 */
	private static String tableStartAndHeadline(String headLine) {
		return tableStartAndHeadline(headLine, Format.colSpanDefault);
	}

	/**
	 * Neither argument goes through escapeHtml, and the colour is written without quotes.
	 */
	private static String fontColor(String color, String textToFormat) {
		return "<FONT color=" + color + ">" + textToFormat +"</FONT>";
	}

	/**
	 * Both this method and FileEnd return empty strings, so the rendered output starts with the
	 * table tag and ends with its closing tag.
	 */
	private static String fileStartAndCss() {
		return "";
		
	}
	
	private static String FileEnd() {
		return "";
	}

	private static String tableEnd() {
		return "</table>\n";
	}

	/**
	 * Opens a form that posts to /execute.jsf in the top frame and leaves it open. The parameter
	 * inputs added afterwards fall inside the form until the caller appends the closing tag. The
	 * operation name is used as the form name, the hidden target value and the submit button name.
	 * The anchor is both the in-page anchor name and the hidden number value.
	 */
	private static String operationRow(String url, String opName, int anchor) {
		return "<form name=\"" + escapeHtml(opName) + "\" method=\"post\" action=\"/execute.jsf\" target=\"_top\" >" +
		"<TR><TD><a name=\"" + anchor +"\"></a><h4>"+escapeHtml(opName) +"()</h4></TD><TD colspan=\"2\"><div align=\"right\">" +
				"<input type=\"hidden\" name=\"target\" value=\"" + escapeHtml(opName) +"\">" +
				"<input type=\"hidden\" name=\"url\" value=\"" + escapeHtml(url) +"\">" +
				"<input type=\"hidden\" name=\"number\" value=\"" + anchor +"\">" +
				"<input type=\"submit\" name=\"" + escapeHtml(opName) +"\" value=\"Execute\">" +
				"</div></TD></TR>\n";
	}
	
	/**
	 * Produces the same heading row and anchor as operationRow, without the form or any input
	 * fields.
	 */
	private static String operationRowNoForms(String url, String opName, int anchor) {
		return "" +
		"<TR><TD><a name=\"" + anchor +"\"></a><h4>"+escapeHtml(opName) +"()</h4></TD><TD colspan=\"2\"><div align=\"right\">" +
				"</div></TD></TR>\n";
	}

	
	
	/**
	 * Spans colSpanDefault columns so the escaped documentation text runs across the whole table
	 * width.
	 */
	private static String operationDocumentationRow(String documentation) {
		return "<TR><TD colSpan=" + Format.colSpanDefault +" >" + escapeHtml(documentation) + "</TD></TR>\n";
	}
	
	private static String operationInRow() {
		return operationInOutGeneralRow("In:");
	}
	
	private static String operationOutRow() {
		return operationInOutGeneralRow("Out:");
	}
	
	/**
	 * The caption is written unescaped; its only callers pass the fixed labels In: and Out:.
	 */
	private static String operationInOutGeneralRow(String caption) {
		return"<TR><TD>"+ caption +"</TD></TR>\n";
	}

	private static String outParamRow(String name, String typeName) {
		return "<TR><TD><div id=\"sourceCodeTextType\">&nbsp;&nbsp;"
			+ escapeHtml(typeName)
			+ "&nbsp;</div></TD><TD>"
			+ escapeHtml(name) 
			+ "</TD></TR>" + "\n";
	}

	/**
	 * After the name and an equals sign, adds a third cell that holds the escaped result in bold.
	 */
	private static String outParamRowWithResult(String name, String typeName, String result) {
		return "<TR><TD><div id=\"sourceCodeTextType\">&nbsp;&nbsp;"
			+ escapeHtml(typeName)
			+ "&nbsp;</div></TD><TD>"
			+ escapeHtml(name) 
			+ " =</TD><TD><b>" + escapeHtml(result) + "</b></TD></TR>" + "\n";
	}

	/**
	 * Each row adds a text input named param plus hidden complexName and type fields. Every row
	 * repeats these names, so a submitted form carries them as parallel lists in row order.
	 * complexName is the enclosing complex type for expanded fields and empty for simple
	 * parameters.
	 */
	private static String inParamRow(String name, String typeName, String complexName) {
		return "<TR><TD><div id=\"sourceCodeTextType\">&nbsp;&nbsp;"
			+ escapeHtml(typeName)
			+ "&nbsp;</div></TD><TD>"
			+ escapeHtml(name) 
			+ "&nbsp;</TD><TD>&nbsp;" 
			+ "<input type=\"text\" name=\"param\">"
			+ "<input type=\"hidden\" name=\"complexName\" value=\"" + escapeHtml(complexName) + "\">"
			+ "<input type=\"hidden\" name=\"type\" value=\"" + escapeHtml(typeName) + "\"></TD></TR>" + "\n";
	}
	
	/**
	 * Produces the same type and name cells as inParamRow, with an empty third cell in place of
	 * the input fields.
	 */
	private static String inParamRowNoForms(String name, String typeName, String complexName) {
		return "<TR><TD><div id=\"sourceCodeTextType\">&nbsp;&nbsp;"
		+ escapeHtml(typeName)
		+ "&nbsp;</div></TD><TD>"
		+ escapeHtml(name) 
		+ "&nbsp;</TD><TD>&nbsp;" 
		+"</TD></TR>" + "\n";
	}
	
	/**
	 * executed is the zero-based position of the operation whose outputs show executionResult.
	 * counter never goes below zero, so a negative value shows no result anywhere. For example,
	 * executed set to 1 puts the result on every output row of the second operation.
	 */
	public static String toHtmlWithFormsForComplexTypes(WsdlClass mc, String url, String name, int executed, String executionResult){
		StringBuffer out = new StringBuffer();
		int counter = 0;
		out.append(fileStartAndCss());
		out.append(tableStartAndHeadline(mc.getName()));
		if(mc.getOperationen() != null) {
			Iterator operations = mc.getOperationen().iterator();
			while(operations.hasNext()) {
				WsdlMethod op = (WsdlMethod)operations.next();
				// counter is the operation's position and becomes its anchor and hidden number
				// value, the same index that is compared with executed below.
				out.append(operationRow(url, op.getName(), counter));
				// The documentation row is added only when the documentation is not the empty
				// string.
				if( ! op.getDocumentation().equals("")) {
					out.append(operationDocumentationRow(op.getDocumentation()));
				}
				out.append(operationInRow());
				if(op.getInputParameter() != null) {
					Iterator params = op.getInputParameter().iterator();
					while(params.hasNext()) {
						WsdlParameter param = (WsdlParameter)params.next();
						// A complex parameter expands to one input row per nested content, named
						// parent.child. For example, parameter p of type T with contents a and b
						// yields rows p.a and p.b, and both carry T as their complexName.
						if (param.isComplex()) {
							if (param.getComplexContents() != null) {
								WsdlParameter[] contentArray = param.getComplexContents();
								for (int i = 0; i < contentArray.length; i++) {
									
									out.append(inParamRow(param.getName() + "." + contentArray[i].getName(), contentArray[i].getTypeName(), param.getTypeName()));
								}
							} else {
								// Without contents, a single row still gets an input field, and
								// escapeHtml writes its null complexName as the text null.
								out.append(inParamRow("Error: JUnitParameter defined as complex but has no further contents" + param.getName(), param.getTypeName(), null));
							}
							
						} else {
							out.append(inParamRow(param.getName(), param.getTypeName(), ""));
						}
					}
				}

				out.append(operationOutRow());
				if(op.getOutputParameter() != null) {
					Iterator params = op.getOutputParameter().iterator();
					while(params.hasNext()) {
					    WsdlParameter param = (WsdlParameter)params.next();
		                // Every output parameter of the executed operation repeats the same
		                // executionResult string.
		                if(executed != counter ) {
					        out.append(outParamRow(param.getName(), param.getTypeName()));
		                } else {
		                    out.append(outParamRowWithResult(param.getName(), param.getTypeName(), executionResult));        
		                }
					    
					}
				}
					// noOfParams counts top-level input parameters, not expanded rows: one complex
					// parameter with three contents adds three param inputs but a count of 1. The
					// closing form tag here ends the form opened by operationRow, and the dotted
					// row separates one operation from the next.
					out.append("<input type=\"hidden\" name=\"noOfParams\" value=\"" + (op.getInputParameter() == null ? 0 : op.getInputParameter().size()) + "\">" +
					"<input type=\"hidden\" name=\"url\" value=\"" + escapeHtml(url) + "\">" +
					"<input type=\"hidden\" name=\"name\" value=\""+ escapeHtml(name) +"\">" +
					"</form><tr><td colspan=\"3\"><div class=\"dotH\"></div></td></tr>");
				counter++;
			}
		}
		out.append(Format.tableEnd());
		out.append(Format.FileEnd());
		
		
		return out.toString();
	}
	
	
	/**
	 * Renders only the first class of the component, with the same rows as
	 * toHtmlWithFormsForComplexTypes but with no inputs and no execution result.
	 */
	public static String toHtmlInterface(WsdlComponent wc, String url, String name){
		StringBuffer out = new StringBuffer();
		int counter = 0;
		out.append(fileStartAndCss());
		WsdlClass mc  = wc.getWsdlClasses().get(0);
		
		out.append(tableStartAndHeadline(mc.getName()));
		if(mc.getOperationen() != null) {
			Iterator operations = mc.getOperationen().iterator();
			
			while(operations.hasNext()) {
				WsdlMethod op = (WsdlMethod)operations.next();
				out.append(operationRowNoForms(url, op.getName(), counter));
				if( ! op.getDocumentation().equals("")) {
					out.append(operationDocumentationRow(op.getDocumentation()));
				}
				out.append(operationInRow());
				if(op.getInputParameter() != null) {
					Iterator params = op.getInputParameter().iterator();
					while(params.hasNext()) {
						WsdlParameter param = (WsdlParameter)params.next();
						if (param.isComplex()) {
							if (param.getComplexContents() != null) {
								WsdlParameter[] contentArray = param.getComplexContents();
								for (int i = 0; i < contentArray.length; i++) {
									out.append(inParamRowNoForms(param.getName() + "." + contentArray[i].getName(), contentArray[i].getTypeName(), param.getTypeName()));
								}
							} else {
								out.append(inParamRowNoForms("Error: JUnitParameter defined as complex but has no further contents" + param.getName(), param.getTypeName(), null));
							}
							
						} else {
							out.append(inParamRowNoForms(param.getName(), param.getTypeName(), ""));
						}
					}
				}

				out.append(operationOutRow());
				if(op.getOutputParameter() != null) {
					Iterator params = op.getOutputParameter().iterator();
					while(params.hasNext()) {
					    WsdlParameter param = (WsdlParameter)params.next();
					    out.append(outParamRow(param.getName(), param.getTypeName()));
					}
					// Unlike the form variant, these hidden fields and the separator row are
					// appended only when the operation has an output parameter list.
					out.append("<input type=\"hidden\" name=\"noOfParams\" value=\"" + (op.getInputParameter() == null ? 0 : op.getInputParameter().size()) + "\">" +
					"<input type=\"hidden\" name=\"url\" value=\"" + escapeHtml(url) + "\">" +
					"<input type=\"hidden\" name=\"name\" value=\""+ escapeHtml(name) +"\">" +
					"</form><tr><td colspan=\"3\"><div class=\"dotH\"></div></td></tr>");
				}
				counter++;
			}
		}
		
		out.append(Format.tableEnd());
		out.append(Format.FileEnd());
		return out.toString();
	}
	

}
