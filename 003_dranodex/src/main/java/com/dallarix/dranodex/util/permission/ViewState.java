/*
 * Enumerates three visibility levels for content, each carrying a numeric id (PUBLIC uses -1) and
 * a readable description that toString combines as "description (id)".
 */
package com.dallarix.dranodex.util.permission;

public enum ViewState {
    PUBLIC(-1, "visible for everybody"),
    PRIVATE(1, "visible only for the owner of the content"),
    GROUP(2, "visible for all group members to which the owner belongs");

    private int id;
    private String description;

    ViewState() {
        //Default Constructor
    }

    ViewState(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return description + " (" + id + ")";
    }
}
