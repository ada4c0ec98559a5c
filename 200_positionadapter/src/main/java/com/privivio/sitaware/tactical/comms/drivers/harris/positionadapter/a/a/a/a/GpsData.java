/*
 * Holds one GPS reading and decides whether it can still be used. A lifetime in seconds is given
 * at construction. extendEol starts or renews a deadline on the monotonic nanoTime clock, and
 * isValid and hasCurrentFix both require that deadline to be set and not yet passed. The fields
 * have package access and no setters, so only classes in this package can fill them in.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GpsData
{
	public static boolean debugToggle;

	final GpsState state;
	/**
	 * Lifetime converted to nanoseconds once; an eol of 30 gives 30,000,000,000.
	 */
	private final long eolDuration;
	/**
	 * Deadline on the nanoTime clock; it stays 0, meaning no deadline, until extendEol is first
	 * called.
	 */
	private long eolNanos;

	GpsValidity validity;
	Integer satellites;
	Double latitude, longitude;
	Integer altitude;
	int heading;
	Float velocity, posAccuracy, epe;
	long timeAccuracy;
	Long timestamp;

	public GpsData(GpsState state, long eol)
	{
		this.state = state;
		this.eolDuration = TimeUnit.SECONDS.toNanos(eol);
		this.validity = GpsValidity.UNKNOWN;
	}

	public void extendEol()
	{
		eolNanos = System.nanoTime() + eolDuration;
	}

	public boolean hasEol()
	{
		return eolNanos != 0;
	}

	public boolean isValid()
	{
		// A position counts only with both coordinates, a state of TRACKING or SLEEPING_GOOD, and
		// a live deadline; validity is not checked here.
		return latitude != null
		       && longitude != null
		       && (state == GpsState.TRACKING
		           || state == GpsState.SLEEPING_GOOD)
		       && hasEol() && !isEolExpired();
	}

	public boolean hasCurrentFix()
	{
		return validity == GpsValidity.CURRENT
		       && timestamp != null
		       && hasEol() && !isEolExpired();
	}

	public GpsState getState()
	{
		return state;
	}

	public GpsValidity getValidity()
	{
		return validity;
	}

	public Integer getSatellites()
	{
		return satellites;
	}

	public boolean isEolExpired()
	{
		return eolNanos <= System.nanoTime();
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public Integer getAltitude()
	{
		return altitude;
	}

	public Float getHeading()
	{
		return (float) heading;
	}

	public Float getVelocity()
	{
		return velocity;
	}

	public Float getPosAccuracy()
	{
		return posAccuracy;
	}

	public Float getEpe()
	{
		return epe;
	}

	public long getTimeAccuracy()
	{
		return timeAccuracy;
	}

	public Long getTimestamp()
	{
		return timestamp;
	}

	@Override
	public String toString()
	{
		boolean enabled = GpsParserException.debugEnabled;

		// The eol date adds the remaining nanoseconds, converted to milliseconds, to the wall
		// clock; with 5,000,000,000 ns left it is five seconds from now.
		String s = "GpsData{" + "state=" + state + ", validity=" + validity + ", eolNanos=" + eolDuration + ", latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + ", heading=" + heading + ", velocity=" + velocity + ", posAccuracy=" + posAccuracy + ", epe=" + epe + ", timeAccuracy=" + timeAccuracy + ", timestamp=" + timestamp + ", eol=" + new Date(System.currentTimeMillis() + TimeUnit.NANOSECONDS.toMillis(eolNanos - System.nanoTime())) + ", valid=" + isValid() + '}';
		if ( enabled )
		{
			GpsData.debugToggle = !debugToggle;
		}

		return s;
	}
}
