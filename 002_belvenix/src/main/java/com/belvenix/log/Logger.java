package com.belvenix.log;

import com.belvenix.base.Config;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.spi.RootCategory;
import org.apache.log4j.varia.NullAppender;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Wrapper around log4j used for server-side logging.  All loggers live in a separate
 * log4j hierarchy configured from log4j.isc.config.xml.
 */
public class Logger {

	private static boolean initialized = false;

	public static Logger
        auth,
		timing,
		validation,
		fileSandbox,
		resultData,
		download,
        global;

	public static Level ALL = Level.ALL,
						DEBUG = Level.DEBUG,
						ERROR = Level.ERROR,
						FATAL = Level.FATAL,
						INFO = Level.INFO,
						OFF = Level.OFF,
						WARN = Level.WARN;

	private static Hierarchy hierarchy;
    protected static boolean logEnabled = true;
    private static boolean prefixWithPackage = false;
    private static boolean useExistingLogOnly = false;
	private static Map threadContext = Collections.synchronizedMap(new HashMap());
	public static Set ignoreThreads;
	private static final String DEFAULT_SUBSYSTEM = "Undefined Subsystem";

	private org.apache.log4j.Logger nativeLog;
    private String packageName;
    private String packagePrefix;
    private String messagePrefix;

    public Level level;

static {
    	// Logging lives in its own Hierarchy, so settings in log4j.isc.config.xml do not reach the
    	// default log4j repository. A logger with no configured level inherits the root's WARN, so
    	// its DEBUG and INFO output is dropped.
    	try {

			// create a separate hierarchy whose root category is at WARN
			hierarchy = new Hierarchy(new RootCategory(WARN));

			// The config file is looked up on the classpath. If it is missing, the new hierarchy
			// keeps only its WARN root and gets no appenders from a file.
			URL configURL = Loader.getResource("log4j.isc.config.xml");

			if (configURL == null) {
				System.out.println("=== SmartClient Init: log4j.isc.config.xml not found in CLASSPATH. "+
					"Assuming log4j configuration for com.belvenix is located in some other " +
					"log4j configuration file.");
            } else {

                System.out.println("ISC: Configuring log4j from: " + configURL);
    			new DOMConfigurator().doConfigure(configURL, hierarchy);
                URL projectConfigURL = Loader.getResource("log4j.isc.project.config.xml");
                if (projectConfigURL != null) {
                    System.out.println("ISC: Appending log4j config from: " + projectConfigURL);
                    // The project file is applied after the base file and to the same hierarchy,
                    // so its settings are layered over the base ones.
                    new DOMConfigurator().doConfigure(projectConfigURL, hierarchy);
                }
            }

			// make sure the root logger always has an appender
			org.apache.log4j.Logger fakeRootLogger = hierarchy.getRootLogger();
			// log4j warns about a logger with no appenders; a NullAppender silences that and
			// discards events when nothing else is configured.
			Enumeration appenderEnum = fakeRootLogger.getAllAppenders();
			if (!appenderEnum.hasMoreElements()) {
				fakeRootLogger.addAppender(new NullAppender());
			}



		} catch (Throwable t) {
			// Throwable is caught so class initialization of Logger never fails here; whatever
			// setup finished before the error stays in effect.
			System.out.println("ISC: ERROR: Unable to configure log4j - logging may not be available." + t.getMessage());
		}

	}

	/**
	 * Unwraps nested InvocationTargetExceptions down to the innermost target, so the logged trace
	 * belongs to the reflectively invoked code. A null argument is returned as null.
	 */
	public static Throwable getRealTargetException (Throwable t) {
		if (t instanceof InvocationTargetException) return getRealTargetException(((InvocationTargetException)t).getTargetException());
		return t;
	}

	/**
	 * Creates a new Logger named after the class of the object supplied as an argument.
	 * @param objectWithType an object whose class name is used as the logger name
	 */
	public Logger(Object objectWithType) {
		// objectWithType must not be null, since its class name is read.
		this(objectWithType.getClass().getName());
	}

	/**
	 * Creates a new Logger with the given name.
	 *
	 * @param packageName the name of the logger
	 */
	public Logger (String packageName) {
		this(packageName,null);
	}

	/**
	 * A null name falls back to "Undefined Subsystem". appPrefix may be null, which leaves
	 * messagePrefix unset so no app prefix is written.
	 */
	public Logger(String fullyQualifiedHierarchy, String appPrefix) {

		if (fullyQualifiedHierarchy == null) {
			fullyQualifiedHierarchy = DEFAULT_SUBSYSTEM;
		}

		// for a name with at least two dots, the display name is the upper-cased
		// next-to-last segment, e.g. com.belvenix.auth.Auth ==> AUTH

		int firstDot = 0;
		int lastDot = 0;

		if (fullyQualifiedHierarchy.indexOf(".") != -1) {
			lastDot = fullyQualifiedHierarchy.lastIndexOf(".");
			// If the only dot is at index 0 the search starts at -1 and yields -1, so the full
			// name is used.
			firstDot = fullyQualifiedHierarchy.lastIndexOf(".", lastDot - 1);
		}

		// The display name needs two dots with something before the first. "a.B", "GLOBAL" and
		// ".x.Y" all keep the full name. "com.belvenix.auth.Auth" has dots at 3 and 18 and gives
		// "AUTH". The native logger always uses the full name.
		if (firstDot > 0 && lastDot > firstDot) {
			packageName = fullyQualifiedHierarchy.substring(firstDot + 1, lastDot).toUpperCase();
		} else {
			packageName = fullyQualifiedHierarchy;
		}

        packagePrefix = packageName + " - ";

		// log4j returns one logger per name, so Logger objects built with equal names share the
		// native level set through setLevel.
		this.nativeLog = hierarchy.getLogger(fullyQualifiedHierarchy);

		if (appPrefix != null) {
			messagePrefix = appPrefix + " - ";
		}

	}

	public Logger() {
		this(DEFAULT_SUBSYSTEM);
	}

    /**
     * Creates the built-in Isomorphic loggers.
     */
	public static void initialize() {
        // load the global configuration first
		Config.getGlobal();

		ANSIColorizedPatternLayout.initialize();

        // This message is at INFO and the root defaults to WARN, so it shows only if the config
        // enables INFO for this logger.
        new Logger(Logger.class.getName()).info("Logging system started.");

		auth = new Logger("com.belvenix.auth.Auth");
		timing = new Logger("com.belvenix.timing.Timing");
		validation = new Logger("com.belvenix.validation.Validation");
		fileSandbox = new Logger("com.belvenix.fileSandbox.FileSandbox");
		resultData = new Logger("com.belvenix.resultData.ResultData");
        download = new Logger("com.belvenix.download.Download");
        // "GLOBAL" has no dot, so its display name is "GLOBAL".
        global = new Logger("GLOBAL");
	}


    /**
     * Calling this twice has no further effect, and one observeThread call undoes it. Only log
     * calls made on the calling thread are dropped.
     */
    public static synchronized void ignoreThread() {
		if (ignoreThreads == null) ignoreThreads = new HashSet();
		if (!threadIgnored()) ignoreThreads.add(Thread.currentThread());
    }

    public static synchronized void observeThread() {
		if (ignoreThreads != null) {
			ignoreThreads.remove(Thread.currentThread());
		}
    }

    public static synchronized boolean threadIgnored() {
		boolean result = false;
		if (ignoreThreads != null && ignoreThreads.contains(Thread.currentThread())) {
				result = true;
		}
		return result;
    }

    /**
     * The context is the thread's stack in push order, rendered by Stack.toString. After
     * pushContext("req") and pushContext("ds"), "msg" becomes "[req, ds] msg".
     */
    private final static String prependContext(Object o) {
		Stack s = getStackForCurrentThread();
		if (s.empty()) return o.toString();
		return s.toString() + " " + o.toString();
    }

    /**
     * Prefixes are added innermost first, giving "app - AUTH - [ctx] msg"; the package part
     * appears only when prefixWithPackage is set. A null message is logged as plain "null" with no
     * context or prefixes.
     */
    private final String prefixMessage(Object o) {
        String prefix = new String("");
        if (o != null) {
            prefix = prependContext(o);
            if (Logger.prefixWithPackage) {
                prefix = (packagePrefix + prefix.toString());
            }
            if (messagePrefix != null) {
                prefix = messagePrefix + prefix.toString();
            }
        } else {
            prefix = "null";
        }
        return prefix.toString();
    }

    /** Issue a message at the "FATAL" level.
     * @param o the object to log
     * @see #fatal(Object, Object)
     * @see #fatal(Object, Throwable)
     */
    public void fatal(Object o) {
        // The level and thread checks come before prefixMessage, so no message text is built for
        // output that will be dropped.
        if (isFatalEnabled() && !threadIgnored())
            nativeLog.fatal(prefixMessage(o));
    }

	/**
     * Issue a multi-part message at the "FATAL" level.
     * <P>
     * The second object will have toString() called on it *only* if the level is enabled.
	 * @param o1 the object to use as the message
	 * @param o2 the object to render and include in the message text via toString()
     * @see #fatal(Object)
     * @see #fatal(Object, Throwable)
	 */
	public void fatal(Object o1, Object o2) {
        if (isFatalEnabled() && !threadIgnored()) {
			String p2 = "null";
			if (o2 != null) p2 = o2.toString();
			// o1 must not be null. The result "o1: o2" goes through fatal(Object), which checks
			// again and adds the prefixes.
			fatal(o1.toString() + ": " + p2);
		}
	}

	/**
     * Issue a message at the "FATAL" level + a Throwable exception.
     * @param o the object to log
     * @param t the Throwable to log
     * @see #fatal(Object)
     * @see #fatal(Object, Object)
	 */
	public void fatal(Object o, Throwable t) {
        if (isFatalEnabled() && !threadIgnored())
            nativeLog.fatal(prefixMessage(o),getRealTargetException(t));
    }

    /** Issue a message at the "ERROR" level.
     * @param o the object to log
     * @see #error(Object, Object)
     * @see #error(Object, Throwable)
     */
	public void error(Object o) {
        if (isErrorEnabled() && !threadIgnored())
            nativeLog.error(prefixMessage(o));
    }

	/**
     * Issue a multi-part message at the "ERROR" level.
     * <P>
     * The second object will have toString() called on it *only* if the level is enabled.
	 * @param o1 the object to use as the message
	 * @param o2 the object to render and include in the message text via toString()
     * @see #error(Object)
	 * @see #error(Object, Throwable)
	 */
	public void error(Object o1, Object o2) {
        if (isErrorEnabled() && !threadIgnored()) {
			String p2 = "null";
			if (o2 != null) p2 = o2.toString();
			error(o1.toString() + ": " + p2);
		}
	}

	/**
     * Issue a message at the "ERROR" level + a Throwable exception.
     * @param o the object to log
     * @param t the Throwable to log
     * @see #error(Object)
     * @see #error(Object, Object)
     */
	public void error(Object o, Throwable t) {
        if (isErrorEnabled() && !threadIgnored())
            nativeLog.error(prefixMessage(o),getRealTargetException(t));
    }

	/**
     * Issue a message at the "WARN" level.  Same as warn.
     * @param o the object to log
     * @see #warning(Object, Object)
     * @see #warning(Object, Throwable)
     */
    public void warning(Object o) {
        if (isWarnEnabled() && !threadIgnored())
            nativeLog.warn(prefixMessage(o));
    }

	/**
     * Issue a multi-part message at the "WARN" level.
     * <P>
     * The second object will have toString() called on it *only* if the level is enabled.
	 * @param o1 the object to use as the message
	 * @param o2 the object to render and include in the message text via toString()
     * @see #warning(Object)
	 * @see #warning(Object, Throwable)
	 */
	public void warning(Object o1, Object o2) {
        if (isWarnEnabled() && !threadIgnored()) {
			String p2 = "null";
			if (o2 != null) p2 = o2.toString();
			warning(o1.toString() + ": " + p2);
		}
	}

	/**
     * Issue a message at the "WARN" level + a Throwable exception.  Same as warn.
     * @param o the object to log
     * @param t the Throwable to log
     * @see #warning(Object)
     * @see #warning(Object, Object)
     */
	public void warning(Object o, Throwable t) {
        if (isWarnEnabled() && !threadIgnored())
            nativeLog.warn(prefixMessage(o),getRealTargetException(t));
    }

    /**
     * Issue a message at the "WARN" level.  Same as warning.
     * @param o the object to log
     * @see #warn(Object, Object)
     * @see #warn(Object, Throwable)
     */
    public void warn(Object o) {
        if (isWarnEnabled() && !threadIgnored())
            nativeLog.warn(prefixMessage(o));
    }

	/**
     * Issue a message at the "WARN" level + a Throwable exception.  Same as warning.
     * @param o the object to log
     * @param t the Throwable to log
     * @see #warn(Object)
     * @see #warn(Object, Object)
     */
	public void warn(Object o, Throwable t) {
        if (isWarnEnabled() && !threadIgnored())
            nativeLog.warn(prefixMessage(o),getRealTargetException(t));
    }

	/**
     * Issue a multi-part message at the "WARN" level.  Same as warning.
     * <P>
     * The second object will have toString() called on it *only* if the level is enabled.
     * @param o1 the object to use as the message
     * @param o2 the object to render and include in the message text via toString()
     * @see #warn(Object)
     * @see #warn(Object, Throwable)
     */
    public void warn(Object o1, Object o2) {
        // Delegates to warning(Object, Object), which repeats the level and thread checks.
        if (isWarnEnabled() && !threadIgnored())
            warning(o1,o2);
    }	/**
     * Issue a message at the "INFO" level + a Throwable exception.
     * @param o the object to log
     * @param t the Throwable to log
     * @see #info(Object, Object)
     * @see #info(Object)
     */
	public void info(Object o, Throwable t) {
        if (isInfoEnabled() && !threadIgnored())
            nativeLog.info(prefixMessage(o),getRealTargetException(t));
    }

	/**
     * Issue a message at the "INFO" level.
     * @param o the object to log
     * @see #info(Object, Object)
     * @see #info(Object, Throwable)
     */
    public void info(Object o) {
        if (isInfoEnabled() && !threadIgnored())
            nativeLog.info(prefixMessage(o));
    }

	/**
     * Issue a multi-part message at the "INFO" level.
     * <P>
     * The second object will have toString() called on it *only* if the level is enabled.
     * @param o1 the object to use as the message
     * @param o2 the object to render and include in the message text via toString()
     * @see #info(Object)
     * @see #info(Object, Throwable)
	 */
	public void info(Object o1, Object o2) {
        if (isInfoEnabled() && !threadIgnored()) {
			String p2 = "null";
			if (o2 != null) p2 = o2.toString();
			// This gives the same text as the fatal/error form: prefixes, then o1, then ": " and
			// o2. Here the prefixes are applied to o1 alone.
			nativeLog.info(prefixMessage(o1.toString()) + ": " + p2);
		}
	}

    /**
     * Issue a message at the "DEBUG" level.
     * @param o the object to log
     * @see #debug(Object, Object)
     * @see #debug(Object, Throwable)
     */
    public void debug(Object o) {
        if (isDebugEnabled() && !threadIgnored()) {
            nativeLog.debug(prefixMessage(o));
        }
    }

	/**
     * Issue a multi-part message at the "DEBUG" level.
     * <P>
     * The second object will have toString() called on it *only* if the level is enabled.
     * @param p1 the object to use as the message
     * @param p2 the object to render and include in the message text via toString()
     * @see #debug(Object)
     * @see #debug(Object, Throwable)
     */
	public void debug(Object p1, Object p2) {
        if (isDebugEnabled() && !threadIgnored()) {
			String s2 = "null";
			if (p2 != null) s2 = p2.toString();
			nativeLog.debug(prefixMessage(p1.toString()) + ": " + s2);
		}
	}

	/**
     * Issue a message at the "DEBUG" level + a Throwable exception.
     * @param o the object to log
     * @param throwable the Throwable to log after the log message
     * @see #debug(Object)
     * @see #debug(Object, Object)
     */
	public void debug(Object o, Throwable throwable) {
        if (isDebugEnabled() && !threadIgnored())
            nativeLog.debug(prefixMessage(o),getRealTargetException(throwable));
    }

	/**
     * Test whether logging is enabled for the FATAL priority.
     * @see #isDebugEnabled()
	 * @see #isInfoEnabled()
	 * @see #isWarnEnabled()
	 * @see #isErrorEnabled()
	 */
    public boolean isFatalEnabled() {
        return isEnabledFor(Level.FATAL);
    }

	/**
     * Test whether logging is enabled for the DEBUG priority.
	 * @see #isInfoEnabled()
     * @see #isFatalEnabled()
	 * @see #isWarnEnabled()
	 * @see #isErrorEnabled()
	 */
    public boolean isDebugEnabled() {
        return isEnabledFor(Level.DEBUG);
    }

	/**
     * Test whether logging is enabled for the INFO priority.
	 * @see #isDebugEnabled()
     * @see #isFatalEnabled()
	 * @see #isWarnEnabled()
	 * @see #isErrorEnabled()
	 */
    public boolean isInfoEnabled() {
        return isEnabledFor(Level.INFO);
    }

	/**
     * Test whether logging is enabled for the WARN priority.
	 * @see #isDebugEnabled()
     * @see #isFatalEnabled()
	 * @see #isInfoEnabled()
	 * @see #isErrorEnabled()
	 */
    public boolean isWarnEnabled() {
        return isEnabledFor(Level.WARN);
    }


	/**
     * Test whether logging is enabled for the ERROR priority.
	 * @see #isDebugEnabled()
     * @see #isFatalEnabled()
	 * @see #isInfoEnabled()
	 * @see #isWarnEnabled()
	 */
    public boolean isErrorEnabled() {
        return isEnabledFor(Level.ERROR);
    }

    /**
     * Test whether logging is enabled for the given level.  If an instance level has been
     * set it is used, otherwise the underlying log4j logger decides.
     * @see #isDebugEnabled()
     * @see #isFatalEnabled()
	 * @see #isInfoEnabled()
     * @see #isWarnEnabled()
     * @see #isErrorEnabled()
	 */
    public boolean isEnabledFor(Object p) {
        // An instance level replaces the log4j decision entirely, even when log4j is more verbose.
        // With level WARN, INFO is off whatever the config says. p must be a Level or the cast
        // throws.
        if (level != null) {
    		return ((Level)p).isGreaterOrEqual(level);
        } else {
            return nativeLog.isEnabledFor((Level) p);
        }
    }

    private final static Stack getStackForCurrentThread() {
		// Stacks are keyed by thread name, so threads sharing a name share one stack. A stack
		// stays in the map until removeContext is called from that thread, so a reused thread
		// keeps its old context.
		Stack s = (Stack) threadContext.get(Thread.currentThread().getName());
		if (s == null) {
			s = new Stack();
			threadContext.put(Thread.currentThread().getName(), s);
		}
		return s;
    }

    public static void pushContext(String o) {
		Stack s = getStackForCurrentThread();
		s.push(o);
    }

    public static void popContext() {
		Stack s = getStackForCurrentThread();
		try {
			// Popping an empty stack throws EmptyStackException; swallowing it makes an extra
			// popContext harmless.
			s.pop();
		} catch (Exception e) {
			// stack may be empty
		}
    }

    public static void removeContext() {
		// Drops the whole stack; the next pushContext starts a fresh one.
		threadContext.remove(Thread.currentThread().getName());
    }

	/**
	 * Get the Level of this Logger
	 * @return Level the level of this Logger
	 */
	public Object getLevel() {
		// This is the native logger's own level, which log4j leaves null when the level is only
		// inherited.
		return nativeLog.getLevel();
	}

	/**
	 * Set the level of the underlying log4j logger.
	 * @param o Object.  This object will be cast to a Level
	 */
	public void setLevel(Object o) {
		// This affects every Logger with the same name. setInstanceLevel affects only this object.
		nativeLog.setLevel((Level)o);
	}

	/**
	 * Get the instance Level of this Logger
	 * @return Level the instance level if one was set, otherwise the level of the underlying logger
	 */
	public Object getInstanceLevel() {
        if (level != null)
            return level;
        return getLevel();
	}

	/**
	 * Set the instance level, which overrides the underlying logger's level in isEnabledFor.
	 * @param o Object.  This object will be cast to a Level
	 */
	public void setInstanceLevel(Object o) {
		level = (Level)o;
	}
}
