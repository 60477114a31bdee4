/*
 * Checks that LicenseChecker.findLicense maps license wording in text to an index, which
 * getLicense and getLicenseToken turn into a name and a short token. It returns 0 for plain code
 * or null. Repository is checked for looking up a license by alias together with its attributes.
 */
package com.dallarix.dranodex.util.licensechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LicenseCheckerTest {

	@Test
	public void identifiesLicenceHeadersAndNothingInPlainText() {
		String apache = "/*\n * Licensed under the Apache License, Version 2.0 (the \"License\");\n */";
		int lic = LicenseChecker.findLicense(apache);
		assertEquals("Apache License, Version 2.0", LicenseChecker.getLicense(lic));
		assertEquals("AL20", LicenseChecker.getLicenseToken(lic));

		String gpl = "// This program is free software under the terms of the\n// GNU   General Public License";
		// Several spaces between words still match the license name.
		assertEquals("GPL", LicenseChecker.getLicenseToken(LicenseChecker.findLicense(gpl)));

		// Zero means that no license was found.
		assertEquals(0, LicenseChecker.findLicense("public class Calculator { int add(int a, int b) { return a + b; } }"));
		assertEquals(0, LicenseChecker.findLicense(null));
	}

	@Test
	public void identifiesNamesAtTheEndOfALineOrSentence() {
		// The stored name ends with a space, and it still matches when the name is followed by a
		// line break.
		assertEquals("Entessa Public License ", LicenseChecker.getLicense(LicenseChecker.findLicense("// Entessa Public License\n")));
		// A name followed by a full stop is still matched; the expected values are positions in
		// the checker's table.
		assertEquals(54, LicenseChecker.findLicense("Distributed under the OCLC Research Public License."));
		assertEquals(95, LicenseChecker.findLicense("Released under the Wide Open License."));
	}

	@Test
	public void repositoryFindsLicencesByAliasWithTheirAttributes() {
		License afl = Repository.getInstance().getLicense("AFL");
		assertEquals("Academic Free License 2.0", afl.getName());
		// attributes are equal by name, so a new one finds the one the data gave
		assertTrue(afl.getAttributes().contains(new Attribute("Includes a grant of patent licenses")));
		// The AFL entry is expected to hold 17 attributes.
		assertEquals(17, afl.size());
	}
}
