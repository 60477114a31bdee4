package com.dallarix.dranodex.util.download.svnapi;

import com.dallarix.dranodex.util.download.Download;
import com.dallarix.dranodex.util.exception.DownloadingFailedException;

public class SVNDownload implements Download {
	
	/**
	 * Default constructor.
	 */
	public SVNDownload(){
		
	}

	/**
	 * Not implemented; no file is downloaded.
	 * @param sourceUrl URL that points to a file.
	 * @param directoryName target directory (unused).
	 * @return always null
	 */
	public byte[] downloadFile(String sourceUrl, String directoryName) throws DownloadingFailedException {
		// Returns null for every URL, which is the same value FileDownload returns when it cannot
		// serve a URL.
		return null;
	}

}
