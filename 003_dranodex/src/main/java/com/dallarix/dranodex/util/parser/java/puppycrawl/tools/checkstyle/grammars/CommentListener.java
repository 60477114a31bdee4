package com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.grammars;

/** allows comments to be reported to a listener */
public interface CommentListener {

    /**
     * Single-line comments report only their start; block comments also report their end.
     */
    void reportSingleLineComment(String type,int startLineNo,int startColNo);
    void reportBlockComment(String type,int startLineNo,int startColNo,int endLineNo,int endColNo);
}
