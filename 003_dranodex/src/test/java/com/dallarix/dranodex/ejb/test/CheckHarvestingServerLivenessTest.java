package com.dallarix.dranodex.ejb.test;

import static org.junit.Assert.assertTrue;

import com.dranodex.test.ws.TestingServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * CheckHarvestingServerLiveness.main asks the testing server (TestingServer.main), through
 * the harvesting client, whether it is alive; it runs until stopped, so each run is a JVM of its
 * own, read to its first report (log lines skipped).
 */
public class CheckHarvestingServerLivenessTest {

	private static String firstReport(String address) throws Exception {
		Process main = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Dharvesting.address=" + address,
				CheckHarvestingServerLiveness.class.getName(), "60000").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(main.getInputStream()));
			String line = out.readLine();
			while (line != null && !line.matches(".*(: ok|: not ok|problem recognized.*)")) {
				line = out.readLine();
			}
			return line;
		} finally {
			main.destroy();
		}
	}

	@Test
	public void aRunningServerIsReportedAliveAndOneNotRunningNot() throws Exception {
		TestingServer.main(new String[] { "port", "18193" });
		String report = firstReport("http://127.0.0.1:18193/test");
		assertTrue(report, report.endsWith(": ok"));
		report = firstReport("http://127.0.0.1:18195/test");
		assertTrue(report, report.equals("problem recognized, waiting for a second check"));
	}
}
