package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection handler.
 * <p/>
 * Handles the connection to FCS over TCP.
 */
public class FcsConnectionTcp extends AbstractFcsConnection {

	private static final Logger logger = LoggerFactory.getLogger(FcsConnectionTcp.class);
			
	// Maximum message length.
	private static final int MAX_LENGTH = 10*1024*1024;

	// Server to connect to
	private final String host;
	
	// Port to connect to
	private final int port;

	private Socket socket = null;

	/**
	 * Constructor.
	 * 
	 * @param host
	 *            Server to connect to.
	 * @param port
	 *            Port to connect to.
	 */
	public FcsConnectionTcp(String host, int port) {
		super(MAX_LENGTH);
		logger.debug("initialize");
		this.host = host;
		this.port = port;
	}

	@Override
	public void connect() throws IOException {
		logger.debug("connect");
		socket = new Socket();
		try {
			// The 1000 ms timeout bounds how long a check holds the controller's state lock while
			// connecting.
			socket.connect(new InetSocketAddress(host, port), 1000); // connect timeout in milliseconds
		} catch (IOException e) {
			socket = null;
			throw e;
		}
		// Streams are defined only after the socket has connected, and super.connect() runs last
		// so it sees them in place.
		defineOutputStream(socket.getOutputStream());
		defineInputStream(new BufferedInputStream(socket.getInputStream()));

		super.connect();
	}

	@Override
	public void disconnect() {
		// Close errors are ignored so the finally block always clears the streams and the socket,
		// leaving a later connect() a clean start.
		super.disconnect();
		logger.debug("disconnect");
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			// Ignore
		} finally {
			undefineInputStream();
			undefineOutputStream();
			socket = null;
		}
	}
}
