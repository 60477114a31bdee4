/*
 * Checked exception signalling that testsheet input could not be parsed.
 */
package de.belvotro.swt.testsheet.generator;

public class ParsingException extends Exception
{
	public ParsingException()
	{
		super();
	}
	
	public ParsingException(String msg)
	{
		super(msg);
	}
}
