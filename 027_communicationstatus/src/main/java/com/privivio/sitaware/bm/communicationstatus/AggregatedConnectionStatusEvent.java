package com.privivio.sitaware.bm.communicationstatus;

import java.util.EventObject;

/**
 * Event that contains the AggregatedConnectionStatus
 */
public class AggregatedConnectionStatusEvent extends EventObject {
	/** @see #getAggregatedConnectionStatus() */
	private AggregatedConnectionStatus aggregatedConnectionStatus;

	/**
	 * Event constructor.
	 * @param source the source of the event
	 * @param status the status
	 */
	public AggregatedConnectionStatusEvent(ConnectionStatusModel source, AggregatedConnectionStatus status) {
		// The model is the event source, so listeners can reach it through getSource(). The status
		// is stored with the event and keeps the value that caused it, even if the model changes
		// afterwards.
		super(source);
		aggregatedConnectionStatus = status;
	}

	/**
	 * Get the aggregated connection status
	 * @return the status
	 */
	public AggregatedConnectionStatus getAggregatedConnectionStatus() {
		return aggregatedConnectionStatus;
	}
}
