/*
 * Tests a cell's raw text against the regular expression of one or more ContentTypes and returns
 * the Matcher of the first type that fits. It records that type in specialType. With MATCH the
 * whole text must match; with FIND any matching substring is enough.
 */
package de.belvotro.swt.testsheet.generator;

import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.ContentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ContentTypeParser {
	private Logger logger = Logger.getLogger(ContentTypeParser.class);
	public final static boolean MATCH = true;
	public final static boolean FIND = false;

	private String contentRaw;

	private ContentType specialType;

	public ContentTypeParser(String rawContent) {
		this.contentRaw = rawContent;
	}

	public ContentTypeParser(Cell cell) {
		this.contentRaw = cell.getContentRaw();
	}

	public String getContentRaw() {
		return contentRaw;
	}

	public ContentType getSpecialType() {
		return specialType;
	}

	public Matcher parse(ContentType types[], boolean matchWholeString)
			throws ParsingException {
		// Types are tried in array order and the first success wins. An empty array, or no match
		// at all, throws ParsingException.
		for (ContentType type : types) {
			try {
				return parse(type, matchWholeString);
			} catch (ParsingException e) {
				// try next type
			}
		}
		throw new ParsingException();
	}

	public Matcher parse(ContentType type, boolean matchWholeString)
			throws ParsingException {
		// The pattern is compiled again on every call.
		Pattern p = Pattern.compile(type.getPattern());
		Matcher m = p.matcher(contentRaw);

		boolean result = false;
		if (matchWholeString) {
			result = m.matches();
		} else if (!matchWholeString) {
			result = m.find();
		}
		if (result) {
			// Set only on success, so a failed parse leaves the previous type, which is null
			// before the first success.
			this.specialType = type;
			return m;
		} else {
			throw new ParsingException();
		}
	}

}
