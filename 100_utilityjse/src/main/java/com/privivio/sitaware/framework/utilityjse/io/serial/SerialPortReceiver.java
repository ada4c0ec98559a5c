package com.privivio.sitaware.framework.utilityjse.io.serial;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jssc.SerialPortException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to receive serial port data. A SerialDataConsumer
 * should be implemented and provided as an argument.
 * 
 */
public abstract class SerialPortReceiver {

	private static final Logger logger = LoggerFactory.getLogger(SerialPortReceiver.class);

	/**
	 * Index 0 is a placeholder. scanForUsablePort replaces it in a copy with the configured baud
	 * rate, so that rate is tried first.
	 */
	private static final int[] BAUD_RATES = new int[] { 0, 9600, 7200, 14400,
			4800, 19200, 2400, 1800, 1200 };
	private SerialComPort serialPort;
	private long lastDataReceivedTime;
	private final Object lastDataReceivedTimeLock = new Object();
	private boolean portNotFoundLogged;
	private SerialDataConsumer dataConsumer;
	private ScheduledFuture<?> scheduledFuture = null;
	private int scannedBaudRate;

	protected SerialPortReceiverConfiguration configuration;

	public SerialPortReceiver(SerialDataConsumer dataConsumer,
			SerialPortReceiverConfiguration configuration) {
		this.dataConsumer = dataConsumer;
		this.configuration = configuration;
		lastDataReceivedTime = 0;
	}

	/**
	 * Calling start again while running has no effect. The first scan runs at once, then every
	 * scanReconnectDelay milliseconds on a single thread.
	 */
	public synchronized void start() {

		if (scheduledFuture == null) {
			ScheduledExecutorService ses = ExecutorServiceFactory
					.getScheduledExecutorService("Serial Port Receiver", 1);

			scheduledFuture = ses.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					scanReconnect();
				}
			}, 0, configuration.getScanReconnectDelay(),
					TimeUnit.MILLISECONDS);
		}
	}

	public synchronized void stop() {

		if (scheduledFuture != null) {
			// cancel(true) interrupts a scan that is in progress. disconnect still runs and
			// notifies the consumer even if no port was ever open.
			scheduledFuture.cancel(true);
		}
		scheduledFuture = null;
		disconnect();
	}
	
	/*
	 * First tries to connect to the configured port.
	 * If this fails, will scan all ports and try to connect if enabled.
	 */
	private synchronized void connect() {

		String portName = configuration.getPortName();
		int baudRate = configuration.getBaudRate();

		// If scanning is disabled, the configured port is opened even after failing the usability
		// check. If a scan finds nothing, portName becomes null and the next scheduled tick tries
		// again.
		if (!isUsablePort(portName, baudRate)) { // Check that configured port works
			if (configuration.shouldScanAllPorts()) {
				logger.info("Scanning serial ports devices...");
				portName = scanForUsablePort(); // Else assign port by scanning
				baudRate = scannedBaudRate;
			}
		}

		if (portName != null) { // port name found
			logger.info("Found usable serial port on: " + portName);
			serialPort = new SerialComPort(portName);
			try {
				serialPort.openPort();
				serialPort.addEventListener(getSerialPortListener(serialPort));
				serialPort.configurePort(baudRate,
						configuration.getDataBits(),
						configuration.getStopBits(),
						configuration.getParity(),
						configuration.getFlowControl());
				dataConsumer.connected(serialPort);
				// Resetting the time here makes the idle timeout count from the moment of
				// connecting rather than from the last line.
				updateLastDataReceivedTime();
				portNotFoundLogged = false;
			} catch (SerialPortException ex) {
				if (!portNotFoundLogged) {
					// Only logged once until a connection succeeds.
					logger.error(
							"Unable to connect to serial port: " + portName
									+ " : " + ex.getMessage(),
							ex);
					disconnect();
					portNotFoundLogged = true;
				} else {
					disconnect();
					portNotFoundLogged = true;
				}
			}
		}
	}

	private synchronized void disconnect() {
		if (serialPort != null) {
			if (serialPort.isOpened()) {
				try {
					// Purge flag 2: abort receive
					serialPort.purgePort(2);
					serialPort.closePort();
					portNotFoundLogged = false;

				} catch (SerialPortException ex) {
					logger.error("Failed to disconnect from serial port: "
							+ ex.getMessage(), ex);
				}
			}
		}
		this.serialPort = null;
		// The consumer is always notified and serialPort cleared, even if closing the port failed.
		this.dataConsumer.disconnected();
	}

	/*
	 * First de-allocates port if no data have been received for a longer time.
	 * Then tries to reconnect
	 */
	private void scanReconnect() {

		try {

			final long timeSinceLastReceive = getTimeSinceLastDataReceived();
			// The same delay serves as the scan period and as the idle limit. An idle port is
			// closed and then reconnected in the same tick.
			if (timeSinceLastReceive > configuration.getScanReconnectDelay()) {
				// Too much time has passed since last data received.
				if (serialPort != null) {
					logger.debug("Too much time has passed ("
							+ timeSinceLastReceive
							+ ") since last data was received. Disconnecting!");
					disconnect();
				}
			}

			if (serialPort == null) {
				connect();
			}

		} catch (Throwable e) {
			logger.error("Could not restore connection to device on serial port due to error: "
					+ e.getMessage(), e);
		}
	}

	private String scanForUsablePort() {
		// Example: with a configured rate of 4800, the order becomes 4800, 9600, 7200, and so on.
		// Every port is tried at one rate before moving to the next rate.
		int[] baudRates = BAUD_RATES.clone();
		baudRates[0] = this.getConfiguration().getBaudRate();
		String[] portNames = SerialComPort.getPortNames();
		for (int baud : baudRates) {
			for (String name : portNames) {
				logger.info("Evaluating port: " + name + " with baud: " + baud);
				if (isUsablePort(name, baud)) {
					scannedBaudRate = baud;
					return name;
				}
			}
		}
		return null;
	}

	protected abstract boolean isUsablePort(String name, int baud);

	protected SerialPortReceiverConfiguration getConfiguration() {
		return configuration;
	}

	private long getTimeSinceLastDataReceived() {
		synchronized (lastDataReceivedTimeLock) {
			return System.currentTimeMillis() - lastDataReceivedTime;
		}
	}

	protected void updateLastDataReceivedTime() {
		synchronized (lastDataReceivedTimeLock) {
			lastDataReceivedTime = System.currentTimeMillis();
		}
	}

	protected SerialPortListener getSerialPortListener(SerialComPort port) {
		return new SerialPortDataListener(port);
	}

	protected class SerialPortDataListener extends SerialPortListener {

		private static final int RECEIVE_BUFFER_SIZE = 1024;

		private byte[] receiveBuffer;
		private int bufferCounter;

		protected SerialPortDataListener(SerialComPort listenPort) {
			super(listenPort);
			this.receiveBuffer = new byte[RECEIVE_BUFFER_SIZE];
			this.bufferCounter = 0;
		}

		@Override
		protected void handleDisconnect() {
			//Disconnect in other thread, so no serial port event are blocked.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					disconnect();
				}
			}).start();

		}

		@Override
		protected void handleSerialData(byte[] data) {

			for (byte dataByte : data) {
				// CR and LF both end a line, and empty lines are skipped, so CRLF yields a single
				// line.
				if (dataByte == '\n' || dataByte == '\r') {
					if (bufferCounter > 0) {
						// The same array is reused for the next line, so the consumer must copy
						// the first bytesRead bytes if it keeps them.
						dataConsumer.consumeData(receiveBuffer, bufferCounter);
						bufferCounter = 0;
						// Only complete non-empty lines count as received data for the idle
						// timeout.
						updateLastDataReceivedTime();
					}
				} else {
					// A line longer than 1024 bytes is dropped. Collection restarts with the next
					// byte, and the rest of that line becomes part of the following line.
					if (bufferCounter < RECEIVE_BUFFER_SIZE) {
						receiveBuffer[bufferCounter++] = dataByte;
					} else {
						// Clear receive Buffer
						bufferCounter = 0;
					}
				}
			}
		}
	}
}
