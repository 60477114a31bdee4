package com.belvenix.util;

import java.util.HashMap;

/**
 * One validation error: its text under "errorMessage" and, where a rule offers one, a value
 * that would pass under "suggestedValue".
 */
public class ErrorMessage extends HashMap {

    public ErrorMessage(String errorMessage) {
        this(errorMessage, null);
    }

    public ErrorMessage(String errorMessage, Object suggestedValue) {
        put("errorMessage", errorMessage);
        if (suggestedValue != null) put("suggestedValue", suggestedValue);
    }
}
