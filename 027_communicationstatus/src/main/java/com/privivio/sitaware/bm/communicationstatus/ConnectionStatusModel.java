package com.privivio.sitaware.bm.communicationstatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Model holding the aggregated connection status.
 */
public class ConnectionStatusModel {
	/** Listeners for aggregated connection status */
	private final List<ConnectionStatusModelListener> listeners = new ArrayList<>();

	/** @see #getAggregatedConnectionStatus() */
	private AggregatedConnectionStatus aggregatedConnectionStatus;

	/**
	 * Creates model for aggregated connection status
	 */
	public ConnectionStatusModel() {
		// The field starts as null, so this always fires. No listener can be registered yet, so
		// nobody receives it.
		setAggregatedConnectionStatus(AggregatedConnectionStatus.NoConnection);
	}

	/**
	 * Get Aggregated connection state
	 * @return state for aggregated connection
	 */
	public AggregatedConnectionStatus getAggregatedConnectionStatus() {
		return aggregatedConnectionStatus;
	}

	/**
	 * Set aggregated connection status
	 * @param aggregatedConnectionStatus value for the aggregated connection
	 */
	public void setAggregatedConnectionStatus(AggregatedConnectionStatus aggregatedConnectionStatus) {
		if (aggregatedConnectionStatus == null) {
			throw new IllegalArgumentException("aggregatedConnectionStatus is null");
		}

		// Setting the same value fires nothing. Listeners hear only real transitions.
		if (this.aggregatedConnectionStatus != aggregatedConnectionStatus) {
			this.aggregatedConnectionStatus = aggregatedConnectionStatus;
			fireAggregatedConnectionStatusChangedEvent(this.aggregatedConnectionStatus);
		}
	}

	/**
	 * Add listener for events from this model.
	 * @param listener the listener to be added.
	 */
	public void addConnectionStatusModelListener(ConnectionStatusModelListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("listener may not be null.");
		}
		// Duplicates are not checked. A listener added twice is notified twice, and one remove
		// call drops only one entry.
		listeners.add(listener);
	}

	/**
	 * Remove listener for events from this model.
	 * @param listener the listener to be removed.
	 * @return true if the listener was removed successfully, false otherwise.
	 */
	public boolean removeConnectionStatusModelListener(ConnectionStatusModelListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("listener may not be null.");
		}
		return listeners.remove(listener);
	}

	/**
	 * Fire an aggregated connection state changed event to all listeners.
	 *
	 * @param status the status
	 */
	private void fireAggregatedConnectionStatusChangedEvent(AggregatedConnectionStatus status) {
		AggregatedConnectionStatusEvent event = new AggregatedConnectionStatusEvent(this, status);

		// Iterating over a copy lets a listener add or remove listeners during dispatch without a
		// ConcurrentModificationException.
		List<ConnectionStatusModelListener> tmpListeners = new ArrayList<>(listeners);
		for (ConnectionStatusModelListener listener : tmpListeners) {
			listener.aggregatedConnectionStatusChanged(event);
		}
	}
}
