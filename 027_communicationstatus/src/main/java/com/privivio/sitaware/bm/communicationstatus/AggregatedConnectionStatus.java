package com.privivio.sitaware.bm.communicationstatus;

/** Possible values for aggregated connection status */
public enum AggregatedConnectionStatus {
	/** No connection - no status known/
	 *  no radio in range - no communication status
	 *  service failure, etc... */
	NoConnection,

	/** Partial connection - the status for
	 *  at least one connection is unavailable
	 */
	PartialConnection,

	/** Full connection - the status for
	 *  all connections are available */
	FullConnection
}
