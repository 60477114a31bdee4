/*
 * Identifies which known software license a piece of text names, and reports facts about it.
 * findLicense scans the text case-insensitively with each pattern in regex, in array order, and
 * returns the index of the first hit, or 0 when the input is empty or nothing matches. That index
 * selects a four-string group in licenses through getLicense, getLicenseComment, getLicenseToken
 * and getLicenseURL, so the two arrays must stay aligned position for position. Both arrays are
 * static and nothing here writes them after initialization, so no state belongs to an instance.
 */
package com.dallarix.dranodex.util.licensechecker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static data and static methods, so callers use the class directly and an instance
 * adds nothing.
 */
public class LicenseChecker {

	/**
	 * Flat table read in groups of four: short token, full license name, copyleft classification
	 * and reference URL. The token and URL are often empty. Group i starts at index i*4 and
	 * describes the license that regex[i] matches; for example, group 3 fills entries 12 through
	 * 15 with the Apache 2.0 record. Inserting or removing a group without the matching pattern
	 * shifts every later lookup onto the wrong license.
	 */
	private static String[] licenses = { "NUL", "no license",
		"usually with copyright", "",

		"", "Affero General Public License", "with strong Copyleft", "",

		"AFL", "Academic Free License", "without Copyleft", "",

		"AL20", "Apache License, Version 2.0", "without Copyleft",
		"http://www.opensource.org/licenses/apache2.0.php",

		"", "Alternate Route Open Source License", "with strong Copyleft", "",

		"ASL", "Apache License", "without Copyleft", "",

		"APSL", "Apple Public Source Licenses", "with strong Copyleft", "",

		"", "Arphic Public License", "with strong Copyleft", "",

		"", "Artistic License", "with options", "",

		"", "Attribution Assurance License", "without Copyleft", "",

		"", "Berkeley Database License", "without Copyleft", "",

		"", "Bremer Lizenz ", "with weak Copyleft", "",

		"BSD", "BSD License", "without Copyleft",
		"http://www.opensource.org/licenses/bsd-license.php",

		"", "CNRI Open Source License", "without Copyleft", "",

		"CDDL", "Common Developement and distribution License ",
		"with weak Copyleft",
		"",

		"", "Christian Software Public License", "without Copyleft", "",

		"", "Clarified Artistic License", "with options", "",

		"CPL", "Common Public License", "with strong Copyleft",
		"http://www.opensource.org/licenses/cpl1.0.php",

		"", "Cougaar Open Source License", "with weak Copyleft", "",

		"", "CrossPoint Quelltextlizenz", "with strong Copyleft", "",

		"", "Cryptix General License", "without Copyleft", "",

		"", "Democratic Software Public License ", "with strong Copyleft", "",

		"", "Eclipse Public License v1.0", "with strong Copyleft",
		"http://www.eclipse.org/legal/epl-v10.html",

		"", "eCos license ", "with strong Copyleft", "",

		"", "Eiffel Forum License ", "without Copyleft", "",

		"EPL", "Entessa Public License ", "without Copyleft", "",

		"", "Erlang Public License ", "with weak Copyleft", "",

		"", "FreeCard License", "with strong Copyleft", "",

		"", "Free Fuzzy Logic Library Open Source License",
		"without Copyleft", "",

		"", "Free Software License", "without Copyleft", "",

		"", "Galen Open Source License ", "without Copyleft", "",

		"", "Globus Toolkit Public License", "without Copyleft", "",

		"", "GNU Emacs General Public License", "with strong Copyleft", "",

		"GPL", "GNU General Public License", "with strong Copyleft",
		"http://www.opensource.org/licenses/gpl-license.php",

		"LGPL", "GNU Lesser General Public License", "with weak Copyleft",
		"http://www.opensource.org/licenses/lgpl-license.php",

		"", "Hi-Potent Open Source License", "with weak Copyleft", "",

		"", "ICS Open Source Public License", "with weak Copyleft", "",

		"IBMPL", "IBM Public License", "with strong Copyleft",
		"http://www.opensource.org/licenses/ibmpl.php",

		"IOSL", "Intel Open Source License", "without Copyleft", "",

		"", "Jabber Open Source License", "with strong Copyleft", "",

		"", "Keith Devens' Open Source License", "with options", "",

		"LPPL", "LaTeX Project Public License ", "with options", "",

		"", "Lua Copyright notice", "without Copyleft", "",

		"", "Macromedia Open Source License", "with privileges", "",

		"", "MIT License", "without Copyleft", "",

		"", "Motosoto Open Source License ", "with weak Copyleft", "",

		"", "Mozart License", "without Copyleft", "",

		"MPL10", "Mozilla Public License Version 1.0", "with weak Copyleft",
		"http://www.opensource.org/licenses/mozilla1.0.php",

		"MPL11", "Mozilla Public License Version 1.1", "with weak Copyleft",
		"http://www.opensource.org/licenses/mozilla1.1.php",

		"", "Nethack General Public License", "with strong Copyleft", "",

		"NPL", "Netscape Public License ", "with privileges", "",

		"NPL10", "Netscape Public License, Version 1.0", "with privileges", "",

		"NPL11", "Netscape Public License, Version 1.1", "with privileges", "",

		"", "Nokia Open Source License", "with weak Copyleft", "",

		"", "OCLC Research Public License ", "with privileges", "",

		"", "Open Group Public License", "with strong Copyleft", "",

		"", "Open Map Software License", "with privileges", "",

		"", "Open Media Group Open Source License", "without Copyleft", "",

		"", "OpenLDAP Public License ", "without Copyleft", "",

		"", "Open RTLinux Patent License ", "with strong Copyleft", "",

		"", "Open Watcom Public License", "with weak Copyleft", "",

		"OSL", "Open Software License", "with strong Copyleft", "",

		"", "Pangeia Informatica Copyright ", "without Copyleft", "",

		"", "Phorum License ", "without Copyleft", "",

		"PHPL", "PHP License", "without Copyleft", "",

		"", "Physnet Package License", "with options", "",

		"", "PLT License", "without Copyleft", "",

		"", "Public Domain", "without Copyleft", "",

		"QPL", "Q Public License", "with privileges", "",

		"CNRIPL", "Python License (CNRI Python License)", "witout Copyleft", "",

		"", "Real Networks Community Source License", "with privileges", "",

		"RPSL", "RealNetworks Public Source License", "with privileges", "",

		"", "RedHat eCos Public License ", "with strong Copyleft", "",

		"", "Ricoh Source Code Public License", "with weak Copyleft", "",

		"", "Ruby License", "without Copyleft", "",

		"", "Salutation Public License", "with strong Copyleft", "",

		"", "Sendmail License", "without Copyleft", "",

		"", "SFL License Agreement ", "without Copyleft", "",

		"", "SGI Free Software License B", "with options", "",

		"", "4Suite License", "without Copyleft", "",

		"", "skyBuilders Open Source License", "without Copyleft", "",

		"SL", "Sleepycat Software Product License", "with options", "",

		"SGOSL", "SpectSoft General Open Source License", "without Copyleft",
		"",

		"SISSL", "Sun Industry Standards Source License", "with weak Copyleft",
		"",

		"", "SpeechWorks Public License ", "without Copyleft", "",

		"", "Standard ML of New Jersey Copyright Notice", "without Copyleft",
		"",

		"", "Software AG License Terms ", "with strong Copyleft", "",

		"", "Suneido Free Software License", "without Copyleft", "",

		"SPL", "Sun Public License", "with weak Copyleft",
		"http://www.opensource.org/licenses/sunpublic.php",

		"", "Tcl/Tk License ", "without Copyleft", "",

		"", "Tea Software License", "without Copyleft", "",

		"", "UdanaxTM Open-Source License", "without Copyleft", "",

		"", "Vim License", "with strong Copyleft", "",

		"", "Vovida Software License", "without Copyleft", "",

		"W3C", "W3C Software License", "without Copyleft", "",

		"WOL", "Wide Open License ", "without Copyleft", "",

		"WTFPL", "Do What The Fuck You Want To Public License",
		"without Copyleft", "http://sam.zoy.org/wtfpl",

		"WXWLL", "wxWindows Library License", "with weak Copyleft", "",

		"", "X.Net License", "without Copyleft", "",

		"", "X Window System License", "without Copyleft", "",

		"", "Zenplex Public License", "with weak Copyleft", "",

		"ZLL", "zlib/libpng License", "without Copyleft", "",

		"", "xinetd License", "without Copyleft", "",

		"ZPL", "Zope Public License", "without Copyleft", "", };

	/**
	 * Patterns indexed to match the groups in licenses. Between words each pattern accepts one run
	 * of whitespace, or of slashes, or of asterisks, so "GNU  General/Public*License" still
	 * matches entry 33, and licen[sc]e also accepts the spelling "licence". Because findLicense
	 * stops at the first hit, a specific pattern must sit before a shorter one it contains: entry
	 * 3 (Apache License, Version 2.0) comes before entry 5 (Apache License), so text naming
	 * version 2.0 reports 3.
	 */
	private static String[] regex = {

	/* 0 */"no license",

	/* 1 */"Affero(\\s++|/+|\\*+)General(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[sc]e",

	/* 2 */"Academic(\\s++|/+|\\*+)Free(\\s++|/+|\\*+)licen[sc]e",

	/* 3 */"Apache(\\s++|/+|\\*+)licen[sc]e,(\\s++|/+|\\*+)Version(\\s++|/+|\\*+)2\\.0",

	/* 4 */"Alternate(\\s++|/+|\\*+)Route(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[sc]e",

	/* 5 */"Apache(\\s++|/+|\\*+)licen[sc]e",

	/* 6 */"Apple(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[sc]es",

	/* 7 */"Arphic(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[sc]e",

	/* 8 */"Artistic(\\s++|/+|\\*+)licen[sc]e",

	/* 9 */"Attribution(\\s++|/+|\\*+)Assurance(\\s++|/+|\\*+)licen[sc]e",

	/* 10 */"Berkeley(\\s++|/+|\\*+)Database(\\s++|/+|\\*+)licen[sc]e",

	/* 11 */"Bremer(\\s++|/+|\\*+)Lizenz",

	/* 12 */"BSD(\\s++|/+|\\*+)licen[sc]e",

	/* 13 */"CNRI(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[sc]e",

	/* 14 */"Common(\\s++|/+|\\*+)Develope?ment(\\s++|/+|\\*+)and(\\s++|/+|\\*+)distribution(\\s++|/+|\\*+)licen[sc]e",

	/* 15 */"Christian(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 16 */"Clarified(\\s++|/+|\\*+)Artistic(\\s++|/+|\\*+)licen[cs]e",

	/* 17 */"Common(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 18 */"Cougaar(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 19 */"CrossPoint(\\s++|/+|\\*+)Quelltextlizenz",

	/* 20 */"Cryptix(\\s++|/+|\\*+)General(\\s++|/+|\\*+)licen[cs]e",

	/* 21 */"Democratic(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 22 */"Eclipse(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)Licen[cs]e(\\s++|/+|\\*+)v1.0",

	/* 23 */"eCos(\\s++|/+|\\*+)licen[cs]e",

	/* 24 */"Eiffel(\\s++|/+|\\*+)Forum(\\s++|/+|\\*+)licen[cs]e",

	/* 25 */"Entessa(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 26 */"Erlang(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 27 */"FreeCard(\\s++|/+|\\*+)licen[cs]e",

	/* 28 */"Free(\\s++|/+|\\*+)Fuzzy(\\s++|/+|\\*+)Logic(\\s++|/+|\\*+)Library(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 29 */"Free(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e",

	/* 30 */"Galen(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 31 */"Globus(\\s++|/+|\\*+)Toolkit(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 32 */"GNU(\\s++|/+|\\*+)Emacs(\\s++|/+|\\*+)General(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 33 */"GNU(\\s++|/+|\\*+)General(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 34 */"GNU(\\s++|/+|\\*+)Lesser(\\s++|/+|\\*+)General(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 35 */"Hi-Potent(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 36 */"ICS(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 37 */"IBM(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 38 */"Intel(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 39 */"Jabber(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 40 */"Keith(\\s++|/+|\\*+)Devens'(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 41 */"LaTeX(\\s++|/+|\\*+)Project(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 42 */"Lua(\\s++|/+|\\*+)Copyright(\\s++|/+|\\*+)notice",

	/* 43 */"Macromedia(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 44 */"MIT(\\s++|/+|\\*+)licen[cs]e",

	/* 45 */"Motosoto(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 46 */"Mozart(\\s++|/+|\\*+)licen[cs]e",

	/* 47 */"Mozilla(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e(\\s++|/+|\\*+)Version(\\s++|/+|\\*+)1\\.0",

	/* 48 */"Mozilla(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e(\\s++|/+|\\*+)Version(\\s++|/+|\\*+)1\\.1",

	/* 49 */"Nethack(\\s++|/+|\\*+)General(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 50 */"Netscape(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 51 */"Netscape(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e,(\\s++|/+|\\*+)Version 1\\.0",

	/* 52 */"Netscape(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e,(\\s++|/+|\\*+)Version(\\s++|/+|\\*+)1\\.1",

	/* 53 */"Nokia(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 54 */"OCLC(\\s++|/+|\\*+)Research(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 55 */"Open(\\s++|/+|\\*+)Group(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 56 */"Open(\\s++|/+|\\*+)Map(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e",

	/* 57 */"Open(\\s++|/+|\\*+)Media(\\s++|/+|\\*+)Group(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 58 */"OpenLDAP(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 59 */"Open(\\s++|/+|\\*+)RTLinux(\\s++|/+|\\*+)Patent(\\s++|/+|\\*+)licen[cs]e",

	/* 60 */"Open(\\s++|/+|\\*+)Watcom(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 61 */"Open(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e",

	/* 62 */"Pangeia(\\s++|/+|\\*+)Informatica(\\s++|/+|\\*+)Copyright",

	/* 63 */"Phorum(\\s++|/+|\\*+)licen[cs]e",

	/* 64 */"PHP(\\s++|/+|\\*+)licen[cs]e",

	/* 65 */"Physnet(\\s++|/+|\\*+)Package(\\s++|/+|\\*+)licen[cs]e",

	/* 66 */"PLT(\\s++|/+|\\*+)licen[cs]e",

	/* 67 */"Public(\\s++|/+|\\*+)Domain",

	/* 68 */"Q(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 69 */"Python(\\s++|/+|\\*+)licen[cs]e(\\s++|/+|\\*+)(CNRI(\\s++|/+|\\*+)Python(\\s++|/+|\\*+)licen[cs]e)",

	/* 70 */"Real(\\s++|/+|\\*+)Networks(\\s++|/+|\\*+)Community(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 71 */"RealNetworks(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 72 */"RedHat(\\s++|/+|\\*+)eCos(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 73 */"Ricoh(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)Code(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 74 */"Ruby(\\s++|/+|\\*+)licen[cs]e",

	/* 75 */"Salutation(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 76 */"Sendmail(\\s++|/+|\\*+)licen[cs]e",

	/* 77 */"SFL(\\s++|/+|\\*+)licen[cs]e(\\s++|/+|\\*+)Agreement",

	/* 78 */"SGI(\\s++|/+|\\*+)Free(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e(\\s++|/+|\\*+)B",

	/* 79 */"4Suite(\\s++|/+|\\*+)licen[cs]e",

	/* 80 */"skyBuilders(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 81 */"Sleepycat(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)Product(\\s++|/+|\\*+)licen[cs]e",

	/* 82 */"SpectSoft(\\s++|/+|\\*+)General(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 83 */"Sun(\\s++|/+|\\*+)Industry(\\s++|/+|\\*+)Standards(\\s++|/+|\\*+)Source(\\s++|/+|\\*+)licen[cs]e",

	/* 84 */"SpeechWorks(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 85 */"Standard(\\s++|/+|\\*+)ML(\\s++|/+|\\*+)of(\\s++|/+|\\*+)New(\\s++|/+|\\*+)Jersey(\\s++|/+|\\*+)Copyright(\\s++|/+|\\*+)Notice",

	/* 86 */"Software(\\s++|/+|\\*+)AG(\\s++|/+|\\*+)licen[cs]e(\\s++|/+|\\*+)Terms",

	/* 87 */"Suneido(\\s++|/+|\\*+)Free(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e",

	/* 88 */"Sun(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 89 */"Tcl/Tk(\\s++|/+|\\*+)licen[cs]e",

	/* 90 */"Tea(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e",

	/* 91 */"UdanaxTM(\\s++|/+|\\*+)Open-Source(\\s++|/+|\\*+)licen[cs]e",

	/* 92 */"Vim(\\s++|/+|\\*+)licen[cs]e",

	/* 93 */"Vovida(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e",

	/* 94 */"W3C(\\s++|/+|\\*+)Software(\\s++|/+|\\*+)licen[cs]e",

	/* 95 */"Wide(\\s++|/+|\\*+)Open(\\s++|/+|\\*+)licen[cs]e",

	/* 96 */"DO(\\s++|/+|\\*+)WHAT(\\s++|/+|\\*+)THE(\\s++|/+|\\*+)FUCK(\\s++|/+|\\*+)YOU(\\s++|/+|\\*+)WANT(\\s++|/+|\\*+)TO(\\s++|/+|\\*+)PUBLIC(\\s++|/+|\\*+)LICENSE(\\s++|/+|\\*+)Version(\\s++|/+|\\*+)2",

	/* 97 */"wxWindows(\\s++|/+|\\*+)Library(\\s++|/+|\\*+)licen[cs]e",

	/* 98 */"X\\.Net(\\s++|/+|\\*+)licen[cs]e",

	/* 99 */"X(\\s++|/+|\\*+)Window(\\s++|/+|\\*+)System(\\s++|/+|\\*+)licen[cs]e",

	/* 100 */"Zenplex(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e",

	/* 101 */"zlib/libpng(\\s++|/+|\\*+)licen[cs]e",

	/* 102 */"xinetd(\\s++|/+|\\*+)licen[cs]e",

	/* 103 */"Zope(\\s++|/+|\\*+)Public(\\s++|/+|\\*+)licen[cs]e" };

	/**
	 * Returns the index of the license named in source. It returns 0 when source is null or empty,
	 * when no pattern hits, or when the text contains "no license" (pattern 0). For example,
	 * "Licensed under the MIT Licence" finds no hit in patterns 0 through 43, then matches pattern
	 * 44 through the licen[sc]e spelling rule, so 44 is returned.
	 */
	public static int findLicense(String source) {
		// iterate all known and defined regular expressions until a match is
		// found
		if (source == null || source.equals(""))
			return 0;
		// The loop order is the priority order: the lowest matching index wins, even if a later
		// pattern would also match.
		for (int i = 0; i < regex.length; i++) {
			// Each pattern is compiled again on every call with CASE_INSENSITIVE, so "bsd license"
			// and "BSD LICENSE" both reach 12; nothing is cached between calls.
			Pattern p = Pattern.compile(regex[i], Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(source);
			// find searches for the pattern anywhere in source, so a license name inside a longer
			// header still counts; the whole text does not have to match.
			if (m.find()) {
				// Text naming the Clarified Artistic License also contains the words Artistic
				// License, so pattern 8 hits before pattern 16 is ever tried. Checking pattern 16
				// here reports the more specific entry. For "Clarified Artistic License", the loop
				// stops at i = 8, pattern 16 also finds a hit, and 16 is returned.
				if (i == 8 && Pattern.compile(regex[16], Pattern.CASE_INSENSITIVE).matcher(source).find())
					return 16;
				return i;
			}
		}
		// Reached when no pattern hits; callers cannot tell this result from an explicit "no
		// license" match, because both give 0.
		return 0;
	}

	/**
	 * Full license name for an index from findLicense. lic must lie between 0 and the last group
	 * of licenses; a negative or larger value throws ArrayIndexOutOfBoundsException.
	 */
	public static String getLicense(int lic) {
		// Offset 1 in the group: for lic = 12 this reads entry 49, "BSD License".
		return licenses[(lic * 4) + 1];
	}

	/**
	 * Copyleft classification, such as "with weak Copyleft" or "with options"; the same index
	 * range applies as for getLicense.
	 */
	public static String getLicenseComment(int lic) {
		// Offset 2: for lic = 34 this reads entry 138, "with weak Copyleft", in the GNU Lesser
		// General Public License group.
		return licenses[(lic * 4) + 2];
	}

	/**
	 * Short token at offset 0. Many groups leave it empty, so the result can be an empty string,
	 * and a token alone does not identify every license.
	 */
	public static String getLicenseToken(int lic) {
		// Offset 0: for lic = 3 this reads entry 12, "AL20".
		return licenses[(lic * 4)];
	}

	/**
	 * Reference URL at offset 3, which is empty for most groups; callers must handle the empty
	 * result themselves.
	 */
	public static String getLicenseURL(int lic) {
		// For lic = 33 this reads entry 135, the GNU General Public License group's URL.
		return licenses[(lic * 4) + 3];
	}
}
