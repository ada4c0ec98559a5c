/*
 * IOException subtype that reports serial port failures, including wrapped jSSC exceptions; its
 * static counter is read and incremented by SerialPortChannel and SerialEventForwarder.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.serial;

import java.io.IOException;

public class HarrisSerialPortException extends IOException
{

	public static int debugCount;

	public HarrisSerialPortException()
	{
	}

	public HarrisSerialPortException(String message)
	{
		super(message);
	}

	public HarrisSerialPortException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public HarrisSerialPortException(Throwable cause)
	{
		super(cause);
	}
}
