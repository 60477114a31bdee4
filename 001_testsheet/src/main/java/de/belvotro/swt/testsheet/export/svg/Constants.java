package de.belvotro.swt.testsheet.export.svg;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;

/**
 * Constants that are used to render the svg files.
 * 
 */
public class Constants {

	/**
	 * Colors below use float components in the range 0.0 to 1.0.
	 */
	public static final Font FONT = new Font("Sans", Font.PLAIN, 11);
	public static final Font INDEX_FONT = new Font("Sans", Font.BOLD, 12);
	public static final Paint BLACK = new Color(0.0f, 0.0f, 0.0f);
	public static final Paint DARK_GREY = new Color(0.3f, 0.3f, 0.3f);
	public static final Paint WHITE = new Color(1.0f, 1.0f, 1.0f);
	public static final Paint INDEX_BACKGROUND = new Color(0.5f, 0.5f, 0.5f);
	/**
	 * SVGTSSerialiser offsets its fills by half this width from each border's left and top edges.
	 */
	public static final float STROKE_WIDTH = 1.5f;
	/**
	 * SVGTSSerialiser initialises its own fields from these three constants.
	 */
	public static final double hDelta = 10;
	public static final double vDelta = 10;
	public static final double doubleDistance = 3;
	public static final int RENDER_MARGIN_HORIZONTAL = 10;
	public static final int RENDER_MARGIN_VERTICAL = 5;
	
}
