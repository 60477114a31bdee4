/*
 * Runs shell commands through ISCSystem with and without a timeout, and checks the command line
 * that Rsync builds from a settings map and its options. The commands ls, sleep and echo require a
 * Unix-like system.
 */
package com.belvenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ISCSystemTest {

    @Test
    public void commandWithoutTimeoutGivesItsOutputAndExitValue() throws Exception {
        // "/" exists and goes to stdout, while the missing directory is reported on stderr; ls
        // exits with 2 when a named argument cannot be accessed.
        ISCSystem run = ISCSystem.execute("ls -d /nonexistent-dir /").waitFor();
        assertEquals("/\n", run.getStdout());
        assertTrue(run.getStderr().contains("nonexistent-dir"));
        assertEquals(2, run.exitValue());
    }

    @Test
    public void commandPastItsTimeoutIsKilled() throws Exception {
        // The 300 ms limit is far below the 10 s sleep, so waitFor must throw with the limit in
        // its message.
        ISCSystem run = ISCSystem.execute("sleep 10", 300);
        long start = System.currentTimeMillis();
        try {
            run.waitFor();
            fail("no timeout");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("timed out after 300ms"));
        }
        // Finishing under 5000 ms shows the caller did not wait out the full sleep.
        assertTrue(System.currentTimeMillis() - start < 5000);
        // Waiting on the process itself makes sure it has ended before isAlive is checked.
        run.getProcess().waitFor();
        assertFalse(run.getProcess().isAlive());
    }

    @Test
    public void finishedCommandLeavesNoTimerBehind() throws Exception {
        assertEquals("ok\n", ISCSystem.execute("echo ok", 400).waitFor().getStdout());
        // Sleeping 700 ms runs well past the 400 ms limit; a leftover timer would by then have
        // interrupted this thread, and Thread.interrupted checks and clears that flag.
        Thread.sleep(700);
        assertFalse(Thread.interrupted());
    }

    @Test
    public void rsyncCommandLineFromSettingsAndOptions() throws Exception {
        Map props = new HashMap();
        props.put("pathToRsync", "/usr/bin/rsync");
        props.put("passwordFile", "/etc/rsync.pw");
        Rsync rsync = new Rsync(props);
        rsync.setOption("-a");
        rsync.setOption("-z");
        // The repeated "-a" appears only once in the command, and the expected text has two spaces
        // after the rsync path.
        rsync.setOption("-a");
        rsync.setSource("src/");
        rsync.setTarget("host::mod");
        assertEquals("/usr/bin/rsync  -a -z --password-file=/etc/rsync.pw src/ host::mod", rsync.getCommand());
        rsync.unsetOption("-z");
        // After this call the command shows only "--dry-run", so the option string replaces the
        // options set earlier, including "-a".
        rsync.setOptionString(" --dry-run");
        assertEquals("/usr/bin/rsync  --dry-run --password-file=/etc/rsync.pw src/ host::mod", rsync.getCommand());
    }

    @Test
    public void rsyncRunsThroughISCSystem() throws Exception {
        Map props = new HashMap();
        // With "echo" as the program and "-n" as the only option, the output is "a b" with no
        // trailing newline, and no password file appears because none is configured.
        props.put("pathToRsync", "echo");
        Rsync rsync = new Rsync(props);
        rsync.setOption("-n");
        rsync.setSource("a");
        rsync.setTarget("b");
        assertEquals("a b", ISCSystem.execute(rsync, 5000).waitFor().getStdout());
    }
}
