package com.dallarix.dranodex.util.download.cvsapi;

import java.io.OutputStream;
import java.io.PrintStream;

import org.netbeans.lib.cvsclient.event.CVSAdapter;
import org.netbeans.lib.cvsclient.event.MessageEvent;

/**
 * CVS event listener that echoes server messages to two print streams and can collect the
 * non-error ones in a buffer.
 */
public class BasicListener extends CVSAdapter {
    /**
     * The PrintStream to use to output standard messages.
     */
    private PrintStream stdOutputStream;
    
    /**
     * The PrintStream to use to output error messages.
     */
    private PrintStream errOutputStream;
    
    /**
     * Collects non-error output for the caller; null turns collection off.
     */
    private StringBuffer buffer;
    
    private boolean quiet = false;
    
    /**
     * Creates a new basic listener.
     * A basic listener will print all messages to standard and error output streams.
     * 
     * @param stdOut the std output stream or null if you wanna use the default System.out
     * @param errOut the error output stream or null if you wanna use the default System.err
     * @param buffer optional buffer to collect all messages (can be null)
     * @see System#out
     * @see System#err
     */
    public BasicListener(OutputStream stdOut, OutputStream errOut, StringBuffer buffer) {
        // Caller streams are wrapped in a new PrintStream, and null falls back to System.out or
        // System.err.
        stdOutputStream = stdOut != null ? new PrintStream(stdOut) : System.out;
        errOutputStream = errOut != null ? new PrintStream(errOut) : System.err;
        this.buffer = buffer;
    }
    
    /**
     * Creates a new basic listener.
     * A basic listener will print all messages to standard and error output streams.
     * 
     * @see System#out
     * @see System#err
     */
    public BasicListener(StringBuffer buffer) {
        this(null, null, buffer);
    }

    /**
     * Creates a new basic listener.
     * A basic listener will print all messages to standard and error output streams.
     * 
     */
    public BasicListener() {
        this(null, null, null);
    }

    /**
     * Reset the PrintStreams to { @link System.out System.out}
     * and { @link System.err System.err}
     * Any previously set custom PrintStream will be replaced.
     */
    public void resetStreams() {
        // Custom streams are dropped, not closed.
        stdOutputStream = System.out;
        errOutputStream = System.err;
    }
    
    /**
     * Sets a custom OutputStream for standard output which will replace the
     * current PrintStream.
     * @param customOutStream a custom OutputStream to be used
     */
    public void setStdOutputStream(OutputStream customOutStream) {
        stdOutputStream = new PrintStream(customOutStream);
    }

    /**
     * Returns the custom stdout OutputStream if defined or
     * System.out
     * 
     * @return the stdout OutputStream set
     */
    public OutputStream getStdOutputStream() {
        // Returns the PrintStream wrapper, not the stream that was passed to setStdOutputStream.
        return stdOutputStream;
    }
    
    /**
     * Sets a custom OutputStream for error output which will replace the
     * current PrintStream.
     * @param customErrStream a custom OutputStream to be used
     */
    public void setErrOutputStream(OutputStream customErrStream) {
        errOutputStream = new PrintStream(customErrStream);
    }
    
    /**
     * Returns the custom stderr OutputStream if defined or
     * System.err
     * 
     * @return the stderr OutputStream set
     */
    public OutputStream getErrOutputStream() {
        // As with getStdOutputStream, the wrapper is returned.
        return errOutputStream;
    }
    

    /**
     * A buffer to use for concatenating tagged lines
     */
    private final StringBuffer taggedLine = new StringBuffer();

    /**
     * This is called by the clientservices when there is a message to be given to
     * the user.
     * @param e MessageEvent
     */
    public void messageSent(MessageEvent e) {
        String newLine = System.getProperty("line.separator");
        
        String line = e.getMessage();
        
        // Error messages go to the error stream and are never added to the buffer.
        PrintStream stream = (e.isError()) ? errOutputStream : stdOutputStream;
               
        if(e.isTagged()) {
            // Tagged pieces accumulate in taggedLine. A null result means no complete line is
            // ready yet, so nothing is printed or buffered.
            String message = MessageEvent.parseTaggedMessage(taggedLine,  e.getMessage());
            
            if(message != null) {
                // Quiet mode only stops printing; the buffer still collects.
                if(!quiet)
                    stream.println(message);
                
                if(buffer != null && !e.isError())
                    buffer.append(message+newLine);
                
            }
        } else {
            if(!quiet)
                stream.println(line);
            
            if(buffer != null && !e.isError())
                buffer.append(line+newLine);
        }
    }
    
    public StringBuffer getBuffer() {
        return buffer;
    }
    
    public void setBuffer(StringBuffer buffer) {
        this.buffer = buffer;
    }
    
    public boolean isQuiet() {
        return quiet;
    }
    
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

}
