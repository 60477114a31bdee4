/*
 * Two Session objects built on one HttpSession are expected to share a single map stored under the
 * attribute "_isc_session". A value set through one is read through the other, put with null
 * clears it for both, and invalidate reaches the HttpSession.
 */
package com.belvenix.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.Test;

public class SessionTest {

    @Test
    public void sessionsOnOneHttpSessionShareTheirStateUnderTheConfiguredKey() {
        boolean[] invalidated = new boolean[1];
        HttpSession httpSession = ServletFakes.session(invalidated);
        Session first = new Session(httpSession);
        Session second = new Session(httpSession);

        first.set("user", "ann");
        assertEquals("ann", second.get("user"));
        assertEquals("ann", ((Map) httpSession.getAttribute("_isc_session")).get("user"));

        // Putting null must make the value read as null through the other Session as well.
        second.put("user", null);
        assertNull(first.get("user"));

        first.invalidate();
        assertTrue(invalidated[0]);
    }
}
