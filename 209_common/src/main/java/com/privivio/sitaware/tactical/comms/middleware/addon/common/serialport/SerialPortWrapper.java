package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.SerialPortConfigUtil;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class for optional serial port support in asynchronous socket
 * adapters that support it.
 */
public abstract class SerialPortWrapper {

	private static final Logger logger = LoggerFactory.getLogger(SerialPortWrapper.class);

	/**
	 * Slot 0 is a placeholder, replaced with the configured baud rate in a per-scan copy so that
	 * rate is tried first. The array itself is never modified.
	 */
	private static final BaudRateType[] BAUD_RATES = {null, BaudRateType.BAUDRATE_9600,
		BaudRateType.BAUDRATE_7200, BaudRateType.BAUDRATE_14400, BaudRateType.BAUDRATE_4800,
		BaudRateType.BAUDRATE_19200, BaudRateType.BAUDRATE_2400, BaudRateType.BAUDRATE_1800,
		BaudRateType.BAUDRATE_1200};

	private SerialPortAdapter serialPortAdapter;

	private long lastDataReceivedTime;
	private final Object lastDataReceivedTimeLock = new Object();

	private final Object startStopSync = new Object();
	private boolean stopped;

	private boolean portNotFoundLogged;
	private DataConsumer dataConsumer;
	private ScheduledFuture<?> scheduledFuture = null;

	protected final SerialPortConfig configuration;
	private final boolean scanPorts;
	private final int scanReconnectDelay;
	private BaudRateType scannedBaudRate;

	/**
	 * Create a new wrapper around a serial port device.
	 *
	 * @param configuration Configuration for the underlying device and the
	 *                      connection parameters.
	 * @param scanPorts Whether to scan for serial ports if the port given in
	 *                  the configuration is not found.
	 * @param scanReconnectDelay Time between each reconnect attempt. If scan
	 *                           ports is set to true, each reconnect attempt
	 *                           will start a new port scan.
	 */
	public SerialPortWrapper(SerialPortConfig configuration, boolean scanPorts, int scanReconnectDelay) {
		this.configuration = configuration;
		this.scanPorts = scanPorts;
		this.scanReconnectDelay = scanReconnectDelay;
		lastDataReceivedTime = 0;
	}

	/**
	 * Set the consumer of received data.
	 *
	 * @param dataConsumer  All data received over the serial port will be given
	 *                      to this data consumer.
	 */
	public void setDataConsumer(DataConsumer dataConsumer) {
		this.dataConsumer = dataConsumer;
	}

	/**
	 * Start connecting and monitoring the serial port device.
	 */
	public void start() {
		synchronized (startStopSync) {
			if (scheduledFuture == null) {
				stopped = false;
				// Runs immediately and then every scanReconnectDelay ms after each run ends. A
				// second start while scheduled does nothing.
				scheduledFuture = ExecutorServiceFactory.getMainScheduledExecutorService().
						scheduleWithFixedDelay(new Runnable() {
							@Override
							public void run() {
								scanReconnect();
							}
						}, 0, scanReconnectDelay, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * Stop the serial port device.
	 */
	public void stop() {
		synchronized (startStopSync) {
			stopped = true;
			if (scheduledFuture != null) {
				// cancel(true) also interrupts a scan or connect that is running.
				scheduledFuture.cancel(true);
			}
			scheduledFuture = null;
		}
		// Runs outside the start/stop lock and always calls disconnected(), even if nothing was
		// open.
		disconnect();
	}

	/**
	 * Subclasses can override this to register an action when the serial port
	 * is connected.
	 */
	public void connected() {
	}

	/**
	 * Subclasses can override this to register an action when the serial port
	 * is disconnected.
	 */
	public void disconnected() {
	}

	/**
	 * Try to connect to serial port. If connect fails, a message will be
	 * logged, but only logged once before next connect succeeds.
	 */
	private void connect() {
		String portName = configuration.getPortName();
		BaudRateType baudRateType = configuration.getBaudRateType();

		// Without scanning, an unusable configured port is still connected to.
		if (!isUsablePort(portName, baudRateType) && scanPorts) {
			logger.info("Scanning serial ports devices...");
			portName = scanForUsablePort();
			baudRateType = scannedBaudRate;
		}

		if (portName != null) {
			logger.info("Found usable serial port on: " + portName);
			try {
				serialPortAdapter = new SerialPortAdapter(SerialPortConfigUtil.createSerialPortConfig(portName,
						baudRateType, configuration.getDataBitsType(), configuration.getStopBitsType(),
						configuration.getParityType(), configuration.getFlowControlType(),
						configuration.getInitRTS(), configuration.getInitDTR()), true);
				synchronized (startStopSync) {
					if (stopped) {
						disconnect();
						return;
					}
				}
				serialPortAdapter.setDataConsumer(new DataConsumer() {
					@Override
					public void consume(byte[] data) {
						// Every received chunk resets the inactivity watchdog in scanReconnect
						// before being forwarded.
						updateLastDataReceivedTime();
						dataConsumer.consume(data);
					}
				});
				connected();
				// Starts the watchdog window at connect time. Otherwise the initial value 0 would
				// trigger an immediate disconnect on the next run.
				updateLastDataReceivedTime();
				portNotFoundLogged = false;
			} catch (SerialPortException e) {
				// The failure is logged only once until a connect succeeds, and is not logged
				// after stop.
				if (!portNotFoundLogged && !stopped) {
					logger.error("Unable to connect to serial port: " + portName + " : " + e.getMessage(), e);
					disconnect();
					portNotFoundLogged = true;
				}
			}
		}
	}

	private void disconnect() {
		if (serialPortAdapter != null && serialPortAdapter.isOpen()) {
			try {
				serialPortAdapter.close();
			} catch (IOException ex) {
			}
		}
		serialPortAdapter = null;
		disconnected();
	}

	/**
	 * Wrapper around connect() to avoid spilling exceptions into scheduled
	 * caller.
	 */
	private void scanReconnect() {
		try {
			long timeSinceLastReceive = getTimeSinceLastDataReceived();
			// No data for longer than scanReconnectDelay ms drops the connection, and the same run
			// reconnects below.
			if (timeSinceLastReceive > scanReconnectDelay && serialPortAdapter != null) {
				logger.debug("Too much time has passed (" + timeSinceLastReceive + ") "
						+ "since last data was received. Disconnecting!");
				disconnect();
			}
			if (serialPortAdapter == null) {
				connect();
			}
		} catch (Throwable e) {
			// An exception escaping a scheduleWithFixedDelay task would cancel all later runs, so
			// everything is caught here.
			logger.error("Could not restore connection to device on serial port", e);
		}
	}

	/**
	 * Tries every available port with each baud rate, starting with the
	 * configured baud rate, and returns the first usable port name. Its baud rate is kept in
	 * scannedBaudRate.
	 */
	private String scanForUsablePort() {
		BaudRateType[] baudRates = BAUD_RATES.clone();
		baudRates[0] = getConfiguration().getBaudRateType();
		String[] portNames = SerialPortAdapter.getPortNames();
		for (BaudRateType baud : baudRates) {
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

	/**
	 * Returns true if the given serial port name and baud rate combination is
	 * the right one for the underlying serial port device.
	 *
	 * @param portName port name to form connection
	 * @param baudRateType baud rate to form connection
	 * @return true if port should be used, false otherwise
	 */
	protected abstract boolean isUsablePort(String portName, BaudRateType baudRateType);

	/**
	 * @return configuration
	 */
	protected SerialPortConfig getConfiguration() {
		return configuration;
	}

	/**
	 *
	 * @return time since data was last received
	 */
	private long getTimeSinceLastDataReceived() {
		long l;
		synchronized (lastDataReceivedTimeLock) {
			l = System.currentTimeMillis() - lastDataReceivedTime;
		}
		return l;
	}

	/**
	 * Update timestamp when last data was received.
	 */
	protected void updateLastDataReceivedTime() {
		synchronized (lastDataReceivedTimeLock) {
			lastDataReceivedTime = System.currentTimeMillis();
		}
	}

	/**
	 * Get underlying serial port.
	 *
	 * @return underlying serial port
	 */
	public SerialPortAdapter getSerialPortAdapter() {
		return serialPortAdapter;
	}

}
