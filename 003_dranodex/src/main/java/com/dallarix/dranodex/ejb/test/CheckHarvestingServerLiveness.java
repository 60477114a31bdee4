/*
 * A standalone watchdog that polls the harvesting web service's isAlive through a generated
 * locator stub, in an endless loop. When two checks in a row fail, it runs ./swapVM.sh. The wait
 * between checks defaults to 90000 ms, and a positive first argument overrides it. The argument
 * "bad" starts the program in the failed state, so the first failed check triggers a swap.
 */
package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.util.harvesting.ExtrHaServiceService;
import com.dallarix.dranodex.util.harvesting.ExtrHaServiceServiceLocator;
import com.dallarix.dranodex.util.harvesting.ExtrHaService_PortType;

import java.util.Date;

public class CheckHarvestingServerLiveness {
	
	public	CheckHarvestingServerLiveness()	{		
	}
	
	/**
	 * 
	 * @param args [interval in msec [or bad]]
	 */
	public static void	main(String  args[])	{
		
		int	interval = 90000;
		int newInterval = interval;
		boolean	failure = false;
		boolean	secondTry = false;
		
		if(args != null && args.length > 0)	{
			if(args[0].equals("bad"))
				failure = true;
			else	{
				try	{
					// A non-positive number keeps the 90000 ms default. A non-numeric argument
					// prints a hint and also keeps the default.
					newInterval = Integer.parseInt(args[0]);
					if(newInterval > 0)
						interval = newInterval;			
					else
						newInterval = interval;
				} catch(NumberFormatException	nfe)	{
					System.out.println("first parameter should be the idle time between to checks of the server in msec.");					
				}				
			}	
		}
		
		while(true)	{
		
			try	{
				// secondTry records whether the previous check had already failed.
				secondTry = failure;
								
				ExtrHaServiceService	service = new ExtrHaServiceServiceLocator();
				ExtrHaService_PortType stub = service.getExtrHaService();
			
				failure = !stub.isAlive();
			} catch(Throwable t)	{
				t.printStackTrace();
				// Any Throwable counts as a failed check, including connection errors.
				failure = true;
			}
			
			if(failure && secondTry)	{
				System.out.println(new Date() + ": not ok");
				// swap VMs: execute the correspondig script				
								
				failure = false;	// avoid swapping the VM again right away
				interval = newInterval; // and default again
				try {				
					// start() returns once the script has launched, without waiting for it to
					// finish. inheritIO sends the script's output to this console.
					System.out.println(new ProcessBuilder("./swapVM.sh").inheritIO().start());					
				} catch (Exception e) {
					e.printStackTrace();
				} 			
				System.out.println("swapping VMs finished");				
			}	else if(failure)	{
				// After a first failure, the service is checked again after 15 s instead of the
				// full interval.
				interval = 15000;
				System.out.println("problem recognized, waiting for a second check");				
			}	else	{
				interval = newInterval;
				System.out.println(new Date() + ": ok");
			}
			
			
			
			try { Thread.sleep(interval); } catch (InterruptedException e) {}
					
		}
	}

}
