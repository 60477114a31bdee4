/*
 * Runs an operating-system command as a child process and captures its output and exit code, with
 * an optional timeout. The static execute methods only start the process through run. The caller
 * must then call waitFor, which drains stdout and stderr on two reader threads, waits for the exit
 * and fills stdout, stderr and exitValue. Until waitFor returns, the getters give null and
 * exitValue stays 256.
 */
package com.belvenix.util;

import com.belvenix.base.Base;
import com.belvenix.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;


public class ISCSystem extends Base {

    private static Logger log = new Logger(ISCSystem.class.getName());

    /**
     * A timeout of 0 makes waitFor start no timer and wait without limit.
     */
    public final static int NO_TIMEOUT = 0;

    private final static int POLL_DELAY = 50;

    public static ISCSystem execute(IExecutable executable) throws Exception {
        return execute(executable.getCommand(), NO_TIMEOUT);
    }

    public static ISCSystem execute(IExecutable executable, int timeout) throws Exception {
        return execute(executable.getCommand(), timeout);
    }


    public static ISCSystem execute(String command) throws Exception {
        return execute(command, NO_TIMEOUT);
    }

    public static ISCSystem execute(String command, int timeout) throws Exception {
        return new ISCSystem().run(command, timeout);
    }

    String stdout,stderr;
    Process p;
    int exitValue=256;
    String command;
    int timeout;

    public ISCSystem() {}


    /**
     * Stores command and timeout for waitFor and its timeout message; Runtime.exec splits the
     * string on whitespace, so an argument containing spaces does not stay together.
     */
    public ISCSystem run(String command, int timeout) throws Exception {
        this.command = command;
        this.timeout = timeout;

        log.debug("executing command (" +
                  (timeout == NO_TIMEOUT ? "no" : timeout + "ms") + " timeout): " + command);
        p = Runtime.getRuntime().exec(command);
        return this;
    }


    public ISCSystem waitFor() throws Exception {

        p.getInputStream();
        p.getErrorStream();

        ThreadTimer timer = null;
        try {

            // The timer is handed the current thread; an interrupt that arrives during join or
            // p.waitFor lands in the catch below.
            if(timeout != NO_TIMEOUT) {
                timer = new ThreadTimer(Thread.currentThread(),timeout);
                timer.start();
            }

            // Both pipes are read at the same time so the child cannot stall on a full stderr
            // buffer while stdout is being drained, or the reverse.
            ProcessStreamReader stdoutReader = new ProcessStreamReader(p.getInputStream());
            ProcessStreamReader stderrReader = new ProcessStreamReader(p.getErrorStream());
                
            stdoutReader.start();
            stderrReader.start();

            stdoutReader.join();
            stderrReader.join();

            stdout = stdoutReader.getString();
            stderr = stderrReader.getString();

            exitValue = p.waitFor();
            // the timer must not interrupt this thread once the command has finished
            if (timer != null) timer.cancel();

            return this;

        } catch (InterruptedException ex) {


            // The child is killed and the timeout is reported as a plain Exception; stdout, stderr
            // and exitValue keep their earlier values.
            p.destroy();
            throw new Exception("execution of: " + command + " timed out after " +
                                 timeout + "ms and was killed.");
        }

    }

    public int exitValue() {
        return exitValue;
    }

    public Process getProcess() {
        return p;
    }

    public String getStdout() throws Exception {
        return stdout;
    }

    public String getStderr() throws Exception {
        return stderr;
    }

    private static class ProcessStreamReader extends Thread {
        StringWriter sw;
        InputStream is;

        public ProcessStreamReader(InputStream is) {
            sw = new StringWriter();
            this.is = is;
        }

        /**
         * An IOException ends the copy quietly, so getString returns whatever text was read up to
         * that point.
         */
        public void run() {
            try {
                IOUtil.copyCharacterStreams(new InputStreamReader(is), sw);
            } catch (IOException e) {
            }
        }

        public String getString() {
            return sw.toString();
        }
    }
}
