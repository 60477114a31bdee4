/*
 * Adapter that forwards each of its methods to a method of a class loaded at run time from a
 * relative class path, through a SuperPermutator that picks which candidate method and argument
 * order to use. Each method passes its own index, which must match its row in the parameter-type
 * and return-type tables given in the constructor, and unboxes the result. Any exception is
 * printed and a fixed fallback value returned.
 */
package com.dranodex.test.ws.adapter;

public class Calculator
{
	private SuperPermutator		sp;
	
	/**
	 * The String x is handed on as the only constructor argument, so the loaded class needs a
	 * public constructor taking a String.
	 */
	public Calculator(String x)
	{
		sp = new SuperPermutator(
			"../../../",
			"examples.calculator.Calculator",
			new String[][]{
				new String[] {},
				new String[] {"int", "int"},
				new String[] {"int", "long", "int"},
				new String[] {"Calculator"},
				new String[] {}
			},
			new String[] {"boolean","int","int", "String", "boolean"},
			this,
			new Class[] {x.getClass()},
			new Object[] {x}
			);
	}

	public boolean checkIt()
	{
		try
		{
			return ((Boolean)this.sp.invoke(this, 0, (Object[]) null)).booleanValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// exception value
		return false;
	}
	
	public int add (int a, int b)
	{
		try
		{
			return ((Integer)this.sp.invoke( this, 1, a, b )).intValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// exception value
		return -43;
	}

	public int sub (int a, long b, int c)
	{
		try
		{
			return ((Integer)this.sp.invoke( this, 2, a, b, c )).intValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// exception value
		return -43;
	}

	public String testThis (Calculator caller)
	{
		try
		{
			// Passes caller, which invoke replaces with the candidate registered for it.
			return ((String)this.sp.invoke( this, 3, caller ));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// exception value
		return null;
	}
	
	public boolean noParam()
	{
		try
		{
			return ((Boolean)this.sp.invoke( this, 4, (Object[]) null )).booleanValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// exception value
		return false;
	}
}
