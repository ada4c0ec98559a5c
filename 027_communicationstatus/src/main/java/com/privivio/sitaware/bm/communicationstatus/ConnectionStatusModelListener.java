package com.privivio.sitaware.bm.communicationstatus;

import java.util.EventListener;

/**
 * Listener interface for the connection status model
 */
public interface ConnectionStatusModelListener extends EventListener{

	/** Called when the aggregated connection status has changed.
	 * @param e The event
	 * */
	void aggregatedConnectionStatusChanged(AggregatedConnectionStatusEvent e);
}
