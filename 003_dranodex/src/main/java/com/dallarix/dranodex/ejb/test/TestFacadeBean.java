/*
 * Starts asynchronous test runs and manages their stored results. testComponents and
 * initializeTesting parse the submitted test source, take the name of its first class and, when
 * that name and search hits both exist, pack the hits and the session user's data into a
 * CompileNTestDataBean sent as an ObjectMessage to queue/compilentesttestmdb. kickOffTestMdb
 * writes a self-refreshing placeholder page and sends one component's data as a MapMessage to
 * queue/testmdb, where TestMDB calls test, which builds an in-memory Ant project that forks JUnit
 * and counts the results through a listener. The other methods create, read and delete result rows
 * by id through the injected EntityManager, and every JMS send closes its connection in a finally
 * block.
 */
package com.dallarix.dranodex.ejb.test;

import com.dallarix.dranodex.ejb.test.messages.TestOutputLogger;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;
import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.datastructure.Executability;
import com.dallarix.dranodex.util.datastructure.SourceClass;
import com.dallarix.dranodex.util.datastructure.SourceComponent;
import com.dallarix.dranodex.util.datastructure.Suffix;
import com.dallarix.dranodex.util.download.DownloadTool;
import com.dallarix.dranodex.util.exception.test.TestingFailedException;
import com.dallarix.dranodex.util.parser.Parser;
import com.dallarix.dranodex.util.parser.ParserType;
import com.dallarix.dranodex.util.struts.bean.ResultBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.jms.MapMessage;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.search.Hits;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Location;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.taskdefs.optional.junit.BatchTest;
import org.apache.tools.ant.taskdefs.optional.junit.FormatterElement;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTask;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

/**
 * Facade for calling the services of the tests ejb.
 * 
 * 
 */
@Stateless
@Local( { TestFacadeLocal.class })
public class TestFacadeBean implements TestFacadeLocal {

	/** logger */
	private Logger logger = Logger.getLogger(TestFacadeBean.class);

	// Injected by the container from the motsEM unit; it is null when the class is created with
	// new, as main does, so only runJUnitTask is safe to call there.
	@PersistenceContext(unitName = "motsEM")
	private EntityManager em;

	/**
	 * constructor
	 */
	public TestFacadeBean() {
	}

	/**
	 * Starts the test.
	 * 
	 * @param testcases
	 *            the testcases
	 * @param searchResults
	 *            the Lucene-Search results
	 * @param maxResults
	 *            the number of results that should be fetched
	 * @return always null
	 */
	public String testComponents(final String testcases, final String searchTerm, final Hits searchResults, final int maxResults, final HttpServletRequest request) {
		// Stays null unless parsing succeeds, and a null name later stops any message from being
		// sent.
		String testClassName = null;
		final String tdd = null;

		// Picks the parser by the Java suffix and parses the raw bytes of the submitted test
		// source.
		final Parser javaParser = ParserType.getParserByUrlSuffix(Suffix.JAVA.toString());
		final SourceComponent parsedTestComponent = javaParser.parse(testcases.getBytes());

		// Only a PARSABLE result is read, and only its first class (index 0) supplies the test
		// class name; any further classes in the source are ignored.
		if (parsedTestComponent.getExecutability() == Executability.PARSABLE) {
			final SourceClass tClass = parsedTestComponent.getClasses().get(0);
			testClassName = tClass.getName();
			logger.info("test cases successfully parsed.");
		} else {
			logger.error(javaParser.getErrorMessage());
		}

		logger.info("initialize testing");

		// test must be performed with the search results if available
		if (searchResults != null && searchResults.length() > 0 && testClassName != null) {
			// Declared outside the try so the finally block can close it even when a lookup or
			// send fails halfway.
			QueueConnection qcon = null;
			try {
				final Context ctx = new InitialContext();
				final Queue queue = (Queue) ctx.lookup("queue/compilentesttestmdb");
				final QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("ConnectionFactory");
				qcon = factory.createQueueConnection();
				final QueueSession qses = qcon.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
				final QueueSender sender = qses.createSender(queue);
				final ObjectMessage msg = qses.createObjectMessage();

				// Fetches no more hits than exist, for example maxResults 20 with 7 hits gives 7.
				final int amount = Math.min(maxResults, searchResults.length());

				logger.info(new StringBuilder("fetching ").append(amount).append(" results").toString());

				final String[] execs = new String[amount];
				final Document[] docs = new Document[amount];

				for (int i = 0; i < amount; i++) {
					// Copies the Lucene document for each of the first amount hits, in ranking
					// order.
					docs[i] = searchResults.doc(i);

					// add score to document
					final Field f = new Field("score", Float.toString(searchResults.score(i)), Field.Store.YES, Field.Index.TOKENIZED);
					// The relevance score is stored as a text field on the document itself, so it
					// travels with the document inside the message.
					docs[i].add(f);
				}

				// Reads the session attribute "user" twice, for name and email; if it is absent
				// the cast result is null, the call throws, the catch logs it and nothing is sent.
				final CompileNTestDataBean bean = new CompileNTestDataBean(docs, ((UserEntityBean) request.getSession().getAttribute("user")).getUsername(), ((UserEntityBean) request.getSession().getAttribute("user")).getEmail(), request.getSession().getId(), testcases, false, execs, testClassName);

				// A literal "// FULL" anywhere in the search term switches the bean to full
				// harvesting.
				if (searchTerm.contains("// FULL")) {
					bean.setFullHarvesting(true);
				}

				// The bean travels as a serialized object, so everything it holds must be
				// serializable.
				msg.setObject(bean);
				sender.send(msg);
			} catch (Throwable t) {
				// Every Throwable is caught here, so a failed lookup or send is only logged and
				// the caller still receives null.
				logger.error(t.toString());
				t.printStackTrace();
			} finally {
				// Runs on success and failure alike; closing the connection also releases the
				// session and sender created from it.
				closeConnection(qcon);
			}
		}
		// tdd is never assigned, so the method always returns null.
		return tdd;
	}

	/**
	 * Starts the test.
	 * 
	 * @param testcases
	 *            the testcases
	 * @param searchTerm
	 *            the Lucene-Search term
	 * @param searchResults
	 *            the Lucene-Search results
	 * @return always null
	 */
	public String initializeTesting(final String testcases, final String searchTerm, final Hits searchResults, final HttpServletRequest request) {
		// Same parse-then-send flow as testComponents, but it sends URLs and names instead of
		// whole documents and reads its result limit from the search term.
		String testClassName = null;
		final String tdd = null;

		// TODO refactor!
		final Parser javaParser = ParserType.getParserByUrlSuffix(Suffix.JAVA.toString());
		// Parses the raw bytes of the test source with the parser chosen by the Java suffix.
		final SourceComponent parsedTestComponent = javaParser.parse(testcases.getBytes());

		// A parse failure leaves testClassName null, which later skips sending.
		if (parsedTestComponent.getExecutability() == Executability.PARSABLE) {
			final SourceClass tClass = parsedTestComponent.getClasses().get(0);
			testClassName = tClass.getName();
			logger.info(new StringBuilder("test cases successfully parsed: ").append(testClassName).toString());
		} else {
			logger.error(new StringBuilder("parser error: ").append(javaParser.getErrorMessage()).toString());
		}

		logger.info("initialize testing");

		// test must be performed with the search results if available
		if (searchResults != null && searchResults.length() > 0 && testClassName != null) {
			QueueConnection qcon = null;
			try {
				final Context ctx = new InitialContext();
				final Queue queue = (Queue) ctx.lookup("queue/compilentesttestmdb");
				final QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("ConnectionFactory");
				qcon = factory.createQueueConnection();
				final QueueSession qses = qcon.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
				final QueueSender sender = qses.createSender(queue);
				final ObjectMessage msg = qses.createObjectMessage();

				// Used whenever the search term has no valid "// MAXTESTS:" marker.
				int maxTests = 100; // default
				final int pos = searchTerm.indexOf("// MAXTESTS:");

				// user has defined number of tests to be executed
				if (pos > -1) {
					try {
						// The marker is 12 characters long, so exactly the next 7 characters are
						// parsed: "// MAXTESTS:0000050" gives 50, while "// MAXTESTS:50" at the
						// end of the term runs past its length, throws, and leaves the default
						// 100.
						maxTests = Integer.parseInt(searchTerm.substring(pos + 12, pos + 19));
					} catch (Throwable t) {
						System.err.println(t.toString());
					}
				}

				logger.info(new StringBuilder("max no of tests: ").append(maxTests).toString());

				// For example, 100 allowed tests with 30 hits gives 30.
				final int amount = Math.min(maxTests, searchResults.length());

				logger.info(new StringBuilder("fetching ").append(amount).append(" results").toString());

				final String[] urls = new String[amount];
				final String[] names = new String[amount];

				for (int i = 0; i < amount; i++) {
					final Document doc = searchResults.doc(i);
					// Only the original URL and name fields of each hit are forwarded.
					urls[i] = doc.get("urlOrig");
					names[i] = doc.get("nameOrig");
				}

				// The request parameter wins; the request attribute is the fallback.
				String output = request.getParameter("output");

				// try again, in case search has been conducted recursively
				if (output == null) {
					output = (String) request.getAttribute("output");
				}

				// XML output is chosen only for the exact value "opensearchTested"; null or any
				// other value gives false.
				final boolean xml = (output != null && output.equals("opensearchTested")) ? true : false;

				// create new database entry, should be replicated by asynchronous msg
				if (xml) {
					// Stores the row with a "testing started" message before the send, so
					// getTestResults finds an entry right away; if storing fails it throws, the
					// outer catch logs it and no message is sent.
					createTestResults(request.getSession().getId());
				}

				// send data that is necessary for execution of the TestingMDB, not only part of the search results
				final CompileNTestDataBean bean = new CompileNTestDataBean(urls, names, ((UserEntityBean) request.getSession().getAttribute("user")).getUsername(), ((UserEntityBean) request.getSession().getAttribute("user")).getEmail(), request.getSession().getId(), testcases, xml, testClassName);

				// A literal "// FULL" in the search term turns on full harvesting before the bean
				// is serialized.
				if (searchTerm.contains("// FULL")) {
					bean.setFullHarvesting(true);
					logger.info("full harvesting set");
				}

				msg.setObject(bean);
				// The bean goes to the same queue as in testComponents, but it was built with the
				// URL and name arrays and the xml flag.
				sender.send(msg);
			} catch (Throwable t) {
				// All failures, including a missing session user, are only logged, and the method
				// still returns null.
				logger.error(new StringBuilder("(e5) ").append(t.toString()).toString());
				t.printStackTrace();
			} finally {
				closeConnection(qcon);
			}
		}
		// tdd is never assigned, so null is returned.
		return tdd;
	}

	/**
	 * Returns the test results, which might be accessed by a webservice
	 * 
	 * @param id
	 *            the id
	 * @return ArrayList the results
	 */
	public ArrayList<ResultBean> getTestResultsWS(final String id) {
		try {
			// Reads from SearchResultCollectionEntityBean, the table that createResultsTableEntry
			// fills, not the test results table.
			final Query query = em.createQuery("select u from SearchResultCollectionEntityBean u where u.id = :id");
			query.setParameter("id", id);

			// getSingleResult throws when no row or more than one row matches; the catch turns
			// both cases into a null return.
			final SearchResultCollectionEntityBean srce = (SearchResultCollectionEntityBean) query.getSingleResult();
			return srce.getArb();
		} catch (Exception e) {
			logger.error(new StringBuilder("(e) ").append(e.getMessage()).toString());
		}

		// Reached only after a logged exception.
		return null;
	}

	/**
	 * Returns the test results for the given id.
	 * 
	 * @param id
	 *            the id (=assumed as session id)
	 * @return the results as String
	 */
	public String getTestResults(final String id) {
		try {
			final javax.persistence.Query query = em.createQuery("select u from TestResultCollectionEntityBean u where u.id = :id");
			query.setParameter("id", id);
			// Returns the stored result text of the single matching row; a missing or duplicate id
			// ends in the catch and a null return.
			return ((TestResultCollectionEntityBean) query.getSingleResult()).getResults();
		} catch (Exception e) {
			logger.error(new StringBuilder("(e7) ").append(e.getMessage()).toString());
		}

		return null;
	}

	/**
	 * Removes the database entry of the test results for the given user session.
	 * 
	 * @param id
	 *            the id (=assumed as session id)
	 */
	public void deleteTestResults(final String id) {
		try {
			final Query query = em.createQuery("select u from TestResultCollectionEntityBean u where u.id = :id");
			query.setParameter("id", id);
			// The row must be found first because remove takes a managed entity; if no row
			// matches, the exception is logged and nothing is removed.
			em.remove((TestResultCollectionEntityBean) query.getSingleResult());
		} catch (Exception e) {
			logger.error(new StringBuilder("(e8) ").append(e.getMessage()).toString());
		}
	}

	/**
	 * Creates a new test result object in the database
	 * 
	 * @param id
	 *            the id
	 */
	private void createTestResults(final String id) {
		try {
			// The id is the HTTP session id passed in by initializeTesting, and the initial text
			// marks the run as started.
			final TestResultCollectionEntityBean tr = new TestResultCollectionEntityBean(id, "<message>testing started</message>");
			em.persist(tr);
			// Flushing writes the insert now, so a constraint failure shows up here instead of at
			// commit.
			em.flush();
		} catch (Exception e) {
			logger.error(new StringBuilder("(e9) ").append(e.getMessage()).toString());
			// Rethrown with only the message, so the caller learns of the failure but the original
			// exception type is lost.
			throw new PersistenceException(e.getMessage());
		}
	}

	// Same pattern as createTestResults, but for the search result table read by getTestResultsWS.
	public void createResultsTableEntry(final String id) {
		try {
			final SearchResultCollectionEntityBean sr = new SearchResultCollectionEntityBean(id, "<message>testing started</message>");
			em.persist(sr);
			em.flush();
		} catch (Exception e) {
			logger.error(new StringBuilder("(e) ").append(e.getMessage()).toString());
			throw new PersistenceException(e.getMessage());
		}
	}

	/**
	 * Writes a placeholder page for the given url and sends the component data
	 * to the test queue.
	 * 
	 * @param no
	 *            a running number
	 * @param url
	 *            the java url
	 * @param code
	 *            the java code
	 * @param packageName
	 * @param tdd
	 */
	public void kickOffTestMdb(final int no, final String url, String code, String className, final String packageName, final String tdd, final String testcases, final String testClassName, final String testPackageName) {
		// The directory is aggregationRoot + tdd + separator; the placeholder and TestMDB's final
		// page are both written here under the same name.
		final String path = new StringBuilder(String.valueOf(Constants.aggregationRoot)).append(tdd).append(Constants.fileSeparator).toString();
		logger.info(new StringBuilder("start TestFacadeBean: ").append(no).append(": ").append(url).toString());

		// add java url and test data to the queue
		QueueConnection qcon = null;
		try {
			final Context ctx = new InitialContext();
			final Queue queue = (Queue) ctx.lookup("queue/testmdb");
			final QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("ConnectionFactory");

			// post placeholder, will be replaced
			DownloadTool.saveAsASCII(path, new StringBuilder(String.valueOf(url.hashCode())).append(".html").toString(), "<html><head><meta http-equiv=\"refresh\" content=\"5\"></head><body>processing...</body></html>".getBytes());

			// The connection is opened only after the placeholder is written, so a failed file
			// write never leaves a connection behind.
			qcon = factory.createQueueConnection();
			final QueueSession qses = qcon.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			final QueueSender sender = qses.createSender(queue);
			final MapMessage msg = qses.createMapMessage();
			msg.setString("url", url);
			msg.setString("code", code);
			msg.setString("className", className);
			msg.setString("packageName", packageName);
			msg.setString("tests", testcases);
			msg.setString("testClassName", testClassName);
			msg.setString("testPackageName", testPackageName);
			// The project folder is derived from the URL hash, for example a hash of -219463556
			// gives projectRoot + "mero-219463556" + separator; TestMDB hands this path to test.
			msg.setString("projectDirectory", new StringBuilder(String.valueOf(Constants.projectRoot)).append("mero").append(url.hashCode()).append(Constants.fileSeparator).toString());
			// TestMDB uses tdd to find the aggregation folder where it overwrites the placeholder
			// page.
			msg.setString("aggregation", tdd);
			sender.send(msg);

		} catch (Throwable t) {
			// Failures are logged and not rethrown, so the placeholder may stay and keep reloading
			// every 5 seconds.
			logger.error(new StringBuilder("(e10) ").append(t.toString()).toString());
		} finally {
			closeConnection(qcon);
		}
	}

	// Closes the connection if one was opened; an error while closing is logged and never passed
	// on.
	private void closeConnection(final QueueConnection qcon) {
		if (qcon != null) {
			try {
				qcon.close();
			} catch (Throwable t) {
				logger.error(t.toString());
			}
		}
	}

	/**
	 * Runs the tests on the created library.
	 * 
	 * @param projectDirectory
	 *            project dir
	 * @throws TestingFailedException
	 *             if testing failed (contains test stats for further analysis)
	 */
	public TestResultBean test(final String projectDirectory) throws TestingFailedException {
		// A fresh Ant project for each call, so listener counts from one run never mix with
		// another.
		final Project project = new Project();
		// The listener gathers the run, failure and error counts read after the run.
		final TestOutputLogger listener = new TestOutputLogger();
		project.addBuildListener(listener);

		// libraries on the classpath of the junit run
		final ArrayList<String> libs = new ArrayList<String>();
		// Each library is a full file path built from libsPath; runJUnitTask adds them to the
		// classpath after the compiled classes.
		libs.add(new StringBuilder(String.valueOf(Constants.libsPath)).append("junit.jar").toString());
		libs.add(new StringBuilder(String.valueOf(Constants.libsPath)).append("axis.jar").toString());
		libs.add(new StringBuilder(String.valueOf(Constants.libsPath)).append("jaxrpc-api.jar").toString());
		libs.add(new StringBuilder(String.valueOf(Constants.libsPath)).append("commons-logging.jar").toString()); // needed by axis
		libs.add(new StringBuilder(String.valueOf(Constants.libsPath)).append("commons-discovery.jar").toString()); // needed by axis
		libs.add(new StringBuilder(String.valueOf(Constants.libsPath)).append("wsdl4j.jar").toString()); // needed by axis

		try {
			// Ant failures become a TestingFailedException that carries only the message, without
			// counts.
			runJUnitTask(projectDirectory, libs, project);
		} catch (BuildException be) {
			logger.error(new StringBuilder("test: ").append(projectDirectory).append(" (be) ").toString(), be);
			logger.error(new StringBuilder("test: (be) ").append(be.getMessage()).toString());
			throw new TestingFailedException(be.getMessage());
		}

		// A run counts as failed when no test ran, or when there is any failure or error; for
		// example 5 run, 0 failures and 1 error throws.
		if (listener.getTestsRun() <= 0 || listener.getFailures() > 0 || listener.getErrors() > 0) {
			throw new TestingFailedException(listener.getTestsRun(), listener.getFailures(), listener.getErrors());
		}

		// Arguments follow the constructor order (errors, failures, run); on this path errors and
		// failures are always 0.
		return new TestResultBean(listener.getErrors(), listener.getFailures(), listener.getTestsRun());
	}

	/**
	 * runs main.
	 * 
	 * @param args
	 *            args
	 * @throws TestingFailedException
	 *             fails
	 */
	public static void main(final String[] args) throws TestingFailedException {
		// Runs JUnit against one fixed relative folder with an empty library list and no
		// container.
		final Project project = new Project();
		final TestOutputLogger listener = new TestOutputLogger();
		project.addBuildListener(listener);
		final ArrayList<String> libs = new ArrayList<String>();
		try {
			// The path ends with "/", which runJUnitTask needs because it appends "build" and
			// "test" directly.
			new TestFacadeBean().runJUnitTask("mero-219463556/", libs, project);
			// Throws only when tests ran and some failed; errors alone do not count here.
			if (listener.getTestsRun() > 0 && listener.getFailures() > 0) {
				throw new TestingFailedException();
			}
		} catch (BuildException be) {
			be.printStackTrace();
		}
	}

	/**
	 * Builds and runs an ant target that executes the junit tests of the given project directory.
	 * 
	 * @param directory
	 *            the project directory
	 * @param libs
	 *            libraries to add to the classpath
	 * @param project
	 *            the ant project
	 */
	private void runJUnitTask(final String directory, final ArrayList<String> libs, final Project project) throws BuildException {

		// directory must end with a separator, since every path below is plain concatenation: "p/"
		// gives "p/build/classes" and "p/test/report".
		final String tmpDir = directory;
		final String buildDir = new StringBuilder(String.valueOf(directory)).append("build").toString();
		final String buildClassesDir = new StringBuilder(String.valueOf(buildDir)).append(Constants.fileSeparator).append("classes").toString();
		final String docsTestDir = new StringBuilder(String.valueOf(directory)).append("test").toString();
		final String docsTestReportDir = new StringBuilder(String.valueOf(docsTestDir)).append(Constants.fileSeparator).append("report").toString();

		// Firing the start event before init lets the listener see the whole build.
		project.fireBuildStarted();
		project.init();
		// The target's own name and location are only labels; addTarget below registers it under
		// the key "test".
		final Target target = new Target();
		target.setLocation(new Location("somewhere"));
		target.setName("blubb");

		// Tasks run in the order they are added: the old test folder and its reports are deleted
		// first, then the report folder is created again.
		final Delete delete = new Delete();
		delete.setProject(project);
		delete.setTaskName("delete");
		delete.init();
		delete.setDir(new File(docsTestDir));
		target.addTask(delete);

		// Recreates test/report, which must exist before the batch test writes its XML reports
		// into it.
		final Mkdir mkdir = new Mkdir();
		mkdir.setProject(project);
		mkdir.setTaskName("mkdir");
		mkdir.init();
		mkdir.setDir(new File(docsTestReportDir));
		target.addTask(mkdir);

		// Created through the project, so the task is bound to this project and reports to its
		// listeners.
		final org.apache.tools.ant.taskdefs.optional.junit.JUnitTask junit = (JUnitTask) project.createTask("junit");

		// Each test JVM gets a 10 MB heap, a 2048k stack and a security manager using junit.policy
		// from confDir.
		junit.createJvmarg().setValue("-Xmx10M");
		junit.createJvmarg().setValue("-Xss2048k");
		junit.createJvmarg().setValue("-Djava.security.manager");
		junit.createJvmarg().setValue("-Djava.security.policy=" + Constants.confDir + "junit.policy");

		junit.setTaskName("junit");

		final JUnitTask.SummaryAttribute summary = new org.apache.tools.ant.taskdefs.optional.junit.JUnitTask.SummaryAttribute();
		summary.setValue("withOutAndErr");
		// Ant applies jvmarg and timeout only to forked runs; perBatch uses one JVM for all tests
		// in the batch.
		junit.setFork(true);
		junit.setForkMode(new JUnitTask.ForkMode("perBatch"));
		junit.setPrintsummary(summary);
		// In milliseconds, so a forked batch running longer than 20 seconds is stopped.
		junit.setTimeout(20000);
		junit.setShowOutput(true);

		// Ant writes its temporary files into the project directory itself.
		junit.setTempdir(new File(tmpDir));
		junit.setProject(project);
		junit.init();

		// setup classpath: make sure classes.dir is in before the jars !
		final Path classPath = junit.createClasspath();
		// The classes folder is added first, so project classes are found before anything in the
		// library jars.
		final Path classesPath = classPath.createPath();
		classesPath.setPath(buildClassesDir);
		classPath.add(classesPath);

		// Each library becomes a single-file FileSet appended after the classes folder.
		for (Iterator it = libs.iterator(); it.hasNext();) {
			final String lib = (String) it.next();
			// setFile makes the set hold just that one jar.
			final org.apache.tools.ant.types.FileSet libFile = new FileSet();
			libFile.setFile(new File(lib));
			classPath.addFileset(libFile);
		}

		// setup formatters
		final FormatterElement xmlFormatter = new org.apache.tools.ant.taskdefs.optional.junit.FormatterElement();
		final org.apache.tools.ant.taskdefs.optional.junit.FormatterElement.TypeAttribute xml = new org.apache.tools.ant.taskdefs.optional.junit.FormatterElement.TypeAttribute();
		xml.setValue("xml");
		xmlFormatter.setType(xml);
		junit.addFormatter(xmlFormatter);

		// setup batch tests
		final BatchTest batchTest = junit.createBatchTest();
		batchTest.setTodir(new File(docsTestReportDir));
		batchTest.setFork(true);

		// add test files themselves
		final org.apache.tools.ant.types.FileSet testFiles = new FileSet();
		// Test classes are searched for among the compiled classes, not among source files.
		testFiles.setDir(new File(buildClassesDir));
		// Matches any file whose name contains "Test", excluding inner classes such as
		// FooTest$1.class.
		testFiles.setIncludes("**/*Test*");
		testFiles.setExcludes("**/*$*");
		// Every class that matches becomes part of the one forked batch.
		batchTest.addFileSet(testFiles);

		target.addTask(junit);
		// Registers the target under "test", the name executeTarget uses below.
		project.addTarget("test", target);

		try {
			// Running the target executes delete, mkdir and junit in that order.
			project.executeTarget("test");
			project.fireBuildFinished(null);
		} catch (Exception e) {
			// The finish event is still fired with the cause, so the listener sees the end of the
			// build before the failure is rethrown.
			project.fireBuildFinished(e);
			logger.error(new StringBuilder("runJUnitTask: (e) ").append(e.getMessage()).toString());
			throw new BuildException(e.getMessage());
		}
	}
}
