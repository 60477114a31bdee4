package com.dallarix.dranodex.util.parser.common;

import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.parser.c.datastructure.FileContents;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Static helpers for summarising a component, pulling the author out of source lines and reading a
 * file into an array of lines.
 */
public class CommonUtil {
	/**
	 * generates string containing some information about this component
	 */
	public static String getString( SourceComponent sc ) {
		String r = "";
		// A JUNK component reports only its executability; its name, author and classes are left
		// out.
		if ( sc.getExecutability().equals( Executability.JUNK ) ) {
			r = "executability: " + Executability.JUNK.toString();
		} else {
		    
			r = "name: " + sc.getName() + " author: " + sc.getAuthor() + "\n";
			if ( sc.getClasses() != null )
				for ( SourceClass aClass : sc.getClasses() )
					if ( aClass != null )
						r = r + "mClass: " + aClass.toString();
		}
		return r;
	}
	
	/**
	 * Function to find the author of a class.
	 * 
	 * @param fc FileContents class file contents
	 * @return String The name of the author.
	 */
	public static String findAuthor( FileContents fc ) {
		return findAuthor( fc.getLines() );
	}
	

	/**
	 * Function to find the author of a class.
	 * 
	 * @param lines an array of all lines of the class
	 * @return String The name of the author.
	 */
	public static String findAuthor( String[] lines ) {
		String result = "";
		
		for ( String line : lines ) {
			if ( line.indexOf( "@author" ) != -1 ) {
				// Only the first line holding @author is used. The one character right after the
				// tag is skipped as the separator and the rest is trimmed, so " * @author Some
				// Name" gives "Some Name".
				result = line.substring( Math.min( line.indexOf( "@author" ) + "@author".length() + 1,
						line.length() ) );
				result = result.trim();
				break;
			}
		}
		try {
			// Handles an HTML mail link. The name is the text between the first '>' and the next
			// '<', and the address runs from after "mailto:" to the next double quote, giving
			// "name <address>".
			if ( ( result.toLowerCase().indexOf( "href" ) != -1 )
					&& ( result.toLowerCase().indexOf( "mailto" ) != -1 ) ) {
				int firstgreater = result.indexOf( ">" );
				int secondsmaller = result.indexOf( "<", firstgreater );
				String name = result.substring( firstgreater + 1, secondsmaller );
				int mailto = result.toLowerCase().indexOf( "mailto:" );
				int anf = result.indexOf( "\"", mailto + 1 );
				String mailAdress = result.substring( mailto + "mailto".length() + 1,
						anf );
				result = name + " <" + mailAdress + ">";
			}
		} catch ( RuntimeException ex ) {
			return "";
		}
		try {
			// Handles a link without mailto, keeping only the link text between '>' and '<'.
			if ( result.toLowerCase().indexOf( "href" ) != -1 ) {
				int firstgreater = result.indexOf( ">" );
				int secondsmaller = result.indexOf( "<", firstgreater );
				String name = result.substring( firstgreater + 1, secondsmaller );
				result = name;
			}
		} catch ( RuntimeException ex ) {
			return "";
		}
		return result;
	}

	/**
	 * Returns all lines of the specified file in a String array.
	 * @param aFileName name of the file
	 * @return String[] the lines in the file
	 * @throws IOException if the file can't be opened or one of its lines can't be read
	 */
	public static String[] getLines( String aFileName ) throws IOException {
		// Uses the JVM's file.encoding property, and UTF-8 only when that property is unset.
		return getLines( aFileName, System.getProperty( "file.encoding", "UTF-8" ) );
	}
	
	/**
	 * Returns all lines of the specified file in a String array.
	 * @param aFileName name of the file
	 * @param aCharsetName charset used to decode the file
	 * @return String[] the lines in the file
	 * @throws IOException if the file can't be opened or one of its lines can't be read
	 */
	public static String[] getLines( String aFileName, String aCharsetName )
			throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		FileInputStream input = new FileInputStream( aFileName );
		LineNumberReader lnr = null;
		try {
			lnr = new LineNumberReader( new InputStreamReader( input, aCharsetName ) );
		} catch ( java.io.UnsupportedEncodingException ex ) {
			String message = "unsupported charset: " + ex.getMessage();
			try {
				input.close();
			} catch ( IOException closeEx ) {
				// not much one can do here
			}
			// Rethrown with a message that marks the charset as unsupported.
			throw new UnsupportedEncodingException( message );
		}
		try {
			String l = null;
			while ( ( l = lnr.readLine() ) != null )
				lines.add( l );
		} finally {
			try {
				// Closing the reader also closes the wrapped stream. A close failure is ignored so
				// it cannot hide a read error or discard lines already read.
				lnr.close();
			} catch ( IOException ex ) {
				// not much one can do here
			}
		}
		// Line terminators are stripped by readLine, and an empty file yields an empty array.
		return lines.toArray( new String[lines.size()] );
	}
}
