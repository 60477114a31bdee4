/*
 * Parses the raw text of behavioural table cells into guards or probabilities, target rows and
 * invocation sequences, then classifies rows. analyzeRow runs analyzeCell over every cell first,
 * then judges the row from its first cell alone. For Markov rows it gives each cell a cumulative
 * probability interval in column order.
 */
package de.belvotro.swt.testsheet.generator.parser.behaviour;

import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralCell;
import de.belvotro.swt.testsheet.model.testsheet.internal.BehaviouralRow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class BehaviouralParser 
{
	// Example: 53% -> 3 / opT1
	private static final String markovPattern = "([0-9]|[1-9][0-9]|100)\\% -> ([0-9]|[1-9][0-9]+) /( (.)*)?";
	// Example: [this>0 & this<4] -> 4 / opC1 opT2 opC2
	private static final String statePattern = "\\[(.*)\\] -> ([0-9]|[1-9][0-9]+) /( (.)*)?";

	private static Logger logger = Logger.getLogger(BehaviouralParser.class);
	
	public void analyzeRow(BehaviouralRow row)
	{
		for(BehaviouralCell cell: row.getColumns())
			this.analyzeCell(cell);
		
		// Only the first cell is checked, so a row whose first cell failed to parse gets none of
		// the three flags.
		if(row.getColumns().isEmpty())
			row.setEnd(true);
		else if(row.getColumns().get(0).getGuard() != null)
			row.setStateMachine(true);
		else if(row.getColumns().get(0).getProbability() != 0)
			row.setMarkovChain(true);
		
		if(!row.isMarkovChain()) return;
	
		// Running total, e.g. cells of 30% and 70% get the intervals [0, 0.3] and [0.3, 1.0].
		float probability = 0F;
		for(int i = 0 ; i < row.getColumns().size() ; i++)
		{
			BehaviouralCell cell = row.getColumns().get(i);
			cell.setProbabilityLowerBound(probability);
			cell.setProbabilityUpperBound(probability + cell.getProbability());
			
			probability = probability + cell.getProbability();
		}
		// A sum other than 1 is only logged, not rejected.
		if(probability != 1F)
			logger.debug("markovRow " + row.getRowId() + " does not sum up to 100%");
	}

	private void analyzeCell(BehaviouralCell cell)
	{
		// state machine
	    if(cell.getContentRaw().startsWith("["))
	    {
	    	Matcher m = BehaviouralParser.match(statePattern, cell.getContentRaw());
	    	
		    // match returns null unless the whole text matched.
		    boolean result = m != null && m.matches();
		    logger.debug(cell.getContentRaw() + " matches: " + result + " -> state machine");
		    if(result)
		    {
		    	String guard = m.group(1);
			    cell.setGuard(guard);
			    logger.debug("guard set to " + cell.getGuard());
			    
			    String target = m.group(2);
			    cell.setTargetRow(target);
			    logger.debug("target set to: " + cell.getTargetRow());
			    
			    if(m.group(3) != null)
			    {
			    	String seq = m.group(3);
			    	// Group 3 keeps its leading space, so trimming avoids an empty first element:
			    	// " opC1 opT2" becomes [opC1, opT2].
			    	seq = seq.trim();
				    String[] sequence = seq.split(" ");
				    cell.setInvocationSequence(sequence);
				    logger.debug("invocation sequence set to: " + cell.getInvocationSequence());
			    }
			    else
			    {
			    	logger.debug("no invocation sequence found");
			    }
		    }
	    }
	    // markov chain
	    else
	    {
	    	Matcher m = BehaviouralParser.match(markovPattern, cell.getContentRaw());
	    	
		    boolean result = m != null && m.matches();
		    logger.debug(cell.getContentRaw() + " matches: " + result + " -> markov chain");
		    if(result)
		    {
			    String prob = m.group(1);
			    int probability = Integer.parseInt(prob);
			    // Percent to fraction, e.g. 53 becomes 0.53.
			    cell.setProbability(1F * probability / 100F);
			    logger.debug("probability set to: " + cell.getProbability());
			    
			    String target = m.group(2);
			    cell.setTargetRow(target);
			    logger.debug("target set to: " + cell.getTargetRow());
			    
			    if(m.group(3) != null)
			    {
			    	String seq = m.group(3);
			    	seq = seq.trim();
				    String[] sequence = seq.split(" ");
				    cell.setInvocationSequence(sequence);
				    logger.debug("invocation sequence set to: " + cell.getInvocationSequence());
			    }
			    else
			    {
			    	logger.debug("no invocation sequence found");
			    }
		    }
	    }
	}
	
	
	/**
	 * Compiles the pattern on each call and returns the matcher after a full match so callers can
	 * read its groups, otherwise null.
	 */
	private static Matcher match(String pattern, String text)
	{
		Pattern p = Pattern.compile(pattern);
    	Matcher m = p.matcher(text);
    
    	boolean result = m.matches();
    	logger.debug(text + " matches: " + result + " | pattern: |" + p.pattern() + "|");
    	if(result)
    	{
    		for(int i = 0 ; i < m.groupCount() ; i++)
    		{
    			logger.debug(i + ": |" + m.group(i) + "|");
    		}
    	}
    	else
    	{
    		 logger.debug("pattern "+ pattern + " did not match " + text);
    		 return null;
    	}
    	return m;
	}
}
