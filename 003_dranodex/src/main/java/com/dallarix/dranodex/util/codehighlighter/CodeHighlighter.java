package com.dallarix.dranodex.util.codehighlighter;

import com.dallarix.dranodex.util.datastructure.Language;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * A class for highlighting code written in several languages.
 * The syntax of highlighted code can be added to XHTML files.
 *
 */
public class CodeHighlighter {

    /**
     * Beginning of multi-line comment Blocks.
     */
    private static String blockCommentBegin = new String();
    /**
     * End of multi-line comment Blocks.
     */
    private static String blockCommentEnd = new String();
    /**
     * Beginning of one-line comment Blocks.
     */
    private static String lineComment = new String();
    /**
     * Alternative symbol for the beginning of single line comment Blocks.
     */
    private static String lineCommentAlt = new String();
    /**
     * Symbol for beginning and end of Strings.
     */
    private static String stringDelim = new String();
    /**
     * Symbol for beginning and end of a single char.
     */
    private static String characterDelim = new String();
    /**
     * This is the first set of language keywords.
     */
    private static String[] keywords1;
    /**
     * This is the second set of language keywords.
     */
    private static String[] keywords2;
    /**
     * This is the third set of language keywords(Rare keywords).
     */
    private static String[] keywords3;
    /**
     * This is a first set of operator-symbols in the language.
     */
    private static String[] operators1;
    /**
     * This is a second set of operator-symbols in the language.
     */
    private static String[] operators2;
    /**
     * Beginning of an markup language tag.
     */
    private static String tagBegin = new String();
    /**
     * End of an markup language tag.
     */
    private static String tagEnd = new String();
    /**
     * Root-Tag of an markup language.
     */
    private static String root = new String();
    /**
     * Flag to detect markup languages
     */
    private static boolean mlFlag;

    /**
     * This method tests, if the value is missing or empty. In that case the
     * no-object symbol(##No_Object_found##) will be returned. Else the string
     * will be returned with '<' and '>' converted to html chars.
     *
     * @param element - the string, which is tested
     * @return - the tested and if neccessary modified string
     */
    private static String verifyElements(String element) {
        // Absent or empty values turn into the placeholder, so callers always get a non-null
        // string, and patterns built from it match only that literal text.
        if (element == null || element.length() == 0) {
            return "##No_Object_found##";
        } else {
            // Markers are escaped the same way as the source text, so they can be compared with it
            // directly.
            element = element.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
            return element;
        }
    }

    /**
     * @param keyword - A string with all keywords of the active language.
     * @param delimiter - The keywords are delimited by a char or group of char
     * @return - the keywords as an array
     */
    private static String[] getKeywords(String keyword, String delimiter) {
        // A missing or empty list yields a one-element array holding the placeholder, so the
        // arrays are never empty and the sort and search loops always have an entry.
        if (keyword == null || keyword.length() == 0) {
            String[] keywords = new String[1];
            keywords[0] = "##No_Object_found##";
            return keywords;
        } else {
            // Without a delimiter, the whole value is the only keyword.
            if (!keyword.contains(delimiter)) {
                String[] keywords = new String[1];
                keywords[0] = keyword;
                return keywords;
            }
            StringTokenizer token = new StringTokenizer(keyword, delimiter);
            token.countTokens();
            String[] keywords = new String[token.countTokens()];

            // Each pass cuts off the text before the first delimiter and keeps the rest. Once no
            // delimiter is left, the remainder becomes the last entry and the loop ends. Spaces
            // inside entries are removed.
            for (int n = 0; n <= token.countTokens() + 1; n++) {
                keywords[n] = keyword.split(delimiter, 2)[0];
                keywords[n] = keywords[n].replaceAll(" ", "");
                keywords[n] = keywords[n].replaceAll("&", "&amp;");
                keywords[n] = keywords[n].replaceAll("<", "&lt;");
                keywords[n] = keywords[n].replaceAll(">", "&gt;");
                if (keyword.contains(delimiter)) {
                    keyword = keyword.split(delimiter, 2)[1];
                } else {
                    if (keyword.length() > 0) {
                        keywords[n] = keyword;
                        keywords[n] = keywords[n].replaceAll(" ", "");
                        keywords[n] = keywords[n].replaceAll("&", "&amp;");
                        keywords[n] = keywords[n].replaceAll("<", "&lt;");
                        keywords[n] = keywords[n].replaceAll(">", "&gt;");
                    }
                    break;
                }
            }
            return keywords;
        }
    }

    /**
     * Sets the elements of a language.
     *
     * @param lang - a key of a language to identify which elements were set
     */
    private static void setElements(Language lang) {
        Properties langProp = new Properties();
        InputStream langStream = null;
        try {
            // If the file is missing, getResourceAsStream returns null and load throws. The empty
            // Properties then turn every marker into the placeholder, and the language is treated
            // as a programming language whose only keyword is the placeholder.
            langStream = CodeHighlighter.class.getResourceAsStream("properties/lang/" + lang.toString() + ".prop");
            langProp.load(langStream);
        } catch (Exception ex) {
            System.err.print("Language Property file cannot be found properties/lang/" + lang.toString() + ".prop");
        } finally {
            if (langStream != null) {
                try {
                    langStream.close();
                } catch (IOException e) {
                }
            }
        }
        blockCommentBegin = verifyElements(langProp.getProperty("block_comment_begin"));
        blockCommentEnd = verifyElements(langProp.getProperty("block_comment_end"));
        lineComment = verifyElements(langProp.getProperty("line_comment"));
        lineCommentAlt = verifyElements(langProp.getProperty("line_comment_alt"));
        stringDelim = verifyElements(langProp.getProperty("stringdelim"));
        characterDelim = verifyElements(langProp.getProperty("characterdelim"));
        tagBegin = verifyElements(langProp.getProperty("tag_begin"));
        tagEnd = verifyElements(langProp.getProperty("tag_end"));
        root = verifyElements(langProp.getProperty("root"));

        // The identity test holds because verifyElements returns the literal "##No_Object_found##"
        // for an absent value, and Java interns string literals. A missing tag_begin property
        // therefore selects programming-language mode. An equal string built at runtime would not
        // pass this test.
        if (tagBegin.toString() == "##No_Object_found##") {

            //signal that tags are not active
            final String keyword1 = langProp.getProperty("keywords");
            final String keyword2 = langProp.getProperty("keywords2");
            final String keyword3 = langProp.getProperty("keywords3");
            final String operator1 = langProp.getProperty("operators");
            final String operator2 = langProp.getProperty("operators2");
            mlFlag = false;
            keywords1 = getKeywords(keyword1, ",");
            // Sorting longest first matters because the search stops at the first entry found in a
            // token. For example, "==" must be tried before "=".
            sortKeywords(keywords1, 0, keywords1.length - 1);
            keywords2 = getKeywords(keyword2, ",");
            sortKeywords(keywords2, 0, keywords2.length - 1);
            keywords3 = getKeywords(keyword3, ",");
            sortKeywords(keywords3, 0, keywords3.length - 1);
            operators1 = getKeywords(operator1, ",");
            sortKeywords(operators1, 0, operators1.length - 1);
            operators2 = getKeywords(operator2, ",");
            sortKeywords(operators2, 0, operators2.length - 1);

        } else {
            mlFlag = true;
        }
    }

    /**
     * Converts a string to a valid regular expression by vaoiding quantifiers
     * (+, *, ?) and the union operator : OR (|).
     *
     * @param string - string, which have to converted to a regular expression
     * @return - the converted regular expression
     */
    private static String stringToRegex(String string) {
        // Only these five metacharacters are escaped. A marker holding ".", "(", "[", "$" or a
        // backslash keeps its regex meaning.
        return string.replace("*", "\\*").replace("?", "\\?").replace("+", "\\+").replace("|", "\\|").replace("^", "\\^");
    }

    /**
     * Writes the comment block and calls the findPattern method with a part of the code.
     * This method is the only one(Without findPattern), removing the regex and add span tags to the first line.
     * The last line should be the end of the commented block, if not it end not be written.
     *
     * @param codePart - A part of the code
     * @param scan - The scanner object, which scans the source code
     * @param out - The StringWriter, which adds the XHTML Syntax
     * @param lang - The language, which is used
     * @param tagFlag - Is a tag at the beginning
     */
    private static void writeComment(String codePart, Scanner scan, StringWriter out, Language lang, boolean tagFlag) {
        String commentPart;
        Pattern commentsEnd = Pattern.compile(stringToRegex(blockCommentEnd));
        // Text before the comment opener goes through the normal search; the rest of the token
        // opens the comment span.
        String[] parts = codePart.split(stringToRegex(blockCommentBegin), 2);
        findPattern(parts[0], scan, out, lang, tagFlag);
        // An end marker right after the opener is an empty comment; the rest after the end marker
        // is highlighted normally.
        if (parts[1].startsWith(blockCommentEnd)) {
            out.write("<span class=\"mlcomment\">" + blockCommentBegin + blockCommentEnd + "</span>");
            findPattern(parts[1].substring(blockCommentEnd.length()), scan, out, lang, tagFlag);
            return;
        } else if (parts[1].contains(blockCommentEnd)) {
            // The comment ends within this token; the rest is highlighted normally.
            String[] parts3 = parts[1].split(stringToRegex(blockCommentEnd), 2);
            out.write("<span class=\"mlcomment\">" + blockCommentBegin + parts3[0] + blockCommentEnd + "</span>");
            findPattern(parts3[1], scan, out, lang, tagFlag);
            return;
        } else {
            // The span stays open; it is closed after the end marker below.
            out.write("<span class=\"mlcomment\">" + blockCommentBegin + parts[1]);
        }
        commentPart = "";
        if (scan.hasNext()) {
            // Tokens up to the one holding the end marker are copied without spans, and the output
            // loop later wraps span-less lines as comment. An unterminated comment ends when the
            // scanner runs dry, leaving the span open.
            while (!commentsEnd.matcher(commentPart).find()) {
                out.write(commentPart);
                if (!scan.hasNext()) {
                    return;
                }
                commentPart = scan.next();
            }
            // Only the part up to the end marker belongs to the comment; the rest of the token is
            // highlighted normally.
            String[] parts2 = commentPart.split(stringToRegex(blockCommentEnd), 2);
            out.write(parts2[0] + blockCommentEnd + "</span>");
            findPattern(parts2[1], scan, out, lang, tagFlag);
        }
    }

    /**
     * Writes the line-comment and calls the findPattern method with a part of the code.
     * This method adds comment span tags to the first line and takes the other line between the rest of the current line.
     * Line-comments must be only in one line. The method sets a attribut named via slcomment before set span tags.
     *
     * @param codePart - A part of the code
     * @param scan - The scanner object, which scans the source code
     * @param out - The StringWriter, which adds the XHTML Syntax
     * @param lang - The language, which is used
     * @param tagFlag - Is a tag at the beginning
     */
    private static void writeLineComment(String codePart, Scanner scan, StringWriter out, Language lang, boolean tagFlag) {
        String commentPart = new String();
        String[] parts = codePart.split(stringToRegex(lineComment), 2);
        findPattern(parts[0], scan, out, lang, tagFlag);
        // A token that already includes the break marks the end of the line, so nothing more is
        // read.
        if (codePart.contains("<br>")) {
            commentPart = "";
        } else {
            // The rest of the line up to the next break is read as one token. This leaves the
            // scanner delimiter at "<br>" until the main loop or writeString sets it back to a
            // space.
            commentPart = scan.useDelimiter("<br>").next();
        }
        // Text read across spaces still carries the " &nbsp; " padding; collapsing it gives the
        // same markup as token-by-token output.
        commentPart = commentPart.replaceAll(" &nbsp; ", "&nbsp;");
        out.write("<span class=\"slcomment\">" + lineComment + parts[1] + commentPart + "</span>");

    }

    /**
     * Writes a string or character and calls the findPattern method with a part of the code.
     * This method adds string span tags to the first line and takes the other line between the rest of the current line.
     * Strings must be only in one line. The method sets a attribut named via string or char before set span tags.
     * The last line should be the end of the char or the end of the String, if not it end not be written.
     *
     * @param codePart - A part of the code
     * @param scan - The scanner object, which scans the source code
     * @param out - The StringWriter, which adds the XHTML Syntax
     * @param lang - The language, which is used
     * @param tagFlag - Is a tag at the beginning
     * @param stringDelim - The string or the character, which will be formatted.
     * @param charFlag - Is the stringDelim a char
     */
    private static void writeString(String codePart, Scanner scan, StringWriter out, Language lang, boolean tagFlag, String stringDelim, boolean charFlag) {
        String[] parts, parts2, parts3;
        String spanStyle = new String();
        if (charFlag) {
            spanStyle = "char";
        } else {
            spanStyle = "string";
        }

        Pattern stringsEnd = Pattern.compile(stringToRegex(stringDelim));
        String stringPart = "";
        // Text before the opening delimiter is highlighted first.
        parts = codePart.split(stringDelim, 2);
        findPattern(parts[0], scan, out, lang, tagFlag);
        // Two delimiters in a row are an empty string; substring(1) takes the delimiter as one
        // character long.
        if (parts[1].startsWith(stringDelim)) {
            out.write("<span class=\"" + spanStyle + "\">" + stringDelim + stringDelim + "</span>");
            findPattern(parts[1].substring(1), scan, out, lang, tagFlag);
        } else if (parts[1].contains(stringDelim)) {
            parts3 = parts[1].split(stringDelim, 2);
            out.write("<span class=\"" + spanStyle + "\">" + stringDelim + parts3[0].replaceAll(" &nbsp; ", "&nbsp;") + stringDelim + "</span>");
            findPattern(parts3[1], scan, out, lang, tagFlag);
        } else {
            // The span stays open here and is closed once a token with the closing delimiter
            // appears; the tokens in between are copied without spans. If the tokens run out
            // first, the string ends there, leaving the span open.
            out.write("<span class=\"" + spanStyle + "\">" + stringDelim + parts[1].replaceAll(" &nbsp; ", "&nbsp;"));
            if (scan.hasNext()) {
                while (!stringsEnd.matcher(stringPart).find()) {
                    out.write(stringPart);
                    // Resets the delimiter to a space, as writeLineComment may have left it at
                    // "<br>".
                    if (!scan.useDelimiter(" ").hasNext()) {
                        return;
                    }
                    stringPart = scan.useDelimiter(" ").next();
                }
                parts2 = stringPart.split(stringDelim, 2);
                out.write(parts2[0].replaceAll(" &nbsp; ", "&nbsp;") + stringDelim + "</span>");
                findPattern(parts2[1], scan, out, lang, tagFlag);
            }
        }
    }

    /**
     * Writes a keyword or a operator and calls the findPattern method with a part of the code.
     * This method adds keyword span tags to the line.
     * The method sets a attribut named via keyword or operator before set word span tags.
     *
     * @param codePart - A part of the code
     * @param scan - The scanner object, which scans the source code
     * @param out - The StringWriter, which adds the XHTML Syntax
     * @param lang - The language, which is used
     * @param tagFlag - Is a tag at the beginning
     * @param keyword - The keyword or the operator, which will be formatted.
     * @param spanStyle - Shows which attribute will be set to the keyword
     */
    private static void writeKeyword(String codePart, Scanner scan, StringWriter out, Language lang, boolean tagFlag, String keyword, String spanStyle) {
        String[] parts;
        // Equal lengths mean the token is exactly the keyword, because this is only reached after
        // the keyword was found in it.
        if (codePart.length() == keyword.length()) {
            out.write("<span class=\"" + spanStyle + "\">" + keyword + "</span>");
        } else {
            // Otherwise the token is split around the first occurrence and both sides are searched
            // again. An empty side produces an empty text span that toXHTMLString removes later.
            // Example: "(int" gives "(", the keyword "int" and "".
            parts = codePart.split(stringToRegex(keyword), 2);
            findPattern(parts[0], scan, out, lang, tagFlag);
            out.write("<span class=\"" + spanStyle + "\">" + keyword + "</span>");
            findPattern(parts[1], scan, out, lang, tagFlag);
        }
    }

    /**
     * Writes a tag and calls the findPattern method with a part of the code.
     * This method adds span tags to the line.
     * The method sets a attribut named via tag before set span tags.
     * The last line should be the end of the tag, if not it end not be written.
     *
     * @param codePart - A part of the code
     * @param scan - The scanner object, which scans the source code
     * @param out - The StringWriter, which adds the XHTML Syntax
     * @param lang - The language, which is used
     * @param tagFlag - Is a tag at the beginning
     */
    private static void writeTag(String codePart, Scanner scan, StringWriter out, Language lang, boolean tagFlag) {
        String[] parts, parts2, parts3;
        Pattern tagEndPattern = Pattern.compile(stringToRegex(tagEnd));
        String tagPart = "";
        parts = codePart.split(stringToRegex(tagBegin), 2);
        findPattern(parts[0], scan, out, lang, false);
        // A tag starting with the root name is written as root up to the token holding the root
        // name followed by the tag end.
        if (parts[1].startsWith(root)) {
            out.write("<span class=\"root\">" + tagBegin + parts[1] + "</span>");
            String rootPart = "";
            if (scan.hasNext()) {
                while (!rootPart.contains(root + tagEnd)) {
                    out.write("<span class=\"root\">" + rootPart + "</span>");
                    if (!scan.hasNext()) {
                        return;
                    }
                    rootPart = scan.next();
                }
            }
            out.write("<span class=\"root\">" + rootPart + "</span>");
        } else
        if (parts[1].startsWith(tagEnd)) {
            out.write("<span class=\"tag\">" + tagBegin + tagEnd + "</span>");
            findPattern(parts[1].substring(tagEnd.length()), scan, out, lang, false);
        } else if (parts[1].contains(tagEnd)) {
            parts3 = parts[1].split(stringToRegex(tagEnd), 2);
            out.write("<span class=\"tag\">" + tagBegin + parts3[0].replaceAll(" &nbsp; ", "&nbsp;") + tagEnd + "</span>");
            findPattern(parts3[1], scan, out, lang, false);
        } else {
            out.write("<span class=\"tag\">" + tagBegin + parts[1].replaceAll(" &nbsp; ", "&nbsp;") + "</span>");

            if (scan.hasNext()) {
                while (!tagEndPattern.matcher(tagPart).find()) {
                    // Tokens inside an open tag are searched with tagFlag set, so plain words
                    // become attribute spans.
                    findPattern(tagPart.toString(), scan, out, lang, true);
                    if (!scan.hasNext()) {
                        return;
                    }
                    tagPart = scan.next();
                }
                parts2 = tagPart.split(stringToRegex(tagEnd), 2);
                // An exception while highlighting the last part inside the tag is dropped, and the
                // tag end is still written.
                try {
                    findPattern(parts2[0], scan, out, lang, true);
                } catch (Exception e) {
            }
                out.write("<span class=\"tag\">" + tagEnd + "</span>");
                // After the tag end, the rest of the token is outside the tag again.
                findPattern(parts2[1], scan, out, lang, false);
            }
        }
    }

    /**
     * Find via regular expression new comment or string blocks.
     * Take a part of the code, which will be searched.
     * If a block was find, this block (its part) will formatted .
     * Else the following words will set to a attribute called via text.
     *
     * @param codePart - A part of the code
     * @param scan - The scanner object, which scans the source code
     * @param out - The StringWriter, which adds the XHTML Syntax
     * @param lang - The language, which is used
     * @param tagFlag - Is a tag at the beginning
     */
    private static void findPattern(String codePart, Scanner scan, StringWriter out, Language lang, boolean tagFlag) {
        Pattern blockCommentPat = Pattern.compile(stringToRegex(blockCommentBegin));
        Pattern lineCommentPat = Pattern.compile(stringToRegex(lineComment));
        Pattern stringPat = Pattern.compile(stringToRegex(stringDelim));
        Pattern characterPat = Pattern.compile(stringToRegex(characterDelim));
        Pattern tagBeginPat = Pattern.compile(stringToRegex(tagBegin));
        int lengthOfField, m, n, foundKeyword = -1;
        Pattern kw, operatorPat;
        String[] keywords;
        boolean flag = true;
        // a string starting before any comment start disables comment detection
        if ((blockCommentPat.matcher(codePart).find() | lineCommentPat.matcher(codePart).find()) & stringPat.matcher(codePart).find()
                && (codePart.indexOf(stringDelim) < codePart.indexOf(lineComment) | codePart.indexOf(lineComment) < 0) & (codePart.indexOf(stringDelim) < codePart.indexOf(blockCommentBegin) | codePart.indexOf(blockCommentBegin) < 0)) {
            flag = false;
        }
        // The order sets priority: block comment, then line comment (programming languages only),
        // string, character, tag (markup only), and finally keywords and operators.
        if (blockCommentPat.matcher(codePart).find() & flag) {
            writeComment(codePart, scan, out, lang, tagFlag);
        } else if (lineCommentPat.matcher(codePart).find() & flag & mlFlag == false) {
            writeLineComment(codePart, scan, out, lang, tagFlag);
        } else if (stringPat.matcher(codePart).find()) {
            writeString(codePart, scan, out, lang, tagFlag, stringDelim, false);
        } else if (characterPat.matcher(codePart).find()) {
            writeString(codePart, scan, out, lang, tagFlag, characterDelim, true);
        } else if (tagBeginPat.matcher(codePart).find() & mlFlag) {
            writeTag(codePart, scan, out, lang, tagFlag);
        } else {
            if (mlFlag == false) {
                // Keyword sets are tried in order 1 to 3, and the span class carries the set
                // number, as in "keyword2".
                for (int i = 1; i <= 3; i++) {
                    keywords = keywords1;
                    if (i == 2) {
                        keywords = keywords2;
                    }
                    if (i == 3) {
                        keywords = keywords3;
                    }
                    lengthOfField = keywords.length;
                    foundKeyword = -1;
                    // Only the first keyword whose pattern matches is checked, because setting n
                    // to lengthOfField ends the scan. If that keyword fails its boundary test, the
                    // whole set counts as no match. Keywords are compiled as regex as they stand,
                    // while operators go through stringToRegex.
                    for (n = 0; n <= lengthOfField - 1; n++) {
                        kw = Pattern.compile(keywords[n]);
                        if (kw.matcher(codePart).find() & mlFlag == false) {
                            if (codePart.indexOf(keywords[n]) > 0) {
                                // A letter or digit right before the keyword means it sits inside
                                // a longer identifier.
                                if (Character.isLetterOrDigit(codePart.charAt(codePart.indexOf(keywords[n]) - 1))) {
                                    foundKeyword = -1;
                                } else {
                                    try {
                                        // The non-short-circuit & still calls charAt when the
                                        // keyword ends the token. The resulting
                                        // StringIndexOutOfBoundsException lands in the catch
                                        // below, which counts it as a match.
                                        if (codePart.substring(codePart.indexOf(keywords[n]) + keywords[n].length()).length() > 0 & Character.isLetterOrDigit(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length()))) {
                                            foundKeyword = -1;
                                        } else {
                                            foundKeyword = n;
                                        }

                                    } catch (Exception e) {
                                        foundKeyword = n;
                                    }
                                }

                            } else {
                                try {
                                    // At the start of the token, the next character must differ in
                                    // Character type from the keyword's last character, and must
                                    // not be a letter or digit when that last character is one.
                                    // Example: "intx" is rejected for "int" because both are
                                    // lowercase letters, while "int;" is accepted.
                                    if (codePart.substring(codePart.indexOf(keywords[n]) + keywords[n].length()).length() > 0 & (Character.getType(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length())) == Character.getType(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length() - 1)) | Character.isLetterOrDigit(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length())) & Character.isLetterOrDigit(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length() - 1)))) {
                                        foundKeyword = -1;
                                    } else {
                                        foundKeyword = n;
                                    }
                                } catch (Exception e) {
                                    foundKeyword = n;
                                }
                            }
                            n = lengthOfField;
                        }
                    }
                    if (foundKeyword != -1) {
                        writeKeyword(codePart, scan, out, lang, tagFlag, keywords[foundKeyword], "keyword" + i);
                        return;
                    } else {

                        // Operators are only tried after all three keyword sets fail, in the order
                        // operators1, operators2.
                        if (i == 3) {
                            for (m = 1; m <= 2; m++) {
                                keywords = operators1;
                                if (m == 2) {
                                    keywords = operators2;
                                }
                                lengthOfField = keywords.length;
                                int foundOperat2 = -1;
                                for (n = 0; n <= lengthOfField - 1; n++) {
                                    operatorPat = Pattern.compile(stringToRegex(keywords[n]));
                                    if (operatorPat.matcher(codePart).find() & mlFlag == false) {
                                        if (codePart.indexOf(keywords[n]) > 0) {
                                            // An operator preceded by a character of the same type
                                            // as its own first character is treated as part of a
                                            // longer symbol run, unless the operator ends in '|'.
                                            if (Character.getType(codePart.charAt(codePart.indexOf(keywords[n]) - 1)) == Character.getType(codePart.charAt(codePart.indexOf(keywords[n]))) & codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length() - 1) != '|') {
                                                foundOperat2 = -1;
                                            } else {
                                                try {
                                                    if (codePart.substring(codePart.indexOf(keywords[n]) + keywords[n].length()).length() > 0 & Character.getType(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length() - 1)) == Character.getType(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length()))) {
                                                        foundOperat2 = -1;
                                                    } else {
                                                        foundOperat2 = n;
                                                    }
                                                } catch (Exception ex) {
                                                    foundOperat2 = n;
                                                }
                                            }
                                        } else {
                                            try {
                                                if (codePart.substring(codePart.indexOf(keywords[n]) + keywords[n].length()).length() > 0 & Character.getType(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length() - 1)) == Character.getType(codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length())) & codePart.charAt(codePart.indexOf(keywords[n]) + keywords[n].length() - 1) != '|') {
                                                    foundOperat2 = -1;
                                                } else {

                                                    foundOperat2 = n;
                                                }
                                            } catch (Exception e) {

                                                foundOperat2 = n;
                                            }
                                        }
                                        n = lengthOfField;
                                    }
                                }
                                if (foundOperat2 != -1) {
                                    writeKeyword(codePart, scan, out, lang, tagFlag, keywords[foundOperat2], "operators" + m);
                                    break;
                                } else {
                                    // Nothing matched in any set, so the token is plain text.
                                    if (i == 3 & m == 2) {
                                        out.write("<span class=\"text\">" + codePart + "</span>");
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // In markup mode, tokens inside an open tag are attributes and all others are
                // text.
                if (tagFlag & mlFlag) {
                    out.write("<span class=\"attribut\">" + codePart + "</span>");
                } else {
                    out.write("<span class=\"text\">" + codePart + "</span>");
                }

            }
        }
    }

    /**
     * Helper-method for array-sorting.
     * swaps two element by position.
     *
     * @param array - array of strings
     * @param pos1 - first swap element position
     * @param pos2 - second swap element position
     */
    private static void swap(String[] array, int pos1, int pos2) {
        String temp = array[pos1];
        array[pos1] = array[pos2];
        array[pos2] = temp;
    }

    /**
     * Helper-method for array-sorting.
     * divides Strings by length and moves the smaller strings to the right.
     *
     * @param keywords - array of strings
     * @param le - leftest element
     * @param ri - pivot element
     * @return - Pivot Index
     */
    private static int divide(String[] keywords, int le, int ri) {
        // This is a partition on lengths: entries at least as long as the last one move left, so
        // the result is longest first. Example: ["a","bbb","cc"] with pivot "cc" becomes
        // ["bbb","cc","a"] and returns 1.
        int[] keywordInts = new int[keywords.length];
        int j;

        for (j = 0; j <= keywords.length - 1; j++) {
            keywordInts[j] = keywords[j].length();
        }
        int pivot;
        int left = le;
        int right = ri;
        pivot = left;
        int i = left;
        while (i < right) {
            if (keywordInts[i] >= keywordInts[right]) {
                swap(keywords, pivot, i);
                pivot++;
            }
            i++;
        }
        swap(keywords, pivot, right);
        return pivot;
    }

    /**
     * Method for array-sorting.
     *
     * @param keywords - array of strings
     * @param le - leftest element
     * @param ri - pivot element
     */
    private static void sortKeywords(String[] keywords, int le, int ri) {
        int[] keywordInts = new int[keywords.length];
        int j;
        for (j = 0; j <= keywords.length - 1; j++) {
            keywordInts[j] = keywords[j].length();
        }
        int pivot;
        int left = le;
        int right = ri;

        // Ranges of zero or one entries are already sorted; a one-element placeholder array stops
        // here.
        if (right > left) {
            pivot = divide(keywords, left, right);
            sortKeywords(keywords, left, pivot - 1);
            sortKeywords(keywords, pivot + 1, right);
        }
    }

    /**
     * Method improves the readability.
     *
     * @param line - the line, which is will formatted.
     * @return return the improved version of a line
     */
    private static String improveReadability(String line) {
        // Adjacent spans of the same class are merged. Example: <span class="text">a</span><span
        // class="text">b</span> becomes <span class="text">ab</span>.
        if (line.contains("</span><span class")) {
            line = line.replaceAll("<span class=\"text\"><br></span>" , "<br>");
            line = line.replaceAll("<span class=\"text\"></span>", "");
            line = line.replaceAll("<span class=\"mlcomment\"></span>", "");
            String newLine = new String();

            String[] partOfLine = line.split("</span>", 2);
            String element = new String("");
            try {
                // A first segment without an opening span gets an empty class name, which matches
                // no following span.
                element = partOfLine[0].split("<span class=\"", 2)[1].split("\">", 2)[0];
            } catch (Exception e) {
                element = "";
            }

            String newElement = new String(partOfLine[1].split("<span class=\"", 2)[1].split("\">")[0]);
            newLine = partOfLine[0];
            while (line.contains("</span><span class")) {
                if (element.equalsIgnoreCase(newElement)) {
                    // Same class: the closing tag and the next opening tag are dropped, keeping
                    // only the content.
                    line = partOfLine[1].split("\">", 2)[1];
                    partOfLine = line.split("</span>", 2);
                    newLine = newLine + partOfLine[0];
                    try {
                        newElement = partOfLine[1].split("<span class=\"", 2)[1].split("\">")[0];
                    } catch (Exception e) {
                        break;
                    }
                } else {
                    // Different class: the current span is closed and the next one's opening tag
                    // is kept.
                    newLine = newLine + "</span>";
                    line = partOfLine[1];
                    partOfLine = line.split("</span>", 2);
                    newLine = newLine + partOfLine[0];
                    element = newElement;
                    try {
                        newElement = partOfLine[1].split("<span class=\"", 2)[1].split("\">")[0];
                    } catch (Exception e) {
                        break;
                    }
                }
            }
            // A span left open at the end is closed, except an open comment span on a line without
            // anchor (it runs on to the comment's end) and a line with an anchor but no comment span.
            if ((newLine.lastIndexOf("<span") > newLine.lastIndexOf("</span>") || !newLine.contains("</span>") & newLine.contains("<span")) & (newLine.lastIndexOf("<span") != newLine.lastIndexOf("<span class=\"mlcomment\">") & !newLine.contains("<a class=\"linenumb\" name") | newLine.contains("<span class=\"mlcomment\">") & newLine.contains("<a class=\"linenumb\" name"))) {
                newLine = newLine + "</span>";
            }

            if (newLine.contains("<a class=\"linenumb\" name") & !newLine.contains("<span class=\"mlcomment") & (newLine.lastIndexOf("<span") > newLine.lastIndexOf("</span>") || !newLine.contains("</span>") & newLine.contains("<span"))) {
                newLine = newLine + "</span>";
            }

            // A line ending in the comment end marker closes its comment span.
            if (newLine.contains("<span class=\"mlcomment") & newLine.endsWith(blockCommentEnd)) {
                newLine += "</span>";
            }

            if (!newLine.contains("</a>") & newLine.contains("<a")) {
                newLine += "<br>";
            } else {
                newLine += "<br>";
            }
            // If the line already held a break, the first one is removed so the appended break
            // remains.
            if (newLine.replaceFirst("<br>", "").contains("<br>")) {
                newLine = newLine.replaceFirst("<br>", "");
            }
            // Moves the anchor end before the break and closes spans before the anchor so the tags
            // nest.
            newLine = newLine.replace("<br></a></span><br>", "</span></a><br>");
            newLine = newLine.replace("</a></span><br>", "</span></a><br>");
            newLine = newLine.replace("</span></span>", "</span>");
            newLine = newLine.replaceAll("<span class=\"mlcomment\"></span>", "");
            newLine = newLine.replaceAll("</span></span>", "</span>");
            newLine = newLine.replaceAll("<br></a>", "</a><br>");
            newLine = newLine.replaceAll("<span class=\"mlcomment\"><br></span>", "<br>");
            return newLine;
        } else {
            if ((line.lastIndexOf("<span") > line.lastIndexOf("</span>") || !line.contains("</span>") & line.contains("<span")) & (line.lastIndexOf("<span") != line.lastIndexOf("<span class=\"mlcomment\">") & !line.contains("<a class=\"linenumb\" name") | line.contains("<span class=\"mlcomment\">") & line.contains("<a class=\"linenumb\" name"))) {
                line = line + "</span>";
            }

            if (line.contains("<span class=\"mlcomment") & line.endsWith(blockCommentEnd)) {
                line += "</span>";
            }

            if (!line.contains("</a>") & line.contains("<a")) {
                line += "<br>";
            } else {
                line += "<br>";
            }
            if (line.replaceFirst("<br>", "").contains("<br>")) {
                line = line.replaceFirst("<br>", "");
            }
            line = line.replaceAll("</span></span>", "</span>");
            line = line.replaceAll("<span class=\"mlcomment\"></span>", "");
            line = line.replace("</a></span><br>", "</span></a><br>");
            line = line.replace("<br></a></span><br>", "</span></a><br>");
            line = line.replace("</span></span>", "</span>");
            line = line.replaceAll("<span class=\"mlcomment\"></span>", "");
            line = line.replaceAll("<br></a>", "</a><br>");
            line = line.replaceAll("<span class=\"mlcomment\"><br></span>", "<br>");
            return line;
        }
    }

    /**
     * Converts a given code to a XHTML String. Text, which contains symbolic
     * chars like '<' or '>' wwill be converted to html chars(&lt;, &gt;).
     *
     * @param codestring - the code
     * @param lang - a code language
     * @param lineNumbering - should line numbering of the code given?
     * @return - The Code with Tags return as a single string
     * @throws java.lang.Exception
     */
    public static String toXHTMLString(String codestring, Language lang, boolean lineNumbering, String preLink, boolean fullHTML) throws Exception {
        int z;
        String codePart = new String();
        String stream = new String();
        String XHTMLString = new String();
        String cssFile = new String();
        Properties configProp = new Properties();
        try {
            // The configuration is looked up in the parent of this class's package. If loading fails,
            // both stylesheet paths are null and a full page links to the text "null".
            configProp.load(CodeHighlighter.class.getResourceAsStream("/com/dallarix/dranodex/util/properties/config/configuration.prop"));
        } catch (Exception ex) {
            System.out.print("Configuration Property file cannot be found" + ex.getLocalizedMessage());
        }

        String mlStyleFile = configProp.getProperty("ml_path");
        String plStyleFile = configProp.getProperty("pl_path");
        // This must run before the flag test and before the lines are read, since the escaping
        // below uses the markers it sets. All markers live in static fields, so each call replaces
        // them for every other caller.
        setElements(lang);
        if (mlFlag) {
            cssFile = mlStyleFile;
        } else {
            cssFile = plStyleFile;
        }

        // Read the code line by line and escape special characters
        int numberOfLines = 0;
        BufferedReader in = new BufferedReader(new StringReader(codestring));
        String line;
        // readLine strips line terminators; each line read adds one to numberOfLines, which sizes
        // the number column.
        while ((line = in.readLine()) != null) {

            int c, n = 0;
            String newLine = new String();
            if (line.contains("\\\"")) {

                // Ampersands must be escaped before any entity is inserted, or the later "&quot;"
                // and "&nbsp;" would turn into "&amp;quot;" and "&amp;nbsp;".
                if (line.contains("&")) {
                    line = line.replaceAll("&", "&amp;");
                }

                while (line.length() > n) {
                    String[] parts = line.substring(n).split("\\\\\"", 2);
                    newLine = newLine.concat(parts[0]);

                    // c counts the backslashes directly before the matched backslash-quote pair.
                    // If c is even (zero included), the quote has an odd number of backslashes in
                    // front of it and is escaped, so it becomes "\&quot;" and can no longer open
                    // or close a string. If c is odd, the backslashes escape each other and the
                    // quote stays a real delimiter. Example: in a\\" parts[0] is "a\", c is 1, and
                    // the quote is kept.
                    c = 0;
                    if (parts[0].length() > 0) {
                        z = parts[0].length() - 1;
                        while (z >= 0 && parts[0].charAt(z) == '\\') {
                            c++;
                            z--;
                        }
                    }
                    // No pair is left in the rest of the line, so n is pushed past the end to
                    // leave the loop; parts[0] already holds that rest.
                    if(!line.substring(n).contains("\\\"")) {
                        n = line.length() + 10;
                    } else if (parts[0].length() == 0) {
                        newLine = newLine.concat("\\&quot;");
                        // Each branch moves n past parts[0] and the two characters of the pair.
                        n += 2;
                    } else if (c == 0) {
                        newLine = newLine.concat("\\&quot;");
                        n = n + parts[0].length() + 2;
                    } else if (c == 2 * (c / 2)) {
                        newLine = newLine.concat("\\&quot;");
                        n = n + parts[0].length() + 2;
                    } else {
                        newLine = newLine.concat("\\\"");
                        n = n + parts[0].length() + 2;
                    }
                }

                // A line opening with the alternative marker is rewritten to the primary marker
                // plus "#?!#?!", so the line-comment path handles it and the output loop can swap
                // it back by that tag. Only a marker at the very first character is caught.
                if (newLine.startsWith(lineCommentAlt)) {
                    newLine = newLine.replaceFirst(lineCommentAlt, lineComment + "#?!#?!");
                }
                if (newLine.contains(" ")) {
                    // Each space becomes " &nbsp; " so it still splits tokens for the scanner
                    // while the entity survives as a token itself. Loops that join tokens without
                    // separators keep the visible gap this way. Example: "a b" scans as "a",
                    // "&nbsp;", "b".
                    newLine = newLine.replaceAll(" ", " &nbsp; ");
                }
                if (newLine.contains("<")) {
                    newLine = newLine.replaceAll("<", "&lt;");
                }
                if (newLine.contains(">")) {
                    newLine = newLine.replaceAll(">", "&gt;");
                }
                // A double quote between single quotes is a character literal; encoding it keeps
                // the string search from taking it as a string start.
                if (newLine.contains("'\"'")) {
                    newLine = newLine.replaceAll("'\"'", "'&quot;'");
                }
                if (newLine.contains("\t")) {
                    // A tab becomes five entities with no spaces around them, so it stays attached
                    // to the neighbouring token instead of forming its own. The ';' of the last
                    // entity is not a letter or digit, so a keyword right after it still passes
                    // the boundary test.
                    newLine = newLine.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&Auml;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&Ouml;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&Uuml;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&auml;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&ouml;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&uuml;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&szlig;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#233;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#201;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#225;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#193;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#243;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#211;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#237;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#205;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#250;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#218;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#232;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#200;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#224;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#192;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#242;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#210;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#236;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#204;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#249;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#217;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#234;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#226;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#244;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#202;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#194;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#212;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#238;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#251;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#206;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#219;");
                }

                if (mlFlag) {
                    // In markup, a closing string delimiter glued to the tag end is split off by a
                    // space, so the string and the tag end land in separate tokens. Both sides are
                    // compared in escaped form, which is why verifyElements escaped tagEnd.
                    newLine = newLine.replaceAll(stringDelim + tagEnd, stringDelim + " " + tagEnd);
                }

                // Every source line ends in " <br> " so the space-delimited scanner returns the
                // break as a token of its own. The final per-line pass in this method therefore
                // sees one output line per source line.
                newLine = newLine.concat(" <br> ");
                stream = stream.concat(newLine);
                numberOfLines++;
            } else {
                if (line.startsWith(lineCommentAlt)) {
                    line = line.replaceFirst(stringToRegex(lineCommentAlt), lineComment + "#?!#?!");
                }
                if (line.contains("&")) {
                    line = line.replaceAll("&", "&amp;");
                }
                if (line.contains(" ")) {
                    line = line.replaceAll(" ", " &nbsp; ");
                }
                if (line.contains("<")) {
                    line = line.replaceAll("<", "&lt;");
                }
                if (line.contains("'\"'")) {
                    line = line.replaceAll("'\"'", "'&quot;'");
                }
                if (line.contains(">")) {
                    line = line.replaceAll(">", "&gt;");
                }
                if (line.contains("\t")) {
                    line = line.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                if (line.contains("\ufffd")) {
                    line = line.replaceAll("\ufffd", "&Auml;");
                }
                if (line.contains("\ufffd")) {
                    line = line.replaceAll("\ufffd", "&Ouml;");
                }
                if (line.contains("\ufffd")) {
                    line = line.replaceAll("\ufffd", "&Uuml;");
                }
                if (line.contains("\ufffd")) {
                    line = line.replaceAll("\ufffd", "&auml;");
                }
                if (line.contains("\ufffd")) {
                    line = line.replaceAll("\ufffd", "&ouml;");
                }
                if (line.contains("\ufffd")) {
                    line = line.replaceAll("\ufffd", "&uuml;");
                }
                if (line.contains("\ufffd")) {
                    line = line.replaceAll("\ufffd", "&szlig;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#233;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#201;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#225;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#193;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#243;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#211;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#237;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#205;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#250;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#218;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#232;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#200;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#224;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#192;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#242;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#210;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#236;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#204;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#249;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#217;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#234;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#226;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#244;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#202;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#194;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#212;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#238;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#251;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#206;");
                }
                if (newLine.contains("\ufffd")) {
                    newLine = newLine.replaceAll("\ufffd", "&#219;");
                }
                if (mlFlag) {
                    line = line.replaceAll(stringDelim + tagEnd, stringDelim + " " + tagEnd);
                }

                line = line.concat(" <br> ");
                stream = stream.concat(line);
                numberOfLines++;
            }
        }
        in.close();

        // Write XHTML start part
        StringWriter out = new StringWriter();

        if (fullHTML) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.getProperty("line.separator"));
            out.write("<!DOCTYPE html" + System.getProperty("line.separator"));
            out.write("PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\"" + System.getProperty("line.separator"));
            out.write("\"DTD/xhtml1-strict.dtd\">" + System.getProperty("line.separator"));
            out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">" + System.getProperty("line.separator"));
            out.write("<head><title>Titel</title><link rel=\"stylesheet\" type=\"text/css\" href=\"" + cssFile + "\"></link></head>" + System.getProperty("line.separator"));
            out.write("<body>" + System.getProperty("line.separator"));
        }

        // A null prefix becomes empty, so anchors read "#1", "#2" and so on.
        if (preLink == null) {
            preLink = "";
        }

        if (lineNumbering) {
            out.write("<table>" + System.getProperty("line.separator"));
            out.write("<tr class=\"tablerow\"><td class=\"tablecol\">" + System.getProperty("line.separator"));
            for (int lineNumber = 1; lineNumber <= numberOfLines; lineNumber++) {
                // "#" plus prefix plus number must equal the anchor names written next to each
                // code line.
                out.write("<a class=\"linenumb\" href=\"#" + preLink + lineNumber + "\">" + lineNumber + "</a><br>");
            }
            out.write("</td>" + System.getProperty("line.separator"));
            out.write("<td class=\"tablecol\">" + System.getProperty("line.separator"));
        }

        Scanner scan = new Scanner(stream);

        while (scan.hasNext()) {
            // The delimiter is reset to a space for every top-level token, since writeLineComment
            // leaves it at "<br>".
            codePart = scan.useDelimiter(" ").next();
            findPattern(codePart, scan, out, lang, false);
        }
        // Breaks that the handlers wrapped in text spans are unwrapped, a new output line starts
        // after every break, and empty text spans are dropped, so the counter below advances once
        // per source line.
        String finalString = out.toString().replaceAll("<span class=\"text\"><br></span>" , "<br>").replaceAll("<br>", "<br>" + System.getProperty("line.separator")).replaceAll("<span class=\"text\"></span>", "");
        out.close();
        // The counter starts below zero so that header lines are skipped and the first code line
        // counts as 1. A full page header is seven lines. Line numbering adds the table and cell
        // openings, one anchor line per source line, and two more lines for the cell change.
        // Example: three source lines with both options give -11 - 3 = -14, and the fourteen lines
        // before the code bring the counter to 0.
        int lineNumber = 0;
        if (lineNumbering & fullHTML) {
            lineNumber = -11 - numberOfLines;
        }
        if (lineNumbering & !fullHTML) {
            lineNumber = -4 - numberOfLines;
        }
        if (!lineNumbering & fullHTML) {
            lineNumber = -7;
        }

        BufferedReader finalstring = new BufferedReader(new StringReader(finalString));
        String line1;
        while (true) {
            if ((line1 = finalstring.readLine()) != null) {
                // Undoes the rewrite made while reading: the tagged primary marker becomes the
                // alternative marker with its own class. This only applies when the comment span
                // starts the output line.
                if (line1.startsWith("<span class=\"slcomment\">" + lineComment + "#?!#?!")) {
                    line1 = line1.replace("<span class=\"slcomment\">" + lineComment + "#?!#?!", "<span class=\"slcomment_alt\">" + lineCommentAlt);
                }

                lineNumber++;
                // Code lines get an anchor whose name matches the href in the number column.
                if (lineNumbering & lineNumber > 0) {

                    // A non-empty line with no span at all gets a comment span. Block comment
                    // interiors are copied token by token without spans.
                    if (!line1.contains("<span") & line1.length() > 0) {
                        line1 = "<a class=\"linenumb\" name=\"" + preLink + lineNumber + "\"></a><span class=\"mlcomment\">" + line1 + "</span>";
                    } else if (line1.contains(blockCommentEnd + "</span>") & line1.indexOf(blockCommentEnd + "</span>") < line1.indexOf("<span")) {
                        line1 = "<a class=\"linenumb\" name=\"" + preLink + lineNumber + "\"></a>" + line1;
                    } else {
                        line1 = "<a class=\"linenumb\" name=\"" + preLink + lineNumber + "\"></a>" + line1;
                    }
                    
                }
                
                // Only code lines are merged; header, table and number lines pass through
                // unchanged.
                if (lineNumber > 0) {
                    line1 = improveReadability(line1);
                }
                // XHTML requires self-closing breaks.
                line1 = line1.replaceAll("<br>", "<br/>");
                // Without numbering, each code line is wrapped in a style div, closed once its
                // last span is closed or when it holds only a closing tag.
                if (!lineNumbering & lineNumber >= 0) {

                    if (line1.contains("<span")) {
                        line1 = "<div class=\"style\">" + line1;
                    }
                    if (line1.contains("</span>") & line1.contains("<span") & line1.lastIndexOf("<span") < line1.lastIndexOf("</span>")) {
                        line1 += "</div>";
                    }
                    if (!line1.contains("<span") & line1.contains("</span>")) {
                        line1 += "</div>";
                    }
                    // A bare break line gets a div of its own.
                    if (line1.startsWith("<br/>")) {
                        line1 = "<div class=\"style\">" + line1 + "</div>";
                    }
                    line1 += System.getProperty("line.separator");
                } else {
                    line1 += System.getProperty("line.separator");
                }
                
                XHTMLString = XHTMLString.concat(line1);

            } else {
                break;
            }
        }
        if (lineNumbering) {
            XHTMLString = XHTMLString.concat("</td></tr>" + System.getProperty("line.separator"));
            XHTMLString = XHTMLString.concat("</table>" + System.getProperty("line.separator"));
        }
        if (fullHTML) {
            XHTMLString = XHTMLString.concat("</body>" + System.getProperty("line.separator"));
            XHTMLString = XHTMLString.concat("</html>");
        }
        return XHTMLString;
    }
}
