/*
 * RegexRule parses text of the form action:regex, splitting at the first colon so later colons
 * stay part of the pattern. The action must be in a configured list, and text with no colon is
 * rejected.
 */
package com.belvenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RegexRuleTest {

    @Test
    public void ruleSplitsAtTheFirstColonAndMatchesPaths() throws Exception {
        // The pattern here is "/\.\.|^/etc:x/", so "/etc:x/passwd" matches through the second
        // alternative and "/home/ann" matches neither.
        RegexRule rule = new RegexRule("deny:/\\.\\.|^/etc:x/", "test");
        assertEquals("deny", rule.getAction());
        assertTrue(rule.match("/etc:x/passwd"));
        assertFalse(rule.match("/home/ann"));
    }

    @Test
    public void actionsOutsideTheConfiguredListAndRulesWithoutColonAreRejected() {
        for (String text : new String[] {"erase:/x/", "no colon here"}) {
            try {
                // Any exception from the one-argument constructor counts as rejection.
                new RegexRule(text);
                fail("accepted: " + text);
            } catch (Exception expected) {
            }
        }
    }
}
