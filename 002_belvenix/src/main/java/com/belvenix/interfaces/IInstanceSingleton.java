package com.belvenix.interfaces;

/**
 * An implementer that hands out one shared instance: InterfaceProvider instantiates it once and
 * returns staticInstance() on every load.
 */
public interface IInstanceSingleton {

    public Object staticInstance();
}
