package com.dallarix.dranodex.util.parser.assembly;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Drains one output stream of a child process on its own thread, collecting its lines (each ended
 * by a line feed) in sb. type names the stream ("OUT", "ERR") for the caller; it is not kept.
 */
public class StreamGobbler extends Thread {

	private final InputStream is;

	final StringBuffer sb = new StringBuffer();

	public StreamGobbler(InputStream is, String type) {
		this.is = is;
	}

	public void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			// the stream was closed: what was read so far stays in sb
		}
	}
}
