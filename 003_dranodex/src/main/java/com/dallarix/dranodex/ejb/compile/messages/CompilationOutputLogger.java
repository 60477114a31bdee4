/*
 * Gathers the output of an Ant javac task and turns it into typed objects. As an Ant BuildLogger
 * it ignores every callback except messageLogged. Verbose messages fill the Java version, OS,
 * arguments and file list. Warnings from javac go into a notes buffer or an errors buffer. The
 * getters parse those buffers on each call, so they reflect only what has been logged so far.
 * getErrors cuts the error text into blocks and hands each one to determineErrorMessage, which
 * picks an ErrorMessage subclass by the message wording.
 */
package com.dallarix.dranodex.ejb.compile.messages;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildLogger;
import org.apache.tools.ant.Project;

public class CompilationOutputLogger implements BuildLogger {
	/**
	 * getErrors tests a line as an error header only when its trimmed text starts with this
	 * string.
	 */
	private final String fileSeparator = System.getProperty("file.separator");
	private final String lineSeparator = System.getProperty("line.separator");

	private Logger logger = Logger.getLogger(CompilationOutputLogger.class);
	
	private String detectedJavaVersion;
	private String detectedOS;
	private String compilationArguments;
	/**
	 * These buffers fill up over the whole life of the logger and nothing clears them.
	 */
	private StringBuffer filesToBeCompiledBuffer = new StringBuffer();
	private StringBuffer errorsBuffer = new StringBuffer();
	private StringBuffer notesBuffer = new StringBuffer();

	public CompilationOutputLogger(){			
	}
	
	public void setMessageOutputLevel(int level) {
	}

	public void setOutputPrintStream(PrintStream out) {
	}

	public void setEmacsMode(boolean emacsMode) {
	}

	public void setErrorPrintStream(PrintStream err) {		
	}

	public void buildStarted(BuildEvent event) {
	}

	public void buildFinished(BuildEvent event) {
	}

	public void targetStarted(BuildEvent event) {
	}

	public void targetFinished(BuildEvent event) {
	}

	public void taskStarted(BuildEvent event) {
	}

	public void taskFinished(BuildEvent event) {
	}

	public void messageLogged(BuildEvent event) {
		// Only warning and verbose priorities are kept; any other priority falls through the
		// switch and is dropped.
		switch (event.getPriority()) {
		case Project.MSG_WARN:
			parseWarnMessages(event);
			break;
			
		case Project.MSG_VERBOSE:
			parseVerboseMessages(event);
			break;
		}
	}

	/**
	 * A matching version, OS or arguments line replaces the earlier value. The file list is
	 * appended instead, and getFilesToBeCompiled later splits it into lines.
	 */
	private void parseVerboseMessages(BuildEvent event){		
		String msg = event.getMessage();
		
		if (msg.startsWith("Detected Java version:")) {
			detectedJavaVersion = msg;
		}

		if (msg.startsWith("Detected OS:")) {
			detectedOS = msg;
		}

		if (msg.startsWith("Compilation arguments:")) {
			compilationArguments = msg;
		}

		if (msg.startsWith("Files to be compiled:")) {
			filesToBeCompiledBuffer.append(msg);
		}		
	}
	
	private void parseWarnMessages(BuildEvent event){
		// Only warnings that have a task named javac count. Notes are joined without a separator
		// because getNotes splits them on "Note: ". Other lines get a line separator so that
		// getErrors can split them.
		if(event.getTask()!=null) {
			if(event.getTask().getTaskName().equals("javac")) {
				String msg = event.getMessage();
				
				if(msg.startsWith("Note:")){
					notesBuffer.append(msg);	
				} else {
					errorsBuffer.append(msg+lineSeparator);
				}																	
			}
		}		
	}
	
	public String getDetectedJavaVersion() {
		return detectedJavaVersion;
	}
	
	public String getDetectedOS() {
		return detectedOS;
	}

	public String getCompilationArguments() {
		return compilationArguments;
	}

	/**
	 * Example: "Files to be compiled:" followed by "  /a/A.java" and "  /a/B.java" on separate
	 * lines gives ["/a/A.java", "/a/B.java"]. An empty buffer splits into one empty token, so the
	 * list is empty.
	 */
	public ArrayList<String> getFilesToBeCompiled() {
		ArrayList<String> filesToBeCompiled = new ArrayList<String>();
		
		String[] token = filesToBeCompiledBuffer.toString().split(lineSeparator);
		
		// token 0 is the "Files to be compiled:" header
		for (int i=1; i<token.length; i++) {
			String msg = token[i].trim();		
			logger.info("getFilesToBeCompiled: "+i+"|"+msg+"|");
			filesToBeCompiled.add(msg);
		}
		
		return filesToBeCompiled;
	}

	/**
	 * A header line opens a new block: its file, line number and message become the first three
	 * entries. Every other line, including any before the first header, is appended to the current
	 * block. Each header first converts the block it closes, and the last block is converted after
	 * the loop.
	 */
	public ArrayList<ErrorMessage> getErrors() {
		ArrayList<ErrorMessage> errors = new ArrayList<ErrorMessage>();
		
		String msg = null;
		ErrorMessage error = null;		
		String[] token = errorsBuffer.toString().split(lineSeparator);
		Pattern pattern;
		Matcher matcher;
		boolean success;

		int i=-1;
		ArrayList<String> errorMessage = new ArrayList<String>();
		while(++i<token.length){
			msg = token[i].trim();

			// a line of the form "file:line:message" starts a new error
			if(msg.startsWith(fileSeparator)) {
				// The lazy group stops the file at the first colon that is followed by digits and
				// a colon. For example, "/src/A.java:12: ';' expected" gives "/src/A.java", "12"
				// and " ';' expected". A header that does not match is kept as an ordinary line.
				pattern = Pattern.compile("(.+?):([0-9]+):(.+)");
				matcher = pattern.matcher(msg);
				success = matcher.matches();
	
				
				if(success && matcher.groupCount()==3){
					// If no lines have been collected, as at a first header with nothing before
					// it, this returns null and nothing is added.
					error = determineErrorMessage(errorMessage);
					
					if(error!=null){
						errors.add(error);	
					}
					
					errorMessage.clear();
					errorMessage.add(matcher.group(1));
					errorMessage.add(matcher.group(2));
					errorMessage.add(matcher.group(3));
					
					continue;
				} 			
			} 

			errorMessage.add(msg);
		}

		if(errorMessage.size()>0){
			error = determineErrorMessage(errorMessage);

			if(error!=null){
				errors.add(error);	
			}		
		}
		
		logger.info("getErrors: errors size: "+errors.size());
						
		return errors;
	}

	
	/**
	 * Entries 0 to 2 are the file, line and message. The second-last entry is the source line, and
	 * the caret's index in the last entry becomes col. The wording checks run in a fixed order and
	 * the first match wins, so "expected" is tested last. An unmatched message, or any exception,
	 * gives an ErrorNotSupportedYetMessage with whatever fields were read before the failure.
	 */
	private ErrorMessage determineErrorMessage(ArrayList<String> errorMessage){
		int size = errorMessage.size();
		for (int i=0; i<size; i++){
			logger.debug("determineErrorMessage: "+i+": |"+errorMessage.get(i)+"|");
		}

		// nothing collected yet (the first header line): no error
		if(size==0) return null;
		String file=null, message=null, codeLine=null;
		int line=-1, col=-1;
		// javac 6 and later write "error: " before the message and the source and caret lines
		// before the extra lines: brought into the order read below
		int caret = errorMessage.indexOf("^");
		// Example: [file, 12, "error: cannot find symbol", "foo();", "^", "symbol: method foo()",
		// "location: class A"] has its caret at 4. Removing index 3 twice moves "foo();" and then
		// "^" to the end, so the extra lines sit at 3 and 4. A block with no caret line gets -1
		// and is left unchanged.
		if(size>2 && errorMessage.get(2).trim().startsWith("error:") && caret>3) {
			errorMessage.set(2, errorMessage.get(2).trim().substring("error:".length()));
			errorMessage.add(errorMessage.remove(caret-1));
			errorMessage.add(errorMessage.remove(caret-1));
		}
		try {
			file = errorMessage.get(0);
			// A line entry that is not a number throws here, so only file has been set when the
			// catch runs.
			line = Integer.parseInt(errorMessage.get(1));
			message = errorMessage.get(2).trim();
			codeLine = errorMessage.get(size-2);
			col = errorMessage.get(size-1).indexOf("^");

			if(message.startsWith("package")){
				return new PackageDoesNotExistErrorMessage(file,line,message,codeLine,col);
			}

			if(message.startsWith("cannot access")){
				// These are fixed positions after the message; a shorter block throws and ends as
				// the unsupported type.
				String badClass = errorMessage.get(3).trim();
				String errorMessage1 = errorMessage.get(4).trim();
				String errorMessage2 = errorMessage.get(5).trim();
				return new CannotAccessErrorMessage(file,line,message,codeLine,col,badClass,errorMessage1, errorMessage2);
			}
			
			if(message.startsWith("cannot find symbol")) {
				String symbol = errorMessage.get(3).trim();
				String location = errorMessage.get(4).trim();
				// If the fifth entry is not a location line, location is stored as an empty
				// string.
				if(!location.startsWith("location:"))location="";
				
				return new CannotFindSymbolErrorMessage(file,line,message,codeLine,col,symbol,location);
			}
			
			if(message.startsWith("duplicate class")) {
				return new DuplicateClassErrorMessage(file,line,message,codeLine,col);
			}
						
			if(message.startsWith("incompatible types")) {
				String found = errorMessage.get(3).trim();
				String required = errorMessage.get(4).trim();

				return new IncompatibleTypesErrorMessage(file,line,message,codeLine,col,found,required);
			}
			
			
			if(message.startsWith("inconvertible types")) {
				String found = errorMessage.get(3).trim();
				String required = errorMessage.get(4).trim();

				return new InconvertibleTypesErrorMessage(file,line,message,codeLine,col,found,required);
			}
			
			if(message.startsWith("invalid method declaration")) {
				return new InvalidMethodDeclarationErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.startsWith("operator")) {
				return new OperatorCannotBeAppliedToErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.startsWith("illegal combination of modifiers")) {
				return new IllegalCombinationOfModifiersErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.contains("should be declared in a file named")) {
				return new ShouldBeInAFileNamedErrorMessage(file,line,message,codeLine,col);
			}

			if(message.contains("is not abstract and does not override abstract")) {
				return new IsNotAbstractAndDoesNotOverrideAbstractErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.contains("is already defined in")) {
				return new IsAlreadyDefinedInErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.contains("not a statement")) {
				return new NotAStatementErrorMessage(file,line,message,codeLine,col);
			}

			if(message.contains("illegal start of expression")) {
				return new IllegalStartOfExpressionErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.contains("repeated modifier")) {
				return new RepeatedModifierErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.contains("number too large")) {
				return new NumberTooLargeErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.contains("number too small")) {
				return new NumberTooSmallErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.endsWith("not allowed here")) {
				return new NotAllowedHereErrorMessage(file,line,message,codeLine,col);
			}
			
			if(message.endsWith("expected")) {
				return new ExpectedErrorMessage(file,line,message,codeLine,col);
			}
			
		} catch (Throwable e) {
			logger.info(e.getMessage());
			for(String msg : errorMessage){
				logger.info(msg);	
			}
			
			logger.info("-------------------------------------------");
			
		}

		return new ErrorNotSupportedYetMessage(file,line,message,codeLine,col);
	}

	/**
	 * Example: "Note: X uses unchecked operations.Note: Recompile." yields two notes with the
	 * prefix removed. The leading empty piece and an empty buffer are both skipped.
	 */
	public ArrayList<NoteMessage> getNotes() {
		ArrayList<NoteMessage> notes = new ArrayList<NoteMessage>();
		
		String[] token = notesBuffer.toString().split("Note: ");
		
		for (int i=0; i<token.length; i++) {
			String msg = token[i].trim();
			if(!msg.equals("")) {
				notes.add(new NoteMessage(msg));	
			}			
		}
		
		return notes;		
	}	
}
