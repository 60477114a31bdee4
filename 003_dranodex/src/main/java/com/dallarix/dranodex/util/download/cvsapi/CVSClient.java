package com.dallarix.dranodex.util.download.cvsapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.SocketFactory;

import org.netbeans.lib.cvsclient.CVSRoot;
import org.netbeans.lib.cvsclient.Client;
import org.netbeans.lib.cvsclient.admin.StandardAdminHandler;
import org.netbeans.lib.cvsclient.command.CommandAbortedException;
import org.netbeans.lib.cvsclient.command.CommandException;
import org.netbeans.lib.cvsclient.command.GlobalOptions;
import org.netbeans.lib.cvsclient.command.checkout.CheckoutCommand;
import org.netbeans.lib.cvsclient.command.update.UpdateCommand;
import org.netbeans.lib.cvsclient.connection.AuthenticationException;
import org.netbeans.lib.cvsclient.connection.Connection;
import org.netbeans.lib.cvsclient.connection.PServerConnection;
import org.netbeans.lib.cvsclient.connection.Scrambler;
import org.netbeans.lib.cvsclient.connection.StandardScrambler;
import org.netbeans.lib.cvsclient.util.LoggedDataInputStream;
import org.netbeans.lib.cvsclient.util.LoggedDataOutputStream;

/**
 * Pserver client: log in once, then list, update or check out modules over that one connection.
 */
public class CVSClient {

	private CVSRoot cvsRoot;
	private Client client;
	private BasicListener listener;
	private boolean loggedIn = false;

	/**
	 * The root is parsed here. The single listener is attached to the client created by each later
	 * login. The setting download.cvs.server=host:port (a system property) sends the client to
	 * that pserver instead of the root's host, with the root's repository path below
	 * download.cvs.repositoryRoot there.
	 */
	public CVSClient(String cvsRootString) {
		this.cvsRoot = CVSRoot.parse(cvsRootString);
		String server = System.getProperty("download.cvs.server");
		if (server != null)
			this.cvsRoot = CVSRoot.parse(":pserver:" + cvsRoot.getUserName() + "@" + server
					+ System.getProperty("download.cvs.repositoryRoot", "") + cvsRoot.getRepository());
		this.listener = new BasicListener();
	}

	public boolean login(String password) {
		System.out.println("CVSClient - CVS login ... "+"("+cvsRoot.getHostName()+cvsRoot.getRepository()+")");

		Scrambler scrambler = StandardScrambler.getInstance();
		PServerConnection con = new PServerConnection(cvsRoot, SocketFactory .getDefault());
		con.setUserName(cvsRoot.getUserName());

		// A null password is treated as empty before scrambling.
		String passW = "";
		if (password != null) {
			passW = password;
		}
		con.setEncodedPassword(scrambler.scramble(passW));

		// The root's port if it names one (the download.cvs.server setting does), else 2401, the
		// standard pserver port.
		con.setPort(cvsRoot.getPort() > 0 ? cvsRoot.getPort() : 2401);
		con.setHostName(cvsRoot.getHostName());
		con.setRepository(cvsRoot.getRepository());

		try {
			con.open();
			System.out.println("CVSClient - login successful, connection established to "+cvsRoot.getHostName()+cvsRoot.getRepository()+" !");
			// Client and listener are set up only after open succeeds. On any failure, client
			// keeps its previous value and false is returned.
			client = new Client(con, new StandardAdminHandler());
			client.getEventManager().addCVSListener(listener);
			loggedIn = true;
			return true;
		} catch (CommandAbortedException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (AuthenticationException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Needs a prior successful login because client is dereferenced. Client is cleared and
	 * loggedIn reset even when close throws.
	 */
	public void logout() {
		try {
			client.getConnection().close();
		} catch (IOException e) {
		} finally {
			client = null;
			loggedIn = false;
		}
	}

	/**
	 * loggedIn is tested first, so client is only dereferenced after a login.
	 */
	public boolean isLoggedIn() {
		if(loggedIn && client.getConnection() != null)
			return true;
		return false;
	}

	/**
	 * Sends raw protocol requests on the open connection: a dry-run ("-n") update with "-d". Each
	 * reply line with a name in `...' quotes adds that name, e.g. a line containing `foo' yields
	 * "foo".
	 */
	public ArrayList<String> getModuleNames() throws IOException {
		ArrayList<String> modules = new ArrayList<String>();

		Connection con = client.getConnection();
		LoggedDataOutputStream ldos = con.getOutputStream();
		LoggedDataInputStream ldis = con.getInputStream();

		PrintWriter out = new PrintWriter(ldos);
		BufferedReader in = new BufferedReader(new InputStreamReader(ldis));

		out.print("Root " + cvsRoot.getRepository() + "\n");
		out.print("Global_option -n\n");
		out.print("Argument -d\n");
		out.print("Directory .\n");
		// Second line of the Directory request: the repository path that "." maps to.
		out.print(cvsRoot.getRepository() + "/\n");
		out.print("Argument .\n");
		out.print("update\n");

		out.flush();

		String line;
		Pattern pattern = Pattern.compile(".*`([^']+)'.*");
		while ((line = in.readLine()) != null) {
			// A line reading "ok" or an "error" line ends the response; end of stream also ends the loop.
			if ("ok".equals(line.trim()) || line.startsWith("error")) {
				break;
			}

			System.out.println(line);

			// On an access error, reading stops and the modules found so far are still returned.
			if(line.contains("E Cannot access"))
				break;
			
			Matcher matcher = pattern.matcher(line);
			if (matcher.matches()) {
				String moduleFound = matcher.group(1);
				modules.add(moduleFound);
				System.out.println("Modul: "+moduleFound);
			}
		}
		
		return modules;
	}

	/**
	 * Updates the module checked out below exportDirPath, which is both local path and temp
	 * directory. Failures are printed, not thrown.
	 */
	public void updateModule(String moduleName, String exportDirPath) {
		client.setLocalPath(exportDirPath);

		GlobalOptions globOpts = new GlobalOptions();
		globOpts.setCompressionLevel(5);
		File file = new File(exportDirPath);
		globOpts.setTempDir(file);
		globOpts.setCVSRoot(cvsRoot.toString());

		UpdateCommand command = new UpdateCommand();
		command.setFiles(new File[] { new File(file, moduleName) });
		try {
			client.executeCommand(command, globOpts);
		} catch (CommandAbortedException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (CommandException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (AuthenticationException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns true only when executeCommand reports success, so a module the server cannot find
	 * gives false. exportDirPath is both the local path and the temp directory.
	 */
	public boolean checkoutModule(String moduleName, String exportDirPath) {
		// Set local checkout path
		client.setLocalPath(exportDirPath);

		// Prepare CheckOut commands
		GlobalOptions globOpts = new GlobalOptions();
		globOpts.setCompressionLevel(5);
		File file = new File(exportDirPath);
		globOpts.setTempDir(file);
		globOpts.setCVSRoot(cvsRoot.toString());
		CheckoutCommand command = new CheckoutCommand(true, moduleName);

		// Execute checkout of module
		System.out.println("CVSClient - checkout module: "+ moduleName);
		try {
			if (client.executeCommand(command, globOpts)) {
				System.out.println("CVSClient - Module checked out: " + moduleName);
				return true;
			}
		} catch (CommandAbortedException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (CommandException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (AuthenticationException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		return false;
	}

}
