package com.privivio.sitaware.service.integration.support.lib.serialport;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.SerialPortEventType;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfLogger;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfType;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper around the <a href="https://github.com/scream3r/java-simple-serial-connector">JSSC library</a>.
 * <p>
 * The underlying library is event-driven, so line levels are observed through events and by
 * querying the port when waiting for an expected value.
 *
 * <p>
 * Data should be sent with the {@link #write(byte[])} methods and read with the {@link DataConsumer}. Monitoring events
 * can be added with the {@link #addEventListener(SerialPortEventType, SerialPortEventListener)} method.
 * <p>
 * Test for writing with the following procedure:
 * <ul>
 * <li>Set RTS: ON</li>
 * <li>Wait for CTS: ON</li>
 * <li>Write byte</li>
 * <li>Wait for {@link SerialPortEventType#TXEMPTY}</li>
 * <li>Wait for CTS: OFF</li>
 * <li>Drop RTS: OFF</li>
 * <li>Drop DTR: OFF</li>
 * <li>Wait for DSR: OFF</li>
 * </ul>
 *
 * Monitoring can be done by passing a {@link MonitorConsumer} to the class,
 * that will notify on disconnect and reconnect to the physical serial port.
 * The port must be openable before a reconnect is signaled.
 */
public class SerialPortAdapter implements Closeable {
	private static final Logger logger = LoggerFactory.getLogger(SerialPortAdapter.class);
	/**
	 * Milliseconds. Exceptions from the data consumer are logged at most once per 30 s; others in
	 * between are dropped silently.
	 */
	private static final long MINIMUM_CONSUMER_EXCEPTION_RATE = 30000;
	/**
	 * The monitor first runs 10 s after setup, then 10 s after each run ends (fixed delay, not
	 * fixed rate).
	 */
	public static final long RECONNECT_INTERVAL_SEC = 10;

	private SerialPortConfig config;
	private volatile SerialPort port;
	private final String portName;
	/**
	 * Guards every call on port. Waiters on cdLock, ctsLock and txQueueLock release it first, so
	 * the event thread can still read bytes and writers are not blocked.
	 */
	private final Object portLock = new Object();
	private final List<SerialPortEventType> carrierDetectEvents = new ArrayList<>();
	private final Map<Integer, SerialPortEventListener> eventListeners = new HashMap<>();
	private DataConsumer consumer;

	private final Object cdLock = new Object();
	private final Object ctsLock = new Object();
	private final Object txQueueLock = new Object();
	/**
	 * Starts false, so the first awaitTxQueueEmpty waits for a TXEMPTY event.
	 */
	private final AtomicBoolean txQueueEmpty = new AtomicBoolean(false);
	/**
	 * Last RTS level this class applied; lets setRTS skip calls that would not change the line.
	 */
	private final AtomicBoolean rtsState = new AtomicBoolean(false);

	private BaudRateType baudRate;
	private MonitorConsumer monitorConsumer;
	/**
	 * Set on every received chunk and cleared by each monitor run; any input within an interval
	 * skips the liveness probe.
	 */
	private volatile boolean inputSinceLastCheck = false;
	private ScheduledExecutorService executorService;
	private boolean connectionAvailableSignaled = false;
	private long lastConsumerError = 0L;

	/**
	 * Create adapter and optionally initialize it.
	 */
	@SuppressWarnings("JavaDoc")
	public SerialPortAdapter(SerialPortConfig config, boolean start) throws SerialPortException {
		this(config, start, SerialPortEventType.CD);
	}

	/**
	 * Create adapter and optionally initialize it.
	 */
	@SuppressWarnings("JavaDoc")

	public SerialPortAdapter(SerialPortConfig config, boolean start,
			SerialPortEventType ... carrierDetectEvents) throws SerialPortException {
		// The delegated constructor never opens the port; only start triggers initPort.
		this(config, null, carrierDetectEvents);
		if (start) {
			initPort();
		}
	}

	/**
	 * No afirmations on the state of the port
	 */
	public SerialPortAdapter(SerialPortConfig config, MonitorConsumer monitorConsumer) {
		this(config, monitorConsumer, SerialPortEventType.CD);
	}

	public SerialPortAdapter(SerialPortConfig config, MonitorConsumer monitorConsumer,
			SerialPortEventType ... carrierDetectEvents) {
		this(config, monitorConsumer, new SerialPort(config.getPortName()), carrierDetectEvents);
	}

	/**
	 * Takes the port from the caller, so an unopened or substitute SerialPort can be supplied.
	 */
	SerialPortAdapter(SerialPortConfig config, MonitorConsumer monitorConsumer,
			SerialPort port, SerialPortEventType ... carrierDetectEvents) {

		this.config = config;
		this.portName = config.getPortName();
		this.baudRate = config.getBaudRateType();
		this.port = port;
		this.monitorConsumer = monitorConsumer;
		this.carrierDetectEvents.addAll(Arrays.asList(carrierDetectEvents));
	}

	/**
	 * Create SerialPortAdapter instance wrapping the provided port
	 * @param port JSSC serial port
	 * @throws IllegalArgumentException if the port is not open
	 */
	public SerialPortAdapter(SerialPort port, boolean start) throws SerialPortException {
		// Wraps an already open port: config, baud rate and monitor stay null, and no carrier
		// detect events are set. initPort therefore skips the monitor and the parameter setup and
		// only registers the event listener.
		this.port = port;
		this.portName = port.getPortName();

		if (!port.isOpened()) {
			throw new IllegalArgumentException("expects port to be open");
		}

		if (start) {
			initPort();
		}
	}

	public void initPort() throws SerialPortException {
		logger.debug("Creating serial port adapter for " + portName);
		// The monitor is scheduled once per instance; repeated initPort calls do not add tasks.
		if (monitorConsumer != null && executorService == null) {
			setupMonitor();
		}

		openAndConfigurePort();
	}

	public void reconnectPort() throws SerialPortException {
		logger.debug("Reconnect serial port adapter for " + portName);
		openAndConfigurePort();
	}

	private void openAndConfigurePort() throws SerialPortException {
		synchronized (portLock) {
			try {
				// Open, purge and parameters happen only for a closed port. The event listener is
				// registered on every call.
				if (!port.isOpened()) {
					boolean openPort = port.openPort();
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_OPENED, openPort);
					// Drops anything buffered in both directions, so bytes from an earlier session
					// never reach the consumer.
					boolean purgePort = port.purgePort(SerialPort.PURGE_RXABORT | SerialPort.PURGE_RXCLEAR |
							SerialPort.PURGE_TXABORT | SerialPort.PURGE_TXCLEAR);
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_PURGED, purgePort);

					openAndConfigurePort(baudRate);
				}
				// Every event type eventTypeToString knows. RXCHAR feeds the consumer, TXEMPTY the
				// queue waits, and CTS/DSR/RLSD the line waits.
				int eventMask = SerialPort.MASK_RXCHAR | SerialPort.MASK_RXFLAG | SerialPort.MASK_TXEMPTY |
						SerialPort.MASK_CTS | SerialPort.MASK_DSR | SerialPort.MASK_RLSD |
						SerialPort.MASK_BREAK | SerialPort.MASK_ERR | SerialPort.MASK_RING;
				port.addEventListener(new jssc.SerialPortEventListener() {
					@Override
					public void serialEvent(SerialPortEvent serialPortEvent) {
						handleSerialPortEvent(serialPortEvent);
					}
				}, eventMask);
			} catch (jssc.SerialPortException e) {
				throw new SerialPortException("Could not open port - " + e.getExceptionType(), e);
			}
		}
	}

	private void setupMonitor() {
		executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
		// While open and idle for a whole interval, the port is closed and connectionLost reported
		// if the name is no longer listed or a fresh handle can open it. While closed,
		// connectionAvailable is signalled on every run in which the name is listed and a test
		// open succeeds.
		executorService.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				synchronized (portLock) {
					if (port.isOpened()) {
						if (!inputSinceLastCheck) {
							if (!checkIfComportExists() || readyToOpen()) {
								try {
									port.closePort();
								} catch (jssc.SerialPortException ignore) {}
								monitorConsumer.connectionLost();
								connectionAvailableSignaled = false;
							}
						}

					} else {
						if (checkIfComportExists()) {
							if (readyToOpen()) {
								try {
									monitorConsumer.connectionAvailable();
									connectionAvailableSignaled = true;
								} catch (InitializationException e) {
									// Only printed; the next run signals again if the port is
									// still ready.
									e.printStackTrace();
								}
							}
						}
					}

					inputSinceLastCheck = false;
				}
			}

			private boolean checkIfComportExists() {
				for (String candidate : getPortNames()) {
					if (candidate.equals(portName)) {
						return true;
					}
				}
				return false;
			}

			private boolean readyToOpen() {
				// A separate handle, closed again at once; any failure counts as not ready.
				SerialPort probePort = new SerialPort(portName);
				try {
					probePort.openPort();
					probePort.closePort();
					return true;
				} catch (jssc.SerialPortException ignore) {
					// ignore
				}
				return false;
			}

		}, RECONNECT_INTERVAL_SEC, RECONNECT_INTERVAL_SEC, TimeUnit.SECONDS);
	}

	/**
	 * Set the DTR line to active or inactive state.
	 */
	public void setDTR(boolean on) throws SerialPortException {
		synchronized (portLock) {
			try {
				port.setDTR(on);
			} catch (jssc.SerialPortException e) {
				throw new SerialPortException("Could not set DTR for serial port - " + e.getExceptionType(), e);
			}
		}
	}

	private void openAndConfigurePort(BaudRateType baudRate) throws SerialPortException {
		synchronized (portLock) {
			try {
				// config is null for an adapter built from an existing port, so its parameters are
				// left untouched.
				if (config != null) {
					boolean setParams = port.setParams(baudRate.convertToJssc(),
							config.getDataBitsType().convertToJssc(),
							config.getStopBitsType().convertToJssc(),
							config.getParityType().convertToJssc(),
							config.getInitRTS(),
							config.getInitDTR());

					// Recorded even if setParams reports failure, so setRTS compares against the
					// configured initial level.
					rtsState.set(config.getInitRTS());

					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_SET_PARAMS, setParams);
					boolean setFlowControlMode = port.setFlowControlMode(config.getFlowControlType().convertToJssc());
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_SET_FLOWCONTROL, setFlowControlMode);
				}
			} catch (jssc.SerialPortException e) {
				throw new SerialPortException("Could not set serial port params - " + e.getExceptionType(), e);
			}
		}
	}

	public BaudRateType getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(BaudRateType baudRate) throws IOException {
		// Stored before being applied, so a failed change is still used on the next reopen.
		this.baudRate = baudRate;

		try {
			openAndConfigurePort(baudRate);
		} catch (SerialPortException e) {
			throw new IOException("Could not change baud rate for serial port: ", e);
		}

	}

	/**
	 * Returns name of the serial port
	 * @return serial port name
	 */
	public String getPortName() {
		return portName;
	}

	/**
	 * Waits indefinitely until CTS is set to the expected value
	 * @param expected indicates the CTS value to wait for
	 * @return true if CTS value is equal to the expected value
	 */
	public boolean awaitCtsDetect(boolean expected) {
		return awaitCtsDetect(0, expected);
	}
	/**
	 * Waits for timeout ms until CTS is set to the expected value
	 * @param timeoutMillis number of milliseconds to wait for the expected value, 0 means an indefinite timeout
	 * @param expected indicates the CTS value to wait for
	 * @return true if CTS value is equal to the expected value
	 */
	public boolean awaitCtsDetect(long timeoutMillis, boolean expected) {
		long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
		while (true) {
			synchronized (portLock) {
				try {
					// A failed CTS read is treated like a mismatch and leads to waiting.
					if (port.isCTS() == expected) {
						SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CTS_EQUALS_EXPECTED, expected);
						return true;
					}
				} catch (jssc.SerialPortException e) {
					// swallow the exception and fall through to waiting for a CTS notification
				}
			}

			long waitMillis = 0;
			if (timeoutMillis > 0) {
				waitMillis = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
				if (waitMillis <= 0) {
					return false;
				}
			}

			try {
				synchronized (ctsLock) {
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CTS_LOCK_WAIT, expected, timeoutMillis);
					// 0 or a negative timeout waits indefinitely. After any wakeup (CTS event or
					// close) the method checks again; an interrupt or an expired timeout returns false.
					ctsLock.wait(waitMillis);
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CTS_LOCK_DONE, expected, timeoutMillis);
				}
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * Wait until the carrier detect flag matches the expected value
	 * @param expected true if the carrier detect should be high
	 * @return true if carrier detect is expected
	 */
	public boolean awaitCarrierDetect(boolean expected) {
		return awaitCarrierDetect(0, expected);
	}
	/**
	 * Wait until the carrier detect flag matches the expected value
	 * @param timeoutMillis number of milliseconds to wait for carrier detect
	 * @param expected true if the carrier detect should be high
	 * @return true if carrier detect is expected
	 */
	public boolean awaitCarrierDetect(long timeoutMillis, boolean expected) {
		boolean res = false;
		if (carrierDetectEqualsExpected(expected)) {
			return true;
		}

		long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
		try {
			// The loop checks again after every wakeup; an interrupt or an expired timeout ends
			// with false.
			while (!(res = carrierDetectEqualsExpected(expected))) {
				long waitMillis = 0;
				if (timeoutMillis > 0) {
					waitMillis = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
					if (waitMillis <= 0) {
						break;
					}
				}
				awaitCarrierDetectNotify(waitMillis, expected);
			}
		} catch (InterruptedException e) {}

		return res;
	}

	private void awaitCarrierDetectNotify(long timeoutMillis, boolean expected) throws InterruptedException {
		// Woken by any event mapped from carrierDetectEvents and by close; 0 or negative waits
		// indefinitely.
		synchronized (cdLock) {
			SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RLSD_LOCK_WAIT, expected, timeoutMillis);
			cdLock.wait((timeoutMillis >= 0) ? timeoutMillis : 0);
			SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RLSD_LOCK_DONE, expected, timeoutMillis);
		}
	}

	private boolean carrierDetectEqualsExpected(boolean expected) {
		synchronized (portLock) {
			try {
				if (isCarrierDetected() == expected) {
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RLSD_EQUALS_EXPECTED, expected);
					return true;
				} else {
					return false;
				}
			} catch (SerialPortException e) {
				logger.error("Error reading carrier detect from serial port");
				return false;
			}
		}
	}

	/**
	 * Wait up to the given time for a carrier detect notification, then check whether
	 * carrier detect matches the expected value.
	 *
	 * Use this method if you have to do something else during the wait time, otherwise
	 * use {@link #awaitCarrierDetect(long, boolean)} or {@link #awaitCarrierDetect(boolean)}
	 *
	 * <pre>
	 * 		{@code
	 * 			do {
	 * 				// do something
	 * 			} while (!seeIfCarrierDetectOccurs(10, expected));
	 * 		} </pre>
	 *
	 * 		@param timeToWaitMillis number of milliseconds to wait for a notification, 0 means an indefinite timeout
	 * 		@param expected true if the carrier detect should be high
	 * 		@return true if carrier detect was expected
	 */
	public boolean seeIfCarrierDetectOccurs(long timeToWaitMillis, boolean expected) {
		boolean res = false;
		try {
			// Waits first and checks once, so a level that already matches is reported only after
			// a notification or the timeout.
			awaitCarrierDetectNotify(timeToWaitMillis, expected);
			res = carrierDetectEqualsExpected(expected);
		} catch (InterruptedException e) {
			// return false
		}
		return res;
	}

	/**
	 * Waits indefinitely until transfer queue is empty
	 * @return true unless interrupted while waiting
	 */
	public boolean awaitTxQueueEmpty() {
		return awaitTxQueueEmpty(0);
	}
	/**
	 * Waits for timeoutMillis until transfer queue is empty
	 * @return true if the queue was empty or the wait ended, false if interrupted
	 */
	public boolean awaitTxQueueEmpty(long timeoutMillis) {
		boolean res = false;
		// True without waiting only if the last TXEMPTY reported empty and no write has happened
		// since.
		if (txQueueEmpty.get()) {
			SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_EMPTY);
			return true;
		}

		try {
			synchronized (txQueueLock) {
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_WAIT, timeoutMillis);
				if (!txQueueEmpty.get()) {
					txQueueLock.wait((timeoutMillis >= 0) ? timeoutMillis : 0);
				}
				// Set after any wakeup, including timeout and close, without checking the queue
				// again; false only on interrupt.
				res = true;
			}
		} catch(InterruptedException e) {
		}

		SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_DONE, res);
		return res;
	}

	private void handleSerialPortEvent(SerialPortEvent event) {
		int type = event.getEventType();
		int value = event.getEventValue();
		SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RECEIVED_EVENT, eventTypeToString(type), value);

		switch (type) {
		case (SerialPort.MASK_RXCHAR):
			// value is the number of bytes available. They are read under portLock, but the
			// consumer runs outside it so it cannot block writers.
			if (value > 0) {
				byte[] bytes;
				try {
					synchronized (portLock) {
						bytes = port.readBytes(value);
					}

					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_READ_BYTES, bytes.length);
					inputSinceLastCheck = true;
				} catch (jssc.SerialPortException e) {
					logger.error("Error reading data from serial port");
					return;
				}
				if (consumer != null) {
					try {
						consumer.consume(bytes);
					} catch (Exception e) {
						long nowInMillisecs = SystemTimeProvider.getSystemTime();
						// Example: errors at 40 s and 55 s log only the first; the next log needs
						// a time past 70 s.
						if (nowInMillisecs - lastConsumerError > MINIMUM_CONSUMER_EXCEPTION_RATE) {
							logger.error("Unhandled exception in data consumer", e);
							lastConsumerError = nowInMillisecs;
						}
					}
				}
			}
			break;
		case (SerialPort.MASK_TXEMPTY):
			// A value of 0 is taken as an empty output queue; any other value clears the flag
			// without waking waiters.
			txQueueEmpty.set(value == 0);
			if (value == 0) {
				synchronized (txQueueLock) {
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_LOCK, value);
					txQueueLock.notifyAll();
				}
			}
			break;

		case (SerialPort.MASK_CTS):
			synchronized (ctsLock) {
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_NOTIFY_CTS_LOCK, value);
				ctsLock.notifyAll();
			}
			break;

		// Carrier detect waiters are woken by notifyCdLock below, not here.
		case (SerialPort.MASK_RLSD):
			// nothing to do
			break;

		default:
			logger.debug("Unhandled Serial port event " + eventTypeToString(type) + ": " + value);
			break;
		}

		// Runs for every event, so carrier detect waiters also wake on CTS or DSR changes when
		// those lines are configured.
		notifyCdLock(event);

		// One listener per event type. Its exceptions are logged so they never reach the library's
		// event thread.
		SerialPortEventListener listener = eventListeners.get(type);
		if (listener != null) {
			try {
				listener.handleEvent(event.getEventValue());
			} catch (Exception e) {
				logger.error("Unhandled exception in event listener", e);
			}
		}
	}

	private void notifyCdLock(SerialPortEvent event) {
		for (SerialPortEventType type : carrierDetectEvents) {
			Integer mappedEventType = mapEventType(type);
			if (mappedEventType != null && event.getEventType() == mappedEventType) {
				synchronized (cdLock) {
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_NOTIFY_RLSD_LOCK, event.getEventValue());
					cdLock.notifyAll();
				}
				// One notification per event, even if the list holds duplicates.
				break;
			}
		}
	}

	@Override
	public void close() throws IOException {
		if (executorService != null) {
			executorService.shutdown();
		}

		synchronized (portLock) {
			if (port.isOpened()) {
				try {
					boolean closePort = port.closePort();
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CLOSED, closePort);
					// Runs only after a successful close of an open port; wakes all waiters so
					// they re-check.
					interruptLocks();
				} catch (jssc.SerialPortException e) {
					logger.debug("Error closing serial port: " + e.getMessage());
				}
			}
		}
	}

	private void interruptLocks() {
		synchronized (ctsLock) {
			ctsLock.notifyAll();
		}
		synchronized (txQueueLock) {
			txQueueLock.notifyAll();
		}
		synchronized (cdLock) {
			cdLock.notifyAll();
		}
	}

	/**
	 * True if port is open
	 */
	public boolean isOpen() {
		synchronized (portLock) {
			return port.isOpened();
		}
	}

	public boolean isCarrierDetected() throws SerialPortException {
		synchronized (portLock) {
			try {
				boolean cd = false;
				// OR of the configured lines; an empty list always gives false.
				for (SerialPortEventType cdEvent : carrierDetectEvents) {
					switch (cdEvent) {
					case CD:
						cd |= port.isRLSD();
						break;
					case CTS:
						cd |= port.isCTS();
						break;
					case DSR:
						cd |= port.isDSR();
						break;
					default:
						// Only the above 3 event types are meaningful as carrier detect
						logger.error("Unexpected carrier detect value: {}", cdEvent);
					}
				}
				return cd;
			} catch (jssc.SerialPortException e) {
				throw new SerialPortException("Could not read port - " + e.getExceptionType(), e);
			}
		}
	}

	public void setRTS(final boolean enabled) throws SerialPortException {
		synchronized (portLock) {
			// rtsState changes only when the library reports success, so a failed set is attempted
			// again on the next call.
			if (rtsState.get() != enabled) {
				try {
					boolean success = port.setRTS(enabled);
					SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_SET_RTS, enabled, success);
					if (success) {
						rtsState.set(enabled);
					}
				} catch (jssc.SerialPortException e) {
					throw new SerialPortException("Could not set RTS: " + enabled + " - " + e.getExceptionType(), e);
				}
			}
		}
	}

	public SerialPortAdapter addEventListener(SerialPortEventType eventType, SerialPortEventListener listener) {
		// Unboxing throws NullPointerException for a type that mapEventType returns null for.
		int type = mapEventType(eventType);
		// Replaces any listener already registered for this type.
		eventListeners.put(type, listener);
		return this;
	}

	public static String[] getPortNames() {
		return SerialPortList.getPortNames();
	}

	public static String eventTypeToString(int type) {
		switch (type) {
		case (SerialPort.MASK_RXCHAR) :
			return "RXCHAR";
		case (SerialPort.MASK_RXFLAG) :
			return "RXFLAG";

		case (SerialPort.MASK_TXEMPTY) :
			return "TXEMPTY";
		case (SerialPort.MASK_CTS) :
			return "CTS";
		case (SerialPort.MASK_DSR) :
			return "DSR";
		case (SerialPort.MASK_RLSD) :
			return "RLSD";
		case (SerialPort.MASK_RING) :
			return "RING";
		case (SerialPort.MASK_BREAK) :
			return "BREAK";
		case (SerialPort.MASK_ERR) :
			return "ERR";
		default :
			return "UNKNOWN";
		}
	}

	/**
	 * null for types with no mask; notifyCdLock skips these.
	 */
	private Integer mapEventType(SerialPortEventType type) {
		switch (type) {
		case CTS :
			return SerialPort.MASK_CTS;
		case DSR :
			return SerialPort.MASK_DSR;
		case CD :
			return SerialPort.MASK_RLSD;

		case RXCHAR:
			return SerialPort.MASK_RXCHAR;
		case RXFLAG:
			return SerialPort.MASK_RXFLAG;
		case TXEMPTY:
			return SerialPort.MASK_TXEMPTY;

		case BREAK:
			return SerialPort.MASK_BREAK;
		case ERR :
			return SerialPort.MASK_ERR;
		case RING :
			return SerialPort.MASK_RING;
		default :
			return null;
		}
	}

	/**
	 * Register data consumer to handle received data
	 * @param consumer receiver of the bytes read from the port
	 * @return the adapter instance to enable chained calls.
	 */
	public SerialPortAdapter setDataConsumer(DataConsumer consumer) {
		this.consumer = consumer;
		return this;
	}

	/**
	 * Writes a single byte to the port.
	 * @param b byte to be written to port.
	 */
	public void write(byte b) throws SerialPortException {
		synchronized (portLock) {
			try {
				// Cleared before writing, so a following awaitTxQueueEmpty waits for a fresh
				// TXEMPTY event.
				txQueueEmpty.set(false);
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_VALUE_SET, false);
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_START_WRITE, 1);
				port.writeByte(b);
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_DONE_WRITING, 1);
			} catch (jssc.SerialPortException e) {
				throw new SerialPortException("Could not write byte - " + e.getExceptionType(), e);
			}
		}
	}

	/**
	 * Used to write data to port
	 * @param b to be written to port.
	 */
	public void write(byte[] b) throws SerialPortException {
		synchronized (portLock) {
			try {
				txQueueEmpty.set(false);
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_VALUE_SET, false);
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_START_WRITE, b.length);
				port.writeBytes(b);
				SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_DONE_WRITING, b.length);
			} catch (jssc.SerialPortException e) {
				throw new SerialPortException("Could not write bytes - " + e.getExceptionType(), e);
			}
		}
	}

	/**
	 * Used to write data to port
	 * @param data to be written to port.
	 */
	public void write(ByteBuffer data) throws SerialPortException {
		byte[] bytes = ByteUtilities.readBytes(data);
		write(bytes);
	}
}
