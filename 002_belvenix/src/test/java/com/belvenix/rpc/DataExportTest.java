/*
 * Exports the same two rows through DataExport as CSV, as a JavaScript literal and as XML. The CSV
 * is compared as exact text, the JS is read back with JSTranslater, and the XML is read back with
 * XML.toRecord.
 */
package com.belvenix.rpc;

import static org.junit.Assert.assertEquals;

import com.belvenix.js.JSTranslater;
import com.belvenix.xml.XML;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.xml.sax.InputSource;

public class DataExportTest {

    /**
     * The rows have different keys: the first lacks when and the second lacks qty, so every format
     * meets a missing field.
     */
    private List rows() {
        List rows = new ArrayList();
        Map first = new LinkedHashMap();
        first.put("name", "Smith, \"Jo\"");
        first.put("qty", Integer.valueOf(3));
        rows.add(first);
        Map second = new LinkedHashMap();
        second.put("name", "Lee");
        second.put("when", new Date(0));
        rows.add(second);
        return rows;
    }

    @Test
    public void exportsCsvInTheGivenColumnOrder() throws Exception {
        // The column list puts qty before name, and remap renames only the qty header. Every value
        // is quoted with inner quotes doubled, the missing qty gives "", and an extra line break
        // ends the output.
        DataExport export = new DataExport(DataExport.CSV, DataExport.UNIX_LINEBREAK, Arrays.asList("qty", "name"));
        Map remap = new LinkedHashMap();
        remap.put("qty", "Quantity");
        StringWriter out = new StringWriter();
        export.exportResultSet(rows(), remap, out);
        assertEquals("Quantity,name\n\"3\",\"Smith, \"\"Jo\"\"\"\n\"\",\"Lee\"\n\n", out.toString());
    }

    @Test
    public void exportsJsLiteralWithPrefixedDatesAndOnlyTheNamedFields() throws Exception {
        StringWriter out = new StringWriter();
        // The field list keeps only name and when, so qty is dropped from the first row. new
        // Date(0) falls in 1969 or 1970 depending on the time zone, so only the "19" after the
        // $$DATE$$: prefix is checked.
        new DataExport(DataExport.JS_LITERAL).exportResultSet(rows(), Arrays.asList("name", "when"), out);
        List back = (List) JSTranslater.instance().fromJSMap(new StringReader("v = " + out)).get("v");
        assertEquals(2, back.size());
        assertEquals("{name=Smith, \"Jo\"}", back.get(0).toString());
        assertEquals("Lee", ((Map) back.get(1)).get("name"));
        assertEquals(true, ((String) ((Map) back.get(1)).get("when")).startsWith("$$DATE$$:19"));
    }

    @Test
    public void exportsXmlThatReadsBackAsTheRecords() throws Exception {
        List rows = rows();
        ((Map) rows.get(1)).put("tags", Arrays.asList("a", "b"));
        StringWriter out = new StringWriter();
        // Read back through toRecord, the root gives a List of Maps; qty returns as the text 3,
        // and the tags list returns as a List because it is written with xsi:type="List".
        new DataExport(DataExport.XML_2).exportResultSet(rows, out);
        List back = (List) XML.toRecord(XML.parse(new InputSource(new StringReader(out.toString()))).getDocumentElement());
        assertEquals("{name=Smith, \"Jo\", qty=3}", back.get(0).toString());
        assertEquals(Arrays.asList("a", "b"), ((Map) back.get(1)).get("tags"));
    }

    @Test(expected = Exception.class)
    public void rejectsAnUnknownOutputType() throws Exception {
        // 7 is expected to match no output type, and exporting with it must throw.
        new DataExport(7).exportResultSet(rows(), new StringWriter());
    }
}
