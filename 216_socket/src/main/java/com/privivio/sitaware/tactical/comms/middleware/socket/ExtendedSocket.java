package com.privivio.sitaware.tactical.comms.middleware.socket;

import java.io.IOException;

/**
 * A datagram endpoint identified by its socket id. Once isClosed is true, no more traffic is
 * accepted and queued outgoing messages are dropped.
 */
@Deprecated
public interface ExtendedSocket {
	
	/**
	 * Return the Id of this socket
	 */
	public String getSocketId();

	/**
	 * Use this as the destination instead of Address.BROADCAST_ADDRESS, which send does not
	 * accept.
	 */
	public Address getLocalBroadcastAddress();
	
	/**
	 * Maximum transmission unit of the underlying link.
	 */
	public int getMtuSize();
	
	/**
	 * Lets the socket know that a message is about to be sent soon, and that this messages should get priority.
	 * @param urgent
	 */
	public void waitForAvailableBandwidth(boolean urgent) throws IOException;

	/**
	 * Will send the datagram according to destination. 
	 * @param datagram DatagramAddress must not be Address.BROADCAST_ADDRESS, see {@link #getLocalBroadcastAddress()}.
	 * @throws java.io.IOException if message is too big or cannot send it for some reason
	 * 
	 */
	public void send(Datagram datagram) throws IOException;

	/**
	 * Will receive any next datagram from queue. Will block until a datagram is received.
	 */
	public Datagram receive() throws IOException;

	/**
	 * Will close and release all resources. Will disconnect if needed/possible to clean up particular protocol.
	 */
	public void close();

	/**
	 * Returns true of this socket will not accept any more traffic (and messages in queue for sending will be discarded).
	 */
	public boolean isClosed();

	/**
	 * Returns true if this socket is still coherent.
	 */
	public boolean isCoherent();

	/**
	 * Returns true if this socket can calculate if it has lost coherency/is broken.
	 */
	public boolean canCalculateCoherent();

	/**
	 * This socket does not support sending to local Broadcast Address (Address.BROADCAST_ADDRESS)
	 * @return true if this socket does not support sending to broadcast Address
	 */
	public boolean supportUnicastOnly();
}
