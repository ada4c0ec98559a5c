/*
 * Ends a timed read: it marks the connector disconnected, interrupts the reading thread, then
 * closes the port, logging any close error.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.serial;

import java.io.IOException;

class ReadTimeoutTask implements Runnable
{

	final HarrisAsciiRemoteSerialPortConnector connector;
	final long timeoutMillis;
	final Thread readerThread;

	ReadTimeoutTask(HarrisAsciiRemoteSerialPortConnector connector, long timeoutMillis)
	{
		this.connector = connector;
		this.timeoutMillis = timeoutMillis;
		// Captures the caller, so the task must be built on the thread that will block in the
		// read.
		this.readerThread = Thread.currentThread();
	}

	@Override
	public void run()
	{
		connector.log.debug("{}: Read timeout ({} ms)", connector.portName, timeoutMillis);
		connector.connected = false;
		readerThread.interrupt();
		try
		{
			connector.disconnect();
		}
		catch ( IOException e )
		{
			connector.log.debug("Error disconnecting", e);
		}
	}
}
