/*
 * Converts an XML value-map element into either an ordered map or a plain list. Maps, lists and
 * other non-Element values pass through unchanged. The element's attributes are copied into the
 * map. Each child is keyed by ID, or by id when ID is absent, and its value is built from nested
 * elements through recordsFromXML or from its simple value. The result is a map if any attribute
 * or any child supplied both a key and content; otherwise it is the list of collected values.
 */
package com.belvenix.datasource;

import com.belvenix.log.Logger;
import com.belvenix.xml.XML;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.SequencedHashMap;
import org.w3c.dom.Element;

public class ValueMap extends BasicDataSource {
    private static Logger log = new Logger (ValueMap.class.getName ());

    public Object toRecord(Object value, ValidationContext context) throws Exception {
        if (value instanceof Map) return value;
        if (value instanceof List) return value;

        if (!(value instanceof Element)) return value;
        Element valueMapElement = (Element) value;

        Map valueMap = new SequencedHashMap();
        boolean hasValues = false;

        List children = XML.getElementChildren(valueMapElement);
        
        // copy the element's xml attributes into the map
        if (valueMapElement.hasAttributes()) {
            hasValues = true;
            XML.addAttributesToMap (valueMapElement, valueMap);
        }

        for (Iterator it = children.iterator (); it.hasNext ();) {
            Element item = (Element) it.next ();

            String key = XML.getAttribute (item, "ID");
            if (key == null) {
                key = XML.getAttribute (item, "id");
            }
            
            Object content = null;
            List itemChildren = XML.getElementChildren (item);
            if (!itemChildren.isEmpty ()) {
                content = DataSource.recordsFromXML (itemChildren);
            } else {
                content = XML.toSimpleValue (item);
            }
            // Only a keyed child with content marks the result as a real map. A key alone maps to
            // itself, and content alone is used as both key and value, so equal contents collapse
            // into one entry. A child with neither becomes "" mapped to "".
            if (key != null && content != null) {
                hasValues = true;
                valueMap.put (key, content);
            } else if (key != null) {
                valueMap.put (key, key);
            } else if (content != null) {
                valueMap.put (content, content);
            } else {
                valueMap.put ("", "");
            }
        }

        // With no attributes and no keyed content, the values come back in insertion order as a
        // list, for example the contents of unkeyed items.
        if (hasValues) {
            return valueMap;
        } else {
            return new ArrayList (valueMap.values ());
        }
    }
}
