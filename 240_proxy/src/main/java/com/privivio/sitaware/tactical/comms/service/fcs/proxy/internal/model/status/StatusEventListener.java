package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status;

/**
 * Interface implemented by classes that want to listen to status events.
 * 
 */
public interface StatusEventListener {
	/**
	 * The states is provided by the status event.
	 *
	 * @param statusEvent the status event
	 */
	default void statusEvent(final StatusEvent statusEvent) {}

	/**
	 * Indicates that the connection to FCS has been lost.
	 *
	 * @param description the description
	 */
	default void disconnect(final String description) {}

	/**
	 * Indicates that a heart beat was received from FCS at time.
	 *
	 * @param time the time heart beat was received
	 */
	default void heartbeatReceived(final long time) {}

	/**
	 * Called with the time an INU position was received. The status provider stores it and treats
	 * 0 as never received.
	 */
	default void inuPositionReceived(final long time) {}

	/**
	 * Does nothing by default. The status provider reads connect info from TcpConnectionStatus
	 * instead.
	 */
	default void connected(final ConnectInfo connectInfo) {}

}
