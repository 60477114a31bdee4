package com.dallarix.dranodex.util.download.cvsapi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Test helper: serves CVS repositories on 127.0.0.1 the way inetd does, one
 * "cvs pserver" process (Debian's cvs package) per connection. Anonymous
 * login with any password.
 */
public class PServer extends Thread {

	private final ServerSocket server;
	private final String[] roots;

	public PServer(int port, String... roots) throws IOException {
		this.server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
		this.roots = roots;
		setDaemon(true);
		start();
	}

	/** Creates a repository at root and imports the files of dir as module. */
	public static void createRepository(File root, String module, File dir) throws Exception {
		root.getParentFile().mkdirs();
		run(null, "cvs", "-d", root.getPath(), "init");
		PrintWriter w = new PrintWriter(new File(root, "CVSROOT/passwd"));
		// cvs refuses to serve as root, so root's tests map the login to nobody.
		String user = System.getProperty("user.name");
		w.println("anonymous::" + ("root".equals(user) ? "nobody" : user));
		w.close();
		w = new PrintWriter(new File(root, "CVSROOT/config"));
		w.println("SystemAuth=no");
		w.close();
		run(dir, "cvs", "-d", root.getPath(), "import", "-m", "import", module, "test", "start");
		run(null, "chmod", "-R", "a+rwX", root.getPath());
	}

	static void run(File dir, String... command) throws Exception {
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
		if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", command));
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				String[] cmd = new String[roots.length + 3];
				cmd[0] = "cvs";
				cmd[1] = "-f";
				for (int i = 0; i < roots.length; i++) cmd[i + 2] = "--allow-root=" + roots[i];
				cmd[cmd.length - 1] = "pserver";
				// as under inetd, the server's error output goes to the client too
				final Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
				pump(s.getInputStream(), p.getOutputStream(), null);
				pump(p.getInputStream(), s.getOutputStream(), s);
			} catch (IOException e) {
				// closed
			}
		}
	}

	private static void pump(final InputStream in, final OutputStream out, final Socket close) {
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[8192];
				try {
					for (int n = in.read(buf); n != -1; n = in.read(buf)) {
						out.write(buf, 0, n);
						out.flush();
					}
				} catch (IOException e) {
					// the other side closed
				}
				try {
					out.close();
					if (close != null) close.close();
				} catch (IOException e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException {
		server.close();
	}

	/**
	 * Serves one repository until killed: PServer port root [module importDir], creating the
	 * repository with the module first when it does not exist yet.
	 */
	public static void main(String[] args) throws Exception {
		File root = new File(args[1]);
		if (args.length > 3 && !root.exists()) createRepository(root, args[2], new File(args[3]));
		new PServer(Integer.parseInt(args[0]), root.getPath()).join();
	}
}
