/*
 * Each test swaps System.out for a buffer and checks what Logger printed: the level filter, the
 * thread's context stack in brackets, muting a thread, and instance levels on a logger outside
 * com.belvenix.
 */
package com.belvenix.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Logger writes through the log4j hierarchy configured by log4j.isc.config.xml (console,
 * following System.out; com.belvenix at INFO).
 */
public class LoggerTest {

    private PrintStream saved;
    private ByteArrayOutputStream captured;

    @Before
    public void captureStdout() {
        // Logger is initialized before the swap, and each test gets a new capture buffer.
        Logger.initialize();
        saved = System.out;
        captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
    }

    @After
    public void restoreStdout() {
        System.setOut(saved);
        // Undoes ignoreThread and any context still pushed, so the next test on this thread starts
        // with neither.
        Logger.observeThread();
        Logger.removeContext();
    }

    @Test
    public void writesAtTheConfiguredLevelWithTheThreadsContext() {
        Logger log = new Logger("com.belvenix.test.Probe");
        log.debug("hidden-debug");
        // Contexts stack: after two pushes the line shows [req, ds], and after one pop only [req].
        // The second argument of info follows the message after a colon.
        Logger.pushContext("req");
        Logger.pushContext("ds");
        log.info("first", "detail");
        Logger.popContext();
        log.warn("second");
        String out = captured.toString();
        assertFalse(out.contains("hidden-debug"));
        assertTrue(out, out.contains("INFO  Probe - [req, ds] first: detail"));
        assertTrue(out, out.contains("WARN  Probe - [req] second"));
    }

    @Test
    public void ignoredThreadIsMutedUntilObservedAgain() {
        Logger log = new Logger("com.belvenix.test.Probe");
        Logger.ignoreThread();
        log.error("muted");
        Logger.observeThread();
        log.error("heard");
        String out = captured.toString();
        assertFalse(out.contains("muted"));
        assertTrue(out.contains("heard"));
    }

    @Test
    public void loggersOutsideTheFrameworkInheritTheRootsWarn() {
        Logger log = new Logger("org.example.Other");
        assertFalse(log.isInfoEnabled());
        assertTrue(log.isWarnEnabled());
        // setInstanceLevel raises only this logger to ERROR, so its warn prints nothing and the
        // buffer stays empty.
        log.setInstanceLevel(Logger.ERROR);
        log.warn("dropped");
        assertEquals("", captured.toString());
    }
}
