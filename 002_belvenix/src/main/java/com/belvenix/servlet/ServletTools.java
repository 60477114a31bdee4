package com.belvenix.servlet;

import com.belvenix.base.Config;

/**
 * Helpers on servlet requests.
 */
public class ServletTools {

    /**
     * The browser named by the request's User-Agent: "Edge", "IE", "Opera", "Chrome", "Safari",
     * "Firefox", or "other" followed by the User-Agent in parentheses.
     */
    public static String getBrowserSummary(RequestContext context) {
        String agent = context.request.getHeader("User-Agent");
        if (agent == null) return "other (no User-Agent)";
        if (agent.indexOf("Edg") != -1) return "Edge";
        if (agent.indexOf("MSIE") != -1 || agent.indexOf("Trident") != -1) return "IE";
        if (agent.indexOf("OPR") != -1 || agent.indexOf("Opera") != -1) return "Opera";
        if (agent.indexOf("Chrome") != -1) return "Chrome";
        if (agent.indexOf("Safari") != -1) return "Safari";
        if (agent.indexOf("Firefox") != -1) return "Firefox";
        return "other (" + agent + ")";
    }

    /**
     * The setting servlet.compress (default false).
     */
    public static boolean compressionEnabled() {
        return Config.getGlobal().getBoolean("servlet.compress", false);
    }
}
