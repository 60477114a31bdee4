package com.dallarix.dranodex.util.parser.java.puppycrawl.tools.checkstyle.api;

import com.puppycrawl.tools.checkstyle.api.TextBlock;
import com.puppycrawl.tools.checkstyle.grammars.CommentListener;

/**
 * The lines of a Java file and the comments the lexer reports in them. Checkstyle's own
 * FileContents (final) keeps the comments and finds javadoc; this adds the comment line count.
 */
public class FileContents implements CommentListener {

    private final com.puppycrawl.tools.checkstyle.api.FileContents contents;

    public FileContents(String filename, String[] lines) {
        contents = new com.puppycrawl.tools.checkstyle.api.FileContents(filename, lines);
    }

    public void reportSingleLineComment(String type, int startLineNo, int startColNo) {
        contents.reportSingleLineComment(type, startLineNo, startColNo);
    }

    public void reportBlockComment(String type, int startLineNo, int startColNo,
            int endLineNo, int endColNo) {
        contents.reportBlockComment(type, startLineNo, startColNo, endLineNo, endColNo);
    }

    public String[] getLines() {
        return contents.getLines();
    }

    public String getFilename() {
        return contents.getFilename();
    }

    /**
     * The javadoc comment that ends right before the given line (1-based), or null.
     */
    public TextBlock getJavadocBefore(int lineNo) {
        return contents.getJavadocBefore(lineNo);
    }

    /**
     * Counts the lines from startLine to endLine (1-based, both included) that hold a comment.
     */
    public int getCLOC(int startLine, int endLine) {
        String[] lines = getLines();
        int count = 0;
        for (int line = Math.max(startLine, 1); line <= endLine && line <= lines.length; line++) {
            if (contents.hasIntersectionWithComment(line, 0, line, lines[line - 1].length())) {
                count++;
            }
        }
        return count;
    }
}
