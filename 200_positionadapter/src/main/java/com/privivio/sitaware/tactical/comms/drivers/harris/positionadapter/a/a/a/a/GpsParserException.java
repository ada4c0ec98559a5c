/*
 * Checked exception whose constructors each pass their arguments straight to the matching
 * Exception constructor; its static debugEnabled flag is read by GpsData.toString.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a;

public class GpsParserException extends Exception
{
	public static boolean debugEnabled;

	public GpsParserException()
	{
	}

	public GpsParserException(String message)
	{
		super(message);
	}

	public GpsParserException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public GpsParserException(Throwable cause)
	{
		super(cause);
	}

	public GpsParserException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
