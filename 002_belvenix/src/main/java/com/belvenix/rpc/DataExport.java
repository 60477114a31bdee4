package com.belvenix.rpc;

import com.belvenix.base.Base;
import com.belvenix.js.JSTranslater;
import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;
import com.belvenix.xml.XML;

import org.apache.oro.text.perl.Perl5Util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The DataExport class has methods for exporting ResultSets to CSV (comma-separated values), XML and JS.
 * ResultSets are passed as a List of rows. Each row is represented as a Map mapping column names to values.
 * DataExport will export ResultSets whose Map values are not simple scalars to JS and XML, but when using
 * the CSV format rows should be flat with only scalar values (Strings, Numbers, etc).
 * <p>
 *
 * DataExport also provides the getDelimitedValues() method that formats the values of a ResultSet as
 * delimited text.
 */
public class DataExport extends Base {
    //> @classAttr DataExport CSV (integer : 1 : IRWA)
    // The <code>CSV</code> constant for specifying comma-separated-value output with the setOutputType method.
    //< @constant
    public static final int CSV = 1;

    //> @classAttr DataExport JS_LITERAL (integer : 2 : IRWA)
    // The <code>JS_LITERAL</code> constant for specifying literal JavaScript output with the setOutputType method.
    //< @constant
    public static final int JS_LITERAL = 2;

    //> @classAttr DataExport XML_2 (integer : 3 : IRWA)
    // The <code>XML_2</code> constant for specifying XML output with the setOutputType method.
    //< @constant
    public static final int XML_2 = 3;

    //> @classAttr DataExport DEFAULT_OUTPUT (integer : 1 : IRWA)
    // The default output type for DataExport.
    //< @constant
    public static final int DEFAULT_OUTPUT = CSV;

    //> @classAttr DataExport MAC_LINEBREAK (integer : 1 : IRWA)
    // The <code>MAC_LINEBREAK</code> constant for specifying the line break style of CSV output.
    //< @constant
    public static final int MAC_LINEBREAK = 1;

    //> @classAttr DataExport UNIX_LINEBREAK (integer : 2 : IRWA)
    // The <code>UNIX_LINEBREAK</code> constant for specifying the line break style of CSV output.
    //< @constant
    public static final int UNIX_LINEBREAK = 2;

    //> @classAttr DataExport DOS_LINEBREAK (integer : 3 : IRWA)
    // The <code>DOS_LINEBREAK</code> constant for specifying the line break style of CSV output.
    //< @constant
    public static final int DOS_LINEBREAK = 3;

    //> @classAttr DataExport DEFAULT_LINEBREAK (integer : 4 : IRWA)
    // The default linebreak style when generating CSVs.
    //< @constant
    public static final int DEFAULT_LINEBREAK = 4;

    //
    // log object
    //
    private static Logger log = new Logger(DataExport.class.getName());
    /**
     * One translator is shared by every DataExport instance. Its writePrefixedDate flag is
     * switched on only around the JS_LITERAL render in exportResultSet.
     */
    protected static JSTranslater jsTrans = new JSTranslater();

    //
    // instance variables
    //

    protected List order;           // ordered list of columns to export (used by CSV)
    /**
     * This is not checked when set. An unknown value is rejected only when exportResultSet runs on
     * a non-empty result set.
     */
    protected int outputType;        // exporting JS, XML or CSV
    /**
     * Any value other than MAC_LINEBREAK, UNIX_LINEBREAK or DOS_LINEBREAK makes printLine fall
     * back to println(), which uses the platform line separator.
     */
    protected int lineBreakStyle;    // CSV option specifying \n, \r\n or \r as the line separator

    //
    // constructors etc.
    //

    //>	@method DataExport()
    //
    /**
     * Constructs a new DataExport that exports in CSV format with default line breaks.
     */
    //<
    public DataExport() {
        outputType = DEFAULT_OUTPUT;    // CSV by default
        lineBreakStyle = DEFAULT_LINEBREAK;
    }

    //>	@method DataExport(int)
    //
    /**
     * Constructs a new DataExport that exports in the indicated format with default line breaks.
     *
     * @param outputType (int) one of the <code>CSV</code>, <code>XML_2</code>, or <code>JS_LITERAL</code> types
     *
     * @see #DataExport()
     */
    //<
    public DataExport(int outputType) {
        this.outputType = outputType;
        lineBreakStyle = DEFAULT_LINEBREAK;
    }

    //>	@method DataExport(int, int)
    //
    /**
     * Constructs a new DataExport that exports in the indicated format with the indicated line break style.
     *
     * @param outputType (int) one of the <code>CSV</code>, <code>XML_2</code>, or <code>JS_LITERAL</code> types
     * @param lineBreakStyle (int) one of the <code>MAC_LINEBREAK</code>, <code>UNIX_LINEBREAK</code>, <code>DOS_LINEBREAK</code>, or <code>DEFAULT_LINEBREAK</code> styles
     *
     * @see #DataExport(int)
     */
    //<
    public DataExport(int outputType, int lineBreakStyle) {
        this.outputType = outputType;
        this.lineBreakStyle = lineBreakStyle;
    }

    //>	@method DataExport(int, int, List)
    //
    /**
     * Constructs a new DataExport that exports in the indicated format with the indicated line break style
     * and column order.
     *
     * @param outputType (int) one of the <code>CSV</code>, <code>XML_2</code>, or <code>JS_LITERAL</code> types
     * @param lineBreakStyle (int) one of the <code>MAC_LINEBREAK</code>, <code>UNIX_LINEBREAK</code>, <code>DOS_LINEBREAK</code>, or <code>DEFAULT_LINEBREAK</code> styles
     * @param order (List) order and limit which columns and what order they are output in
     *
     * @see #DataExport(int,int)
     */
    //<
    public DataExport(int outputType, int lineBreakStyle, List order) {
        this.outputType = outputType;
        this.lineBreakStyle = lineBreakStyle;
        // The list is kept by reference, so later changes to it change the columns of later CSV
        // exports.
        this.order = order;
    }

    //
    // setup methods
    //

    //>	@method DataExport.setOutputType()
    //  @group IRWA
    //
    // set the output type (JS, XML, CSV)
    //
    //  @param outputType (int) type of output: CSV, JS, XML
    //
    //<
    public void setOutputType(int outputType) { this.outputType = outputType; }

    //>	@method DataExport.setOrder()
    //  @group IRWA
    //
    // set the order (and limit or filter) of exported columns (as a list)
    //
    //  @param order (List) list of columns to export
    //
    //<
    public void setOrder(List order) { this.order = order; }

    //>	@method DataExport.setOrder()
    //  @group IRWA
    //
    // set the order (and limit or filter) of exported columns (as a string array)
    //
    //  @param order (String[]) array of columns to export
    //
    //<
    public void setOrder (String[] order) {
       this.order = DataTools.arrayToList(order);
    }

    //
    // usage methods
    //

    //>	@method DataExport.exportResultSet()
    //
    // Main entrance to get data from a results list.
    //
    // If you are exporting data in a format other than CSV (via setting the "outputType" property)
    // then each row may have nested data.
    //
    // If you are exporting in CSV (the default) each row must be an object containing simple
    // values.
    //
    // @param results (List)   Resultset to export.
    // @param output   (Writer) Writer to output to.
    //
    //<
    public void exportResultSet(List results, Writer outputWriter) throws Exception {
        // With no remap and no order, a CSV export takes its columns from the keys found in the
        // rows.
        exportResultSet(results, (Map)null, outputWriter);
    }

    public void exportResultSet(List results, List fields, Writer outputWriter) throws Exception {
        exportResultSet(results, DataTools.identityMap(fields), outputWriter);
    }

    // @param results List (outer list as rows) of Maps (individual rows)
    // @param remap    Map of column names to the names to export them under, or null
    // @param output   Writer to output to.
    public void exportResultSet(List results, Map remap, Writer output) throws Exception {

        // shouldn't export empty or null results
        if (results == null || results.size() <= 0) {
          // Nothing at all is written here, not even CSV headers or an empty XML list, and the
          // output type is not checked.
          log.debug("Empty or null result set");
          return;
        }

        // CSV lines go through printOut. The JS and XML branches write straight to the given
        // Writer.
        PrintWriter printOut    = (output instanceof PrintWriter) ? (PrintWriter) output : new PrintWriter(output);

        // convert to JS
        if (outputType == JS_LITERAL) {
            // remap the rows
            List remappedResults = DataTools.remapRows(results, remap, false);

            // exit
            if (remappedResults.size() <= 0) {
                // Remapping that leaves no rows writes nothing, the same as an empty input.
                log.debug("Empty result set after column remap");
                return;
            }

            // render
            synchronized (jsTrans) {
                jsTrans.writePrefixedDate = true;
                // The flag is set only for this call and cleared afterwards, so other users of the
                // shared translator get the default date rendering.
                try {
                    jsTrans.toJS(remappedResults, output);
                } finally {
                    jsTrans.writePrefixedDate = false;
                }
            }

        // convert to XML
        } else if (outputType == XML_2) {
            // Neither remap nor order applies to XML. Every row is written whole as an Object
            // element.
            output.write("<List>\n");

            for (Iterator rowIt = results.iterator(); rowIt.hasNext(); ) {
                Map resultRecord = (Map) rowIt.next();
                // output XML for this record
                XML.recordToXML("Object", resultRecord, output, false);
            }

            // The closing tag is not followed by a line break.
            output.write("</List>");

        // convert to CSV
        } else if (outputType == CSV) {
            Collection columnOrder;
            Collection remapNames;

            // use the explicitly set column order, otherwise all columns found in the rows
            if (order != null) {
                // An explicit order both selects and orders the columns. Columns missing from a
                // row export as empty values.
                columnOrder = order;
                // The header list is built to run parallel to columnOrder, one name per position.
                if (remap != null) {
                    // headers use the remapped name where one exists
                    remapNames = new ArrayList();
                    for (Object name : order) {
                        Object remappedName = remap.get(name);
                        // Columns without a remap entry keep their own name as the header.
                        if (remappedName != null) remapNames.add(remappedName);
                        else                      remapNames.add(name);
                    }
                } else remapNames = order;
            } else {
                // When there is neither an order nor a remap, every key seen in any row becomes a
                // column, exported under its own name.
                if (remap == null) remap = getColumnNames(results);
                // Columns and headers come from the same map, so keySet() and values() iterate in
                // matching positions. A caller-supplied remap therefore also selects which columns
                // are exported.
                columnOrder = remap.keySet();
                remapNames = remap.values();
            }

            // export the headers
            printLine(printOut, getDelimitedHeaders(remapNames, ",", "\""));

            // export the resultset
            printLine(printOut, getDelimitedValues(results, columnOrder, ",", "\""));

        // unknown output type
        } else {
            // Only CSV, JS_LITERAL and XML_2 are accepted.
            throw new Exception("Invalid output type: " + String.valueOf(outputType));
        }
    }

    protected String getDelimitedHeaders(String[] names, String delimiter, String quoter) {
        return getDelimitedHeaders(Arrays.asList(names), delimiter, quoter);
    }

    /**
     * Each name must be a String or null, and null becomes an empty header. A name is quoted only
     * when it contains the delimiter: "a,b" becomes "\"a,b\"". A quoter already inside a name is
     * not doubled, unlike in values.
     */
    protected String getDelimitedHeaders(Collection names, String delimiter, String quoter) {
        StringBuffer sb = new StringBuffer();

        // for each name compose a string representation
        for (Iterator nameIt = names.iterator(); nameIt.hasNext(); ) {
            String value = (String) nameIt.next();

            // null --> ""
            if (value == null) {
                value = "";
            }

            // add quotes
            if (quoter != null) {
                if (value.indexOf(delimiter) != -1)
                    value = quoter + value + quoter;
            }

            // add to stringbuffer
            sb.append(value);
            // The delimiter goes between names only, with none after the last.
            if (nameIt.hasNext())
                sb.append(delimiter);
        }

        // now return the data.
        return sb.toString();
    }

    /**
     * This maps each distinct key found in any row to itself, so a key that appears in many rows
     * yields one column. Because a HashMap is used, the column order follows the map's iteration
     * and not the order keys appear in the rows.
     */
    protected Map getColumnNames(List results) {
        Map columns = new HashMap();

	    // convert the List to an iterator.
	    for (Iterator it = results.iterator(); it.hasNext(); ) {

		    // convert the Map to an Iterator and enumerate
			Map map = (Map) it.next();
		    for (Iterator it2 = map.keySet().iterator(); it2.hasNext(); ) {
			    Object key = it2.next();
                columns.put(key, key);
		    }
	    }

        // return header stuff
        return columns;
    }

    //>	@method DataExport.getDelimitedValues()
    //  @group IRWA
    //
    // get the values from a result set as delimited text, one line per row
    //
    //  @param  rows (Collection) The ResultSet; each row must be a Map keyed by column name
    //  @param order  (String[])   Order to put values in
    //  @param delimiter (String)  The delimiter to put between values
    //  @param quoter (String)     String to wrap each value in, or null for none
    //  @return (String) values from each row in the order specified.
    //
    //<

    // This accepts collections instead of String[]!
    public String getDelimitedValues (Collection rows, Collection order, String delimiter, String quoter) {
        // The Collection's iteration order becomes the column order.
        return getDelimitedValues(rows, DataTools.listToStringArray(order), delimiter, quoter);
    }

    // This accepts String[]!
    public String getDelimitedValues (
                     Collection rows, String[] order, String delimiter, String quoter
    ) {
        StringWriter writer    = new StringWriter();
        PrintWriter  printOut  = new PrintWriter(writer);
        String columnName;

        // for each row in the results
        for (Iterator rowIt = rows.iterator(); rowIt.hasNext(); ) {
            // Each row must be a Map keyed by the names in order.
            Map row = (Map) rowIt.next();

            // for each field in the row; the loop ends after the last column
            for (int i = 0; i < order.length; i++) {
                // The loop ends through the break after the last column, or at once when there
                // are no columns.
                columnName = order[i];
                // A column missing from the row reads as null and exports as an empty value.
                Object value = row.get(columnName);

                String string;
                if (value == null) {
                    string = "";

                // dates are formatted via DataTools.fastDateFormat
                } else if (value instanceof java.util.Date) {
                    // Dates get DataTools formatting instead of Date.toString().
                    string = DataTools.fastDateFormat((java.util.Date)value);

                // default operation is to call toString().
                } else {
                    string = value.toString();
                }

                // add quotes
                if (quoter != null) {
                    // Every value is wrapped when a quoter is given, including empty ones. A null
                    // value with quoter "\"" becomes "\"\"".
                    Perl5Util perl5Util = new Perl5Util();

                    // double any quoter already in the value.  We'll use s###g for slash
                    String findString;    // find a quotes
                    // The quoter is placed inside a substitution pattern. A slash quoter would
                    // clash with the usual "/" pattern delimiter, so "#" delimits the pattern
                    // instead.
                    if (quoter.equals("/")) findString = "s#" + quoter + '#' + quoter + quoter + "#g";
                    else                    findString = "s/" + quoter + '/' + quoter + quoter + "/g";
                    // This doubles each quoter already in the value. With quoter "\"", the value
                    // say "hi" becomes say ""hi"", which is then wrapped as "say ""hi""".
                    String newString = perl5Util.substitute(findString, string);

                    // now wrap our value in quotes
                    string = quoter + newString + quoter;
                }

                // now add our value
                printOut.print(string);
                // After the last column the row ends with a line break instead of a delimiter. For
                // order {a,b} and row {a=1}, the line is "1","" followed by the break.
                if (i + 1 >= order.length) {
                    printLine(printOut, "");
                    break;
                }

                // otherwise, add another delimiter
                printOut.print(delimiter);
            }
        }

        // The PrintWriter must be flushed before the StringWriter's text is read.
        printOut.flush();
        return writer.toString();
    }

    public void printLine(PrintWriter out, String line) {
        // An empty line prints only the line break. This is how getDelimitedValues ends each row.
        if (!line.equals("")) out.print(line);
        if      (lineBreakStyle == MAC_LINEBREAK) out.print("\r");
        else if (lineBreakStyle == UNIX_LINEBREAK) out.print("\n");
        else if (lineBreakStyle == DOS_LINEBREAK) out.print("\r\n");
        else out.println();
    }
}
