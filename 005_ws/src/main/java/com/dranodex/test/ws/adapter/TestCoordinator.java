/*
 * Searches for a wiring under which a JUnit suite passes: it runs the suite named by the first
 * argument, or a default, and after each unsuccessful run clears the adapter table and advances
 * SuperPermutator to its next wiring. It exits with status 0 on a run with tests and no failures
 * or errors, and with 1 once the wirings are exhausted.
 */
package com.dranodex.test.ws.adapter;

import java.util.NoSuchElementException;

import junit.framework.TestResult;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestCoordinator
{
	public static void main(String[] args) throws Exception
	{
		String testCase = "com.dranodex.adapter.MatrixTest";
		if ((args != null) && (args.length >= 1))
			testCase = args[0];
		System.out.println(testCase);
		final TestSuite ts = new TestSuite (Class.forName(testCase));
		
		while (true)
		{
			try
			{
				final TestResult tr = TestRunner.run(ts);
				System.out.println("=======> " + tr.runCount() + "/" + tr.failureCount() + "/" + tr.errorCount());
				
				// Requiring runCount above zero keeps an empty suite from counting as success.
				if (tr.errorCount() == 0 && tr.failureCount() == 0 && tr.runCount() > 0)
				{
					System.out.println("supi");
					System.exit(0);
				}
				System.out.println();
				System.out.println();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			
			try
			{
				System.out.println("requesting new permutation");
				System.out.println("\n\n\n\n\n");
				SuperPermutator.emptyHashtable();
				SuperPermutator.nextPermutation();
			}
			catch (NoSuchElementException nsee)
			{
				System.out.println("no result");
				System.exit(1);
			}
		}
	}
}
