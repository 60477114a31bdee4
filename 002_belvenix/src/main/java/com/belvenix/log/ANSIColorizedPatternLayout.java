package com.belvenix.log;

import com.belvenix.base.Config;

import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A PatternLayout that colours each line by its level with ANSI escapes (red for ERROR and
 * FATAL, yellow for WARN, cyan for DEBUG), unless the setting log.colorize is false.
 */
public class ANSIColorizedPatternLayout extends PatternLayout {

    private static final String RESET = "\u001b[0m";

    private static boolean colorize = true;

    /**
     * Reads log.colorize from the global settings.
     */
    public static void initialize() {
        colorize = Config.getGlobal().getBoolean("log.colorize", true);
    }

    public String format(LoggingEvent event) {
        String text = super.format(event);
        if (!colorize) return text;
        String color = colorFor(event.getLevel());
        return color == null ? text : color + text + RESET;
    }

    private static String colorFor(Level level) {
        if (level.isGreaterOrEqual(Level.ERROR)) return "\u001b[31m";
        if (level.isGreaterOrEqual(Level.WARN)) return "\u001b[33m";
        if (level.isGreaterOrEqual(Level.INFO)) return null;
        return "\u001b[36m";
    }
}
