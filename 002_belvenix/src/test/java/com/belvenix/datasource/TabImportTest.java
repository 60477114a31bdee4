/*
 * Runs TabImport on a tab-separated file in a temporary folder and reads its printed output back
 * with JSTranslater. Two tests define DataSources in .ds.js files and set their location in the
 * global Config; those keys stay set after the test. The last test passes a comma delimiter to
 * rowsFromFile.
 */
package com.belvenix.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvenix.base.Config;
import com.belvenix.base.Init;
import com.belvenix.js.JSTranslater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TabImport.main against the example DataSource "item" (project.datasources).
 */
public class TabImportTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void printsTheRowsAsTheDataSourcesTestDataVariable() throws Exception {
        File tab = dir.newFile("items.tsv");
        FileOutputStream out = new FileOutputStream(tab);
        // Four lines follow the header: a quoted name, a blank line, an unparseable date and a
        // short row. The assertions expect only two rows from these.
        out.write(("itemName\tunitCost\tsince\tcolor\n"
                 + "\"Pen\"\t1.5\t12/24/2019\tblue\n"
                 + "\n"
                 + "Ink\t3\tnot a date\tred\n"
                 + "Pad\t2\n").getBytes("UTF-8"));
        out.close();

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // TabImport.out is a static stream, so it is swapped for a buffer and restored in finally;
        // an exception inside main then cannot leave it pointing at this buffer.
        PrintStream saved = TabImport.out;
        TabImport.out = new PrintStream(printed, true);
        try {
            TabImport.main(new String[] {tab.getPath(), "item"});
        } finally {
            TabImport.out = saved;
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.startsWith("var itemTestData = "));
        // Parsing the output as a JS map checks the variable name and its array of row objects
        // without depending on the exact text layout.
        List rows = (List) JSTranslater.instance().fromJSMap(
                new java.io.StringReader(text)).get("itemTestData");
        assertEquals(2, rows.size());
        Map pen = (Map) rows.get(0);
        assertEquals("Pen", pen.get("itemName"));
        assertEquals("1.5", pen.get("unitCost"));
        // The quotes around Pen are stripped, and the date 12/24/2019 comes back as a string with
        // the $$DATE$$: prefix in year-month-day order. color is expected to be absent even though
        // the file gives blue.
        assertEquals("$$DATE$$:2019-12-24", pen.get("since"));
        assertEquals(null, pen.get("color"));
        assertEquals("", ((Map) rows.get(1)).get("since"));
    }

    @Test
    public void loadsAJSDataSourceDefinitionByName() throws Exception {
        FileOutputStream out = new FileOutputStream(dir.newFile("widget.ds.js"));
        out.write("var widgetDS = {ID:\"widget\", fields:[{name:\"since\", type:\"date\"}]};".getBytes("UTF-8"));
        out.close();
        // The location key names the folder that holds widget.ds.js, and Init.go runs before
        // forName looks the DataSource up.
        Config.getGlobal().put("datasources.widget.location", dir.getRoot().getPath());
        Init.go(null);
        assertEquals("date", DataSource.forName("widget").getField("since").getType());
    }

    @Test
    public void keepsTheMinutesOfADatetimeAndWritesHour24As00() throws Exception {
        FileOutputStream out = new FileOutputStream(dir.newFile("stamp.ds.js"));
        out.write("var stampDS = {ID:\"stamp\", fields:[{name:\"at\", type:\"datetime\"}]};".getBytes("UTF-8"));
        out.close();
        Config.getGlobal().put("datasources.stamp.location", dir.getRoot().getPath());
        // rowsFromFile reads straight from a Reader, so nothing is printed. Datetime cells gain
        // seconds, and the hour of 00:05 must come out as 00.
        List rows = TabImport.rowsFromFile(new java.io.StringReader("at\n12/24/2019 13:24\n12/24/2019 00:05\n"),
                                           DataSource.forName("stamp"));
        assertEquals("$$DATE$$:2019-12-24 13:24:00", ((Map) rows.get(0)).get("at"));
        assertEquals("$$DATE$$:2019-12-24 00:05:00", ((Map) rows.get(1)).get("at"));
    }

    @Test
    public void splitsDataRowsOnTheGivenDelimiter() throws Exception {
        // The third argument makes the comma the cell separator; unitCost stays the string 1.5, as
        // it does in the tab case.
        List rows = TabImport.rowsFromFile(new java.io.StringReader("itemName,unitCost\nPen,1.5\n"),
                                           DataSource.forName("item"), ",");
        assertEquals("Pen", ((Map) rows.get(0)).get("itemName"));
        assertEquals("1.5", ((Map) rows.get(0)).get("unitCost"));
    }
}
