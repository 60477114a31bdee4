/*
 * Pairs a ResultTestsheet with a Testsheet in one holder; both start null and are set and read
 * independently, with no check linking them.
 */
package de.belvotro.swt.testsheet.model.testsheet.result;

import de.belvotro.swt.testsheet.model.testsheet.internal.Testsheet;

public class EnhancedResultTestsheet {
	private ResultTestsheet rts;
	private Testsheet ts;

	public ResultTestsheet getRts() {
		return rts;
	}

	public void setRts(ResultTestsheet rts) {
		this.rts = rts;
	}

	public Testsheet getTs() {
		return ts;
	}

	public void setTs(Testsheet ts) {
		this.ts = ts;
	}

}
