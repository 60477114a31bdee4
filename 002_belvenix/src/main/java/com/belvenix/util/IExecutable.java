package com.belvenix.util;

/**
 * Something ISCSystem can run: it gives the command line.
 */
public interface IExecutable {

    public String getCommand() throws Exception;
}
