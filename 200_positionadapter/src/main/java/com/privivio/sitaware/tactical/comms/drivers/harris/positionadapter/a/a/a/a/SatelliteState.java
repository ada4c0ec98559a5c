/*
 * Names whether a satellite is tracked, not tracked, or unknown.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a;

public enum SatelliteState { UNKNOWN, NOT_TRACKING, TRACKING }
