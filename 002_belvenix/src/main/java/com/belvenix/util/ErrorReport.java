package com.belvenix.util;

import java.util.HashMap;

/**
 * The validation errors of one record, by field name: one error, or a List of them when a field
 * has several.
 */
public class ErrorReport extends HashMap {

    public void addError(String field, Object error) {
        DataTools.putCombinedList(this, field, error);
    }
}
