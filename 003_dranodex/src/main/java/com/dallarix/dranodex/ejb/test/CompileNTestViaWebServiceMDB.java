/*
 * Runs a queued compile-and-test job: the JMS message carries candidate source URLs and a test
 * case, a background Downloader thread fetches the sources in order into a shared array, and the
 * listener takes each slot as it fills, sending the source to a remote compile call and then to a
 * test call. A candidate passes when its test result ends in "/0/0". For an XML request, progress
 * is written as a feed into a stored result row at intervals and at the end; otherwise one summary
 * mail is sent after the run. The listener and the thread coordinate only through that array, the
 * thread's pointer and counter, and its stop flag.
 */
package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.Tools;
import com.dallarix.dranodex.util.download.DownloadTool;
import com.dallarix.dranodex.util.harvesting.ExtrHaServiceService;
import com.dallarix.dranodex.util.harvesting.ExtrHaServiceServiceLocator;
import com.dallarix.dranodex.util.harvesting.ExtrHaService_PortType;

import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Properties;

import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.transaction.UserTransaction;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.Depends;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 2678400 seconds is 31 days. The run itself holds no container transaction: each feed is stored in
 * a short transaction of its own, so readers see the interim feeds while the run goes on.
 */
@MessageDriven(activationConfig = {
@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/compilentesttestmdb"),
@ActivationConfigProperty(propertyName = "transactionTimeout", propertyValue = "2678400")})
@TransactionManagement(TransactionManagementType.BEAN)
@Depends("mots:service=Queue,name=compilentesttestmdb")
public class CompileNTestViaWebServiceMDB implements MessageListener {

	
    private Logger logger = Logger.getLogger(CompileNTestViaWebServiceMDB.class);
	
	
	// Used only by generateAndStoreFeed, to load and update the result row for the request id.
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;	

	// Needed because the bean manages its own transactions; generateAndStoreFeed begins and
	// commits one per feed written.
	@Resource
	private UserTransaction userTransaction;

    @Override
    public void onMessage(Message jmsMessage) {
		ObjectMessage objectMessage = (ObjectMessage) jmsMessage;
		String id = null;
   		String[] urls = null, results = null, names = null;
   		String testcase	= null;
   		String source = null;
		String testClassName = null, username = null, usermail = null;
    	int downloadFailed = 0, compiled = 0, successful = 0;
    	long startTime = System.currentTimeMillis();
    	boolean xml = false, fullHarvesting = false;
    	// requestId is the start time in milliseconds; joined to the username, it is passed to
    	// every compile and test call of this run.
    	String requestId = "" + startTime;
		// Collects the mail body; it is sent only when xml is false.
		StringBuilder sb = new StringBuilder("Thank you for using Extreme Harvesting on codesearch.example.\n\n");
		try {
			CompileNTestDataBean bean = (CompileNTestDataBean)objectMessage.getObject();
			urls = bean.getUrls();
			names = bean.getNames();
			// One slot per URL; a slot stays null for candidates never reached, and for those
			// compiled and tested without passing.
			results = new String[urls.length];
			testcase = bean.getTestcase();
			id = bean.getId();
			username = bean.getUsername();
			usermail = bean.getUsermail();
			xml = bean.isXml();
			fullHarvesting = bean.isFullHarvesting();
			testClassName = bean.getTestClassName();
			
			sb.append("You have submitted the following test case:\n---\n");
			sb.append(testcase + "\n---\n\n");
			sb.append("The following files have passed your tests:\n\n");
			logger.info("user: " + username);
			logger.info("received " + urls.length + " results");
			System.out.println("Memory before: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
	
	    	// Shared with the Downloader: slot i receives the bytes of urls[i], or stays null when
	    	// that download failed.
	    	byte[][] store = new byte[urls.length][];

	    	// A start of 0 makes pointer and counter both begin at 0.
	    	Downloader downloader = new Downloader(id, urls, store, 0);
	    	logger.info("starting downloads...");
	    	downloader.start();
	    	
	    	for(int i = 0; i < urls.length; i++) {
	    		// wait, 'till you can be sure the source file is downloaded
	    		try {
	    			logger.info("file " + (i+1) + ": " + urls[i]);
		    		// Allows at most 125 polls of 500 ms, about 62.5 s per candidate. The wait
		    		// ends early once the pointer passes i, because the Downloader writes a slot
		    		// before advancing its volatile pointer, so any slot behind the pointer is
		    		// final even if null.
		    		int waitCount = 120 + 5;
		    		while(downloader.getPointer() <= i && store[i] == null && waitCount > 0) {
		    			waitCount--;
						try {
							// An interrupt only cuts this one sleep short; the loop re-checks its
							// condition.
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
		    		}	    			
	    		} catch(Throwable t) {
	    			results[i] = "unexpected internal error";
	    			t.printStackTrace();
	    			logger.error("(e0 " + t.toString());
	    		}
	    		// Each candidate taken raises the Downloader's counter by one, letting it run one
	    		// file further ahead; the interrupt wakes it if it is sleeping in its throttle
	    		// loop.
	    		downloader.increaseRequest();
	    		
	    		// Still null here means the download failed or the wait timed out.
	    		if(store[i] != null) {
					logger.trace("before testing try block");
	    			try {
		    			// Decodes with the platform default charset.
		    			source = new String(store[i]);

		    			// Make the service call
		    			logger.trace("service locator");
		    			ExtrHaServiceService service = new ExtrHaServiceServiceLocator();
		    			logger.trace("get service");
		    			ExtrHaService_PortType stub = service.getExtrHaService();
						logger.trace("compilation call");
						// The reply is either text starting with "error" or a value that is passed
						// back as input to the test call.
						String compilationResult = stub.compile(username + requestId, source, urls[i], testcase);
						System.out.println("Memory between: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
		    			if(compilationResult.startsWith("error")) {
		    				logger.info("compilation failed");
		    				results[i] = "compilation failed";
		    			} else {
		    				compiled++;
		    				logger.info("testClassName + successfully compiled: " + compiled);
		    				String testResult = stub.test(username + requestId, compilationResult, testcase);
			    			logger.info("test results: " + testResult);
		    				// The result reads tests/errors/failures, so "12/0/0" passes and
		    				// "12/1/0" does not.
		    				if(testResult.endsWith("/0/0")) {
		    					sb.append((i+1) + ". http://codesearch.example/#uid=" + urls[i] + "\n");
		    					sb.append(testResult + " (tests/errors/failures)\n\n");
		    					results[i] = testResult;
		    					successful++;
		    				}
		    				logger.info(testClassName + " successful no: " + successful);
		    			}

						// If the lookup fails, ip stays empty and the address check below can
						// never match.
						String ip = "";
						try {
							ip = InetAddress.getLocalHost().getHostAddress();
						} catch (UnknownHostException uhe) {
							logger.error("d2: " + uhe.toString());
						}
						// interim report after every fifth candidate
						if(xml && i % 5 == 4) {
							// Average milliseconds per candidate so far times candidates left, in
							// seconds: with 20000 ms elapsed at i = 4 and 10 URLs, 5000 × 6 / 1000
							// = 30.
							long time = ((System.currentTimeMillis() - startTime) / i) * (urls.length - i) / 1000;
							generateAndStoreFeed(urls, names, results, id, successful, i, time, false);
						}
		    			
			    		// Full harvesting always continues; otherwise the run stops at the last
			    		// candidate, or once 20 have passed when running on the host with that
			    		// address. Breaking sets the Downloader's stop flag so it leaves both its
			    		// throttle wait and its main loop.
			    		if(fullHarvesting || (!(successful >= 20 && ip.equals("203.0.113.35")) && !(i == urls.length - 1))) 
	    					continue;
		    			else {
		    				downloader.stop = true;
		    				break;
		    			}
	    			} catch(Throwable t) {
	    				// A failure after a successful download is recorded here and is not
	    				// counted as a failed download.
	    				results[i] = "unexpected internal error during compilation or execution";
	    				logger.error("(e1) " + t.toString());
	    				t.printStackTrace();
	    			}
	    		} else {
	    			results[i] = "source not downloadable.";
	    			downloadFailed++;
	    			logger.error(testClassName + "download failed: null " + i + " " + downloader.getPointer());
	    		}
	    	}
		} catch(Throwable e) {
			sb.append("We are sorry, but an unexpected error occured.\n");
			logger.error("(e2) ", e); 
		}
		
		if(successful == 0)
			sb.append("We are sorry, but we were unable to find a result that passed your testcase.\n");
		
		// send mail or xml
		try {
			// The final feed reports every URL as tested with an eta of 0, even when the loop
			// stopped early.
			if(xml)
				generateAndStoreFeed(urls, names, results, id, successful, urls.length, 0, true);
			else {
				sb.append("\nSome Statistics:\n");
				sb.append("candidates: " + urls.length + "\n");
				sb.append("time [sec]: " + (System.currentTimeMillis() - startTime) / 1000 + "\n");
				// Integer seconds: 95 s over 10 candidates gives 9 sec/candidate.
				sb.append("-> " + (((System.currentTimeMillis() - startTime) / 1000) / urls.length) + " sec/candidate\n");
				sb.append("downloads failed: " + downloadFailed + "\n");
				sb.append("successfully compiled: " + compiled + "\n");
				sb.append("successfully tested: " + successful + "\n");
				logger.info("sending mail:");
				logger.info(sb.toString());
				sb.append("\n" + "A service provided by http://codesearch.example");
	            Properties props = new Properties();
	            props.put("mail.smtp.host", "localhost");
	            // the setting mail.smtp.port names the mail server's port on this machine
	            props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
	    		String fromAddress = "noreply@codesearch.example";
				String toAddress = usermail;
				String subject = "codesearch test results for " + testClassName + ": " + successful + " successful";
				String body = sb.toString();
	            // getDefaultInstance returns one session shared across the JVM, so the properties
	            // given on its first creation are the ones that stay in force.
	            Session mailSession = Session.getDefaultInstance(props, null);
	            javax.mail.Message message = new MimeMessage(mailSession);
	        	message.setFrom(new InternetAddress(fromAddress));
	            // With strict set to false, the address string may hold several comma-separated
	            // recipients.
	            message.setRecipients(javax.mail.Message.RecipientType.TO, InternetAddress.parse(toAddress, false));
	            // Set the subject and text
	            message.setSubject(subject);
	            message.setText(body);
	            Date timeStamp = new Date();
	              // Send message
	            Transport.send(message);
			}
		} catch (Throwable e) {
			// A failure to send mail or store the feed is only logged.
			logger.error("(e3) ", e);
		}
    }

	/**
	 * @param tested number of test results already calculated 
	 * @param timeleft estimated time left until all results will be tested
	 * @param finished true if all results were tested, false otherwise (interim calculation)
	 */
	private void generateAndStoreFeed(String[] urls, String[] names,
			String[] results, String sessionId, int successful, int tested, long timeleft, boolean finished) {
		// Builds an Atom-style feed of the passing candidates and saves its text as the results of
		// the TestResultCollectionEntityBean whose id is sessionId, in a transaction of its own;
		// any failure is printed and swallowed, so a missing row or an XML error never ends the
		// run.
		try {
			logger.info("creating XML feed for tested results...");

			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
		    Document doc = domBuilder.newDocument();
		    Element feed = doc.createElement("feed");
		    // Elements are created without namespaces, so prefixed names such as
		    // opensearch:totalResults are plain names; these xmlns attributes are written out so
		    // readers of the feed can resolve the prefixes.
		    feed.setAttribute("xmlns", "http://www.w3.org/2005/Atom");
		    feed.setAttribute("xmlns:opensearch", "http://a9.com/-/spec/opensearchrss/1.0");
		    feed.setAttribute("xmlns:gcs", "http://schemas.google.com/codesearch/2006");
		    feed.setAttribute("xmlns:mb", "http://codesearch.example/mb");
		    feed.setAttribute("xml:base", "http://codesearch.example");
		    doc.appendChild(feed);
		    
		    Element id = doc.createElement("id");
		    id.appendChild(doc.createTextNode("codesearch.example"));
		    // Left without text in every feed.
		    Element updated = doc.createElement("updated");
		    Element title = doc.createElement("title");
		    title.appendChild(doc.createTextNode("codesearch \u00B7 tested search results"));
		    Element generator = doc.createElement("generator");
		    generator.setAttribute("version", "1.0");
	    	generator.setAttribute("uri", "http://codesearch.example");
		    generator.appendChild(doc.createTextNode("codesearch"));
		    Element category = doc.createElement("category");
	    	// Tells readers whether the run is still going or has finished.
	    	category.setAttribute("term", (finished ? "complete" : "running"));
	    	Element osTotalResults = doc.createElement("opensearch:totalResults");
	    	// totalResults and itemsPerPage both equal successful, so every passing entry sits on
	    	// a single page starting at 0.
	    	osTotalResults.appendChild(doc.createTextNode("" + successful));
	    	Element osStartIndex = doc.createElement("opensearch:startIndex");
	    	osStartIndex.appendChild(doc.createTextNode("0"));
	    	Element osItemsPerPage = doc.createElement("opensearch:itemsPerPage");
	    	osItemsPerPage.appendChild(doc.createTextNode("" + successful));
	    	Element candidates = doc.createElement("mb:candidates");
	    	candidates.appendChild(doc.createTextNode("" + urls.length));
	    	Element testedItems = doc.createElement("mb:tested");
	    	testedItems.appendChild(doc.createTextNode("" + tested));
	    	Element eta = doc.createElement("mb:eta");
	    	eta.appendChild(doc.createTextNode("" + timeleft));
	    	Element author = doc.createElement("author");
		    Element authorName = doc.createElement("name");
		    authorName.appendChild(doc.createTextNode("codesearch"));
	    	author.appendChild(authorName);
		    Element uri = doc.createElement("uri");
		    uri.appendChild(doc.createTextNode("http://codesearch.example"));
	    	author.appendChild(uri);
	    	feed.appendChild(id);
	    	feed.appendChild(updated);
	    	feed.appendChild(title);
	    	feed.appendChild(generator);
	    	feed.appendChild(category);
	    	feed.appendChild(osTotalResults);
	    	feed.appendChild(osStartIndex);
	    	feed.appendChild(osItemsPerPage);
	    	feed.appendChild(candidates);
	    	feed.appendChild(testedItems);
	    	feed.appendChild(eta);
	    	feed.appendChild(author);
	    	// Only results ending in "/0/0" become entries; the id variable is reused to hold each
	    	// entry's id, formed as url!name.
	    	for(int i = 0; i < urls.length; i++)
				if(results[i] != null && results[i].endsWith("/0/0")) {
					Element entry = doc.createElement("entry");
					id = doc.createElement("id");
					id.appendChild(doc.createTextNode(urls[i] + "!" + names[i]));
					entry.appendChild(id);
					Element link = doc.createElement("link");
					link.appendChild(doc.createTextNode(urls[i]));
					entry.appendChild(link);
					Element file = doc.createElement("mb:testResult");
			    	file.setAttribute("progress", results[i]);
			    	entry.appendChild(file);
			    	Element language = doc.createElement("gcs:language");
				    language.setAttribute("language", "Java");
				    entry.appendChild(language);
				    feed.appendChild(entry);
				}
			
 		    // Use a Transformer for output
 		    TransformerFactory tf = TransformerFactory.newInstance();
 		    Transformer aTransformer = tf.newTransformer();
 		    Source src = new DOMSource(doc);
 		    StringWriter sw = new StringWriter();
			Result dest = new StreamResult(sw);
			// "indent" is the standard output key for indenting the serialized XML.
			aTransformer.setOutputProperty("indent", "yes");
			aTransformer.transform(src, dest);

			userTransaction.begin();
			Query query = em.createQuery("select u from TestResultCollectionEntityBean u where u.id = :id");
			query.setParameter("id", sessionId);
			// getSingleResult throws when there is no matching row or more than one; the catch
			// below then handles it.
			TestResultCollectionEntityBean tr = (TestResultCollectionEntityBean)query.getSingleResult();
			tr.setResults(sw.toString());
			em.persist(tr);		    
			em.flush();
			userTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();			
			try {
				// Undoes a transaction left open by a failure between begin and commit.
				userTransaction.rollback();
			} catch (Exception notBegun) {
				// the failure came before the transaction began
			}
		}
	}
	
    // Producer thread that fills the shared buffer in URL order. pointer is the next index to
    // fetch and counter counts candidates the listener has taken; the run loop keeps pointer at
    // most 13 ahead of counter, which bounds how many downloaded sources wait in memory.
    private class Downloader extends Thread {
    	
    	private volatile int counter = 0;
    	private volatile int pointer = 0;
    	/**
    	 * Written by the listener thread, hence volatile; it is checked once per download.
    	 */
    	private volatile boolean stop = false;
    	private String[] urls;
    	private byte[][] buffer;
		private String id;
    	
    	private Downloader(String id, String[] urls, byte[][] buffer, int start) {
    		this.urls = urls;
    		this.buffer = buffer;
    		this.id = id;
    		// A nonzero start skips earlier URLs and gives counter a lead of 8; the listener
    		// always passes 0.
    		if(start != 0) {
    			pointer = start;
    			counter = start + 8;
    		}
    	}
    	
    	private void increaseRequest() {
    		counter++;
    		this.interrupt();
    	}
    	
    	private int getPointer() { return pointer; }
    	
		@Override
		public void run() {
			while(true) {
				logger.info("downloading: " + pointer);
				try {
					// Each download gets a fresh directory built from the id, the URL's hash and
					// the current time, so repeated URLs do not share one.
					String projectDirectory = Constants.projectRoot + id + Constants.fileSeparator + "mero" + urls[pointer].hashCode() + "--" + System.currentTimeMillis() + Constants.fileSeparator;
					Tools.createProject(projectDirectory);
					buffer[pointer] = DownloadTool.downloadFile(urls[pointer], projectDirectory + Constants.srcDir);
				} catch(Throwable t) {
					logger.error("d1: " + t.toString());
					// A null slot tells the listener the download failed.
					buffer[pointer] = null;
				}

				// Advanced only after the slot is written; the listener relies on this order.
				pointer++;
                if(pointer >= urls.length) break;
					
                // check size of difference between counter and pointer
				while(pointer - 12 > counter && !stop) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}

				System.out.println("Memory downloader while: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
				
				// check for stop
				if(stop) break;
			}
			logger.info("after download while loop");
		}

    }
	
}
