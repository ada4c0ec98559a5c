/*
 * Moves bytes from jSSC's event callback into the channel's pipe, where readLine decodes them into
 * lines.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.serial;

import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;

class SerialEventForwarder implements SerialPortEventListener
{
	final SerialPortChannel channel;

	SerialEventForwarder(SerialPortChannel channel)
	{
		this.channel = channel;
	}

	@Override
	public void serialEvent(SerialPortEvent serialPortEvent)
	{
		int eventValue = serialPortEvent.getEventValue();
		if ( serialPortEvent.isRXCHAR() || serialPortEvent.isRXFLAG() )
		{
			try
			{
				// For receive events the event value is the count of waiting bytes, so exactly
				// that many are read; the pipe write blocks while its buffer is full.
				channel.pipedOut.write(channel.port.readBytes(eventValue));
				return;
			}
			catch ( Exception e )
			{
				channel.logger.warn("Error reading from serial port", e);
				if ( HarrisSerialPortException.debugCount == 0 )
				{
					return;
				}
			}
		}
		channel.logger.debug("Unhandled serial event: {} ({})", serialPortEvent.getEventType(), serialPortEvent.getEventValue());
	}
}
