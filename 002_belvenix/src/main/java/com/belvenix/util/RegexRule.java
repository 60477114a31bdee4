/*
 * Parses a rule written as action:regex, checks the action against the configured
 * RegexRules.validActions list, and matches paths against the regex with ORO's Perl5Util. The
 * constructor does all the validation, so any constructed instance has its action and regexRule
 * set.
 */
package com.belvenix.util;

import com.belvenix.base.Config;
import com.belvenix.log.Logger;

import org.apache.oro.text.perl.Perl5Util;

import java.util.List;

public class RegexRule {

    private static Logger log = new Logger(RegexRule.class.getName());

    public String rule, regexRule, action, location;
    private Perl5Util regex;

    private static String testPath = "justTesting";
    /**
     * Read once when the class loads; if the setting is absent the list is null, and every
     * constructor call then throws.
     */
    private static List validActions = Config.getGlobal().getList("RegexRules.validActions");

    public RegexRule(String rule) throws Exception {
        this(rule, "[not specified]");
    }


    /**
     * rule and location are assigned before anything else because toString, used in the error
     * messages, reads them.
     */
    public RegexRule(String rule, String location) throws Exception {
        regex = new Perl5Util();
        this.location = location;
        this.rule = rule;

        // Splits at the first colon only: "deny:a:b" gives action "deny" and regex "a:b".
        int pos = rule.indexOf(":");
        if (pos == -1) {
            throw new Exception("Malfromed rule: " + toString() + " - expected format is action:regex");
        }

        action = rule.substring(0, pos);
        regexRule = rule.substring(pos + 1, rule.length());

        if (validActions == null) {
            throw new Exception("Unable to initialize list of valid regex actions - please set RegexRules.validActions in server.properties to a comma-delimited list of names");
        }

        if (validActions.contains(action) == false) {
            throw new Exception("Malformed rule: " + toString() + " - action: " + action + " is invalid - valid actions are: " + validActions.toString());
        }

        // A trial match against a fixed string brings regex syntax errors to light early; they are
        // only logged, and the rule is still built.
        try {
            match(regexRule, testPath);
        } catch (Exception e) {
            log.error("Syntax error in rule: " + toString(), e);
        }
    }

    public boolean match(String path) throws Exception {
        return match(regexRule, path);
    }

    private final boolean match(String regexStr, String pathStr) {
        return regex.match(regexStr, pathStr);
    }

    public String getRule() {
        return rule;
    }

    public String getAction() {
        return action;
    }

    public String getRegexRule() {
        return regexRule;
    }

    public String getLocation() {
        return location;
    }

    public String toString() {
        return rule + " located in: " + location;
    }

}
