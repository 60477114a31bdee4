/*
 * Helpers for locating and measuring cells in a Testsheet. Cell identifiers such as "B3" are split
 * by a letters-then-digits regex into a column id and a row id. getCell then scans the sheet's
 * rows and compares those strings with each cell's own ids. Reference strings are checked against
 * patterns supplied by ContentType, and a failed match is reported as ParsingException. The
 * max-column helpers return the size of the widest row for input, expected-result and behavioural
 * columns.
 */
package de.belvotro.swt.testsheet.util;

import de.belvotro.swt.testsheet.generator.ParsingException;
import de.belvotro.swt.testsheet.model.sut.ServiceDescription;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralRow;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.ContentType;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class UtilTestsheet {

    private static Logger logger = Logger.getLogger(UtilTestsheet.class);

    /**
     * Converts a column number into a character representation. Numbering starts at 1!
     */
    public static String convertColumnNumberToCharacter(int number) {
        // Example: 3 becomes 67, the character C. Only 1 to 26 yield the letters A to Z; 27 gives
        // '[', not "AA".
        number = number + 65 - 1; // 1 maps to char "A" = 65
        char c = (char) number;
        return "" + c;
    }

    /**
     * Tries to retrieve {@link ServiceDescription} objects from the {@link Testsheet} object which includes all referenced services.
     */
    public static Set<ServiceDescription> guessServiceDescriptions(Testsheet testsheet) {
        return new HashSet<ServiceDescription>();
    }

    /**
     * Converts internal reference in form of @B3 to cell identifier (excluding the @ symbol) in form of B3.
     * 
     * @throws ParsingException
     */
    public static String convertInternalReferenceToCellIdentifier(String internalReference) throws ParsingException {
        // matches() requires the whole string to fit the pattern. Groups 1 and 2 are then joined
        // in that order to form the identifier.
        final Pattern p = Pattern.compile(ContentType.INTERNALREFERENCE.getPattern());
        final Matcher m = p.matcher(internalReference);
        final boolean result = m.matches();
        logger.debug(internalReference + " matches: " + result);
        if (result) {
            final String columnId = m.group(1);
            final String rowId = m.group(2);

            logger.debug("columnId: |" + m.group(1) + "|" + "rowId: |" + m.group(2) + "|");
            return columnId + rowId;
        } else {
            throw new ParsingException(internalReference);
        }
    }

    /**
     * Returns the {@link Cell} object in the {@link Testsheet} that is denoted by the {@code cellIdentifier}. Excluding the "@" symbol.
     * 
     * @throws IndexOutOfBoundsException
     */
    public static Cell getCell(Testsheet testsheet, String cellIdentifier) throws IndexOutOfBoundsException {
        // Both parsers use the same regex, so a malformed identifier fails at the first call. That
        // failure is rethrown as IndexOutOfBoundsException, the same exception used for a cell
        // that is not found.
        try {
            final String rowId = UtilTestsheet.getRowIdFromCellIdentifier(cellIdentifier);
            final String columnId = UtilTestsheet.getColumnIdFromCellIdentifier(cellIdentifier);
            return getCell(testsheet, columnId, rowId);
        } catch (ParsingException e) {
            // the method throws IndexOutOfBoundsException!
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Returns the {@link Cell} object in the {@link Testsheet} that is denoted by the {@code rowId} and the {@code columnId}. E.g. {@code getCell(testsheet,"A","1")} returns the cell with the table
     * coordinates A1.
     * 
     * @throws IndexOutOfBoundsException
     */
    public static Cell getCell(Testsheet testsheet, String columnId, String rowId) {
        final List<TestsheetRow> testsheetRows = testsheet.getRows();
        // Rows are scanned in order. Within a row, the service cell is checked first, then the
        // input cells, then the returned-result cells, and the first cell whose row and column ids
        // both equal the given strings is returned. Expected-result and behavioural cells are not
        // searched. Ids are compared as text, so row "03" does not match a cell whose row id is
        // "3".
        for (TestsheetRow testsheetRow : testsheetRows) {
            final Cell serviceColumn = testsheetRow.getService();

            if (serviceColumn.getRowId().equals(rowId) && serviceColumn.getColumnId().equals(columnId)) {
                return serviceColumn;
            } else {
                for (Cell inputColumn : testsheetRow.getInputColumns()) {
                    if (inputColumn.getRowId().equals(rowId) && inputColumn.getColumnId().equals(columnId))
                        return inputColumn;
                }

                for (Cell returnedResultColumn : testsheetRow.getReturnedResultColumns()) {
                    if (returnedResultColumn.getRowId().equals(rowId) && returnedResultColumn.getColumnId().equals(columnId))
                        return returnedResultColumn;
                }
            }
        }
        // Reached when no searched cell matches, including when the sheet has no rows.
        throw new IndexOutOfBoundsException();
    }

    public static String getRowIdFromCellIdentifier(String cellIdentifier) throws ParsingException {
        // Example: "AB12" gives row "12" and column "AB". "B", "12B" and "@B3" do not match and
        // throw ParsingException. The $ inside group 2 still anchors the end of the string.
        final Pattern p = Pattern.compile("^([a-zA-Z]+)([0-9]+$)");
        final Matcher m = p.matcher(cellIdentifier);
        final boolean result = m.matches();
        logger.debug(cellIdentifier + " matches: " + result);
        if (result) {
            final String rowId = m.group(2);

            logger.debug("columnId: |" + m.group(1) + "|" + "rowId: |" + m.group(2) + "|");
            return rowId;
        } else {
            throw new ParsingException(cellIdentifier);
        }

    }

    public static String getColumnIdFromCellIdentifier(String cellIdentifier) throws ParsingException {
        final Pattern p = Pattern.compile("^([a-zA-Z]+)([0-9]+$)");
        final Matcher m = p.matcher(cellIdentifier);
        final boolean result = m.matches();
        logger.debug(cellIdentifier + " matches: " + result);
        if (result) {
            final String columnId = m.group(1);

            logger.debug("columnId: |" + m.group(1) + "|" + "rowId: |" + m.group(2) + "|");
            return columnId;
        } else {
            throw new ParsingException(cellIdentifier);
        }

    }

    /**
     * Returns {@code true} if the {@link String} {@code cellContent} is in the form of a cell identifier.
     * E.g. "B3"
     */
	public static boolean isReference(String cellContent) {
		// Uses the same letters-then-digits test as the identifier parsers, so it is true for "B3"
		// but false for "@B3" or "B3 " with a trailing space. A null argument throws
		// NullPointerException from matcher.
		final Pattern p = Pattern.compile("^([a-zA-Z]+)([0-9]+$)");
        final Matcher m = p.matcher(cellContent);
        return m.matches();
	}
    
	public static String getIdentifierFromHigherOrderReference(String higherorderReference) throws ParsingException {
		// Returns capture group 1 after a whole-string match against the ContentType pattern, so a
		// reference with extra text around it fails.
		final Pattern p = Pattern.compile(ContentType.HIGHERORDERREFERENCE.getPattern());
        final Matcher m = p.matcher(higherorderReference);
        final boolean result = m.matches();
        logger.debug(higherorderReference + " matches: " + result);
        if (result) {
            final String identifier = m.group(1);

            logger.debug("identifier: |" + m.group(1) + "|");
            return identifier;
        } else {
            throw new ParsingException(higherorderReference);
        }
	}

    /**
     * Returns 0 for a sheet with no rows.
     */
    public static int getMaxNumberOfInputColumns(Testsheet testsheet) {
        int max = 0;
        List<TestsheetRow> testsheetRows = testsheet.getRows();
        for (TestsheetRow row : testsheetRows) {
            int length = row.getInputColumns().size();
            if (max < length)
                max = length;
        }
        return max;

    }

    public static int getMaxNumberOfOutputColumns(Testsheet testsheet) {
        int max = 0;
        List<TestsheetRow> testsheetRows = testsheet.getRows();
        for (TestsheetRow row : testsheetRows) {
            // Counts expected-result columns, not returned-result columns.
            int length = row.getExpectedResultColumns().size();
            if (max < length)
                max = length;
        }
        return max;
    }
    
    public static int getMaxNumberOfBehaviouralColumns(Testsheet testsheet) {
        int max = 0;
        // Reads the separate behavioural row list, so ordinary rows have no effect on the result.
        List<BehaviouralRow> testsheetRows = testsheet.getBehaviouralRows();
        for (BehaviouralRow row : testsheetRows) {
            int length = row.getColumns().size();
            if (max < length)
                max = length;
        }
        return max;
    }

}
