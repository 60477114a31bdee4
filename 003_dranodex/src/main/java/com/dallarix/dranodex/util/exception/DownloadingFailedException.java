/*
 * Checked exception for a failed download, created with or without a detail message.
 */
package com.dallarix.dranodex.util.exception;

public class DownloadingFailedException extends Exception {
	public DownloadingFailedException(){
		super();
	}
	
	public DownloadingFailedException(String s){
		super(s);
	}
}
