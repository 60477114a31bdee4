package com.dallarix.dranodex.ejb;

import com.dallarix.dranodex.ejb.bookmark.BookmarkFacadeLocal;
import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.content.ContentFacadeLocal;
import com.dallarix.dranodex.ejb.statistics.StatisticsFacadeLocal;
import com.dallarix.dranodex.ejb.tag.TagFacadeLocal;
import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;
import com.dallarix.dranodex.ejb.user.UserFacadeLocal;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.io.InputStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

/**
 * Host of the back end: starts OpenEJB embedded once per JVM with the project's beans and the
 * settings in META-INF/mots-container.properties: an in-memory HSQLDB as data source motsDS
 * (persistence unit motsEM), an embedded ActiveMQ broker and the MDBs' queues. Beans are named
 * mots/&lt;Bean&gt;/local, and the queues and the connection factory are bound under the plain
 * names the code looks up (queue/..., ConnectionFactory).
 * main is the start example of the README ("Programs and how each starts").
 */
public final class MotsContainer {

	private static Context context;

	private MotsContainer() {
	}

	public static synchronized Context start() throws Exception {
		if (context != null) {
			return context;
		}
		String factory = "org.apache.openejb.core.LocalInitialContextFactory";
		// the beans' own "new InitialContext()" reaches the container through this
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
		// the settings shipped with the main code, and the host's own
		Properties p = new Properties();
		InputStream settings = MotsContainer.class.getResourceAsStream("/META-INF/mots-container.properties");
		p.load(settings);
		settings.close();
		p.put(Context.INITIAL_CONTEXT_FACTORY, factory);
		p.put("openejb.deployments.classpath.include", ".*/target/classes/?");
		p.put("mdbContainer.ActivationSpecClass", MotsActivationSpec.class.getName());
		// the classes the beans send in ObjectMessages (CompileNTestDataBean), trusted by the broker
		System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "java,javax,org.apache.lucene,com.dallarix.dranodex");
		InitialContext ctx = new InitialContext(p);
		Context root = SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext();
		for (String name : p.stringPropertyNames()) {
			String value = p.getProperty(name);
			if (value.equals("new://Resource?type=javax.jms.Queue") || value.equals("new://Resource?type=javax.jms.ConnectionFactory")) {
				root.bind("openejb/local/" + name, root.lookup("openejb/Resource/" + name));
			}
		}
		context = ctx;
		return context;
	}

	/**
	 * Starts the container and calls facades through their Local interfaces: creates the user
	 * args[0] with password args[1] (default demo/demo), logs in, bookmarks a url with a tag,
	 * counts a search, and prints what the facades return.
	 */
	public static void main(String[] args) throws Exception {
		String username = args.length > 0 ? args[0] : "demo";
		String password = args.length > 1 ? args[1] : "demo";
		Context ctx = start();
		UserFacadeLocal users = (UserFacadeLocal) ctx.lookup("mots/UserFacadeBean/local");
		TagFacadeLocal tags = (TagFacadeLocal) ctx.lookup("mots/TagFacadeBean/local");
		BookmarkFacadeLocal bookmarks = (BookmarkFacadeLocal) ctx.lookup("mots/BookmarkFacadeBean/local");
		ContentFacadeLocal contents = (ContentFacadeLocal) ctx.lookup("mots/ContentFacadeBean/local");
		StatisticsFacadeLocal statistics = (StatisticsFacadeLocal) ctx.lookup("mots/StatisticsFacadeBean/local");

		UserEntityBean user = users.createUser(username, password, username + "@localhost", "", "", "", "", false, "");
		System.out.println("createUser: " + user.getUsername() + " (id " + user.getId() + ")");
		System.out.println("login, right password: " + users.login(username, password));
		System.out.println("login, wrong password: " + users.login(username, password + "x"));
		System.out.println("groups: " + users.getGroups(username));
		TagEntityBean tag = tags.createTag("datastructures", "stacks and queues", 0, "stack", "", 0);
		BookmarkEntityBean bookmark = bookmarks.createBookmark(contents.getContent("http://localhost/Stack.java"), user, "Stack", "", null, true, 0);
		bookmarks.addTagToBookmark(tag.getId(), bookmark.getId());
		System.out.println("bookmarks of " + username + ": " + bookmarks.findBookmarksByUser(username));
		System.out.println("occurrences of tag datastructures: " + tags.countOccurenceOfTag("datastructures"));
		statistics.increaseSearchCounter("class Stack");
		statistics.increaseCCSearchCounter();
		System.out.println("code searches this month: " + statistics.getStatisticTable().getCcsearchCounter());
		System.exit(0);
	}
}
