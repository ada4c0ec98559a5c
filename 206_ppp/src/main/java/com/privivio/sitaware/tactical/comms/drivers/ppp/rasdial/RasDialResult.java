package com.privivio.sitaware.tactical.comms.drivers.ppp.rasdial;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

/**
 * Results of a rasdial command.
 * <ul>
 * <li>BufferedReader instance to read the rasdial command output (always a valid instance)</li>
 * <li>Exit code (0 if successful)</li>
 * </ul>
 */
class RasDialResult {

	final RasDialConnectionManager manager;
	final BufferedReader output;
	final int exitCode;

	RasDialResult(RasDialConnectionManager manager, byte[] output, int exitCode) {
		this.manager = manager;
		// Bytes are decoded with the platform default charset. The reader can be consumed only
		// once.
		this.output = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(output)));
		this.exitCode = exitCode;
	}
	
	/**
	 * Only exit code 0 counts as success; the output is not consulted.
	 */
	public boolean isSuccess() {
		return exitCode == 0;
	}
}
