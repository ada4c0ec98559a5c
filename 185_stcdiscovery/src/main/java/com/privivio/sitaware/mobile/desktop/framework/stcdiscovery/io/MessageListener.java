package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io;

/**
 * A class that can be notified when a message is received
 */
public interface MessageListener {

	/**
	 * Notifies the listener that a message has been received
	 *
	 * @param message the received message
	 */
	void messageReceived(Message message);
}
