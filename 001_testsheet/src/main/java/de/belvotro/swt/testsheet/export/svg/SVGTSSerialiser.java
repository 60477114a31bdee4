/*
 * Draws a testsheet with Batik's `SVGGraphics2D`: a name line, cell texts for standard rows and
 * then behavioural rows, lettered column headers, numbered row headers and grid lines. Each public
 * render method creates a fresh document and graphics context. It then runs the three measuring
 * steps before any drawing, because every draw method reads `inputCount`, `outputCount`,
 * `columnWidths` and `height`. A gap of `doubleDistance` separates input columns from result
 * columns and standard rows from behavioural rows. The result is either the streamed markup or the
 * document.
 */
package de.belvotro.swt.testsheet.export.svg;

import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralCell;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralRow;
import de.belvotro.swt.testsheet.model.testsheet.internal.Cell;
import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;
import de.belvotro.swt.testsheet.model.testsheet.internal.TestsheetRow;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.svg.SVGDocument;

/**
 * Renders a testsheet as a grid. Columns are ordered service, operation, inputs, then expected
 * results. inputCount, outputCount and columnWidths are reset at the start of each render.
 */
public class SVGTSSerialiser {

	/**
	 * Replaced on every render call; all draw methods write into it.
	 */
	private SVGGraphics2D svg;
	/**
	 * Measured text width per column index, without padding; each column is drawn `width + 2 *
	 * hDelta` wide.
	 */
	private ArrayList<Double> columnWidths = new ArrayList<Double>();
	/**
	 * Text height used by every row; each row is `height + 2 * vDelta` tall.
	 */
	private double height;
	private double hDelta = Constants.hDelta;
	private double vDelta = Constants.vDelta;
	private double doubleDistance = Constants.doubleDistance;
	/**
	 * Largest input column count over the standard rows; rows with 2 and 3 inputs give 3.
	 */
	private int inputCount = 0;
	private int outputCount = 0;

	/**
	 * Renders a Testsheet into an SVG String 
	 * 
	 * @param testsheet The testsheet to render.
	 * @return The SVG markup, or "error" if streaming fails
	 */
	public String renderTestsheetToString(Testsheet testsheet) {
		// Get a DOMImplementation.
		DOMImplementation domImpl = SVGDOMImplementation
				.getDOMImplementation();

		// Create an instance of org.w3c.dom.Document.
		String svgNS = "http://www.w3.org/2000/svg";
		// Root element is "svg" in the SVG namespace.
		SVGDocument document = (SVGDocument) domImpl.createDocument(svgNS,
				"svg", null);

		// Create an instance of the SVG Generator.
		svg = new SVGGraphics2D(document);

		// Order matters: `determineColumnWidths` needs `inputCount` to place the result columns.
		determineCellCounts(testsheet);
		determineColumnWidths(testsheet);
		determineLineHeight(testsheet);

		Stroke stroke = new BasicStroke(Constants.STROKE_WIDTH);
		svg.setStroke(stroke);
		svg.setFont(Constants.FONT);

		// Baseline moved down by the ascent so the name sits inside the canvas at the top left.
		drawName(0, 0, testsheet);
		// The table origin is (50, 50); headers are drawn above and to the left of it, inside that
		// margin.
		drawText(50.0, 50.0, testsheet);
		drawIndices(50.0, 50.0, testsheet);
		drawLines(50.0, 50.0, testsheet);

		// Finally, stream out SVG into a string.
		boolean useCSS = true; // we want to use CSS style attributes
		

		try {
			Writer stringOut = new StringWriter();
			svg.stream(stringOut, useCSS);
			return stringOut.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when streaming throws.
		return "error";

	}
	
	/**
	 * Renders a Testsheet into an SVG Document
	 * 
	 * @param testsheet The testsheet to render.
	 * @return The document
	 */
	public Document renderTestsheetToDocument(Testsheet testsheet) {
		// Get a DOMImplementation.
				DOMImplementation domImpl = SVGDOMImplementation
						.getDOMImplementation();

				// Create an instance of org.w3c.dom.Document.
				String svgNS = "http://www.w3.org/2000/svg";
				SVGDocument document = (SVGDocument) domImpl.createDocument(svgNS,
						"svg", null);
		
		svg = new SVGGraphics2D(document);
		
		determineCellCounts(testsheet);
		determineColumnWidths(testsheet);
		determineLineHeight(testsheet);
		
		Stroke stroke = new BasicStroke(Constants.STROKE_WIDTH);
		svg.setStroke(stroke);
		svg.setFont(Constants.FONT);
		
		drawName(0, 0, testsheet);
		drawText(50.0, 50.0, testsheet);
		drawIndices(50.0, 50.0, testsheet);
		drawLines(50.0, 50.0, testsheet);
		
		return document;
	}

	private void drawName(int xOffset, int yOffset, Testsheet testsheet) {
		svg.drawString("Name: " + testsheet.getName(), xOffset, yOffset + svg.getFontMetrics().getAscent());
	}

	/**
	 * Only standard rows set the counts; behavioural rows never add columns.
	 */
	private void determineCellCounts(Testsheet testsheet) {
		inputCount = 0;
		outputCount = 0;
		for (TestsheetRow row : testsheet.getRows()) {
			if (row.getInputColumns().size() > inputCount) {
				inputCount = row.getInputColumns().size();
			}
			if (row.getExpectedResultColumns().size() > outputCount) {
				outputCount = row.getExpectedResultColumns().size();
			}
		}
	}

	private void determineColumnWidths(Testsheet testsheet) {
		// Maps column index to the widest text seen in that column.
		HashMap<Integer, Double> maxWidths = new HashMap<Integer, Double>();
		FontMetrics metrics = svg.getFontMetrics();
		for (TestsheetRow row : testsheet.getRows()) {

			// service
			Cell cell = row.getService();
			int columnId = 0;
			double width = metrics.stringWidth(cell.getContentRaw());
			if (!maxWidths.containsKey(columnId) || maxWidths.get(columnId) < width) {
				maxWidths.put(columnId, width);
			}

			// operation
			cell = row.getOperation();
			columnId = 1;
			width = metrics.stringWidth(cell.getContentRaw());
			if (!maxWidths.containsKey(columnId) || maxWidths.get(columnId) < width) {
				maxWidths.put(columnId, width);
			}

			// input
			for (int i = 0; i < row.getInputColumns().size(); i++) {
				cell = row.getInputColumns().get(i);
				width = metrics.stringWidth(cell.getContentRaw());
				columnId = i + 2;
				if (!maxWidths.containsKey(columnId) || maxWidths.get(columnId) < width) {
					maxWidths.put(columnId, width);
				}
			}

			// result
			columnId = 2 + inputCount - 1; // result columns start after the widest input row
			for (int i = 0; i < row.getExpectedResultColumns().size(); i++) {
				cell = row.getExpectedResultColumns().get(i);
				width = metrics.stringWidth(cell.getContentRaw());
				columnId++;
				if (!maxWidths.containsKey(columnId) || maxWidths.get(columnId) < width) {
					maxWidths.put(columnId, width);
				}
			}

		}
		for (BehaviouralRow brow : testsheet.getBehaviouralRows()) {
			// Behavioural cells map by position directly onto column indices, capped at the total
			// column count.
			for (int i = 0; i < brow.getColumns().size() && i < 2 + inputCount + outputCount; i++) {
				BehaviouralCell cell = brow.getColumns().get(i);
				double width = metrics.stringWidth(cell.getContentRaw());
				if (!maxWidths.containsKey(i) || maxWidths.get(i) < width) {
					maxWidths.put(i, width);
				}
			}
		}
		// Every column first gets 1337.0, and measured widths overwrite it. Behavioural cells
		// beyond 2 + inputCount + outputCount are not measured.
		columnWidths.clear();
		for (int i = 0; i < 2 + inputCount + outputCount; i++) {
			columnWidths.add(1337.0);
		}
		// Every key is below `2 + inputCount + outputCount`, so `set` stays within the list built
		// above.
		for (Map.Entry<Integer, Double> entry : maxWidths.entrySet()) {
			columnWidths.set(entry.getKey(), entry.getValue());
		}

	}

	private void determineLineHeight(Testsheet testsheet) {
		FontMetrics metrics = svg.getFontMetrics();
		// The row height is the measured width of the letter "A" in the current font.
		height = metrics.stringWidth("A");
	}

	private void drawText(double x_offset, double y_offset, Testsheet testsheet) {
		double x = x_offset;
		double y = y_offset;
		// Fills the grid column by column, with rows inside; `y` restarts at the top for each
		// column.
		for (int column = 0; column < inputCount + outputCount + 2; column++) {
			y = y_offset;
			// The first result column is shifted by the gap so text matches the double line drawn
			// in `drawLines`.
			if (column == 2 + inputCount) {
				x += doubleDistance;
			}
			for (int row = 0; row < testsheet.getRows().size(); row++) {
				// Text is padded `hDelta` from the left and `vDelta` from the top; coordinates are
				// rounded because `drawString` takes ints here.
				svg.drawString(getTestsheetContent(row, column, testsheet), Math.round(x + hDelta), Math.round(y + height + vDelta));
				y += height + (2 * vDelta);
			}
			x += columnWidths.get(column) + (2 * hDelta);
		}
		
		// Behavioural rows start below all standard rows plus the gap: 3 rows of height h begin at
		// `50 + 3 * (20 + h) + 3`.
		y = y_offset + testsheet.getRows().size() * (2 * vDelta + height) + doubleDistance;
		x = x_offset;
		for (int column = 0; column < inputCount + outputCount + 2; column++) {
			y = y_offset + testsheet.getRows().size() * (2 * vDelta + height) + doubleDistance;
			if (column == 2 + inputCount) {
				x += doubleDistance;
			}
			for (int row = 0; row < testsheet.getBehaviouralRows().size(); row++) {
				svg.drawString(getTestsheetBContent(row, column, testsheet), Math.round(x + hDelta), Math.round(y + height + vDelta));
				y += height + (2 * vDelta);
			}
			x += columnWidths.get(column) + (2 * hDelta);
		}

	}

	private void drawLines(double x_offset, double y_offset, Testsheet testsheet) {
		svg.setPaint(Constants.DARK_GREY);

		// draw the lines
		// horizontal
		double x = x_offset;
		double y = y_offset;
		// `y_max` ends at the bottom of the whole table; `y_max_std` marks the bottom of the
		// standard rows plus the gap when behavioural rows exist.
		double y_max = y_offset;
		for (int i = 0; i < testsheet.getRows().size(); i++) {
			y_max += height + (2 * vDelta);
		}
		if (!testsheet.getBehaviouralRows().isEmpty()) {
			y_max += doubleDistance;
		}
		double y_max_std = y_max;
		for (int i = 0; i < testsheet.getBehaviouralRows().size(); i++) {
			y_max += height + (2 * vDelta);
		}

		double x_max = x_offset;
		for (int i = 0; i < 2 + inputCount + outputCount; i++) {
			x_max += columnWidths.get(i) + (2 * hDelta);
		}
		// Extra width for the gap between input and result columns.
		x_max += doubleDistance;
		x = x_offset;
		y = y_offset;
		// One line on top and one under each standard row.
		svg.draw(new Line2D.Double(x, y, x_max, y));
		for (int i = 0; i < testsheet.getRows().size(); i++) {
			y += height + (2 * vDelta);
			svg.draw(new Line2D.Double(x, y, x_max, y));
		}
		// The first behavioural line lies `doubleDistance` below the last standard line, forming a
		// double line.
		if (!testsheet.getBehaviouralRows().isEmpty()) {
			y += doubleDistance;
			svg.draw(new Line2D.Double(x, y, x_max, y));
			for (int i = 0; i < testsheet.getBehaviouralRows().size(); i++) {
				y += height + (2 * vDelta);
				svg.draw(new Line2D.Double(x, y, x_max, y));
			}
		}

		// vertical lines
		x = x_offset;
		y = y_offset;
		svg.draw(new Line2D.Double(x, y, x, y_max));

		for (int i = 0; i < 2 + inputCount + outputCount; i++) {
			x += columnWidths.get(i) + (2 * hDelta);
			// At the boundary after the last input column, two lines bound the gap across the
			// standard rows, and one line in the middle of the gap runs down the behavioural rows.
			if (i == 1 + inputCount) {
				svg.draw(new Line2D.Double(x, y, x, y_max_std));
				x += doubleDistance / 2;
				svg.draw(new Line2D.Double(x, y_max_std, x, y_max));
				x += doubleDistance / 2;
				svg.draw(new Line2D.Double(x, y, x, y_max_std));
			} else {
				svg.draw(new Line2D.Double(x, y, x, y_max));
			}
		}
		// Restores black so later drawing does not inherit the grid colour.
		svg.setPaint(Constants.BLACK);

	}

	private void drawIndices(double x_offset, double y_offset, Testsheet testsheet) {
		// Headers use `INDEX_FONT`; `FONT` is restored at the end of this method.
		svg.setFont(Constants.INDEX_FONT);
		svg.setPaint(Constants.BLACK);
		FontMetrics metrics = svg.getFontMetrics();

		double x = x_offset;
		double y = y_offset;
		// Columns are lettered in order from 'A', so the fourth column is 'D'.
		char c = 'A';
		for (int column = 0; column < inputCount + outputCount + 2; column++) {
			
			// After the last input column's header, a short top line spans the gap and `x` shifts
			// by it, so result headers align with the shifted cells.
			if (column == 2 + inputCount - 1) {
				// border
				svg.setPaint(Constants.BLACK);
				// The header box sits directly above the table: its top is `y - 2 * vDelta -
				// height`, and it is one row tall.
				Rectangle2D.Double rect = new Rectangle2D.Double(x, y - 2*vDelta - height, 2* hDelta + columnWidths.get(column), 2 * vDelta + height);
				svg.draw(new Rectangle2D.Double(x, y - 2*vDelta - height, 2* hDelta + columnWidths.get(column), 2 * vDelta + height));
				
				// fill
				svg.setPaint(Constants.INDEX_BACKGROUND);
				// The fill is offset by half the stroke width from the border.
				rect = new Rectangle2D.Double(x + Constants.STROKE_WIDTH / 2.0, y - 2*vDelta - height + Constants.STROKE_WIDTH / 2.0, 2* hDelta + columnWidths.get(column) - Constants.STROKE_WIDTH / 2.0, 2 * vDelta + height - Constants.STROKE_WIDTH / 2.0);
				svg.fill(rect);
				svg.setPaint(Constants.BLACK);

				svg.draw(new Line2D.Double(x + 2 * hDelta + columnWidths.get(column), y - 2*vDelta - height, x + 2 * hDelta + columnWidths.get(column) + doubleDistance, y - 2*vDelta - height));
				x += doubleDistance;
			} else {
				// border
				svg.setPaint(Constants.BLACK);
				Rectangle2D.Double rect = new Rectangle2D.Double(x, y - 2*vDelta - height, 2* hDelta + columnWidths.get(column), 2 * vDelta + height);
				svg.draw(new Rectangle2D.Double(x, y - 2*vDelta - height, 2* hDelta + columnWidths.get(column), 2 * vDelta + height));
				
				// fill
				svg.setPaint(Constants.INDEX_BACKGROUND);
				rect = new Rectangle2D.Double(x + Constants.STROKE_WIDTH/2.0, y - 2*vDelta - height + Constants.STROKE_WIDTH/2.0, 2* hDelta + columnWidths.get(column) - Constants.STROKE_WIDTH/2.0, 2 * vDelta + height - Constants.STROKE_WIDTH/2.0);
				svg.fill(rect);
				svg.setPaint(Constants.BLACK);
			}

			// Subtracts half the letter width so the letter is centred.
			double x_mid = x + (columnWidths.get(column) + 2 * hDelta) / 2 - metrics.stringWidth(Character.toString(c)) / 2.0;
			svg.setPaint(Constants.WHITE);
			// The baseline lies `vDelta` above the table top.
			svg.drawString(Character.toString(c), Math.round(x_mid), Math.round(y - vDelta));
			svg.setPaint(Constants.BLACK);
			
			c++;
			x += columnWidths.get(column) + (2 * hDelta);
		}
		// draw index for rows
		x = x_offset;
		y = y_offset;
		int n = 1;
		// Row numbers run from 1 through the standard rows and continue through the behavioural
		// rows.
		for (int row = 0; row < testsheet.getRows().size() + testsheet.getBehaviouralRows().size(); row++) {
			// The first behavioural row header moves down by the gap, and a vertical line on its
			// left edge bridges that gap.
			if (row == testsheet.getRows().size()) {
				// draw behavioural table
				// border
				y += doubleDistance;
				svg.setPaint(Constants.BLACK);
				// The row header box sits left of the table and is wide enough for "11" plus
				// padding on both sides.
				Rectangle2D.Double rect = new Rectangle2D.Double(x - 2 * hDelta - metrics.stringWidth("11"), y, 2* hDelta + metrics.stringWidth("11"), 2 * vDelta + height);
				svg.draw(new Rectangle2D.Double(x - 2 * hDelta - metrics.stringWidth("11"), y, 2* hDelta + metrics.stringWidth("11"), 2 * vDelta + height));
				
				// separate tables by line
				svg.draw(new Line2D.Double(x - 2 * hDelta - metrics.stringWidth("11"), y - doubleDistance, x - 2 * hDelta - metrics.stringWidth("11"), y));

				// fill
				svg.setPaint(Constants.INDEX_BACKGROUND);
				rect = new Rectangle2D.Double(x - 2 * hDelta - metrics.stringWidth("11") + Constants.STROKE_WIDTH/2.0, y + Constants.STROKE_WIDTH/2.0, 2* hDelta + metrics.stringWidth("11") - Constants.STROKE_WIDTH/2.0, 2 * vDelta + height - Constants.STROKE_WIDTH/2.0);
				svg.fill(rect);
				svg.setPaint(Constants.BLACK);
				
				svg.setPaint(Constants.WHITE);
				// The baseline is at `y + vDelta + height`, the same as the cell text in that row.
				svg.drawString(Integer.toString(n), Math.round(x - vDelta - metrics.stringWidth("11")), Math.round(y + vDelta + height));
				svg.setPaint(Constants.BLACK);
				
			} else {
				// draw testsheet table
				// border
				svg.setPaint(Constants.BLACK);
				Rectangle2D.Double rect = new Rectangle2D.Double(x - 2 * hDelta - metrics.stringWidth("11"), y, 2* hDelta + metrics.stringWidth("11"), 2 * vDelta + height);
				svg.draw(new Rectangle2D.Double(x - 2 * hDelta - metrics.stringWidth("11"), y, 2* hDelta + metrics.stringWidth("11"), 2 * vDelta + height));

				// fill
				svg.setPaint(Constants.BLACK);
				svg.setPaint(Constants.INDEX_BACKGROUND);
				rect = new Rectangle2D.Double(x - 2 * hDelta - metrics.stringWidth("11") + Constants.STROKE_WIDTH/2.0, y + Constants.STROKE_WIDTH/2.0, 2* hDelta + metrics.stringWidth("11") - Constants.STROKE_WIDTH/2.0, 2 * vDelta + height - Constants.STROKE_WIDTH/2.0);
				svg.fill(rect);
				svg.setPaint(Constants.BLACK);

				svg.setPaint(Constants.WHITE);
				svg.drawString(Integer.toString(n), Math.round(x - vDelta - metrics.stringWidth("11")), Math.round(y + vDelta + height));
				svg.setPaint(Constants.BLACK);
				
			}

			n++;
			// Advances one row; the extra `doubleDistance` added before behavioural rows stays in
			// `y`, so later rows keep the shift.
			y += height + (2 * vDelta);
		}
		svg.setFont(Constants.FONT);

	}

	/**
	 * Maps a grid position to a standard row's text. Positions past that row's own inputs or
	 * results give an empty string, so shorter rows leave blank cells. With `inputCount` 3, a row
	 * with one input gives "" for columns 3 and 4.
	 */
	private String getTestsheetContent(int row, int col, Testsheet testsheet) {

		if (row < testsheet.getRows().size()) {
			TestsheetRow tsRow = testsheet.getRows().get(row);
			if (col == 0) {
				return tsRow.getService().getContentRaw();
			}
			if (col == 1) {
				return tsRow.getOperation().getContentRaw();
			}
			if ((col > 1) && (col < 2 + inputCount)) {
				if (col - 2 < tsRow.getInputColumns().size()) {
					return tsRow.getInputColumns().get(col - 2).getContentRaw();
				} else {
					return "";
				}

			}
			// Result positions subtract the shared offset `2 + inputCount`, so every row's first
			// result lands in the same column.
			if ((col >= 2 + inputCount) && (col < 2 + inputCount + outputCount)) {
				if (col - 2 - inputCount < tsRow.getExpectedResultColumns().size()) {
					return tsRow.getExpectedResultColumns().get(col - 2 - inputCount).getContentRaw();
				} else {
					return "";
				}
			}
			if ((col >= 2 + inputCount + outputCount)) {
				return "col too big";
			}
			return "fail";
		} else {
			return "row too big";
		}
	}

	/**
	 * Behavioural cells use the raw column index with no input offset, so cell i is drawn in
	 * column i. Columns beyond the row's cell list give "".
	 */
	private String getTestsheetBContent(int row, int col, Testsheet testsheet) {

		if (row < testsheet.getBehaviouralRows().size()) {
			BehaviouralRow bRow = testsheet.getBehaviouralRows().get(row);
			if (col < bRow.getColumns().size()) {
				return bRow.getColumns().get(col).getContentRaw();
			} else {
				return "";
			}

		}

		return "fail";
	}

}
