/*
 * Fetches a single file from a CVS server. The URL's host selects an anonymous pserver root, and a
 * project name and module path are cut out of the URL. The module is checked out into
 * directoryName through CVSClient, the client is logged out, and the checked-out file is then read
 * back from disk as text. All parsing happens before any network access; for an unrecognised host
 * the root, project and module all come back null.
 */
package com.dallarix.dranodex.util.download.cvsapi;

import com.dallarix.dranodex.util.download.Download;
import com.dallarix.dranodex.util.exception.DownloadingFailedException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public class CVSDownload implements Download {

	private final Logger logger = Logger.getLogger(CVSDownload.class);

	@Override
	public byte[] downloadFile(String sourceUrl, String directoryName) throws DownloadingFailedException {
		String projectName = parseProjectName(sourceUrl);
		String moduleName = parseModuleName(sourceUrl);
		// For several hosts, getCVSRoot is handed the project name parsed here, while
		// parseModuleName calls parseProjectName again itself.
		String cvsRoot = getCVSRoot(projectName, sourceUrl);

		logger.info("downloadFile: ProjectName: "+projectName);
		logger.info("downloadFile: ModuleName: "+moduleName);
		logger.info("downloadFile: cvsRoot: "+cvsRoot);

		// login in to cvs
		CVSClient cvsClient = new CVSClient(cvsRoot);
		// A null password makes CVSClient scramble an empty string; the returned success flag is
		// not checked, and neither is checkoutModule's.
		cvsClient.login(null);

		// checkout module
		cvsClient.checkoutModule(moduleName, directoryName);
		// The connection is closed before reading; from here on only the local checkout is used.
		cvsClient.logout();
		StringBuffer fileContent = new StringBuffer(); 
		try {
			// The path is plain concatenation, so directoryName must end in a separator: 'tmp/'
			// plus 'chrpath' gives 'tmp/chrpath'.
			BufferedReader in = new BufferedReader(new FileReader(directoryName+moduleName));
			String str;
			while ((str = in.readLine()) != null) {
				// readLine drops line terminators, so every line, including a final one that had
				// none, is re-terminated with '\n'.
				fileContent.append(str+"\n");
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A file that cannot be read, or is empty, yields null rather than an empty array;
		// getBytes uses the platform default charset.
		if(fileContent.length() > 0)
			return fileContent.toString().getBytes();
		return null;
	}

	/**
	 * Hosts are tested in order by substring; two of them use a fixed repository path and ignore
	 * projectName, and an unmatched host gives null.
	 */
	private String getCVSRoot(String projectName, String url) {
		String cvsRoot = null;
		if (url.contains("cvs.sourceforge.net")) {
			cvsRoot = ":pserver:anonymous@"+projectName+".cvs.sourceforge.net:/cvsroot/"+projectName;
		} else if (url.contains("dev.eclipse.org")) {
			cvsRoot = ":pserver:anonymous@dev.eclipse.org:/cvsroot/"+projectName;
		} else if (url.contains("cvs.tigris.org")) {
			cvsRoot = ":pserver:guest@cvs.tigris.org:/cvs";
		} else if (url.contains("cvs.netbeans.org")) {
			cvsRoot = ":pserver:anoncvs@cvs.netbeans.org:/cvs";
		} else if (url.contains("savannah.gnu.org")) {
			cvsRoot = ":pserver:anonymous@cvs.savannah.gnu.org:/sources/"+projectName;
		} else if (url.contains("savannah.nongnu.org")) {
			cvsRoot = ":pserver:anonymous@cvs.savannah.nongnu.org:/sources/"+projectName;
		}
		return cvsRoot;
	}

	/**
	 * Returns the path segment right after the host and its slash, scanning up to the next '/':
	 * 'savannah.gnu.org/chrpath/chrpath' gives 'chrpath'. With no later '/', charAt runs past the
	 * end and throws StringIndexOutOfBoundsException.
	 */
	private String parseProjectName(String url) {
		String projectName = null;
		if (url.contains("cvs.sourceforge.net")) {
			// forumhandy-dev.cvs.sourceforge.net
			String sourceforge = "cvs.sourceforge.net/";
			int indexProjectName = url.indexOf(sourceforge);
			int i = indexProjectName + sourceforge.length();
			int h = i;
			while (url.charAt(i) != '/') {
				i++;
			}
			projectName = url.substring(h, i);
		} else if (url.contains("dev.eclipse.org")) {
			// dev.eclipse.org/cvsroot/dsdp
			String sourceforge = "dev.eclipse.org/";
			int indexProjectName = url.indexOf(sourceforge);
			int i = indexProjectName + sourceforge.length();
			int h = i;
			while (url.charAt(i) != '/') {
				i++;
			}
			projectName = url.substring(h, i);
		}  else if (url.contains("cvs.tigris.org")) {
			// no project name in tigris urls
		}  else if (url.contains("cvs.netbeans.org")) {
			// no project name in netbeans urls
		} else if (url.contains("savannah.gnu.org")) {
			// savannah.gnu.org/cvs/?group=findutils
			String cvsroot = "savannah.gnu.org/";
			int indexProjectName = url.indexOf(cvsroot);
			int i = indexProjectName + cvsroot.length();
			int h = i;
			while (url.charAt(i) != '/') {
				i++;
			}
			projectName = url.substring(h, i);
		} else if (url.contains("savannah.nongnu.org")) {
			// savannah.nongnu.org/cvs/?group=antlr
			String cvsroot = "savannah.nongnu.org/";
			int indexProjectName = url.indexOf(cvsroot);
			int i = indexProjectName + cvsroot.length();
			int h = i;
			while (url.charAt(i) != '/') {
				i++;
			}
			projectName = url.substring(h, i);
		}
		return projectName;
	}

	/**
	 * Takes everything after host/projectName/ up to the end of the URL:
	 * 'savannah.gnu.org/chrpath/chrpath' gives project 'chrpath' and module 'chrpath'.
	 */
	private String parseModuleName(String url) {
		String moduleName = null;
		if (url.contains("cvs.sourceforge.net")) {
			// forumhandy-dev.cvs.sourceforge.net/cvsroot/forumhandy/IP-Forum/
			String projectName = parseProjectName(url);
			String cvsroot = "cvs.sourceforge.net/"+projectName+"/";
			int indexModuleName = url.indexOf(cvsroot);
			int i = indexModuleName + cvsroot.length();
			int h = i;
			// A trailing '/' in the URL stays in the module name, so '.../IP-Forum/' gives
			// 'IP-Forum/'.
			moduleName = url.substring(h, url.length());
		} else if (url.contains("dev.eclipse.org")) {
			// dev.eclipse.org/cvsroot/dsdp/org.eclipse.linuxtools
			String projectName = parseProjectName(url);
			String cvsroot = "dev.eclipse.org/"+projectName+"/";
			int indexModuleName = url.indexOf(cvsroot);
			int i = indexModuleName + cvsroot.length();
			int h = i;
			moduleName = url.substring(h, url.length());
		} else if (url.contains("cvs.tigris.org")) {
			String cvsroot = "cvs.tigris.org/";
			int indexModuleName = url.indexOf(cvsroot);
			int i = indexModuleName + cvsroot.length();
			// With no project segment here, the module is all text after the host's slash.
			moduleName = url.substring(i, url.length());
		}  else if (url.contains("cvs.netbeans.org")) {
			// cvs.netbeans.org/branding-dev/branding
			String cvsroot = "cvs.netbeans.org/";
			int indexModuleName = url.indexOf(cvsroot);
			int i = indexModuleName + cvsroot.length();
			int h = i;
			moduleName = url.substring(h, url.length());
		} else if (url.contains("savannah.gnu.org")) {
			// savannah.gnu.org/chrpath/chrpath
			String projectName = parseProjectName(url);
			String cvsroot = "savannah.gnu.org/"+projectName+"/";
			int indexModuleName = url.indexOf(cvsroot);
			int i = indexModuleName + cvsroot.length();
			int h = i;
			moduleName = url.substring(h, url.length());
		} else if (url.contains("savannah.nongnu.org")) {
			String projectName = parseProjectName(url);
			String cvsroot = "savannah.nongnu.org/"+projectName+"/";
			int indexModuleName = url.indexOf(cvsroot);
			int i = indexModuleName + cvsroot.length();
			int h = i;
			moduleName = url.substring(h, url.length());
		}
		return moduleName;
	}

}
