package com.belvenix.util;

/**
 * A validation rule that cannot run as configured (missing or bad parameters).
 */
public class ValidatorException extends Exception {

    public ValidatorException(String message) {
        super(message);
    }
}
