/*
 * Reports a comma found just before a closing bracket in JavaScript text: the constructor builds a
 * message naming the source, the comma's line and up to 40 characters of context on each side, and
 * keeps the comma's index and line for callers.
 */
package com.belvenix.js;

/**
 * A comma right before a closing '}' or ']' in JavaScript source (older browsers reject it).
 */
public class TrailingCommaException extends Exception {

    private int commaIndex;
    private int line;

    public TrailingCommaException(String js, String name, char closing, int commaIndex) {
        super(message(js, name, closing, commaIndex));
        this.commaIndex = commaIndex;
        this.line = lineOf(js, commaIndex);
    }

    public int getCommaIndex() { return commaIndex; }

    /** Line of the comma, the first line being 1. */
    public int getLine() { return line; }

    private static int lineOf(String js, int index) {
        int line = 1;
        for (int i = 0; i < index && i < js.length(); i++) {
            if (js.charAt(i) == '\n') line++;
        }
        return line;
    }

    private static String message(String js, String name, char closing, int commaIndex) {
        // Both ends are clamped to the text, so a comma at index 10 in a long text shows
        // characters 0 to 49.
        int from = Math.max(0, commaIndex - 40);
        int to = Math.min(js.length(), commaIndex + 40);
        return "Trailing comma before '" + closing + "' in " + name + " at line " + lineOf(js, commaIndex) +
               ": ..." + js.substring(from, to).replace('\n', ' ').replace('\r', ' ') + "...";
    }
}
