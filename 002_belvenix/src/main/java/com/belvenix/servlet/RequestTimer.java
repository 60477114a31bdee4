/*
 * Measures the wall-clock time of one request from construction; stop() logs the request URI and
 * the elapsed milliseconds at debug level and returns that figure. Each call to stop() measures
 * from construction, so repeated calls give growing times.
 */
package com.belvenix.servlet;

import com.belvenix.log.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Times one request; stop() logs how long it took.
 */
public class RequestTimer {

    private static Logger log = new Logger("com.belvenix.timing.RequestTimer");

    private String uri;
    private long start;

    public RequestTimer(HttpServletRequest request) {
        uri = request.getRequestURI();
        start = System.currentTimeMillis();
    }

    public long stop() {
        long elapsed = System.currentTimeMillis() - start;
        log.debug(uri + " processed in " + elapsed + "ms");
        return elapsed;
    }
}
