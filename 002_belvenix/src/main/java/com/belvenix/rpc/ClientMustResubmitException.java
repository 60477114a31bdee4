package com.belvenix.rpc;

/**
 * The request held no RPC transaction; the client has been told to send it again.
 */
public class ClientMustResubmitException extends Exception {

    public ClientMustResubmitException(String message) {
        super(message);
    }
}
