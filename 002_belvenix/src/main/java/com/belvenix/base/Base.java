package com.belvenix.base;

/**
 * Base of the framework's classes: gives them the global settings as <code>config</code>.
 */
public class Base {

    protected static Config config = Config.getGlobal();

    public Base() {
    }
}
