package com.dallarix.dranodex.util.download.svnapi;

/**
 * Reports an empty local copy, as a checkout does: revision 0 is the empty
 * tree, so every directory and file of the exported revision arrives as
 * added. A single file exported on its own needs this too: reported at the
 * exported revision itself, it would count as present and arrive without its
 * text.
 */
public class ExportReporterBaton extends CheckoutReporterBaton {

	/**
	 * @param revision the exported revision, which the update itself names
	 */
	public ExportReporterBaton(long revision) {
		super();
	}

}
