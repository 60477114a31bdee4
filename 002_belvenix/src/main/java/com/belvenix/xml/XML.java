package com.belvenix.xml;

import com.belvenix.io.ISCFile;
import com.belvenix.js.JSTranslater;
import com.belvenix.store.ProcessedFileCache;
import com.belvenix.util.DataTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XML elements as records and records as XML.
 * <p>
 * An element read as a record: an element with neither attributes nor child elements is its
 * trimmed text; an element named "List", or with xsi:type="List", is the List of its children;
 * any other element is a Map of its attributes and its children by tag name, a repeated tag
 * giving a List. recordToXML writes the same form back.
 */
public class XML {

    private static final String LIST_TYPE = "List";

    //---------------------------------------------------------------------------------------------
    // element helpers
    //---------------------------------------------------------------------------------------------

    public static List getElementChildren(Element element) {
        List children = new ArrayList();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) children.add(nodes.item(i));
        }
        return children;
    }

    //---------------------------------------------------------------------------------------------
    // XML to records
    //---------------------------------------------------------------------------------------------

    public static Document parse(InputSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(source);
    }

    public static Object toRecord(Element element) {
        List children = getElementChildren(element);
        if (LIST_TYPE.equals(element.getTagName()) || LIST_TYPE.equals(element.getAttribute("xsi:type"))) {
            List list = new ArrayList();
            for (Iterator i = children.iterator(); i.hasNext();) list.add(toRecord((Element) i.next()));
            return list;
        }
        NamedNodeMap attrs = element.getAttributes();
        if (children.isEmpty() && attrs.getLength() == 0) {
            return element.getTextContent().trim();
        }
        Map record = new LinkedHashMap();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            if (!attr.getName().startsWith("xmlns") && !attr.getName().equals("xsi:type")) {
                record.put(attr.getName(), attr.getValue());
            }
        }
        for (Iterator i = children.iterator(); i.hasNext();) {
            Element child = (Element) i.next();
            DataTools.putMultipleAsList(record, child.getTagName(), toRecord(child));
        }
        return record;
    }

    /**
     * The records of an XML text: its root element read as a record.
     */
    public static Object toDSRecords(Reader reader) throws Exception {
        return toRecord(parse(new InputSource(reader)).getDocumentElement());
    }

    /**
     * Writes the elements under the root as JavaScript: each element's record, with its tag name
     * under "_constructor" when the record is a Map; one element gives its literal, several an
     * array of them.
     */
    public static void toJS(Reader reader, Writer out) throws Exception {
        List children = getElementChildren(parse(new InputSource(reader)).getDocumentElement());
        List objects = new ArrayList();
        for (Iterator i = children.iterator(); i.hasNext();) {
            Element child = (Element) i.next();
            Object record = toRecord(child);
            if (record instanceof Map) {
                Map withType = new LinkedHashMap();
                withType.put("_constructor", child.getTagName());
                withType.putAll((Map) record);
                record = withType;
            }
            objects.add(record);
        }
        JSTranslater translater = JSTranslater.instance();
        translater.prettyPrint = true;
        translater.toJS(objects.size() == 1 ? objects.get(0) : objects, out);
    }

    private static ProcessedFileCache dsRecordCache = new ProcessedFileCache() {
        public Object loadObjectFromFile(ISCFile file) throws Exception {
            InputStream is = file.getInputStream();
            try {
                return toRecord(parse(new InputSource(is)).getDocumentElement());
            } finally {
                is.close();
            }
        }
    };

    /**
     * The records of an XML file; the file is read again only when it has changed.
     */
    public static Object loadCacheableDSRecords(ISCFile file) throws Exception {
        return dsRecordCache.getObjectFromFile(file.getPath());
    }

    //---------------------------------------------------------------------------------------------
    // records to XML
    //---------------------------------------------------------------------------------------------

    /**
     * Writes the record as one element named tag, a child element per non-null value. With
     * indent, each child goes on its own indented line; either way a line break follows.
     */
    public static void recordToXML(String tag, Map record, Writer out, boolean indent) throws IOException {
        writeElement(tag, record, out, indent ? 0 : -1);
        out.write("\n");
        out.flush();
    }

    private static void writeElement(String tag, Object value, Writer out, int depth) throws IOException {
        if (value instanceof Map) {
            out.write("<" + tag + ">");
            for (Iterator i = ((Map) value).entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                if (entry.getValue() == null) continue;
                if (depth >= 0) newLine(out, depth + 1);
                writeElement(String.valueOf(entry.getKey()), entry.getValue(), out, depth < 0 ? -1 : depth + 1);
            }
            newLine(out, depth);
            out.write("</" + tag + ">");
        } else if (value instanceof Collection) {
            out.write("<" + tag + " xsi:type=\"" + LIST_TYPE + "\">");
            for (Iterator i = ((Collection) value).iterator(); i.hasNext();) {
                Object item = i.next();
                if (depth >= 0) newLine(out, depth + 1);
                writeElement(item instanceof Map ? "Object" : "elem", item, out, depth < 0 ? -1 : depth + 1);
            }
            newLine(out, depth);
            out.write("</" + tag + ">");
        } else {
            String text = value == null ? ""
                        : value instanceof Date ? DataTools.fastDateFormat((Date) value) : value.toString();
            out.write("<" + tag + ">" + escape(text) + "</" + tag + ">");
        }
    }

    private static void newLine(Writer out, int depth) throws IOException {
        if (depth < 0) return;
        out.write("\n");
        for (int i = 0; i < depth; i++) out.write("    ");
    }

    public static String escape(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
}
