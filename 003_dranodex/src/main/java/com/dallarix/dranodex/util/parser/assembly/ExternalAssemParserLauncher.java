/*
 * Runs an external introspection executable on an assembly and returns what it wrote to standard
 * output. Byte input is first written to a temporary file, which is deleted after the run. The
 * executable is found by scanning PATH; on Windows it is started directly, and elsewhere it is
 * started through mono. If the tool cannot be found or started, or the wait is interrupted, a text
 * built from ImportAsmString markers is returned in place of tool output.
 */
package com.dallarix.dranodex.util.parser.assembly;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class ExternalAssemParserLauncher {
	public String parseToIntermediateFormat(byte[] content) {
		try {
			File temp = File.createTempFile("assem", null);
			try {
				FileOutputStream out = new FileOutputStream(temp);
				try {
					out.write(content);
				} finally {
					out.close();
				}
				// The finally block deletes the file only after the external run has returned, so
				// the tool still sees it.
				return parseToIntermediateFormat(temp);
			} finally {
				temp.delete();
			}
		} catch (IOException e) {
			// Returns null, not the marker text, when the temp file cannot be created or written.
			return null;
		}
	}
	
	public String parseToIntermediateFormat(File f) {
		String junkTemplate = ImportAsmString.TEMPFILE+" #noTempFileCreated\n"+ImportAsmString.EXETYPE+" junk\n"+ImportAsmString.EXE_TYPE_REASON;
		String extParserName = "AssembIntrosp.exe";
		String pathToExtParser = locatePath(extParserName);
		
		
		if(pathToExtParser == null) {
			return junkTemplate+" java launcher could not find "+extParserName+"\n";
		}	
		String[] cmd = null; 
		if(System.getProperty("os.name").startsWith("Windows")) {
			cmd = new String[2];
			cmd[0] = pathToExtParser;
		    cmd[1] = "\""+f.getAbsolutePath()+"\"";
		} else {
			cmd = new String[3];
			cmd[0] = "mono";
		    cmd[1] = pathToExtParser;
		    cmd[2] = f.getAbsolutePath();       
		}
		
		try {
			// Each output stream is read on its own thread while this thread waits for the process
			// to end.
			Process proc=new ProcessBuilder(cmd).start();
			
		    StreamGobbler errorGobbler  = new StreamGobbler(proc.getErrorStream(), "ERR");            
		    StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), "OUT");
		    errorGobbler.start();
            outputGobbler.start();
		    proc.waitFor();
		    // the gobblers may still be reading what the tool wrote before it ended
		    errorGobbler.join();
		    outputGobbler.join();
		    proc.getErrorStream().close();
            proc.getInputStream().close();
            proc.getOutputStream().close();
            errorGobbler.sb.toString().length();
		    
		    // The text collected from standard output is the result.
		    return outputGobbler.sb.toString();
		} catch (IOException e) {
			return junkTemplate+" IOException external parser "+extParserName+" "+e.getMessage()+"\n";
		} catch (InterruptedException e) {
			return junkTemplate+" InterruptedException ExternalAssemblyParserLauncher"+extParserName+"\n";
		}
	}

	public String locatePath(String file) {
		// Returns the first PATH directory holding the file, so earlier entries win; null if no
		// directory has it.
		StringTokenizer st = new StringTokenizer(System.getenv("PATH") ,System.getProperty("path.separator"));
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			File f = new File(token,file);
			if( f.exists())
				return f.getAbsolutePath();
		}
		return null;
	}
}
