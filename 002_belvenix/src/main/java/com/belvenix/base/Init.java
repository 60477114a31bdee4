package com.belvenix.base;

import com.belvenix.io.ISCFile;
import com.belvenix.log.Logger;

import javax.servlet.ServletContext;

/**
 * Starts the framework once per JVM for the first servlet context that asks: the setting
 * webRoot defaults to the context's real path, then logging starts.
 */
public class Init {

    private static boolean done = false;

    public static synchronized void go(ServletContext servletContext) {
        if (done) return;
        done = true;
        Config config = Config.getGlobal();
        if (config.getString("webRoot") == null && servletContext != null) {
            String realPath = servletContext.getRealPath("/");
            if (realPath != null) config.put("webRoot", ISCFile.canonicalizePath(realPath));
        }
        Logger.initialize();
    }
}
