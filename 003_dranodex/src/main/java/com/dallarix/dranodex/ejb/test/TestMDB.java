/*
 * Handles each message from queue/testmdb, which kickOffTestMdb sends: reads the URL, project
 * directory and aggregation name, looks up the local TestFacade and runs test on the project
 * folder. A normal return means success, while any exception, including the TestingFailedException
 * thrown for failed tests, means failure. It then writes a green success page or a failure page
 * under the URL hash in the aggregation folder, replacing the self-refreshing placeholder written
 * earlier by kickOffTestMdb.
 */
package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.download.DownloadTool;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.Depends;

/**
 * MessageDrivenBean that receives test requests from the test queue and
 * writes a status page for the tested url to the aggregation-root.
 * 
 * 
 */
@MessageDriven(activationConfig = { @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"), @ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/testmdb") })
@Depends("mots:service=Queue,name=testmdb")
public class TestMDB implements MessageListener {

	private Logger logger = Logger.getLogger(TestMDB.class);
	// Shared by all bean instances; the synchronized nextCount gives each message a distinct
	// number, which is used only in the log.
	private static int counter = 0;

	private static synchronized int nextCount() {
		return counter++;
	}

	/**
	 * Implementation of the MessageListener's interface.
	 * 
	 * @param message
	 *            the message
	 */
	public void onMessage(Message message) {
		// Messages that are not map messages throw ClassCastException here, before the try block.
		final MapMessage map = (MapMessage) message;
		boolean success = false;
		String url = null;
		TestResultBean trb = null;
		String className = null;
		String projectDirectory = null;
		String aggregation = null;

		try {
			url = map.getString("url");
			projectDirectory = map.getString("projectDirectory");
			className = map.getString("className");
			aggregation = map.getString("aggregation");

			logger.info(nextCount() + ": " + url);

			// get test facade
			final Context ctx = new InitialContext();
			final TestFacadeLocal testFacade = (TestFacadeLocal) ctx.lookup("mots/TestFacadeBean/local");
			// runs the project's tests; a failed run throws TestingFailedException
			trb = testFacade.test(projectDirectory);
			// Reached only when test returned normally; failed tests arrive as
			// TestingFailedException and leave this false.
			success = true;
		} catch (JMSException jmse) {
			logger.error("(jmse) ", jmse);
			logger.error(new StringBuilder("(jmse) ").append(jmse.getMessage()).toString());
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error(new StringBuilder("url: ").append(url).toString());
		}

		// The path and file name match kickOffTestMdb's placeholder, so this page replaces it, and
		// the new page has no refresh tag, so reloading stops.
		if (success) {
			DownloadTool.saveAsASCII(new StringBuilder(String.valueOf(Constants.aggregationRoot)).append(aggregation).append(Constants.fileSeparator).toString(), new StringBuilder(String.valueOf(url.hashCode())).append(".html").toString(), "<html><font color=\"green\">testing successful</font></html>".getBytes());
		} else {
			DownloadTool.saveAsASCII(new StringBuilder(String.valueOf(Constants.aggregationRoot)).append(aggregation).append(Constants.fileSeparator).toString(), new StringBuilder(String.valueOf(url.hashCode())).append(".html").toString(), "<html>testing not successful</html>".getBytes());
		}
	}
}
