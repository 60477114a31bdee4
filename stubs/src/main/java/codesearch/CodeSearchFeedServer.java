// Stand-in for the Google Code Search feed (see the class comment below).
package codesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Stand-in for the Google Code Search feed (the service is gone), which HarvestFacadeBean.abuseGoogle
 * reads with the GData CodeSearchService at the setting codesearch.feeds. It answers
 * GET /codesearch/feeds/search?q=..&start-index=..&max-results=.. from the source files of one local
 * folder (and its subfolders): each word of q is a regular expression that must occur in a file,
 * except lang:X (file suffix, c# as cs) and file:X (regular expression on the path). The answer is an
 * Atom feed, one entry per matching file: title = file name, an alternate link whose text after its
 * last dot is the language, and the file and first matching line in the codesearch namespace.
 * main: CodeSearchFeedServer port sourceFolder (listens on 127.0.0.1).
 */
public class CodeSearchFeedServer implements HttpHandler {

	private final File sources;
	private final String base;

	public CodeSearchFeedServer(File sources, String base) {
		this.sources = sources;
		this.base = base;
	}

	public static HttpServer start(int port, File sources) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/codesearch/feeds/search", new CodeSearchFeedServer(sources, "http://127.0.0.1:" + port));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("feed at http://127.0.0.1:" + args[0] + "/codesearch/feeds/search?");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String q = params.containsKey("q") ? params.get("q") : "";
		int start = params.containsKey("start-index") ? Integer.parseInt(params.get("start-index")) : 1;
		int max = params.containsKey("max-results") ? Integer.parseInt(params.get("max-results")) : 10;

		List<String[]> hits = new ArrayList<String[]>();
		search(sources, q.trim().split("\\s+"), hits);

		SimpleDateFormat atom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		atom.setTimeZone(TimeZone.getTimeZone("UTC"));
		String now = atom.format(new Date());
		StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
				+ "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gcs='http://schemas.google.com/codesearch/2006'"
				+ " xmlns:openSearch='http://a9.com/-/spec/opensearchrss/1.0/'>\n");
		sb.append("<id>").append(base).append("/codesearch/feeds/search?q=").append(xml(q)).append("</id>\n");
		sb.append("<updated>").append(now).append("</updated>\n<title type='text'>Code Search: ").append(xml(q))
				.append("</title>\n<openSearch:totalResults>").append(hits.size()).append("</openSearch:totalResults>\n");
		for (int i = start - 1; i >= 0 && i < hits.size() && i < start - 1 + max; i++) {
			String[] hit = hits.get(i);
			String link = base + "/codesearch/p?file=" + hit[0] + "&l=" + hit[2];
			sb.append("<entry>\n<id>").append(xml(link)).append("</id>\n<updated>").append(now).append("</updated>\n")
					.append("<title type='text'>").append(xml(hit[1])).append("</title>\n")
					.append("<link rel='alternate' type='text/html' href='").append(xml(link)).append("'/>\n")
					.append("<gcs:file name='").append(xml(hit[0])).append("'/>\n")
					.append("<gcs:match lineNumber='").append(hit[2]).append("' type='text/html'>").append(xml(hit[3]))
					.append("</gcs:match>\n</entry>\n");
		}
		sb.append("</feed>\n");

		byte[] body = sb.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** adds {path, name, line number, line} for every file under dir that matches all words */
	private void search(File dir, String[] words, List<String[]> hits) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		java.util.Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				search(f, words, hits);
				continue;
			}
			String path = sources.toURI().relativize(f.toURI()).getPath();
			String suffix = f.getName().substring(f.getName().lastIndexOf('.') + 1);
			String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
			int first = -1;
			boolean all = true;
			for (String w : words) {
				if (w.length() == 0) {
					continue;
				}
				if (w.startsWith("lang:")) {
					String lang = w.substring(5).replace("\"", "").toLowerCase();
					all &= lang.equals(suffix.toLowerCase()) || (lang.equals("c#") || lang.equals("csharp")) && suffix.equals("cs");
				} else if (w.startsWith("file:")) {
					all &= pattern(w.substring(5)).matcher(path).find();
				} else {
					Matcher m = pattern(w).matcher(text);
					if (m.find()) {
						first = first < 0 ? m.start() : Math.min(first, m.start());
					} else {
						all = false;
					}
				}
			}
			if (all) {
				int at = Math.max(first, 0);
				int line = text.substring(0, at).split("\n", -1).length;
				int end = text.indexOf('\n', at);
				String lineText = text.substring(text.lastIndexOf('\n', Math.max(at - 1, 0)) + 1, end < 0 ? text.length() : end);
				hits.add(new String[] { path, f.getName(), "" + line, lineText.trim() });
			}
		}
	}

	/** a word that is no valid regular expression is matched as plain text */
	private static Pattern pattern(String word) {
		try {
			return Pattern.compile(word);
		} catch (PatternSyntaxException e) {
			return Pattern.compile(Pattern.quote(word));
		}
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}
}
