package com.dallarix.dranodex.ejb.compile;

import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.download.DownloadTool;
import com.dallarix.dranodex.util.exception.compile.CompilingFailedException;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.Depends;

@MessageDriven(activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/compilemdb") })
@Depends( { "mots:service=Queue,name=compilemdb" })
public class CompileMDB implements MessageListener {

	/**
	 * logger component
	 */
	private Logger logger = Logger.getLogger(CompileMDB.class);

	/**
	 * messages handled
	 */
	private static int counter = 0;

	/**
	 * Returns the current message number and increments the counter.
	 */
	private static synchronized int nextCount() {
		return counter++;
	}

	/**
	 * Constructor
	 */
	public CompileMDB() {
	}

	/**
	 * If the queue receives a message this method is called. It compiles the
	 * project named in the message and passes the message on to the test queue.
	 * 
	 * @param message the MapMessage describing the project
	 */
	public void onMessage(Message message) {

		// we assume that the object encapsulated in the message is a
		// MapMessage - therefore we cast
		MapMessage map = (MapMessage) message;

		boolean success = false;

		String url = null;
		String projectDirectory = null;
		String aggregation = null;

		try {
			url = map.getString("url");
			projectDirectory = map.getString("projectDirectory");
			aggregation = map.getString("aggregation");

			// The counter is incremented here and again after compiling, so each message uses two
			// numbers.
			logger.info(nextCount() + ": " + url);
		} catch (JMSException jmse) {
			logger.error("(jmse) ", jmse);
			logger.error("(jmse) " + jmse.getMessage());
			// Without these fields no status page is written for this message.
			return;
		}

		try {
			Context ctx = new InitialContext();

			CompileFacadeLocal compileFacade = (CompileFacadeLocal) ctx
					.lookup("mots/CompileFacadeBean/local");
			// compile only returns true or throws, so a failed compile goes to the
			// CompilingFailedException branch and the message is not forwarded.
			boolean compiled = compileFacade.compile(projectDirectory, url);

			logger.info(nextCount() + ": " + "COMPILATION "
					+ (compiled ? "SUCCESSFUL" : "failed"));

			// send the message to a queue for another mdb to process
			// the information further
			Queue queue = (Queue) ctx.lookup("queue/testmdb");
			QueueConnectionFactory factory = (QueueConnectionFactory) ctx
					.lookup("ConnectionFactory");
			QueueConnection qcon = factory.createQueueConnection();
			try {
				QueueSession qses = qcon.createQueueSession(false,
						Session.AUTO_ACKNOWLEDGE);
				QueueSender sender = qses.createSender(queue);

				// the MessageMap is reused ...
				sender.send(map);
			} finally {
				try {
					qcon.close();
				} catch (JMSException jmse) {
					logger.error("(jmse) ", jmse);
				}
			}

			// Set only after the message has been forwarded. Any failure before this point leaves
			// it false, and the failure page is written.
			success = true;

		} catch (CompilingFailedException cfe) {
			logger.error("compilation failed for " + projectDirectory);
		} catch (Exception e) {
			logger.error("(e) ", e);
			logger.error("exception: " + projectDirectory);
		}

		// The page file name is url.hashCode(), so the same url always overwrites the same page in
		// its aggregation directory. The success page reloads every 10 seconds.
		if (success) {
			// write the message into the aggregation for compiling output
			DownloadTool
					.saveAsASCII(
							Constants.aggregationRoot + aggregation + Constants.fileSeparator,
							url.hashCode() + ".html",
							("<html><head><meta http-equiv=\"refresh\" content=\"10\"></head><body>compiling successful, testing..."
									+ "</body></html>").getBytes());
		} else {
			// write the message into the aggregation for compiling output
			DownloadTool
					.saveAsASCII(
							Constants.aggregationRoot + aggregation + Constants.fileSeparator,
							url.hashCode() + ".html",
							"<html>compiling not successful</html>".getBytes());
		}

	}
}
