package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io;

import java.io.IOException;

/**
 * UDP socket interface. Provides mechanism to send and receive messages
 */
public interface MessageSocket {

	/**
	 * Starts the UDP socket
	 */
	void start();

	/**
	 * Stops the UDP socket
	 */
	void stop();

	/**
	 * Sends a message to a given address and port
	 *
	 * @param message message
	 * @throws IOException when socket is not connected
	 */
	void sendMessage(Message message) throws IOException;

	/**
	 * @return true if socket is started and has bound to the correct network interface
	 *         false otherwise
	 */
	boolean canSend();

	/**
	 * @return the port which this socket is bound to or null if not currently bound to any port
	 */
	Integer getPort();
}
