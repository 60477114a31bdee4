/*
 * Contract for fetching a source URL, given a target directory name, as raw bytes; failures
 * surface as DownloadingFailedException.
 */
package com.dallarix.dranodex.util.download;

import com.dallarix.dranodex.util.exception.DownloadingFailedException;

public interface Download {
	
	public byte[] downloadFile(String sourceUrl, String directoryName) throws DownloadingFailedException;

}
