package com.privivio.sitaware.tactical.comms.drivers.ppp;

/**
 * Dials and monitors PPP connections identified by their phone book entry name.
 */
public interface PppDialer {
	/**
	 * Add a new Ppp connection, starting monitoring the connection for disconnects if this is the first connection
	 * @param pppConnectionId the id of the received ppp connection
	 */
	void addPppConnection(String pppConnectionId);

	/**
	 * Remove a PPP connection, stopping monitoring connection for disconnects if no more connections exist.
	 * @param pppConnectionId the id of the received ppp connection
	 */
	void removePppConnection(String pppConnectionId);
}
