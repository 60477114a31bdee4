package com.dranodex.test.ws.model;

/**
 * A class source handed to the test sheet service: the class name (file name without ".java")
 * and its Java source text.
 */
public class SourceDTO {

    private String name;

    private String source;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
