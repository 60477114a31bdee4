/*
 * Four processing states, each pairing a numeric id with a label; toString prints both, e.g.
 * FAILED as "failed (2)".
 */
package com.dallarix.dranodex.util;

public enum Status {
	NOTYETPROCESSED(-1, "not yet processed"), 
	PROCESSED(1, "being processed"), 
	FAILED(2,"failed"), 
	SUCCESSFUL(3, "successful");
	
	private long id;
	private String description;
	
	private Status(long id, String description) {
		this.id = id;
		this.description = description;
	}

	@Override
	public String toString() {
		return description + " (" + id + ")";
	}
	
}
