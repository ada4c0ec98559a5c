package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a;

public enum GpsValidity
{
	/**
	 * Validity not initialized
	 */
	UNKNOWN,
	/**
	 * Valid
	 */
	CURRENT,
	/**
	 * Only CURRENT satisfies GpsData.hasCurrentFix; LAST_KNOWN does not.
	 */
	LAST_KNOWN;
}
