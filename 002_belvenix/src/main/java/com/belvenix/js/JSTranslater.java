/*
 * Writes Java values as JavaScript literal text and parses "name = literal" definitions back into
 * Java values. On the writing side, toJS and toJSVariable share the recursive write, which follows
 * the prettyPrint and writePrefixedDate flags of this instance. On the reading side, fromJSMap
 * reads the whole input into one string. A Parser then walks it with a single cursor, pos, which
 * every parse method advances past what it consumed.
 */
package com.belvenix.js;

import com.belvenix.util.DataTools;
import com.belvenix.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Java objects to JavaScript literal text and back. Maps become objects, Collections and arrays
 * become arrays, Strings are quoted, Numbers and Booleans written as they are, Dates as
 * <code>new Date(millis)</code> (or, with writePrefixedDate, as the string
 * "$$DATE$$:yyyy-MM-dd HH:mm:ss"). Any other object is written as its quoted toString().
 */
public class JSTranslater {

    /** Write dates as "$$DATE$$:" strings instead of Date constructors. */
    public boolean writePrefixedDate = false;

    /** Put each entry of an object or array on its own, indented line. */
    public boolean prettyPrint = false;

    /**
     * A new translator each time, so flags set on one never reach another caller.
     */
    public static JSTranslater instance() {
        return new JSTranslater();
    }

    /**
     * Character.isLetter accepts non-ASCII letters too.
     */
    public static boolean isJSIdentifierStart(char ch) {
        return Character.isLetter(ch) || ch == '$' || ch == '_';
    }

    public static boolean isJSIdentifierPart(char ch) {
        return isJSIdentifierStart(ch) || Character.isDigit(ch);
    }

    //---------------------------------------------------------------------------------------------
    // Java to JS
    //---------------------------------------------------------------------------------------------

    public String toJS(Object obj) {
        StringWriter sw = new StringWriter();
        try {
            toJS(obj, sw);
        } catch (IOException e) {
            // a StringWriter does not throw
        }
        return sw.toString();
    }

    public void toJS(Object obj, Writer out) throws IOException {
        write(obj, out, 0);
        // Flushed so the text reaches the caller's writer without a later explicit flush.
        out.flush();
    }

    /**
     * Writes "var name = value;" and a line break.
     */
    public void toJSVariable(Object obj, String name, Writer out) throws IOException {
        // The variable name is written as given, without checks.
        out.write("var " + name + " = ");
        write(obj, out, 0);
        out.write(";\n");
        out.flush();
    }

    private void write(Object obj, Writer out, int depth) throws IOException {
        if (obj == null) {
            out.write("null");
        } else if (obj instanceof String || obj instanceof Character) {
            out.write(quote(obj.toString()));
        } else if (obj instanceof Number || obj instanceof Boolean) {
            out.write(obj.toString());
        } else if (obj instanceof Date) {
            if (writePrefixedDate) {
                out.write(quote("$$DATE$$:" + DataTools.fastDateFormat((Date) obj)));
            } else {
                // The epoch in milliseconds, e.g. new Date(0) for the epoch itself.
                out.write("new Date(" + ((Date) obj).getTime() + ")");
            }
        } else if (obj instanceof Map) {
            out.write("{");
            boolean first = true;
            // Entries follow the map's iteration order, with a comma before every entry but the
            // first.
            for (Iterator i = ((Map) obj).entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                if (!first) out.write(",");
                first = false;
                newLine(out, depth + 1);
                String key = String.valueOf(entry.getKey());
                // Keys are made text with String.valueOf. Keys DataTools.isIdentifier accepts are
                // written bare; all others are quoted.
                out.write(DataTools.isIdentifier(key) ? key : quote(key));
                out.write(":");
                write(entry.getValue(), out, depth + 1);
            }
            // The closing line break is written only after entries, so an empty map stays "{}"
            // even when pretty-printed.
            if (!first) newLine(out, depth);
            out.write("}");
        } else if (obj instanceof Collection || obj.getClass().isArray()) {
            List items;
            if (obj instanceof Collection) {
                items = new ArrayList((Collection) obj);
            } else {
                items = new ArrayList();
                // Arrays, primitive ones included, are read through Array.get, which boxes each
                // element.
                for (int i = 0; i < Array.getLength(obj); i++) items.add(Array.get(obj, i));
            }
            out.write("[");
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) out.write(",");
                newLine(out, depth + 1);
                write(items.get(i), out, depth + 1);
            }
            if (!items.isEmpty()) newLine(out, depth);
            out.write("]");
        } else {
            // Objects of no handled kind become their quoted toString().
            out.write(quote(obj.toString()));
        }
    }

    private void newLine(Writer out, int depth) throws IOException {
        // With prettyPrint off no whitespace is written at all. With it on, {a:1} becomes "{", a
        // newline, four spaces and "a:1", then a newline and "}".
        if (!prettyPrint) return;
        out.write("\n");
        for (int i = 0; i < depth; i++) out.write("    ");
    }

    public static String quote(String s) {
        StringBuffer sb = new StringBuffer(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '/':
                    // "</" would end an enclosing script block
                    if (i > 0 && s.charAt(i - 1) == '<') sb.append("\\/");
                    else sb.append(ch);
                    break;
                default:
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    //---------------------------------------------------------------------------------------------
    // JS to Java
    //---------------------------------------------------------------------------------------------

    /**
     * Reads the variable definitions of a JS file ("var name = literal;", "var" optional) into a
     * Map of name to value, in file order. Literals are objects, arrays, strings, numbers,
     * true/false/null/undefined and new Date(millis).
     */
    public Map fromJSMap(InputStream is) throws Exception {
        // Input bytes are decoded as UTF-8.
        return fromJSMap(new InputStreamReader(is, "UTF-8"));
    }

    public Map fromJSMap(Reader reader) throws Exception {
        StringWriter sw = new StringWriter();
        // The whole text is held in memory before parsing starts.
        IOUtil.copyCharacterStreams(reader, sw);
        Parser p = new Parser(sw.toString());
        Map result = new LinkedHashMap();
        p.skipSpace();
        while (!p.atEnd()) {
            // The first word is either "var" or the name. "var a = 1; b = [2]" gives {a=1, b=[2]}.
            String name = p.identifier();
            if (name.equals("var")) {
                p.skipSpace();
                name = p.identifier();
            }
            p.skipSpace();
            p.expect('=');
            result.put(name, p.value());
            p.skipSpace();
            // A semicolon after a value is optional.
            if (!p.atEnd() && p.peek() == ';') p.pos++;
            p.skipSpace();
        }
        return result;
    }

    private static class Parser {
        String js;
        int pos;

        Parser(String js) {
            this.js = js;
        }

        boolean atEnd() {
            return pos >= js.length();
        }

        char peek() {
            return js.charAt(pos);
        }

        /**
         * The line number counts the newlines before the cursor, starting at 1.
         */
        Exception error(String message) {
            int line = 1;
            for (int i = 0; i < pos && i < js.length(); i++) if (js.charAt(i) == '\n') line++;
            return new Exception("JS parse error at line " + line + ": " + message);
        }

        /**
         * Skips whitespace and both comment kinds. An unclosed block comment consumes the rest of
         * the text.
         */
        void skipSpace() {
            while (pos < js.length()) {
                char ch = js.charAt(pos);
                if (Character.isWhitespace(ch)) {
                    pos++;
                } else if (js.startsWith("//", pos)) {
                    // Moves the cursor to the position JSSyntaxScanner.findEOL returns for this
                    // line comment.
                    int eol = JSSyntaxScanner.findEOL(js, pos);
                    pos = eol;
                } else if (js.startsWith("/*", pos)) {
                    int end = js.indexOf("*/", pos + 2);
                    pos = end == -1 ? js.length() : end + 2;
                } else {
                    break;
                }
            }
        }

        void expect(char ch) throws Exception {
            skipSpace();
            if (atEnd() || peek() != ch) throw error("expected '" + ch + "'");
            pos++;
        }

        String identifier() throws Exception {
            // Space is not skipped here, so callers skip it first.
            if (atEnd() || !isJSIdentifierStart(peek())) throw error("expected an identifier");
            int start = pos;
            while (pos < js.length() && isJSIdentifierPart(js.charAt(pos))) pos++;
            return js.substring(start, pos);
        }

        Object value() throws Exception {
            skipSpace();
            if (atEnd()) throw error("expected a value");
            char ch = peek();
            if (ch == '{') return object();
            if (ch == '[') return array();
            if (ch == '"' || ch == '\'') return string();
            // A leading '.', sign or digit is handed to number().
            if (ch == '-' || ch == '+' || ch == '.' || Character.isDigit(ch)) return number();
            String word = identifier();
            if (word.equals("true")) return Boolean.TRUE;
            if (word.equals("false")) return Boolean.FALSE;
            if (word.equals("null") || word.equals("undefined")) return null;
            if (word.equals("new")) {
                skipSpace();
                // Only a Date constructor is read. Its argument must parse as a number, or the
                // Number cast below fails.
                if (!identifier().equals("Date")) throw error("only new Date(...) is read");
                expect('(');
                Object millis = value();
                expect(')');
                return new Date(((Number) millis).longValue());
            }
            throw error("unexpected word '" + word + "'");
        }

        Map object() throws Exception {
            Map map = new LinkedHashMap();
            pos++;
            while (true) {
                skipSpace();
                if (atEnd()) throw error("unclosed object");
                // After a trailing comma the loop finds '}' and returns, so {a:1,} is accepted.
                if (peek() == '}') { pos++; return map; }
                Object key;
                char ch = peek();
                if (ch == '"' || ch == '\'') key = string();
                else if (Character.isDigit(ch) || ch == '-') key = number().toString();
                else key = identifier();
                expect(':');
                // A repeated key replaces the earlier value but keeps the earlier position in the
                // map.
                map.put(key, value());
                skipSpace();
                // At end of text the loop's next pass reports the unclosed object.
                if (!atEnd() && peek() == ',') pos++;
                else if (!atEnd() && peek() != '}') throw error("expected ',' or '}'");
            }
        }

        List array() throws Exception {
            List list = new ArrayList();
            pos++;
            while (true) {
                skipSpace();
                if (atEnd()) throw error("unclosed array");
                if (peek() == ']') { pos++; return list; }
                list.add(value());
                skipSpace();
                // The separator handling matches object(), so [1,2,] gives [1,2].
                if (!atEnd() && peek() == ',') pos++;
                else if (!atEnd() && peek() != ']') throw error("expected ',' or ']'");
            }
        }

        String string() throws Exception {
            // The opening quote is the delimiter, so the other quote kind inside is plain text.
            char delim = js.charAt(pos++);
            StringBuffer sb = new StringBuffer();
            while (pos < js.length()) {
                char ch = js.charAt(pos++);
                if (ch == delim) return sb.toString();
                if (ch != '\\') { sb.append(ch); continue; }
                if (atEnd()) break;
                char esc = js.charAt(pos++);
                switch (esc) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(js.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    // Any other escaped character stands for itself, so \" \' \\ and \/ give the
                    // character.
                    default: sb.append(esc);
                }
            }
            throw error("unclosed string");
        }

        Number number() throws Exception {
            int start = pos;
            if (peek() == '-' || peek() == '+') pos++;
            while (pos < js.length() && "0123456789.eE+-".indexOf(js.charAt(pos)) != -1) pos++;
            String text = js.substring(start, pos);
            try {
                if (text.indexOf('.') == -1 && text.indexOf('e') == -1 && text.indexOf('E') == -1) {
                    long l = Long.parseLong(text.startsWith("+") ? text.substring(1) : text);
                    // Whole numbers within int range become Integer and larger ones Long, so
                    // "3000000000" gives Long. Text with '.', 'e' or 'E' gives Double.
                    if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) return Integer.valueOf((int) l);
                    return Long.valueOf(l);
                }
                return Double.valueOf(text);
            } catch (NumberFormatException e) {
                throw error("bad number '" + text + "'");
            }
        }
    }
}
