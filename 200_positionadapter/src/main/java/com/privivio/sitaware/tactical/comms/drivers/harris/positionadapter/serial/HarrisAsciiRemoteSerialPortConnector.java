/*
 * Opens a named serial port through SerialPortChannel and exchanges text lines with it, optionally
 * bounding each read with a timer. open must succeed first, or sending and reading throw
 * IllegalStateException. When a timed read expires, a ReadTimeoutTask clears connected, interrupts
 * the blocked reader and disconnects. The read then returns null and the connector has to be
 * opened again.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.serial;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps.PositionConnector;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Harris implementation of {@link PositionConnector}.
 */
public class HarrisAsciiRemoteSerialPortConnector implements PositionConnector
{

	final Logger log = LoggerFactory.getLogger(HarrisAsciiRemoteSerialPortConnector.class);
	private final static int DEFAULT_FLOW_CONTROL = 0;
	/**
	 * Serialises reads, so only one read and its timeout task are active at a time.
	 */
	private final Object lock = new Object();
	final String portName;
	private final int baudRate;
	private final int flowControl;
	private SerialPortChannel connection;
	/**
	 * Has package access so ReadTimeoutTask can clear it before interrupting the reader.
	 */
	boolean connected;

	public HarrisAsciiRemoteSerialPortConnector(String portName, int baudRate)
	{
		this(portName, baudRate, DEFAULT_FLOW_CONTROL);
	}

	public HarrisAsciiRemoteSerialPortConnector(String portName, int baudRate, int flowControl)
	{
		this.portName = portName;
		this.baudRate = baudRate;
		this.flowControl = flowControl;
	}

	@Override
	public String getDescription()
	{
		return portName;
	}

	private void ensureConnected()
	{
		if (!connected || connection == null || !connection.isReady())
		{
			throw new IllegalStateException("Connector not connected");
		}
	}

	@Override
	public void open() throws IOException
	{
		try
		{
			connection = new SerialPortChannel(portName, baudRate, flowControl);
			if (!connection.isPortPresent())
			{
				// Drops the unusable channel so ensureConnected rejects later calls.
				connection = null;
				throw new HarrisSerialPortException("Port " + portName + " not found!");
			}
		}
		catch ( IOException e )
		{
			throw e;
		}

		connection.open();
		connected = true;
	}

	@Override
	public void disconnect() throws IOException
	{
		// Cleared first, so a reader interrupted during disconnect takes the timeout path.
		connected = false;
		try
		{
			if (connection != null)
			{
				connection.close();
			}
		}
		finally
		{
			connection = null;
		}
	}

	@Override
	public void sendCommand(String command) throws IOException
	{
		ensureConnected();
		this.connection.writeLine(command);
	}

	@Override
	public String readLine() throws IOException
	{
		return readLineWithTimeout(0);
	}

	@Override
	public String readLineWithTimeout(long timeoutMillis) throws IOException
	{
		ensureConnected();
		synchronized ( lock )
		{
			ScheduledFuture<?> readTimeout = null;
			// A timeout of 0 or less, as readLine passes, blocks with no timer.
			if (timeoutMillis > 0)
			{
				readTimeout = ExecutorServiceFactory.getMainScheduledExecutorService()
						.schedule(new ReadTimeoutTask(this, timeoutMillis),
								timeoutMillis,
								TimeUnit.MILLISECONDS);
			}

			try
			{
				return this.connection.readLine();
			}
			catch (InterruptedIOException ex)
			{
				// connected is still true only when the interrupt did not come from the timeout
				// task, so that case is rethrown.
				if ( connected )
				{
					throw ex;
				}
			}
			finally
			{
				if (readTimeout != null)
				{
					// Stops a pending timer, interrupting it if it is already running, so it
					// cannot fire after the read has returned.
					readTimeout.cancel(true);
				}

			}

			// Reached only after a timeout-driven interrupt; null tells the caller that no line
			// arrived.
			return null;
		}
	}

	@Override
	public void close() throws IOException
	{
		disconnect();
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("HarrisAsciiRemoteSerialPortConnector{");
		sb.append("portName='").append(portName).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
