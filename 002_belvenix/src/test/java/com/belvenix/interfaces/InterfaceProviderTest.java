/*
 * Registers three implementer class names in the global Config. load must build a fresh Plain on
 * each call but return the staticInstance of an IInstanceSingleton every time. exists must be
 * false for a class that cannot be loaded and for a name never configured.
 */
package com.belvenix.interfaces;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belvenix.base.Config;

import java.util.ArrayList;

import org.junit.Test;

public class InterfaceProviderTest {

    public static class Plain extends ArrayList {
    }

    /**
     * Returns one static object from staticInstance, so the assertions can tell it apart from a
     * newly built Shared.
     */
    public static class Shared implements IInstanceSingleton {
        static final Shared INSTANCE = new Shared();
        public Object staticInstance() { return INSTANCE; }
    }

    @Test
    public void loadsTheConfiguredImplementer() throws Exception {
        Config config = Config.getGlobal();
        config.put("interfaces.plainList.implementer", Plain.class.getName());
        config.put("interfaces.sharedThing.implementer", Shared.class.getName());
        config.put("interfaces.broken.implementer", "no.such.Implementer");

        Object plain = InterfaceProvider.load("plainList");
        assertTrue(plain instanceof Plain);
        assertNotSame(plain, InterfaceProvider.load("plainList"));
        assertSame(Shared.INSTANCE, InterfaceProvider.load("sharedThing"));
        assertSame(Shared.INSTANCE, InterfaceProvider.load("sharedThing"));

        assertTrue(InterfaceProvider.exists("plainList"));
        assertFalse(InterfaceProvider.exists("broken"));
        assertFalse(InterfaceProvider.exists("neverConfigured"));
        // AssertionError is an Error and not an Exception, so if load returns normally the catch
        // below does not swallow the failure.
        try {
            InterfaceProvider.load("neverConfigured");
            throw new AssertionError("load of an unconfigured interface");
        } catch (Exception expected) {
        }
    }
}
