/*
 * Turns a delimited text file into a list of record maps for a DataSource and, when run from the
 * command line, prints that list as a JavaScript variable. The first line of the file is a header
 * of column names. A column map can rename these, and columns whose datasource field has no type
 * are blanked out. Each later non-blank line is split, padded, parsed column by column and paired
 * with the column names to form one record. The shorter rowsFromFile overloads fill in defaults
 * and all end in the five-argument version, which calls parseFields, then parseField, then
 * parseDate for date columns.
 */
package com.belvenix.datasource;

import com.belvenix.base.Base;
import com.belvenix.base.Init;
import com.belvenix.io.ISCFile;
import com.belvenix.js.JSTranslater;
import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;

import org.apache.oro.text.perl.Perl5Util;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TabImport extends Base {

    private static Logger log = new Logger(TabImport.class.getName());

	/**
	 * main prints the generated JavaScript to out and the usage message to err.
	 */
	static PrintStream out = System.out;
	static PrintStream err = System.err;

	/**
	 * One shared instance serves both the regex split of the header and the substitutions on notes
	 * values.
	 */
	static Perl5Util perl = new Perl5Util();

    static final String DATE_FORMAT = "yyyy-MM-dd";
    static final String DATETIME_FORMAT = "yyyy-MM-dd kk:mm:ss";

	/**
	 * Needs the data file and the datasource name, in that order. Init.go runs before the
	 * datasource lookup, and the output variable is named after the datasource plus "TestData".
	 * Any exception is printed as a stack trace instead of being rethrown.
	 */
	public static void main(String[] args) {
		try {
			if (args.length < 2) {
				err.println("Usage: tabDataFile dataSourceName");
				System.exit(1);
			}

			String fileName = args[0];
			String dataSourceName = args[1];

			Init.go(null);
			DataSource dataSource = DataSource.forName(dataSourceName);

			Reader fileReader = new ISCFile(fileName).getReader();

			List records = rowsFromFile(fileReader, dataSource);
			PrintWriter writer = new PrintWriter(out);
			JSTranslater.instance().toJSVariable(records,
					dataSourceName + "TestData", writer);
			writer.flush();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * Defaults the delimiter to a tab.
     */
    public static List rowsFromFile (Reader fileReader, DataSource dataSource) throws Exception {
        String delim = "\t";
        return rowsFromFile (fileReader, dataSource, delim);
    }

    // simple wrapper for scripts etc
    public static List rowsFromFile (Reader fileReader, 
                                     DataSource dataSource, 
                                     String delim) throws Exception {
        Map columnMap = null;
        return rowsFromFile (fileReader, dataSource, delim, columnMap);
    }

    public static List rowsFromFile (Reader fileReader, 
                                     DataSource dataSource, 
                                     String delim, 
                                     Map columnMap) throws Exception {
        
        // The value passed as ignoreUnknownFields defaults to true, so columns the datasource does
        // not know are blanked rather than kept.
        boolean blankUnknownColumns = true;
        return rowsFromFile (fileReader, dataSource, delim, columnMap, blankUnknownColumns);
    }
    
    // take a file and a set of fields in that file, and translate it into a List of ISC record Maps
    /**
     * Transform rows from a text file into data for a datasource.
     */
    public static List rowsFromFile (Reader fileReader, 
                                     DataSource dataSource, 
                                     String delim, 
                                     Map columnMap, 
                                     boolean ignoreUnknownFields
                                     ) throws Exception {
        BufferedReader reader = new BufferedReader(fileReader);
        List records = new ArrayList();


        String line = reader.readLine();

        List columns = new ArrayList();
        // The delimiter is placed inside a /…/ Perl pattern, so the header is split by regex,
        // while data rows are split by DataTools.simpleSplit.
        perl.split(columns, "/" + delim + '/', line);

        // A header that ends with the delimiter would leave an empty last name, so that name is
        // dropped.
        String last = (String)columns.get (columns.size () - 1);
        if (last.equals ("")) columns.remove (columns.size () - 1);
        log.debug ("Columns in import data", columns);

        // Renaming keeps the count and order of columns so they still line up with the value
        // positions. Names missing from the map stay as they are; for example,
        // {"cust":"customerName"} turns the header cust, id into customerName, id.
        if (columnMap != null) {
            List newCols = columns;
            columns = new ArrayList ();
            String key;
            for (Iterator it = newCols.iterator (); it.hasNext ();) {
                key = (String)it.next ();
                String val = (String)columnMap.get (key);
                if (val == null) val = key;
                columns.add (val);
            }
        }

        // Unknown columns are set to "" instead of being removed, which keeps each index aligned
        // with the row values; parseFields later yields null at those positions.
        if (ignoreUnknownFields) {
            String colName;
            for (int i = 0; i < columns.size (); ++i) {
                colName = (String)columns.get (i);
                if (dataSource.getField (colName).getType () == null) {
                    log.warning ("Column \"" + colName + "\" present in import data but not in datasource \""+dataSource.getName()+"\", ignoring");
                    columns.set (i, "");
                }
            }
        }
        log.debug ("Columns after remap", columns);
        int lineNumber = 0;
        line = null;
        while ((line = reader.readLine()) != null) {
            ++lineNumber;
            if (line.trim().length() == 0) continue;

            List values = DataTools.simpleSplit (line, delim);
            // Short rows are padded with "" so that parseFields can index every column. Extra
            // values beyond the column count are never read.
            if (values.size() < columns.size()) {
                for (int i = values.size(); i < columns.size(); ++i) {
                    values.add("");
                }
            }

            List parsedFields = null;
            // A row that fails to parse, for example because of a malformed date, is logged and
            // skipped without stopping the import.
            try {
                parsedFields = parseFields(columns, values, dataSource);
            } catch (Exception e) {
                log.warning ("Exception parsing line "+ lineNumber + " (datasource '" + dataSource.getName() + "')", e);
                // Continue on to the next line
                continue;
            }

            Map record = DataTools.mapFromLists(columns, parsedFields);
            records.add(record);

        }
        return records;
    } 

    /**
     * Parse the datavalues from a line of text data prior to assignment into a Map.
     */
    public static List parseFields(List columnNames, List values,
            DataSource dataSource) throws Exception {
        List parsedFields = new ArrayList();
        // Produces exactly one entry per column, and a blanked column gets null.
        for (int pos = 0; pos < columnNames.size(); pos++) {
            String columnName = (String) columnNames.get(pos);
            if (columnName.equals("")) {
                parsedFields.add(null);
                continue;
            }
            String columnValue = (String) values.get(pos);
            // At most one quote is removed from each end, and inner quotes are kept. A lone "\""
            // becomes "" after the first strip, so the second test does not fire.
            if (columnValue.startsWith("\"")) {
                columnValue = columnValue.substring(1);
            }
            if (columnValue.endsWith("\"")) {
                columnValue = columnValue.substring(0, columnValue.length() - 1);
            }

            parsedFields.add(parseField(columnValue, columnName, dataSource));
        }
        return parsedFields;
    }

    /**
     * Parse the datavalue from a line of text data prior to assignment
     * into a Map.
     */
    public static String parseField(String rawValue, String columnName,
            DataSource dataSource) throws Exception {

        // A field with no type is treated as text, which passes through unchanged unless its
        // column is named notes.
        String type = dataSource.getField(columnName).getType();
        if (type == null) {
            type = "text";
        }

        if (type.equals("date") || type.equals("datetime")) {
            rawValue = parseDate(rawValue, columnName, type, dataSource);
        } else if (columnName.equals("notes")) {
            // reformat "Entry made by" references in notes
            String newVal = perl.substitute(
                    "s'Entry made by'\\r\\rEntry made by'g", rawValue);
            // This second substitution has no g flag, so it rewrites only the first match of its
            // pattern back to plain "Entry made by".
            newVal = perl.substitute("s'\\\\r\\\\rEntry made by'Entry made by'",
                    newVal);
            rawValue = newVal;
        }
        return rawValue;
    }

    /**
     * Parse the datavalue from a line of text data prior to assignment into a Map.
     * 
     * @param columnType - date or datetime
     */
    public static String parseDate(String rawValue, String columnName,
            String columnType, DataSource dataSource) throws Exception {

        // An empty value stays empty and gets no date prefix.
        if (rawValue.equals("")) {
            return rawValue;
        }

        // Input is expected as month/day/year. Lenient parsing rolls out-of-range parts over, so
        // "13/01/2020" becomes 2021-01-01.
        SimpleDateFormat dateFormat;
        if (columnType.equals("date")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        } else {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy kk:mm");
        }
        dateFormat.setLenient(true);
        Date date = dateFormat.parse(rawValue);
        
        // The output is year-month-day. The kk pattern prints hours 1–24, so a midnight time would
        // come out as 24.
        if (columnType.equals("date")) {
            dateFormat = new SimpleDateFormat(DATE_FORMAT);
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        }

        String output = dateFormat.format(date);

        // write hour 24 as 00
        int midnight = output.indexOf(" 24:");
        // Only the first " 24:" is rewritten, so "2020-01-05 24:30:00" becomes "2020-01-05
        // 00:30:00" with the date left as it is.
        if (midnight != -1) {
            output = output.substring(0, midnight) + " 00:"
                    + output.substring(midnight + 4);
        }

        // Every non-empty date value comes back with this prefix, for example
        // "$$DATE$$:2020-01-05".
        return "$$DATE$$:" + output;
    }

}
