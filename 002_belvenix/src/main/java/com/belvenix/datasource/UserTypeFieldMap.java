/*
 * Converts a constraints XML element into an ordered map from a user type to its list of fields.
 * Each child element is keyed by its userType attribute, or by ID when userType is absent, and a
 * child with neither attribute is skipped with a warning. A child with no element children maps to
 * the list ["*"]; otherwise its children are converted through the "List" datasource. That
 * datasource is obtained once per call and freed in finally, even when a conversion throws.
 */
package com.belvenix.datasource;

import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;
import com.belvenix.xml.XML;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.SequencedHashMap;
import org.w3c.dom.Element;

public class UserTypeFieldMap extends BasicDataSource {
    private static Logger log = new Logger (UserTypeFieldMap.class.getName ());


    public Object toRecord(Object value, ValidationContext context) throws Exception {
        if (!(value instanceof Element)) {
            // Any input that is not an Element is handed back unchanged after the warning.
            log.warning ("Unexpected type passed to Constraints: " + value.getClass ().getName ());
            return value;
        }
        
        Element constraintsElement = (Element) value;
        // Keeps the constraints in document order. A repeated type key replaces the earlier field
        // list.
        Map constraintsMap = new SequencedHashMap();

        DataSource listDS = DataSourceManager.getDataSource ("List");
        try {
            List elements = XML.getElementChildren (constraintsElement);
            for (Iterator it = elements.iterator (); it.hasNext ();) {
                Element element = (Element) it.next ();

                String type = XML.getAttribute (element, "userType");
                if (type == null) type = XML.getAttribute (element, "ID");

                if (type == null) {
                    log.warning ("Constraint with no 'userType' or 'ID' attribute");
                    continue;
                }

                List fields = null;
                if (XML.getElementChildren (element).isEmpty ()) {
                    fields = DataTools.buildList ("*");
                } else {
                    fields = (List) listDS.toRecords (element);
                }

                constraintsMap.put (type, fields);
            }
            
            return constraintsMap;
        } finally {
            DataSourceManager.freeDataSource (listDS);
        }
    }
}
