/*
 * Runs DataStructCache against files in a temporary folder. A JS file of var declarations is
 * parsed into a map that is cached until the file's modification time changes. getInstance looks
 * up named instances in the directories listed under a "project." config key, in both .js and .xml
 * form.
 */
package com.belvenix.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belvenix.base.Config;
import com.belvenix.base.Init;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataStructCacheTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void startFramework() {
        // Starts the framework once for the class, before any test touches Config or the cache.
        Init.go(null);
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void jsVariableFileIsParsedOnceUntilItChanges() throws Exception {
        File file = new File(dir.getRoot(), "colors.js");
        // Holds a comment line, two declarations, single- and double-quoted strings, and a
        // negative decimal that should come back as Double -2.5.
        write(file, "// palette\nvar colors = [{name:\"red\", rgb:'#f00'}, {name:\"blue\", n:-2.5}];\nvar count = 2;\n");
        String path = file.getPath();

        Map first = DataStructCache.getDataMap(path);
        // The same Map instance returned twice shows the file was not parsed again.
        assertSame(first, DataStructCache.getDataMap(path));
        assertEquals(Integer.valueOf(2), DataStructCache.getJSVariableFromFile(path, "count"));
        // With "colors" and "count" declared, the test expects getSingleList to return the colors
        // list.
        List colors = DataStructCache.getSingleList(path);
        assertEquals("#f00", ((Map) colors.get(0)).get("rgb"));
        assertEquals(Double.valueOf(-2.5), ((Map) colors.get(1)).get("n"));

        write(file, "var colors = [];");
        // Pushing the time forward by 2000 ms makes the change visible even on filesystems whose
        // timestamps are coarse enough that a quick rewrite keeps the same time.
        file.setLastModified(file.lastModified() + 2000);
        assertEquals(Arrays.asList(), DataStructCache.getSingleList(path));
    }

    @Test
    public void instanceFilesAreFoundInTheProjectDirectories() throws Exception {
        File jsDir = dir.newFolder("js");
        File xmlDir = dir.newFolder("xml");
        write(new File(jsDir, "orders.ds.js"), "var ordersDS = {ID:\"orders\", fields:[\"id\", \"total\"]};");
        write(new File(xmlDir, "items.ds.xml"), "<DataSource ID=\"items\"><title>Items</title></DataSource>");
        // The key is "project." plus the second argument given to getInstance below, and it lists
        // both directories separated by a comma.
        Config.getGlobal().put("project.testdatasources", jsDir.getPath() + "," + xmlDir.getPath());

        // With type "DS", the files named orders.ds.js and items.ds.xml in the listed directories
        // are the ones expected to be found.
        Map orders = (Map) DataStructCache.getInstance("orders", "testdatasources", "DS");
        assertEquals(Arrays.asList("id", "total"), orders.get("fields"));
        Map items = (Map) DataStructCache.getInstance("items", "testdatasources", "DS");
        assertEquals("items", items.get("ID"));
        assertEquals("Items", items.get("title"));
        // An ID found in no directory gives null rather than an exception.
        assertNull(DataStructCache.getInstance("missing", "testdatasources", "DS"));
    }
}
