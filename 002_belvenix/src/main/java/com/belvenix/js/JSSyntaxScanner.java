/*
 * Finds inline script blocks in HTML and checks each one's JavaScript for a comma followed by a
 * closing brace or bracket, with only whitespace, line breaks or comments between them. scanHTML
 * walks the markup character by character and passes each non-empty script body to scanJS. scanJS
 * is a light tokenizer. It uses matchString, findEOL and grabIdentifier to jump over strings,
 * regex literals, comments and identifiers, so commas inside them are not counted. Instances keep
 * no state between calls, and instance() builds a new one each time.
 */
package com.belvenix.js;

import com.belvenix.base.Base;
import com.belvenix.log.Logger;

import org.apache.oro.text.perl.Perl5Util;

public class JSSyntaxScanner extends Base {

    private static Logger log = new Logger(JSSyntaxScanner.class.getName());

    public static JSSyntaxScanner instance() {
        return new JSSyntaxScanner(); 
    }

    public void scanHTML(String html, String name) throws Exception {

        Perl5Util perlUtil = new Perl5Util(); 

        if (html == null) return;

        // Parse the HTML, extracting substrings we think are JS
        // For simplicity we only process "/script", so we'll mess up if the script
        // contains "</script" in a comment, string or regex
        int l = html.length();
        // line counts each \r and each \n separately, and is used only in the missing-bracket
        // message.
        int line = 1;
        int col = 0;
        boolean insideScript = false;
        int scriptStart = 0;
        for (int i=0; i<l; i++) {
            char ch = html.charAt(i);
            col++;
            switch (ch) {
                case '\n':
                case '\r':
                    line++;
                    col = 0;
                    break;
                case '<':
                    // The length test makes sure all nine characters of "</script>" fit; for
                    // example, "</script>" at index 0 of a 9-character string passes because 9 >
                    // 8. An end tag seen outside a script block is ignored.
                    if (l > i + 8 && html.regionMatches(true, i+1, "/script>", 0, 8)) {
                        if (insideScript) {
                            // end matched
                            String scriptSource = html.substring(scriptStart, i);
                            // An empty block such as "<script></script>" is not scanned.
                            if (scriptStart != i) {
                                this.scanJS(scriptSource, name);
                            }
                            // This leaves i on the closing '>', and the loop's i++ then steps past
                            // it.
                            i += 8;
                            col += 8;
                            insideScript = false;
                        }
                        break;
                    } else if (l > i + 7 && html.regionMatches(true, i+1, "script", 0, 6)) {
                        // start matched
                        boolean startMatched = true;
                        int closingScriptStart = 0;
                        // If the character after "<script" is not '>', the tag has attributes, so
                        // the code finds the tag's closing bracket and inspects the text up to it.
                        if (html.charAt(i+7) != '>') {
                            int closingBracket = html.indexOf(">", i+7);
                            if (closingBracket == -1) {
                                throw new Exception("Script block with missing rightbracket at line: " + line);
                            }
                            String scriptTag = html.substring(i+7, closingBracket+1);
                            // skip script blocks declaring a non-JavaScript language or type
                            if (perlUtil.match("m#(language|type)=#i", scriptTag) &&
                                !perlUtil.match("m#(language|type)=.*(javascript|ecmascript|jscript)#i", scriptTag)) 
                            {
                                // A tag with a language or type attribute that names no JavaScript
                                // variant, such as type="text/vbscript", is not treated as a
                                // script start.
                                startMatched = false;
                            }
                            closingScriptStart = closingBracket;
                        } else {
                            // plain <script> tag, nothing to check
                            closingScriptStart = i+7;
                        }
                        if (startMatched) {
                            insideScript = true;
                            // i is moved to the tag's '>' so the body starts just after it; for
                            // "<script>x</script>" at index 0, scriptStart becomes 8 and the body
                            // is "x".
                            col = closingScriptStart - i;
                            i = closingScriptStart;
                            scriptStart = i+1;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Scans JS source and throws if a trailing comma precedes a "}" or "]"
    public void scanJS(String js, String name) throws Exception {

        if (js==null) return;

        int len = js.length();

        // tokens 
        final int NONE = -1;
        // Token kinds are negative so they cannot equal a character such as ')' or '+' that is
        // stored directly in lastToken.
        final int OTHER = -2;
        final int STRING = -3;
        // token is an actual number
        final int NUMBER = -4;
        final int IDENTIFIER = -5;
        final int REGEX = -6;
        char quoteChar = 0;
        int lastToken = NONE;
        boolean lastTokenWasPlus = false;
        // Set by a comma and cleared by any real token; whitespace, line breaks and comments leave
        // it unchanged.
        boolean trailingCommaForbidden = false;
        int prevCommaIndex = 0;

        int i = 0;
        while (i < js.length()) {
            if (lastToken != '+') lastTokenWasPlus = false;
            char ch = js.charAt(i);
            switch (ch) {

                case '\n':
                case '\r':
                    // new lines reset the last token
                    lastToken = NONE;
                    i++;
                    break;
                case ' ':
                case '\t':
                    i++;
                    break;

                case '"':
                case '\'':
                    // matchString returns the index just past the closing quote, so commas inside
                    // the string are never seen.
                    i = matchString(js, i);
                    lastTokenWasPlus = false;
                    quoteChar = ch;
                    lastToken = STRING;
                    trailingCommaForbidden = false;
                    break;

                case '+':
                    // This may not be technically accurate, but accurate enough for our purposes.
                    if (lastToken == STRING) lastTokenWasPlus = true;
                    lastToken = ch;
                    trailingCommaForbidden = false;
                    i++;
                    break;

                case ',':
                    // In "[1,2,]" the comma at index 4 sets this flag and records its position.
                    // The ']' at index 5 then throws with prevCommaIndex 4. With ",," the flag
                    // stays set and the index moves to the later comma.
                    trailingCommaForbidden = true;
                    prevCommaIndex = i;
                    i++;
                    break;

                case '/':
                    if (i + 1 < len && js.charAt(i + 1) == '/') {
                        // line comment
                        int eol = findEOL(js, i+2);
                        // i is left on the line break itself, so the next pass handles it and
                        // resets lastToken.
                        i = eol;
                        lastToken = NONE;
                    } else if (i + 1 < len && js.charAt(i + 1) == '*') {
                        // block comment
                        int commentEnd = js.indexOf("*/", i + 2);
                        // An unclosed block comment ends the scan.
                        i = commentEnd == -1 ? js.length() : commentEnd + 2;
                    } else {
                        trailingCommaForbidden = false;
                        // After an identifier, a number or ')', a slash is read as division.
                        // Otherwise it opens a regex, so in "x = /,]/" the ",]" inside the regex
                        // is skipped.
                        if (lastToken == IDENTIFIER || lastToken == NUMBER || lastToken == ')')
                            i++;
                        else {
                            i = this.matchString(js, i);
                            lastToken = REGEX;
                        } 
                    }
                    break;

                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // Digits are consumed one at a time; "12" gives two NUMBER tokens, which has
                    // the same effect on the state.
                    lastToken = NUMBER;
                    i++;
                    trailingCommaForbidden = false;
                    break;
                    
                default:
                    if (Character.isJavaIdentifierStart(ch)) {
                        // The identifier's length is used to advance past it in one step.
                        String identifier = grabIdentifier(js, i);
                        lastToken = IDENTIFIER;
                        i += identifier.length();
                        trailingCommaForbidden = false;
                    } else if ((ch == '}' || ch == ']')) {
                        if (trailingCommaForbidden) {
                            throw new TrailingCommaException(js, name, ch, prevCommaIndex);
                        } else {
                            lastToken = ch;
                            i++;
                            trailingCommaForbidden = false;
                        }
                    } else {
                        // Other punctuation is kept as its own character, so a ')' stored here
                        // makes a following '/' count as division.
                        lastToken = ch;
                        i++;
                        trailingCommaForbidden = false;
                    }
                    break;
            } 
        } 
        return;
    }

    /** return the index just past the next character in the string that is not
     * backslash-protected and matches the character at i, e.g. your standard quoted
     * string processor.  Returns the string length if no match is found.
     */
    public static int matchString(String js, int i) {
        // For "'a\'b'" starting at index 0, the escaped quote at index 3 is skipped and the result
        // is 6.
        int l = js.length();
        char delim = js.charAt(i++);
        while (i < l) {
            char ch = js.charAt(i);
            if (ch == delim) {
                return ++i;
            } else {
                // A backslash skips the character after it, so an escaped delimiter does not end
                // the match.
                if (ch == '\\') i++;
                i++;
            }
        }
        return l;
    }

    /**
     * Returns the index of the first \r or \n at or after start, not the index past it.
     */
    public static int findEOL(String js, int start) {
        int i;
        for (i = start; i < js.length(); i++) {
            char ch = js.charAt(i);
            if (ch == '\r' || ch == '\n')
                return i;
        }
        // never hit the break condition, must be pointing to end of the script
        return i;
    }

    /**
     * Returns the run of identifier characters starting at i; for "foo.bar" at 0 it returns "foo".
     * It throws if the character at i cannot start an identifier.
     */
    public static String grabIdentifier(String js, int i) throws Exception {
        char head = js.charAt(i);
        if (!JSTranslater.isJSIdentifierStart(head))
            throw new Exception("not at the start of an identifier");
        int n = i;
        while (++n < js.length() && JSTranslater.isJSIdentifierPart(js.charAt(n)));
        // The result always has at least the head character, so the caller's index always
        // advances.
        return js.substring(i, n); 
    }
}
