package com.privivio.sitaware.framework.utility.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Transfers data between processes by writing everything from an InputStream, to an OutputStream.
 */
public class StreamGobbler {

	private final InputStream is;
	private final InputStreamReader isr;
	private final BufferedReader br;
	private final OutputStream os;
	private final PrintWriter pw;
	private final Thread thread;

	/**
	 * Construct a StreamGobbler object with a specified InputStream and OutputStream.
	 * 
	 * @param is The InputStream to read from
	 * @param os The OutputStream to print on
	 * @throws NullPointerException on null parameters.
	 */
	StreamGobbler(final InputStream is, final OutputStream os) {
		this.is = is;
		this.os = os;
		isr = new InputStreamReader(is);
		br = new BufferedReader(isr);
		// No auto-flush, so copied lines may stay buffered until stop() closes pw, which also
		// closes os.
		pw = new PrintWriter(os);
		// Copies line by line, so the original line endings are replaced by the separator println
		// writes.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String line;
					// The interrupt flag is only checked after readLine returns, so interrupting
					// alone does not end a read that is waiting for input.
					while ((line = br.readLine()) != null && !thread.isInterrupted()) {
						pw.println(line);
					}
				} catch (IOException e) {
					throw new RuntimeException("Error reading from stream", e);
				}
			}

		}, "StreamGobbler " + is.toString() + " to " + os.toString());

	}

	/**
	 * Starts gobbling.
	 */
	public void start() {
		thread.start();
	}

	/**
	 * Stops this StreamGobbler, and closes the internal streams.
	 */
	public void stop() {
		thread.interrupt();
		try {
			// Closing the reader also closes is.
			isr.close();
			br.close();
		} catch (IOException e) {
			// Closed stream anyway
		}
		pw.close();
	}

}
