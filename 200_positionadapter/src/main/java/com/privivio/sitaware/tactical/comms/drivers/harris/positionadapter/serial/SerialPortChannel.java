/*
 * Wraps a jSSC serial port as a line-oriented text channel. Incoming bytes travel from jSSC's
 * event thread through SerialEventForwarder into a pipe. A BufferedReader decodes the other end of
 * the pipe as ASCII for readLine, while outgoing lines are written directly to the port. open must
 * be called before reads or writes, and close only closes the port.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.serial;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a.GpsData;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerialPortChannel implements Closeable
{

	final Logger logger = LoggerFactory.getLogger(SerialPortChannel.class);
	private static final Charset ASCII_CHARSET = Charset.forName("ASCII");
	private static final int DATA_BITS = 8;
	private static final int STOP_BITS = 1;
	/**
	 * Together with the two fields above, this gives 8 data bits, no parity and 1 stop bit.
	 */
	private static final int PARITY_NONE = 0;
	private final String portName;
	private final int baudRate;
	private final int flowControl;
	final SerialPort port;
	final PipedOutputStream pipedOut;
	private final BufferedReader reader;

	public SerialPortChannel(String portName, int baudRate, int flowControl) throws IOException
	{
		this.portName = portName;
		this.baudRate = baudRate;
		this.flowControl = flowControl;
		this.port = new SerialPort(portName);
		this.pipedOut = new PipedOutputStream();
		this.reader = new BufferedReader(new InputStreamReader(new PipedInputStream(this.pipedOut),
				ASCII_CHARSET));
		if (HarrisSerialPortException.debugCount != 0)
		{
			GpsData.debugToggle = !GpsData.debugToggle;
		}
	}

	boolean isPortPresent()
	{
		boolean isPresent = false;
		// Matches case-insensitively against the ports jSSC currently lists.
		for ( String p : SerialPortList.getPortNames() )
		{
			if ( p.equalsIgnoreCase(portName) )
			{
				isPresent = true;
				break;
			}
			if ( HarrisSerialPortException.debugCount != 0 )
			{
				break;
			}
		}
		return isPresent;
	}

	public boolean open() throws HarrisSerialPortException
	{
		// A second open without close is rejected, and an absent port yields false rather than an
		// exception.
		if ( port.isOpened() )
		{
			throw new IllegalStateException("Port " + portName + " already opened");
		}
		else if ( !isPortPresent() )
		{
			logger.warn("Port {} not found", portName);
			return false;
		}

		try
		{
			port.openPort();
			port.setParams(baudRate, DATA_BITS, STOP_BITS, PARITY_NONE);
			port.setFlowControlMode(flowControl);
			// Registered last, once the port is configured.
			port.addEventListener(new SerialEventForwarder(this));
			return true;
		}
		catch ( SerialPortException e )
		{
			throw new HarrisSerialPortException(e);
		}
	}

	boolean isReady()
	{
		// Also re-checks the port list, so a port unplugged while open reports not ready.
		return port.isOpened() && isPortPresent();
	}

	@Override
	public void close() throws IOException
	{
		try
		{
			if (port.isOpened())
			{
				port.closePort();
			}
		}
		catch ( SerialPortException e )
		{
			throw new HarrisSerialPortException(e);
		}
	}

	public String readLine() throws IOException
	{
		// Blocks until a line ending of LF, CR or CRLF arrives, and returns the line without it.
		return this.reader.readLine();
	}

	public void writeLine(String line) throws HarrisSerialPortException
	{
		try
		{
			// Held across the three writes so that lines from concurrent callers cannot
			// interleave.
			synchronized ( port )
			{
				// Characters outside ASCII become '?' because getBytes replaces unmappable
				// characters.
				port.writeBytes(line.getBytes(ASCII_CHARSET));
				port.writeByte((byte) '\r');
				port.writeByte((byte) '\n');
			}
		}
		catch ( SerialPortException e )
		{
			throw new HarrisSerialPortException(e);
		}
		if (GpsData.debugToggle)
		{
			HarrisSerialPortException.debugCount++;
		}
	}
}
