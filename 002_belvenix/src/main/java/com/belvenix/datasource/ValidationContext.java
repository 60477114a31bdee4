package com.belvenix.datasource;

import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;
import com.belvenix.util.ErrorReport;
import com.belvenix.xml.XML;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/************************************************************************
 * A ValidationContext keeps track of where a processor is in a structure
 * of data.
 */

public class ValidationContext extends HashMap {
    /**
     * The log channel for debug logging.
     */
    static Logger log = new Logger (ValidationContext.class.getName ());

    /**
     * True if only property validation is required.
     */
    boolean propertiesOnly;
    public boolean isPropertiesOnly () {
        return propertiesOnly;
    }
    public void setPropertiesOnly () {
        this.setPropertiesOnly (true);
    }
    public void setPropertiesOnly (boolean propertiesOnly) {
        this.propertiesOnly = propertiesOnly;
    }

    /**
     * True if types defined in DataSource files should be applied to the
     * datastructure.
     */
    boolean useSchema;
    public void setUseSchema () {
        this.setUseSchema (true);
    }
    public void setUseSchema (boolean useSchema) {
        this.useSchema = useSchema;
    }

    /**
     * The current path; a '/' separated value like a filesystem showing
     * the location relative to the root of whatever structure is being
     * validated.
     */
    String path;
    public String getPath () {
        return this.path;
    }
    public void addPath (String path) {
        // The path starts as "", so addPath("a") then addPath("b") gives "/a/b" with fieldName
        // "b".
        this.path += '/' + path;
        this.fieldName = path;
    }

    public void removePathSegment () {
        // Must follow a matching addPath: on "" lastIndexOf is -1 and substring throws. "/a/b"
        // becomes "/a" with fieldName "a", and the last removal leaves both "".
        this.path = this.path.substring (0, this.path.lastIndexOf ("/"));
        this.fieldName = this.path.substring (this.path.lastIndexOf ("/")+1, this.path.length ());
    }

    /**
     * The current name of the field at the leaf of the path.
     */
    String fieldName;

    /**
     * An XML element refering to the current location.
     */
    Element currentElement;
    public void setCurrentElement (Element currentElement) {
        this.currentElement = currentElement;
    }

    /**
     * All of the validation errors that are being accumulated.
     */
    Map errors;
    public Map getErrors () {
        return this.errors;
    }

    /**
     * Association between type names and existing dataSources.
     */
    Map typeCache;

    /**
     * Used in typeCache as a marker for a non-existant Type.
     */
    Object MARKER;

    /**
     * Total milliseconds spent looking up types.
     */
    public static int typeLookupTime;

    /**
     * Add some validation errors at the current location.
     * 
     * @param error
     */
    public void addError (Object error) {
        // Errors go to the field at the leaf of the current path.
        this.addError (this.fieldName, error);
    }

    /**
     * Add some validation errors at the current location.
     * 
     * @param fieldName - field to set state on. If null will be set on whole record.
     * @param error - errors for the field
     */
    public void addError (String fieldName, Object error) {
        // Null errors are ignored, so the errors map is created only by a real error.
        if (error == null) return;

        if (this.errors == null) this.errors = new HashMap ();

        log.debug ("Adding validation errors at path '" + this.path + "': " + error);

        // Field errors are keyed by their record's path: at "/a/b" an error for "b" goes under
        // "/a".
        String currentPath = this.getCurrentRecordPath (fieldName);
        ErrorReport record = (ErrorReport) this.errors.get (currentPath);
        // The first error for a record creates its report, recording the xpath of the element
        // current at that moment.
        if (record == null) {
            record = new ErrorReport ();
            record.put ("recordPath", currentPath);
            if (this.currentElement != null) {
                record.put ("xpath", XML.getXPath (this.currentElement));
            }
            this.errors.put (currentPath, record);
        }
        DataTools.putCombinedList (record, fieldName, error);
    }

    /**
     * Does this context have any errors reported into it?
     */
    public boolean hasErrors () {
        boolean out = false;
        // True from the first added error until clearErrors, since the map only exists once
        // something was added.
        if (this.errors != null) out = true;
        return out;
    }

    /**
     * Remove all errors.
     */
    public void clearErrors () {
        this.errors = null;
    }

    /**
     * Return the path to the current ISC record being validated, optionally
     * ignoring the final path componant.  This is used to find the entry in
     * the errors map to which field errors should be added; field errors are
     * associated with their record to match up with the entries in the rows
     * being edited.
     *
     * @param ignoreLastPoint - strip off the last point of the path.
     */
    public String getCurrentRecordPath (String ignoreLastPoint) {
        String out = this.path;
        // The "/" prefix stops a partial match: for "b", "/ab" is left whole. A null argument
        // returns the full path.
        if (ignoreLastPoint != null && out.endsWith ("/" + ignoreLastPoint)) {
            out = out.substring (0, out.lastIndexOf ("/"));
        }
        return out;
    }

    /**
     * Return the ErrorReport for the record currently being
     * validated.  The return will be null if the current
     * record has not reported any errors.
     *
     * @return ErrorReport for the current record.
     */
    public ErrorReport getCurrentErrorReport () {
        if (this.errors == null) return null;
        // Looks up the full path, so it finds the report only when called at record level, after
        // the field segment is removed.
        return (ErrorReport) this.getErrors ().get (this.getCurrentRecordPath (null));
    }

    /**
     * Utility method for getting a type from the cache.
     */
    public BasicDataSource getType (String fullTypeName) throws Exception {
        if (fullTypeName == null || "".equals (fullTypeName)) return null;
        // Without schema use, only "Object" is looked up.
        if (!this.useSchema && !"Object".equals (fullTypeName)) return null;
        
        // a cached entry marks a type already known not to exist
        Object cachedValue = this.typeCache.get (fullTypeName);
        // Only misses are cached, so every found type is fetched from DataSourceManager again.
        if (cachedValue != null) return null;

        long before = System.currentTimeMillis ();
        BasicDataSource type = (BasicDataSource) DataSourceManager.getDataSource (fullTypeName);
        long after = System.currentTimeMillis ();
        // The total is static, so it sums lookup time across all contexts.
        typeLookupTime += (int)(after - before);
        if (type == null) {
            this.typeCache.put (fullTypeName, this.MARKER);
        }
        return type;
    }


    /*
     * Constructors
     */
    {
        // Runs before any constructor body; MARKER only needs to be a non-null object distinct per
        // context.
        this.propertiesOnly = false;
        this.useSchema = true;
        this.path = "";
        this.fieldName = "";
        this.currentElement = null;
        this.errors = null;
        this.typeCache = new HashMap ();
        this.MARKER = new Object ();
    }
    public ValidationContext () {
    }
}
