/*
 * Static helpers that fetch a URL and write bytes to disk. downloadFile picks a Download
 * implementation from the URL's scheme prefix, delegates to it, and logs and rethrows any
 * DownloadingFailedException it raises. saveAsASCII and saveAsBinary each create the target
 * directory when absent, write one file, and report the outcome as a boolean instead of throwing.
 */
package com.dallarix.dranodex.util.download;

import com.dallarix.dranodex.util.Constants;
import com.dallarix.dranodex.util.download.file.FileDownload;
import com.dallarix.dranodex.util.download.http.HTTPDownload;
import com.dallarix.dranodex.util.exception.DownloadingFailedException;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

public class DownloadTool {

	private static final Logger logger = Logger.getLogger(DownloadTool.class);

	public static byte[] downloadFile(String sourceUrl, String directoryName) throws DownloadingFailedException {
		Download download = null;
		if(sourceUrl.startsWith("cvs://"))
			download = new FileDownload();
		else if(sourceUrl.startsWith("svn://"))
			download = new FileDownload();
		else if(sourceUrl.startsWith("http://"))
			download = new HTTPDownload();
		else {
			logger.info("downloadFile: no download tool for protocol |"+sourceUrl+"|");
			throw new DownloadingFailedException("no download tool for protocol of "+sourceUrl);
		}
		try {
			return download.downloadFile(sourceUrl, directoryName);
		} catch (DownloadingFailedException dfe) {
			logger.error("downloadFile: downloadFailed: |"+sourceUrl+"|");
			// The same exception object is rethrown after logging, so callers still receive it.
			throw dfe;
		}
	}
	
	public static boolean saveAsASCII(String directoryName, String fileName, byte[] content) {
		// The separator is appended only when missing, so 'out' and 'out' plus
		// Constants.fileSeparator both end in exactly one separator before fileName.
		if(!directoryName.endsWith(Constants.fileSeparator))
			directoryName += Constants.fileSeparator;
		File dir = new File(directoryName);
		// The mkdirs result is not checked; if the directory still cannot be created, opening the
		// writer throws and the method returns false.
		if(!dir.exists())
			dir.mkdirs();
		// ASCII mode
		BufferedWriter bwr = null;
		try {
			bwr = new BufferedWriter(new FileWriter(directoryName+fileName));
			// Unlike saveAsBinary, the bytes pass through a String decoded with the platform
			// default charset and FileWriter re-encodes them, so the file can differ from content.
			bwr.write(new String(content));
			bwr.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bwr != null) {
				try {
					bwr.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Reached only after an IOException; the finally block has already closed the writer if it
		// was opened.
		return false;
	}

	public static boolean saveAsBinary(String directoryName, String fileName, byte[] content) {
		if(!directoryName.endsWith(Constants.fileSeparator))
			directoryName += Constants.fileSeparator;
		File dir = new File(directoryName);
		if(!dir.exists())
			dir.mkdirs();
		// binary mode
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(directoryName+fileName));
			// Writes the bytes unchanged, with no charset conversion.
			dos.write(content);
			dos.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}

}
