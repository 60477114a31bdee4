package com.belvenix.datasource;

import com.belvenix.collections.DataTypeMap;
import com.belvenix.io.ISCFile;
import com.belvenix.log.Logger;
import com.belvenix.store.DataStructCache;
import com.belvenix.util.DataTools;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A DataSource definition read from &lt;name&gt;.ds.xml: found in the directories of the
 * setting project.datasources, else under ds/ on the class path. The file is a DataSource
 * element with an ID and its fields:
 * <pre>
 * &lt;DataSource ID="item"&gt;&lt;fields&gt;&lt;field name="since" type="date"/&gt;...&lt;/fields&gt;&lt;/DataSource&gt;
 * </pre>
 * With allowJSDataSource, a &lt;name&gt;.ds.js in those directories is read when no .ds.xml is
 * there: its JS variable &lt;name&gt;DS, e.g. <code>var itemDS = {ID:"item", fields:[{name:"since", type:"date"}]};</code>
 */
public class DataSource {

    private static Logger log = new Logger(DataSource.class.getName());

    private String name;
    private String path;
    private Map fields = new LinkedHashMap();

    public static DataSource forName(String name) throws Exception {
        String path = DataStructCache.getInstanceFile(name, "datasources", "DS");
        if (path == null) path = DataTools.resourceFromClassLoader("ds/" + name + ".ds.xml");
        ISCFile file = new ISCFile(path);
        if (!file.exists()) throw new Exception("No DataSource definition " + name + ".ds.xml found");
        return new DataSource(name, path, (Map) DataStructCache.loadInstance(path, name, "DS"));
    }

    public DataSource(String name, String path, Map definition) {
        this.name = name;
        this.path = path;
        Object fieldList = definition.get("fields");
        if (fieldList instanceof Map) fieldList = ((Map) fieldList).get("field");
        if (fieldList != null) {
            for (Iterator i = DataTools.makeListIfSingle(fieldList).iterator(); i.hasNext();) {
                Map field = (Map) i.next();
                fields.put(field.get("name"), new Field(field));
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The named field; for a name the DataSource does not define, a field with no type.
     */
    public Field getField(String fieldName) {
        Field field = (Field) fields.get(fieldName);
        if (field == null) {
            field = new Field(new LinkedHashMap());
            field.put("name", fieldName);
        }
        return field;
    }

    /**
     * One field: its attributes (name, type, ...) from the definition.
     */
    public static class Field extends DataTypeMap {

        public Field(Map attributes) {
            super(attributes);
        }

        public String getType() {
            return getString("type");
        }
    }
}
