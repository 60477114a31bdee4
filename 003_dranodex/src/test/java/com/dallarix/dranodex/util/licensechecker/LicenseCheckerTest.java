package com.dallarix.dranodex.util.licensechecker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LicenseCheckerTest {

	@Test
	public void identifiesLicenceHeadersAndNothingInPlainText() {
		String apache = "/*\n * Licensed under the Apache License, Version 2.0 (the \"License\");\n */";
		int lic = LicenseChecker.findLicense(apache);
		assertEquals("Apache License, Version 2.0", LicenseChecker.getLicense(lic));
		assertEquals("AL20", LicenseChecker.getLicenseToken(lic));

		String gpl = "// This program is free software under the terms of the\n// GNU   General Public License";
		assertEquals("GPL", LicenseChecker.getLicenseToken(LicenseChecker.findLicense(gpl)));

		assertEquals(0, LicenseChecker.findLicense("public class Calculator { int add(int a, int b) { return a + b; } }"));
		assertEquals(0, LicenseChecker.findLicense(null));
	}
}
