/*
 * Callback that receives one text line at a time, as GpsLineRouter passes lines on.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util;

public interface LineListener {
	public void onLine(String line);
}
