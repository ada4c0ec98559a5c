package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.ErrorReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessageWriter;

import java.io.IOException;

/**
 * The interface to handle the connection to Fcs.
 */
public interface FcsConnection {

	/**
	 * Injects the error reporter.
	 * 
	 * @param errorReporter The {@link ErrorReporter}
	 */
	void setErrorReporter(ErrorReporter errorReporter);
	
	/**
	 * Send the message specified from the message writer with no wait to other system.
	 *
	 * @param fcsMessageWriter the message to send.
     * @return true if message was sent, false if nothing was sent.
	 * 
	 */
	boolean sendNoWait (FcsMessageWriter fcsMessageWriter);

	/**
	 * Send the message specified from the message writer to other system.
	 * 
	 * @param fcsMessageWriter the message to send.
	 * 
	 */
	void send (FcsMessageWriter fcsMessageWriter);
	
	/**
	 * Receives the next message from the other system.
	 *
	 * @return the received message bytes.
	 */
	byte[] receiveMessage() throws IOException;

	/**
	 * The controller calls disconnect() before every connect(), including the first one. A thrown
	 * IOException keeps the controller DISCONNECTED until the next check.
	 */
	void connect() throws IOException;

	/**
	 * Called whether or not a connection is open, and from both the checker and stop paths.
	 */
	void disconnect();
}
