/*
 * Builds a license catalogue inside a Repository from fixed tables: process creates one License
 * for every name in the static name array, gives each the same baseline attributes, attaches
 * alternative names, and then appends every specific attribute only to the licenses listed for it.
 * The three static collections are the shared tables that process fills and then reads. Licenses
 * are tied to aliases and attributes only through name strings, which are looked up in the
 * repository. Those lookups use the returned license directly, so they run after every license has
 * been added.
 */
package com.dallarix.dranodex.util.licensechecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data
{
	/**
	 * The 53 catalogue names, in the order process adds them to the repository; every alias key
	 * and every name inside a nonTrivials array is looked up against the licenses built from these
	 * strings, so the spellings here are the ones the other tables repeat.
	 */
	private static String[] licenses = { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License", "Mozilla Public License 1.1", "Apache Software License", "Illinois NCSA Open Source License", "Vovida Software License 1.0",
			"Zope Public License 2.0", "The BSD License", "4.4 BSD Copyright", "NetBSD Licensing", "Open BSD Copyright Policy", "FreeBSD Copyright", "X.Net Inc License", "W3C\u00ae Software Notice and License",
			"Common Public License", "Intel Open Source for CDSA/CSSM Implementation", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "Linux Documentation Project Boilerplate License",
			"Perl Artistic License", "IBM Jikesos License I", "IBM Jikesos License II", "IBM Public License Version 1.0", "Qt Public License", "Eiffel Forum License 1.0", "Eiffel Forum License 2.0", "Entessa Public License 1.0",
			"Frameworx Open License 1.0", "Nethack General Public License", "Naumen Public License", "OCLC Research Public 2.0", "XFree86 License", "The MIT or X11 License", "Attribution Assurance License",
			"Academic Free License 2.0", "Lucent Public License 1.0", "Zlib/Libpng License", "PHP License 3.0", "Python (CNRI) License 1.6b1", "Python (PSF) License 2.1.1", "RealNetworks Public Source License 1.0",
			"Reciprocal Public License 1.1", "Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a", "Apple Public Source", "Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0",
			"Motosoto Open Source 0.9.1", "Sleepycat License", "Open Group Test Suite License", "Open Software License 2.0", "Affero General Public License" };
	/**
	 * Baseline attributes meant for every license; process appends the ten entries to this static
	 * list, and the very same Attribute objects are then added to each License, so all licenses
	 * share these instances rather than holding copies.
	 */
	private static List<Attribute> trivialAttributes = new ArrayList<Attribute>();
	/**
	 * Maps each specific attribute to the names of the licenses that carry it. Being a HashMap, it
	 * is iterated in no guaranteed order, so the order in which these attributes are appended to a
	 * license need not follow the order of the put calls in process.
	 */
	private static Map<Attribute, String[]> nonTrivials = new HashMap<Attribute, String[]>();
	/**
	 * Maps a catalogue name to further names that License.isLicense will also accept for that
	 * license.
	 */
	private static Map<String, String[]> aliases = new HashMap<String, String[]>();

	/**
	 * Fills the static tables, then the repository, in a fixed order: aliases and attribute
	 * tables, one License per catalogue name, aliases attached, then specific attributes. Worked
	 * example: Academic Free License 2.0 is listed in 7 of the specific attribute arrays, so it
	 * ends with 10 + 7 = 17 attributes, and with the aliases Academic Free License and AFL it also
	 * answers to those names.
	 */
	public static void process(Repository repo)
	{
		// The only alias entry: its key is the catalogue spelling, and both values are later
		// attached to that license as aliases.
		aliases.put("Academic Free License 2.0", new String[] { "Academic Free License", "AFL" });
		// The ten baseline attributes. Each new License below receives all of them before the
		// specific attributes are distributed, so they are appended ahead of any specific one.
		trivialAttributes.add(new Attribute("Can freely copy and distribute"));
		trivialAttributes.add(new Attribute("Can charge a fee for physical transfer of software"));
		trivialAttributes.add(new Attribute("Must attach a copyright notice "));
		trivialAttributes.add(new Attribute("Must keep intact all notices referring to license"));
		trivialAttributes.add(new Attribute("Can modify the program or parts of the program to form a new work"));
		trivialAttributes.add(new Attribute("Can freely copy and distribute the modified version of this program"));
		trivialAttributes.add(new Attribute("Sections of modified program that can reasonably be considered separate works are not bound by the terms of this license when distributed by themselves"));
		trivialAttributes.add(new Attribute("Provided \"AS IS\"--No express or implied warranties of functionality"));
		trivialAttributes.add(new Attribute("No liability for damage caused by program"));
		trivialAttributes.add(new Attribute("Distributors must include warranty disclaimer"));

		// From here on, each put pairs one specific attribute with the licenses that carry it. A
		// license may appear in many arrays, and each appearance appends one more attribute to it,
		// so the number of arrays naming a license decides how far its size() exceeds the baseline
		// ten.
		nonTrivials.put(new Attribute("Can charge royalty for copying or distribution"), new String[] { "Mozilla Public License 1.1", "Apache Software License", "Illinois NCSA Open Source License", "Vovida Software License 1.0",
				"Zope Public License 2.0", "The BSD License", "4.4 BSD Copyright", "NetBSD Licensing", "Open BSD Copyright Policy", "FreeBSD Copyright", "X.Net Inc License", "W3C\u00ae Software Notice and License",
				"Common Public License", "Intel Open Source for CDSA/CSSM Implementation", "IBM Jikesos License I", "IBM Jikesos License II", "IBM Public License Version 1.0", "Eiffel Forum License 1.0", "Eiffel Forum License 2.0",
				"Entessa Public License 1.0", "Naumen Public License", "XFree86 License", "The MIT or X11 License", "Attribution Assurance License", "Academic Free License 2.0", "Lucent Public License 1.0", "Zlib/Libpng License",
				"PHP License 3.0", "Python (CNRI) License 1.6b1", "Python (PSF) License 2.1.1" });
		nonTrivials.put(
				new Attribute("Must include complete source code or a written offer to provide complete source code at nominal cost"),
				new String[] { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License", "Mozilla Public License 1.1", "Common Public License", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)",
						"Qt Public License", "Frameworx Open License 1.0", "Nethack General Public License", "OCLC Research Public 2.0", "RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1",
						"Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a", "Apple Public Source", "Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1", "Sleepycat License",
						"Open Software License 2.0" });
		nonTrivials.put(new Attribute("Can charge royalty for distribution of modified program"), new String[] { "Mozilla Public License 1.1", "Apache Software License", "Illinois NCSA Open Source License", "Vovida Software License 1.0",
				"Zope Public License 2.0", "The BSD License", "4.4 BSD Copyright", "NetBSD Licensing", "Open BSD Copyright Policy", "FreeBSD Copyright", "X.Net Inc License", "W3C\u00ae Software Notice and License",
				"Common Public License", "Intel Open Source for CDSA/CSSM Implementation", "Perl Artistic License", "IBM Jikesos License I", "IBM Jikesos License II", "IBM Public License Version 1.0", "Eiffel Forum License 1.0",
				"Eiffel Forum License 2.0", "Entessa Public License 1.0", "Frameworx Open License 1.0", "Naumen Public License", "XFree86 License", "The MIT or X11 License", "Attribution Assurance License",
				"Academic Free License 2.0", "Lucent Public License 1.0", "Zlib/Libpng License", "PHP License 3.0", "Python (CNRI) License 1.6b1", "Python (PSF) License 2.1.1", "Open Group Test Suite License" });
		nonTrivials.put(
				new Attribute("Must prominently note on the modified version that it has been modified, and note the date of modification"),
				new String[] { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License", "Mozilla Public License 1.1", "Zope Public License 2.0", "W3C\u00ae Software Notice and License", "Sun Public License",
						"Sun Industry Standard Source Lincese (SISSL)", "Perl Artistic License", "Qt Public License", "Nethack General Public License", "Naumen Public License", "Academic Free License 2.0", "Lucent Public License 1.0",
						"Zlib/Libpng License", "Python (CNRI) License 1.6b1", "Python (PSF) License 2.1.1", "RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1", "Sybase Open Watcom Public License 1.0",
						"Nokia Open Source 1.0a", "Apple Public Source", "Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1", "Open Group Test Suite License", "Open Software License 2.0" });
		nonTrivials.put(new Attribute("Must include source code of any modifications if distributed"), new String[] { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License", "Mozilla Public License 1.1",
				"Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "Qt Public License", "Frameworx Open License 1.0", "Nethack General Public License", "OCLC Research Public 2.0",
				"RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1", "Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a", "Apple Public Source", "Ricoh Source Code Public License 1.0",
				"Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1", "Sleepycat License", "Open Software License 2.0" });
		nonTrivials.put(
				new Attribute("Interactive programs must display notices regarding warranty, copyright information, redistribution information, and how to view the license"),
				new String[] { "GNU GPL", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "Frameworx Open License 1.0", "RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1",
						"Open Software License 2.0" });
		nonTrivials
				.put(
						new Attribute("Must license any modified work distributed by you under the terms of this license (the license is viral)"),
						new String[] { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License", "Mozilla Public License 1.1", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "IBM Jikesos License I",
								"IBM Jikesos License II", "Qt Public License", "Frameworx Open License 1.0", "Nethack General Public License", "OCLC Research Public 2.0", "Academic Free License 2.0", "Python (CNRI) License 1.6b1",
								"Python (PSF) License 2.1.1", "RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1", "Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a", "Apple Public Source",
								"Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1", "Open Software License 2.0" });
		nonTrivials.put(new Attribute("Can impose new license restrictions on distributed/modified copies"), new String[] { "Mozilla Public License 1.1", "The BSD License", "4.4 BSD Copyright", "NetBSD Licensing",
				"Open BSD Copyright Policy", "FreeBSD Copyright", "Linux Documentation Project Boilerplate License", "Perl Artistic License", "Zlib/Libpng License", "Sleepycat License", "Open Group Test Suite License" });
		nonTrivials.put(
				new Attribute("Includes a grant of patent licenses"),
				new String[] { "Mozilla Public License 1.1", "Common Public License", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "IBM Public License Version 1.0", "OCLC Research Public 2.0",
						"Academic Free License 2.0", "Lucent Public License 1.0", "RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1", "Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a",
						"Apple Public Source", "Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1", "Open Software License 2.0" });
		nonTrivials.put(
				new Attribute("Must license all modified work that is distributed or published under the terms of this license at no charge to third parties"),
				new String[] { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "Qt Public License", "Frameworx Open License 1.0",
						"Nethack General Public License", "OCLC Research Public 2.0", "RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1", "Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a",
						"Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1", "Open Software License 2.0" });
		nonTrivials.put(new Attribute("Distributors can provide a warranty in exchange for a fee"), new String[] { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License", "Mozilla Public License 1.1",
				"Common Public License", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "IBM Public License Version 1.0", "Nethack General Public License", "Lucent Public License 1.0",
				"RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1", "Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a", "Apple Public Source", "Ricoh Source Code Public License 1.0",
				"Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1", "Open Group Test Suite License" });
		nonTrivials.put(new Attribute("Provision of additional warranties trigger indemnification provision"), new String[] { "Mozilla Public License 1.1", "W3C\u00ae Software Notice and License", "Common Public License",
				"Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "IBM Public License Version 1.0", "Lucent Public License 1.0", "RealNetworks Public Source License 1.0", "Reciprocal Public License 1.1",
				"Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a", "Apple Public Source", "Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1" });
		nonTrivials.put(new Attribute("Contains provision on attorney's fees"), new String[] { "Mozilla Public License 1.1", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "Academic Free License 2.0",
				"Reciprocal Public License 1.1", "Ricoh Source Code Public License 1.0", "Open Software License 2.0" });
		nonTrivials.put(new Attribute("Contains additional restrictions on manner of availability of source code"), new String[] { "GNU GPL", "GNU Library GPL (LGPL)", "wxWindows Library License",
				"Mozilla Public License 1.1", "Sun Public License", "Sun Industry Standard Source Lincese (SISSL)", "Academic Free License 2.0", "Reciprocal Public License 1.1",
				"Sybase Open Watcom Public License 1.0", "Nokia Open Source 1.0a", "Apple Public Source", "Ricoh Source Code Public License 1.0", "Jabber Open Source License 1.0", "Motosoto Open Source 0.9.1" });
		// Affero General Public License is named in no other array, so it ends with the 10
		// baseline attributes plus this one, 11 in all.
		nonTrivials.put(new Attribute("uninvestigated License - _no Information available_"), new String[] { "Affero General Public License" });

		// every license gets all trivial attributes
		License current = null;
		// Step one: a fresh License per catalogue name receives every baseline attribute and is
		// then handed to the repository; the variable current is reassigned each pass and points
		// to a new object every time.
		for (int i = 0; i < licenses.length; i++)
		{
			current = new License(licenses[i]);
			for (Attribute trivial : trivialAttributes)
			{
				current.addAttribute(trivial);
			}
			repo.addLicense(current);
		}

		// Step two runs only after every license is in the repository, because it looks each alias
		// key up there and calls addAliases on whatever is returned; each key is therefore
		// expected to be a catalogue name.
		for (Map.Entry<String, String[]> entry : aliases.entrySet())
		{
			// addAliases appends the values one by one through addAlias, so Academic Free License
			// and AFL are stored in that array order.
			repo.getLicense(entry.getKey()).addAliases(entry.getValue());
		}

		// Step three distributes the specific attributes: for each map entry, every license named
		// in its array is looked up and the same Attribute instance is appended to it.
		for (Map.Entry<Attribute, String[]> entry : nonTrivials.entrySet())
		{
			Attribute attr = entry.getKey();
			// This local array shadows the static licenses field; within this loop the name means
			// only the licenses listed for the current attribute, not the full catalogue.
			String[] licenses = entry.getValue();
			for (int i = 0; i < licenses.length; i++)
			{
				// The looked-up license is changed in place. addAttribute appends without checking
				// for duplicates, so a name listed twice in one array would give that license the
				// same attribute twice.
				License license = repo.getLicense(licenses[i]);
				license.addAttribute(attr);
			}
		}
	}

}
