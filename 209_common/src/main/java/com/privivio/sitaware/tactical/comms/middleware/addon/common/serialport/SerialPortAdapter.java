package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.SerialPortEventType;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfLogger;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfType;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static jssc.SerialPort.MASK_BREAK;
import static jssc.SerialPort.MASK_CTS;
import static jssc.SerialPort.MASK_DSR;
import static jssc.SerialPort.MASK_ERR;
import static jssc.SerialPort.MASK_RING;
import static jssc.SerialPort.MASK_RLSD;
import static jssc.SerialPort.MASK_RXCHAR;
import static jssc.SerialPort.MASK_RXFLAG;
import static jssc.SerialPort.MASK_TXEMPTY;
import static jssc.SerialPort.PURGE_RXABORT;
import static jssc.SerialPort.PURGE_RXCLEAR;
import static jssc.SerialPort.PURGE_TXABORT;
import static jssc.SerialPort.PURGE_TXCLEAR;

/**
 * Provides convenient access to serial port capabilities not included in the wrapped api, such as querying the state
 * of the CTS and CD signal pins. Additionally it can detect when the "transmit queue" associated with the serial port
 * is empty and exposes this information.
 * <p>
 * portLock guards all operations on the serial port. Threads awaiting flow-control events (CTS, CD, queue-empty)
 * wait on a separate lock per signal, which is notified when the corresponding serial port event arrives.
 */
public class SerialPortAdapter implements Closeable {

    private static final Logger logger = LoggerFactory.getLogger(SerialPortAdapter.class);


    /**
     * In milliseconds. A consumer exception is logged only if 30,000 ms have passed since the last
     * one was logged; exceptions in between are dropped.
     */
    private static final long MINIMUM_CONSUMER_EXCEPTION_RATE = 30_000; // once every 30 seconds for consumer errors
    public static final long RECONNECT_INTERVAL_SEC = 10;

    /**
     * Keyed by jssc event mask. There is one listener per event type, and adding another for the
     * same type replaces the earlier one.
     */
    private final Map<Integer, SerialPortEventListener> eventListeners = new HashMap<>();
    private final Object cdLock = new Object();
    private final Object ctsLock = new Object();
    private final Object txQueueLock = new Object();
    /**
     * Starts false, so the first awaitTxQueueEmpty waits for a TXEMPTY event. Every write sets it
     * back to false.
     */
    private final AtomicBoolean txQueueEmpty = new AtomicBoolean(false);
    /**
     * Last RTS level that was applied successfully. setRTS uses it to skip calls that would not
     * change the line.
     */
    private final AtomicBoolean rtsState = new AtomicBoolean(false);
    private long lastConsumerError = 0;

    /**
     * Serial port configuration from the framework settings.
     */
    private SerialPortConfig config;

    private volatile SerialPort port;
    private final String portName;
    private final Object portLock = new Object();
    /**
     * Whether the jssc listener is registered on the current open of the port. Guarded by portLock.
     */
    private boolean listenerAdded = false;
    /**
     * Counts CTS events. Changed only under ctsLock.
     */
    private volatile long ctsEvents = 0;

    private DataConsumer consumer;
    private BaudRateType baudRate;
    private MonitorConsumer monitorConsumer;
    /**
     * Set on every successful read and cleared on every monitor run. Input within one interval
     * keeps the monitor from closing the port.
     */
    private volatile boolean inputSinceLastCheck = false;
    private ScheduledExecutorService executorService;
    private ScheduledFuture<?> monitorTask;
    private boolean connectionAvailableSignaled = false;

    /**
     * Passes a null MonitorConsumer, so an adapter built this way never starts the monitor.
     */
    public SerialPortAdapter(final SerialPortConfig config, final boolean start) throws SerialPortException {
        this(config, null);
        if (start) {
            initPort();
        }
    }
    /**
     * Does not open the port; initPort or reconnectPort does that.
     */
    public SerialPortAdapter(final SerialPortConfig config, MonitorConsumer monitorConsumer) {

        this.config = config;
        portName = config.getPortName();

        baudRate = config.getBaudRateType();

        port = new SerialPort(portName);
        this.monitorConsumer = monitorConsumer;
    }


    /**
     * The port must already be open. With no config, openAndConfigurePort leaves its parameters
     * unchanged, and no monitor is ever set up.
     */
    public SerialPortAdapter(SerialPort port, boolean start) throws SerialPortException {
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

        // The executorService check keeps a repeated initPort from scheduling a second monitor
        // task.
        if (monitorConsumer != null && executorService == null) {
            setupMonitor();
        }

        openAndConfigurePort();
    }

    //reconnect, but do not setup monitor
    public void reconnectPort() throws SerialPortException {

        logger.debug("Reconnect serial port adapter for " + portName);

        openAndConfigurePort();
    }

    /**
     * Opening, purging and setting parameters happen only when the port is closed. The event
     * listener is registered once per open of the port, whether or not this call opened it.
     */
    private void openAndConfigurePort() throws SerialPortException {
        synchronized(portLock) {
            try {
                if (!port.isOpened()) {

                    // A closed port has no listener left on it.
                    listenerAdded = false;
                    boolean openPort = port.openPort();
                    SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_OPENED, openPort);


                    // Discards pending input and output so that no data from before this open is
                    // read or sent.
                    boolean purgePort = port.purgePort(PURGE_RXCLEAR | PURGE_RXABORT | PURGE_TXABORT | PURGE_TXCLEAR);
                    SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_PURGED, purgePort);


                    openAndConfigurePort(baudRate);
                }
                // Covers every event type that eventTypeToString and mapEventType know. Types the
                // switch does not handle are still passed to registered listeners.
                int eventMask = MASK_RXCHAR | MASK_RXFLAG | MASK_TXEMPTY | MASK_CTS | MASK_DSR | MASK_RLSD | MASK_BREAK |
                        MASK_ERR | MASK_RING;
                if (!listenerAdded) {
                    port.addEventListener(new jssc.SerialPortEventListener() {

                        @Override
                        public void serialEvent(SerialPortEvent serialPortEvent) {
                            handleSerialPortEvent(serialPortEvent);
                        }
                    }, eventMask);
                    listenerAdded = true;
                }

            } catch (jssc.SerialPortException e) {
                throw new SerialPortException("Could not open port - " + e.getExceptionType(), e);
            }
        }
    }

    /**
     * Runs every RECONNECT_INTERVAL_SEC seconds, first after one interval. It holds portLock for
     * the whole check, so the probe opens block reads, writes and signal queries meanwhile.
     */
    private void setupMonitor() {

        executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
        monitorTask = executorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (portLock) {
                    if (port.isOpened()) {
                        // Closes only after a silent interval in which the port name has left the
                        // system list, or a second handle could open the device. That success is
                        // treated as this handle no longer holding it.
                        if (!inputSinceLastCheck && (!checkIfComportExists() || readyToOpen())) {
                            try {
                                port.closePort();
                            } catch (jssc.SerialPortException e) {
                                // Do nothing
                            }
                            // Called after the port is closed, so the consumer sees isOpen() ==
                            // false.
                            monitorConsumer.connectionLost();
                            connectionAvailableSignaled = false;

                        }
                    } else {

                        // Fires on every run while the device is listed and can be opened. It
                        // keeps repeating until the port is opened again, because only the open
                        // state stops it.
                        if (checkIfComportExists() && readyToOpen()) {
                            try {
                                    monitorConsumer.connectionAvailable();
                                    connectionAvailableSignaled = true;

                            } catch (InitializationException e) {
                                // The failure is only printed. The next run tries again if the
                                // port is still closed.
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reset on every run, including runs that closed or signalled, so each check
                    // looks at one interval only.
                    inputSinceLastCheck = false;
                }
            }

            private boolean checkIfComportExists() {
                String[] portNames = getPortNames();
                for(String name : portNames) {
                    if( name.equals(portName) ) {
                        return true;
                    }
                }
                return false;
            }

            private boolean readyToOpen() {
                // Probes with a throwaway handle that is closed at once. Any failure to open or
                // close counts as not ready.
                SerialPort tmp = new SerialPort(portName);
                try  {
                    tmp.openPort();
                    tmp.closePort();
                } catch ( jssc.SerialPortException ignore) {
                   return false;
                }

                return true;
            }
        }, RECONNECT_INTERVAL_SEC, RECONNECT_INTERVAL_SEC, TimeUnit.SECONDS);
    }

    public void setDTR(boolean on) throws SerialPortException {
        synchronized(portLock) {
            try {
                port.setDTR(on);
            } catch (jssc.SerialPortException e) {
                throw new SerialPortException("Could not set DTR for serial port - " + e.getExceptionType(), e);
            }
        }
    }

    /**
     * Applies the baudRate argument, not the field. With a null config nothing is changed and no
     * exception is thrown.
     */
    private void openAndConfigurePort(BaudRateType baudRate) throws SerialPortException {
        synchronized(portLock) {
            try {
                if (config != null) {
                    boolean setParams = port.setParams(baudRate.convertToJssc(),
                                                       config.getDataBitsType().convertToJssc(),
                                                       config.getStopBitsType().convertToJssc(),
                                                       config.getParityType().convertToJssc(),
                                                       config.getInitRTS(),
                                                       config.getInitDTR());
                    // Keeps rtsState matching the level just set, so a later setRTS compares
                    // against the real line.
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

    /**
     * The field is updated before applying, so the new rate stays stored, and is used on the next
     * open, even if applying it fails.
     */
    public void setBaudRate(BaudRateType baudRate) throws IOException {
        this.baudRate = baudRate;
        try {
            openAndConfigurePort(baudRate);
        } catch (SerialPortException serialPortException) {
            throw new IOException("Could not change baud rate for serial port: ", serialPortException);
        }
    }

    public String getPortName() {
        return portName;
    }

    /**
     * Wait to detect if CTS line becomes expected. Will return immediately if expected is the current state of the line.
     * @param expected the state that is expected
     * @return true or false, depending on the full evaluation of the CTS flag
     */
    public boolean awaitCtsDetect(boolean expected) {

        // A timeout of 0 makes Object.wait block until notified.
        return awaitCtsDetect(0, expected);
    }

    /**
     * Wait to detect if CTS line becomes expected. Will return immediately if expected is the current state of the line.
     * @param timeoutMillis wait for maximum this amount of time
     * @param expected the state that is expected
     * @return true or false, depending on the full evaluation of the CTS flag
     */
    public boolean awaitCtsDetect(long timeoutMillis, boolean expected) {

        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        while (true) {
            long seenEvents = ctsEvents;
            // Fast path under portLock. A read error counts as not matching, and the method falls
            // through to waiting.
            synchronized(portLock) {
                try {
                    if (port.isCTS() == expected) {
                        SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CTS_EQUALS_EXPECTED, expected);
                        return true;
                    }
                } catch (jssc.SerialPortException e) {}
            }
            // After each wakeup the call retests the line. It returns when CTS matches, when the
            // timeout has passed for the whole call, or when the thread is interrupted.
            try {
                synchronized (ctsLock) {
                    // A timeout of 0 or less means wait until notified.
                    long waitMillis = 0;
                    if (timeoutMillis > 0) {
                        waitMillis = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
                        if (waitMillis <= 0) {
                            return false;
                        }
                    }
                    // A CTS event since the read above means the line is read again first.
                    if (ctsEvents == seenEvents) {
                        SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CTS_LOCK_WAIT, expected, timeoutMillis);
                        ctsLock.wait(waitMillis);
                        SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CTS_LOCK_DONE, expected, timeoutMillis);
                    }
                }
                // must retest condition here
            } catch (InterruptedException e) {
                // false returned
                break;
            }
        }
        return false;
    }

    /**
     * Wait to detect if Carrier Detect line becomes expected. Will return immediately if expected is the current state of the line.
     * @param expected 'true' if operation should wait for detection, 'false' if waiting for loss of carrier signal
     * @return true or false, depending on the full evaluation of the CD flag
     */
    public boolean awaitCarrierDetect(boolean expected) {
        return awaitCarrierDetect(0, expected);
    }

    /**
     * Wait to detect if Carrier Detect line becomes expected. Will return immediately if expected is the current state of the line.
     * @param timeoutMillis wait for maximum this amount of time
     * @param expected 'true' if operation should wait for detection, 'false' if waiting for loss of carrier signal
     * @return true or false, depending on the full evaluation of the CD flag
     */
    public boolean awaitCarrierDetect(long timeoutMillis, boolean expected) {

        // Same retest loop as awaitCtsDetect. It returns true once RLSD matches, and false when the
        // timeout has passed for the whole call or on interrupt.
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        boolean res = false;
        if (carrierDetectEqualsExpected(expected)) {
            return true;
        }
        try {
            while (true) {
                long waitMillis = 0;
                if (timeoutMillis > 0) {
                    waitMillis = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
                    if (waitMillis <= 0) {
                        return res;
                    }
                }
                awaitCarrierDetectNotify(waitMillis, expected);
                if (carrierDetectEqualsExpected(expected)) {
                    return true;
                }
            }
        } catch (InterruptedException e) {
            // false returned
        }
        return res;
    }

    private void awaitCarrierDetectNotify(long timeoutMillis, boolean expected) throws InterruptedException {
        synchronized (cdLock) {
            SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RLSD_LOCK_WAIT, expected, timeoutMillis);
            // Negative timeouts become 0, meaning wait until a RLSD event or close notifies.
            cdLock.wait(timeoutMillis >= 0 ? timeoutMillis : 0);
            SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RLSD_LOCK_DONE, expected, timeoutMillis);
        }
    }

    /**
     * A read error gives false, the same as a mismatch.
     */
    private boolean carrierDetectEqualsExpected(boolean expected) {
        synchronized (portLock) {
            try {
                if (port.isRLSD() != expected) {
                    return false;
                }
                SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RLSD_EQUALS_EXPECTED, expected);
                return true;

            } catch (jssc.SerialPortException e) {}
        }
        return false;
    }
    /**
     * Unlike awaitCarrierDetect, this always waits once first, even if the line already matches,
     * then checks a single time. It returns after at most one wait.
     */
    public boolean seeIfCarrierDetectOccurs(long timeToWaitMillis, boolean expected) {
        boolean res = false;
        try {
            awaitCarrierDetectNotify(timeToWaitMillis, expected);
            res =  carrierDetectEqualsExpected(expected);
        } catch (InterruptedException e) {
            // false is returned
        }
        return res;
    }



    /**
     * Wait (indefinitely) for the serial output queue to become empty
     * @return true when the wait ends, false if interrupted
     */
    public boolean awaitTxQueueEmpty() {
        return awaitTxQueueEmpty(0);
    }

    /**
     * Wait for the serial output queue to become empty
     * @param timeoutMillis wait for maximum this amount of time
     * @return true when the queue is empty or the wait ends, false if interrupted
     */
    public boolean awaitTxQueueEmpty(long timeoutMillis) {
        // Returns true after any wakeup, including timeout or close, without rechecking
        // txQueueEmpty. Only an interrupt gives false.
        boolean res = false;
        // True only if the last TXEMPTY event reported 0 and no write has happened since.
        if (txQueueEmpty.get()) {
            SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_EMPTY);
            return true;
        }
        try {
            synchronized(txQueueLock) {
                SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_WAIT, timeoutMillis);
                if (!txQueueEmpty.get()) {
                    txQueueLock.wait(timeoutMillis >=0 ? timeoutMillis : 0);
                }
                res = true;
            }
        } catch (InterruptedException e) {
            // false is returned
        }
        SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_DONE, res);
        return res;
    }


    /**
     * Called from the jssc event thread. Waiters are woken from here, so blocking in this method
     * delays every flow-control wait.
     */
    private void handleSerialPortEvent(SerialPortEvent event) {
        int type = event.getEventType();
        int value = event.getEventValue();

        SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_RECEIVED_EVENT, eventTypeToString(type), value);
        switch(type) {
            case MASK_RXCHAR:
                // For RXCHAR the value is the number of bytes available, and exactly that many are
                // read. A value of 0 reads nothing.
                if (value > 0) {

                    byte[] bytes;
                    try {
                        synchronized(portLock) {
                            bytes = port.readBytes(value);
                        }
                        SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_READ_BYTES, bytes.length);
                        inputSinceLastCheck = true;
                    } catch (jssc.SerialPortException e) {
                        logger.error("Error reading data from serial port");
                        return;
                    }

                    // Called outside portLock, so a slow consumer does not hold up writes or
                    // signal queries.
                    if (consumer != null) {
                        try {
                            consumer.consume(bytes);
                        } catch (Exception e) {
                            long nowInMillisecs = SystemTimeProvider.getSystemTime();
                            // Example: with errors at 0 ms and 10,000 ms only the first is logged.
                            // The next one after 30,000 ms is logged again.
                            if (nowInMillisecs - lastConsumerError > MINIMUM_CONSUMER_EXCEPTION_RATE) {
                                logger.error("Unhandled exception in data consumer", e);
                                lastConsumerError = nowInMillisecs;
                            }
                        }
                    }
                }
                break;
            case MASK_TXEMPTY:
                // A value of 0 is treated as an empty queue. Any other value marks it not empty,
                // and no waiter is woken.
                txQueueEmpty.set(value == 0);
                if (value == 0) {
                    synchronized(txQueueLock) {
                        SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_TX_QUEUE_LOCK, value);
                        txQueueLock.notifyAll();
                    }
                }
                break;
            // The event value is not inspected; waiters reread CTS themselves after waking.
            case MASK_CTS:
                synchronized(ctsLock) {
                    ctsEvents++;
                    SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_NOTIFY_CTS_LOCK, value);
                    ctsLock.notifyAll();
                }
                break;
            case MASK_RLSD:
                synchronized(cdLock) {
                    SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_NOTIFY_RLSD_LOCK, value);
                    cdLock.notifyAll();
                }
                break;
            default:
                logger.debug("Unhandled Serial port event " + eventTypeToString(type) + ": " + value);
        }

        // Listeners also receive events handled above. Their exceptions are logged and do not
        // reach the jssc thread.
        SerialPortEventListener listener = eventListeners.get(type);
        if (listener != null) {
            try {
                listener.handleEvent(event.getEventValue());
            } catch (Exception e) {
                logger.error("Unhandled exception in event listener", e);
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Stops the monitor before closing, so it does not signal connectionAvailable for a port
        // closed on purpose.
        if (monitorTask != null) {
            monitorTask.cancel(false);
            monitorTask = null;
            executorService = null;
        }
        synchronized(portLock) {
            if (port.isOpened()) {
                try {

                    boolean closePort = port.closePort();

                    SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_CLOSED, closePort);
                    // Waiters are woken only when the port was open and closePort did not throw.
                    interruptLocks();
                } catch (jssc.SerialPortException e) {
                    logger.debug("Error closing serial port: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Interrupt the pending waits for locks on the various signal flags. This method must be called when closing the
     * serial port to unblock any threads currently waiting for signals.
     */
    private void interruptLocks() {

        synchronized(ctsLock) {
            ctsLock.notifyAll();
        }
        synchronized(txQueueLock) {
            txQueueLock.notifyAll();
        }
        synchronized(cdLock) {
            cdLock.notifyAll();
        }
    }

    public boolean isOpen() {
        synchronized (portLock) {
            return port.isOpened();
        }
    }

    public boolean isCarrierDetected() throws SerialPortException {
        synchronized (portLock) {
            try {
                return port.isRLSD();
            } catch (jssc.SerialPortException e) {
                throw new SerialPortException("Could not read port - " + e.getExceptionType(), e);
            }
        }
    }

    public void setRTS(boolean rts) throws SerialPortException {
        synchronized (portLock) {
            // No call is made when the line is already at the requested level. rtsState changes
            // only when jssc reports success.
            if (rtsState.get() != rts) {
                try {

                    boolean success = port.setRTS(rts);
                    SocketPerfLogger.log(portName, SocketPerfType.SERIAL_PORT_SET_RTS, rts, success);
                    if (success) {
                        rtsState.set(rts);
                    }
                } catch (jssc.SerialPortException e) {
                    throw new SerialPortException("Could not set RTS: " + rts + " - " + e.getExceptionType(), e);
                }
            }
        }
    }

    /**
     * Registered under the jssc mask that mapEventType returns, which is the key
     * handleSerialPortEvent looks up.
     */
    public SerialPortAdapter addEventListener(SerialPortEventType eventType, SerialPortEventListener listener) {
        int type = mapEventType(eventType);
        eventListeners.put(type, listener);
        return this;
    }

    public static String[] getPortNames() {
        return SerialPortList.getPortNames();
    }

    /**
     * Used for logging only. Masks not listed give "UNKNOWN".
     */
    public static String eventTypeToString(int type) {
        switch (type) {
            case MASK_BREAK: return "BREAK";
            case MASK_CTS: return "CTS";
            case MASK_DSR: return "DSR";
            case MASK_ERR: return "ERR";
            case MASK_RING: return "RING";
            case MASK_RLSD: return "RLSD";
            case MASK_RXCHAR: return "RXCHAR";
            case MASK_RXFLAG: return "RXFLAG";
            case MASK_TXEMPTY: return "TXEMPTY";
        }
        return "UNKNOWN";
    }

    /**
     * CD maps to the jssc RLSD mask. Types not listed give null.
     */
    private Integer mapEventType(SerialPortEventType type) {
        switch (type) {
            case BREAK: return MASK_BREAK;
            case CTS: return MASK_CTS;
            case DSR: return MASK_DSR;
            case ERR: return MASK_ERR;
            case RING: return MASK_RING;
            case CD: return MASK_RLSD;
            case RXCHAR: return MASK_RXCHAR;
            case RXFLAG: return MASK_RXFLAG;
            case TXEMPTY: return MASK_TXEMPTY;
            default: return null;
        }
    }

    public SerialPortAdapter setDataConsumer(DataConsumer consumer) {
        this.consumer = consumer;
        return this;
    }

    public void write(byte b) throws SerialPortException {
        synchronized(portLock) {
            try {
                // Cleared before writing, so an awaitTxQueueEmpty after this write waits for a
                // fresh TXEMPTY event instead of reading the old flag.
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

    public void write(byte[] b) throws SerialPortException {
        synchronized(portLock) {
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

    public void write(ByteBuffer data) throws SerialPortException {
        write(ByteUtilities.readBytes(data));
    }
}
