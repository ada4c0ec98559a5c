package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a;

/**
 * The state of the GPS.
 */
public enum GpsState
{
	UNKNOWN,
	SEARCHING,
	/**
	 * GPS has a position
	 */
	TRACKING,
	/**
	 * GpsData.isValid accepts this state, like TRACKING, as having a usable position.
	 */
	SLEEPING_GOOD,
	;
}
