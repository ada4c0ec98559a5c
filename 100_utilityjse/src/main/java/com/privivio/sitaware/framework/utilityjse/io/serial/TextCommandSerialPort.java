package com.privivio.sitaware.framework.utilityjse.io.serial;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortException;
import jssc.SerialPortList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A serial port device that can reply to commands using a text response. You can write lines of text using
 * {@link #writeln(java.lang.String) writeln(String)} to write text into the serial port.
 *
 * A "request" requires a response to be received; a response is any text received within the minimum response wait time
 * (see {@link #DEFAULT_MIN_RESPONSE_WAIT_TIME_MILLIS}) after the request has been sent. The {@link #request(TextRequest)
 * request()} method will not return until either the request has completed (whether with a success or a failure), or it
 * times out. However, the request's {@link TextRequest#acceptResponseLine(java.lang.String) acceptResponseLine(String)}
 * method can return {@code false} so that the registered listeners will also get responses.
 *
 * Please note that {@link #write(java.lang.String) write()} and {@link #writeln(java.lang.String) writeln()} should
 * only be used with great care; commands should instead be sent using the {@link TextRequest} +
 * {@link #request(TextRequest) request()} pair.
 *
 * The port can keep track of whether it appears to be responding using {@link #checkConnection()}.
 *
 * The port will read from the serial port, and gather any bytes into lines until a new line character is detected.
 */
public class TextCommandSerialPort implements Closeable {

    private static final Logger staticLogger = LoggerFactory.getLogger(TextCommandSerialPort.class);
    protected final Logger logger;

    /**
     * Interval to pause between monitoring the connection, if enabled, unless managed differently
     */
    public static final long MONITOR_CONNECTION_INTERVAL_SECS = 5;

    /**
     * Maximum number of errors during connection monitoring before taking action
     */
    public static final long MONITOR_CONNECTION_MAX_ERRORS = 5;

    public static final long DEFAULT_MIN_RESPONSE_WAIT_TIME_MILLIS = 500;

    private static final long ONLINE_STATUS_TIMEOUT_MILLIS = 1000;

    private boolean closed;
    private final Future<?> connectionMonitorFuture;
    private final List<TextLineListener> listeners;

    // Preventing the radio from handling more than one request at a time makes it easier to track its responses.
    private TextRequest currentRequest;
    /**
     * The semaphore starts with no permits, so request() blocks until handleLine() sees the
     * current request complete or the timeout expires.
     */
    private final Semaphore requestSema = new Semaphore(0);
    private final Object requestSynObj = new Object();

    // The actual serial connection
    private final String portName;
    private final int baudRate;
    private final int dataBits;
    private final int stopBits;
    private final int parity;
    private final int flowControl;
    private SerialPort port;

    // The character set used to convert bytes to Strings
    private final Charset charset;

    // Tracks when we've last heard -anything- from the device
    private long lastHeardFrom;

    private long minimumIntervalBetweenLinesMillis = 50;
    private long nextWriteTime;

    private boolean connected;
    private int connectErrorCount;

    private Runnable portUnavailableListener;

    private String eol = "\r\n";

    private String currentData = "";

    private long monitorConnectionMaxErrors;

    private long prevMonitorRun;

    /**
     * Creates and configures the comm port and appropriate comm receiver, but does not open the port.
     *
     * @param charset The radio's character set; if not specified then ASCII is used
     * @param comPortName The name of the COM port (e.g. "COM1")
     * @param baudRate The baud rate (e.g. 115200)
     * @param dataBits The number of data bits per byte (e.g. 8)
     * @param stopBits The number of stop bits (e.g. 1)
     * @param parity The parity mode (e.g. none)
     * @param flowControl The flow control mode (e.g. none)
     * @throws java.io.IOException
     * @throws SerialPortException
     */
    public TextCommandSerialPort(Charset charset, String comPortName, int baudRate, int dataBits,
            String stopBits, String parity, String flowControl) throws IOException, SerialPortException {
        // A null flow control means none. Unknown or null stop bits and parity fall back to
        // defaults with a warning.
        this(
                charset,
                comPortName,
                baudRate,
                dataBits,
                convertStopBits(stopBits),
                convertParity(parity),
                flowControl != null ? convertFlowSetting(flowControl) : SerialPort.FLOWCONTROL_NONE
        );
    }

    /**
     * Creates and configures the comm port and appropriate comm receiver, but does not open the port.
     *
     * @param charset The radio's character set; if not specified then ASCII is used
     * @param comPortName The name of the COM port (e.g. "COM1")
     * @param baudRate The baud rate (e.g. 115200)
     * @param dataBits The number of data bits per byte (e.g. 8)
     * @param stopBits The number of stop bits (e.g. 1)
     * @param parity The parity mode (e.g. none)
     * @param flowControl The flow control mode (e.g. none)
     * @throws java.io.IOException
     * @throws SerialPortException
     */
    public TextCommandSerialPort(Charset charset, String comPortName, int baudRate, int dataBits,
            int stopBits, int parity, int flowControl) throws IOException, SerialPortException {
        logger = LoggerFactory.getLogger(getLoggerName());

        if (charset != null) {
            this.charset = charset;
        } else {
            // Without a charset, incoming bytes are decoded and outgoing text encoded as ASCII.
            this.charset = Charset.forName("ASCII");
            logger.warn("No charset supplied; using ASCII");
        }

        // On Windows, COM port names are corrected to be uppercase
        portName = WindowsTools.isWindowsOs() ? comPortName.toUpperCase() : comPortName;
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        this.flowControl = flowControl;
        this.monitorConnectionMaxErrors = MONITOR_CONNECTION_MAX_ERRORS;

        this.listeners = new CopyOnWriteArrayList<>();

        // The first run happens at once on the scheduler thread, so the port is opened
        // asynchronously, never inside the constructor. The 5 second delay counts from the end of
        // each run, including any time spent waiting on a test request.
        connectionMonitorFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(
                this::monitorConnection,
                0,
                MONITOR_CONNECTION_INTERVAL_SECS,
                TimeUnit.SECONDS
        );
    }

    /**
     * The number of connection attempts to make during monitoring before we assume the device has disconnected.
     *
     * @param monitorConnectionMaxErrors 
     */
    public void setMonitorConnectionMaxErrors(long monitorConnectionMaxErrors) {
        this.monitorConnectionMaxErrors = monitorConnectionMaxErrors;
    }

    /**
     * Monitors the connection to the device to see that it is responding.
     */
    private void monitorConnection() {
        // The previous run's start time is kept before it is overwritten. The check below can then
        // ask whether anything arrived since that run.
        long prevRun = prevMonitorRun;
        prevMonitorRun = System.currentTimeMillis();
        if (port == null) {
            // Port has not been set up yet
            if (portExists()) {
                try {
                    port = new SerialPort(portName);
                    configurePort(baudRate, dataBits, stopBits, parity, flowControl);
                    beginInitializePort();
                } catch (Exception e) {
                    logger.warn("Error setting up serial port " + portName + ": " + e.getMessage()
                            + ". Retrying in " + MONITOR_CONNECTION_INTERVAL_SECS);
                    // A partly set-up port is closed and dropped, so the next run starts again
                    // from a new SerialPort.
                    if (port != null) {
                        try {
                            port.closePort();
                        } catch (SerialPortException ex) {}
                        port = null;
                    }
                }
            } else {
                // Port does not exist
                logger.warn("Serial port " + portName + " does not exist");
            }
        } else if (lastHeardFrom < prevRun && !checkConnection()) {
            connectErrorCount++;
            logger.debug("Connection failed " + connectErrorCount + " times");
            // With the defaults of 5 failures at 5 second intervals, closing takes at least about
            // 25 seconds of silence, plus the time spent waiting on each test request.
            if (connectErrorCount >= monitorConnectionMaxErrors) {
                logger.warn("Closing port because it's not responding");
                try {
                    port.closePort();
                } catch (SerialPortException ex) {
                    logger.debug("Error closing COM port " + port.getPortName());
                } finally {
                    // Cancelling stops all further monitor runs, so this instance does not reopen
                    // the port after this.
                    this.connectionMonitorFuture.cancel(false);
                }

                if (this.portUnavailableListener != null) {
                    this.portUnavailableListener.run();
                }

                // The port reference is cleared only if the device has disappeared from the port
                // list. Otherwise it keeps pointing at the closed port, and isOpened() reports
                // false.
                if (!portExists()) {
                    logger.warn("The serial port \"" + portName + "\" no longer exists. Please reattach it");
                    try {
                        port.closePort();
                    } catch (Exception e) {

                    }
                    port = null;
                }
            }
        } else {
            // Any traffic or successful check resets the count, so only consecutive failures lead
            // to closing the port.
            connectErrorCount = 0;
        }
    }

    /**
     * Determines whether the port still exists; used during connection monitoring.
     *
     * @return
     */
    private boolean portExists() {
        // Only an exact name match counts as the port existing.
        return Arrays.asList(SerialPortList.getPortNames(portName)).contains(portName);
    }

    /**
     * The name of the particular logger that should be used for this class. If there's a special subclass, override
     * this to enable for that particular class.
     *
     * @return
     */
    protected String getLoggerName() {
        // This fixed name is shared by subclasses unless they override it.
        return "com.privivio.sitaware.framework.utilityjse.io.serial.text.TextCommandSerialPort";
    }

    /**
     * The minimum length of time for which commands should wait to receive a response before timing out. If a
     * {@link TextRequest} specifies a timeout lower than this one, the minimum will be used instead.
     * <p>
     * By default, this is 500 ms, but a subclass may override it. Please note that changing this value may have a
     * great effect on response times from the radio; make sure you're familiar with the speed of the device you're
     * using before changing it.
     * </p>
     * @return A minimum timeout, in milliseconds
     */
    public long getMinimumRequestTimeout() {
        return DEFAULT_MIN_RESPONSE_WAIT_TIME_MILLIS;
    }

    /**
     * Prevents lines from being written too close together if no response is given after one. By default, there's a
     * delay of 50ms.
     *
     * @param minimumIntervalBetweenLinesMillis The minimum interval, in milliseconds.
     */
    public void setMinimumIntervalBetweenLinesMillis(long minimumIntervalBetweenLinesMillis) {
        this.minimumIntervalBetweenLinesMillis = minimumIntervalBetweenLinesMillis;
    }

    /**
     * Set a listener to be called when this port determines that the radio is offline. The port will no longer be open.
     *
     * @param listener
     */
    public void setUnavailableListener(Runnable listener) {
        portUnavailableListener = listener;
    }

    /**
     * Sets the end-of-line characters. These are appended to every
     * {@link #writeln(java.lang.String) line} written. The default value is "\r\n".
     *
     * @param eol
     */
    public void setEol(String eol) {
        this.eol = eol;
    }

    private final void beginInitializePort() throws UnsupportedEncodingException, SerialPortException,
            SerialPortIOException {
        initializePort();
        // The connection test runs only after the subclass hook has finished preparing the device.
        if (!checkConnection()) {
            try {
                port.closePort();
            } catch (SerialPortException ex) {
                logger.warn("Error closing uninitialized port: " + port.getPortName(), ex);
            }
            throw new SerialPortIOException("Unable to connect to the device!");
        }

        connected = true;
    }

    /**
     * Called when the port has been opened and configured. The connection has not yet been confirmed. Note that, if
     * this method throws an exception, the port will be closed.
     *
     */
    protected void initializePort() throws UnsupportedEncodingException, SerialPortException,
            SerialPortIOException {
    }

    public String getName() {
        return portName;
    }

    public boolean isOpened() {
        return port != null && this.port.isOpened();
    }

    private void configurePort(int baudRate, int dataBits, int stopBits, int parity, int flowControl)
            throws IOException, SerialPortException {
        port.openPort();
        port.setParams(baudRate, dataBits, stopBits, parity);
        // Zero or negative flow control values fall back to none.
        port.setFlowControlMode(flowControl > 0 ? flowControl : SerialPort.FLOWCONTROL_NONE);
        // Only received-character events are requested. The event value is the number of bytes
        // waiting.
        port.addEventListener((SerialPortEvent event) -> {
            handleSerialEvent(event);
        }, SerialPort.MASK_RXCHAR);
    }

    private void handleSerialEvent(SerialPortEvent event) {
        if (event.isRXCHAR()) {
            if (event.getEventValue() > 0) {
                try {
                    // Read the incoming bytes
                    byte[] bytes = port.readBytes();
                    if (bytes != null && bytes.length > 0) {
                        // Turn them into text
                        currentData += new String(bytes, charset);

                        // Handle each line
                        int nextNL = currentData.indexOf("\n");
                        while (nextNL >= 0) {
                            // Extract the text for this line
                            String line = currentData.substring(0, nextNL).trim();

                            // Remove the line from the buffered data
                            if (nextNL < currentData.length()) {
                                currentData = currentData.substring(nextNL + 1);
                            } else {
                                currentData = "";
                            }

                            // Process this line
                            if (line.length() > 0) {
                                handleLine(line);
                            }

                            // Find the next line
                            nextNL = currentData.indexOf("\n");
                        }

                    }
                } catch (Exception e) {
                    logger.error("Error receiving data", e);
                }
            }
        } else {
            logger.debug("Unhandled serial port event: " + event.getEventType() + ", value: " + event.getEventValue());
        }
    }

    /**
     * Sends a line to the formal {@link TextRequest} system if there is a currentRequest in progress.
     * <p>
     * Otherwise, uses the configured {@link TextLineListener} instances to accept the line that have been detected. If
     * none of them express an interest in the line, it will be ignored.
     * </p>
     * <p>
     * This class monitors activity on the connection, so calling this method will restart the 'no comms' timer even if
     * no line is accepted.
     * </p>
     *
     * @param line
     */
    private void handleLine(String line) {
        // Every non-empty line refreshes the silence timer used by monitorConnection(), whether or
        // not anything claims it.
        lastHeardFrom = System.currentTimeMillis();
        boolean read = false;
        // The request is read once into a local because the requesting thread may clear the field
        // at any moment.
        TextRequest cReq = currentRequest;
        if (cReq != null && !cReq.isDone()) {
            read = cReq.acceptResponseLine(line);
            // A permit is released only when this line completes the request, which wakes the
            // waiting request() call.
            if (cReq.isDone()) {
                this.requestSema.release();
            }
        }
        // Lines not claimed by the request go to the listeners in registration order. The first
        // one returning true stops the search, and a listener that throws is logged and skipped.
        if (!read) {
            for (TextLineListener l : this.listeners) {
                try {
                    if (l.accept(line)) {
                        return;
                    }
                } catch (Exception e) {
                    logger.error("Error in listener " + l, e);
                }
            }
        }
    }

    public void addListener(TextLineListener listener) {
        listeners.add(listener);
    }

    /**
     * Writes a line of text to the outgoing serial port. This should be called only as part of a
     * {@link TextRequest#transmit(TextCommandSerialPort) } implementation
     * and only when it has received a valid response to the current request.
     * <p>
     * This method will add the end-of-line characters to the text automatically.
     * </p>
     * <p>
     * This method may block if the {@link #setMinimumIntervalBetweenLinesMillis(long) minimum interval} has not
     * passed since the last line.
     * </p>
     *
     * @param line
     * @throws SerialPortIOException
     */
    public void writeln(String line) throws SerialPortIOException {
        if (minimumIntervalBetweenLinesMillis > 0) {
            // For example, with a 50 ms interval and the last line written at t=1000, a call at
            // t=1020 sleeps 30 ms.
            long delay = nextWriteTime - System.currentTimeMillis();
            if (delay > 0) {
                try {
                    // If the sleep is interrupted, the line is not written, the interrupt flag is
                    // restored and an exception is thrown.
                    TimeUnit.MILLISECONDS.sleep(delay);
                } catch (InterruptedException ex) {
                    // Well, that settles that then
                    Thread.currentThread().interrupt();
                    throw new SerialPortIOException(ex);
                }
            }
            // The next allowed time is taken after any sleep but before the write itself.
            nextWriteTime = System.currentTimeMillis() + minimumIntervalBetweenLinesMillis;
        }

        write(line + eol);
    }

    /**
     * Writes some text directly to the serial port. This will not append the end-of-line characters.
     *
     * @param text
     * @throws SerialPortIOException
     */
    public void write(String text) throws SerialPortIOException {
        try {
            // The charset's name is passed so the text is encoded the same way received bytes are
            // decoded. Any exception is wrapped, including a null port before the first open.
            port.writeString(text, charset.name());
        } catch (Exception e) {
            throw new SerialPortIOException(e);
        }
    }

    /**
     * Writes a single byte directly to the serial port
     * @param b A byte value
     * @throws SerialPortIOException 
     */
    public void writeByte(byte b) throws SerialPortIOException {
        try {
            // Only SerialPortException is wrapped here, unlike write().
            port.writeByte(b);
        } catch (SerialPortException e) {
            throw new SerialPortIOException(e);
        }
    }

    /**
     * Writes some bytes directly to the serial port
     * @param b The bytes to write
     * @throws SerialPortIOException 
     */
    public void writeBytes(byte[] b) throws SerialPortIOException {
        try {
            port.writeBytes(b);
        } catch (SerialPortException e) {
            throw new SerialPortIOException(e);
        }
    }

    /**
     * Whether this class thinks the radio is connected; see {@link #checkConnection()}
     * @return whether the connection appears to be active
     */
    public final boolean isConnected() {
        return connected;
    }

    /**
     * Queries whether the connected radio is responding.
     *
     * @return Whether the device appears to be responding. The definition of this depends on whether a subclass has
     * overridden {@link #checkConnectionUnsafe()} or not.
     */
    public boolean checkConnection() {
        try {
            // Any exception from the test counts as not responding.
            return checkConnectionUnsafe();
        } catch (Exception e) {
            logger.warn("Check connection failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends the connection test request, if there is one, and returns whether the request was a success. If the
     * request is null then the return value is {@code true}, because no failure was recorded.
     *
     * @return Whether the device appears to be responding. The definition of this depends on whether a subclass has
     * overridden {@link #getConnectionTestRequest()} or not.
     * @throws SerialPortIOException
     */
    public boolean checkConnectionUnsafe() throws SerialPortIOException {
        TextRequest<Boolean> request = getConnectionTestRequest();
        if (request != null) {
            // The connection test must skip the pre-request check. Otherwise request() would call
            // checkConnectionUnsafe() again and recurse.
            request(request, true);
        }
        // With no test request the device always counts as connected. Otherwise a timed-out
        // request counts as connected only if its isSuccess() says so.
        connected = request == null || request.isSuccess();
        return connected;
    }

    /**
     * Provides a {@link TextRequest} that will always receive a response of some sort (good or bad), so that the last
     * heard-from timestamp is kept reasonably up to date. Enabled a connect check using {@link #checkConnection()}.
     *
     * @return A connection test request, or {@code null} if there is no separate test mechanism
     */
    protected TextRequest<Boolean> getConnectionTestRequest() {
        return null;
    }

    /**
     * Handles a request by sending it to the radio and blocking until either it has a response or times out.
     *
     * @param <T> The type of request
     * @param request The request itself
     * @return {@code request}. You may wish to use a local variable to hold a request if you need to access the
     * response as the more specific type.
     * @throws SerialPortIOException If there is a problem opening the port
     */
    public <T extends TextRequest<?>> T request(T request) throws SerialPortIOException {
        return request(request, false);
    }

    private <T extends TextRequest<?>> T request(T request, boolean skipConnectionTest) throws SerialPortIOException {
        if (!skipConnectionTest) {
            // The result is not used. The request is sent even when the check fails, and the check
            // only refreshes the connected flag.
            checkConnectionUnsafe();
        }

        // Only one request is in flight at a time. currentRequest is set before transmit so that
        // replies arriving during transmission are routed to it.
        synchronized (this.requestSynObj) {
            this.currentRequest = request;
            try {
                request.transmit(this);
                // For example, a request asking for 200 ms still waits 500 ms, the default
                // minimum.
                long timeout = Math.max(request.getTimeoutMillis(), this.getMinimumRequestTimeout());
                // A timeout is only logged. The request is returned either way, so callers must
                // inspect isDone() and isSuccess().
                if (!this.requestSema.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
                    logger.warn("No response from radio within " + timeout + " ms");
                }
            } catch (InterruptedException e) {
                logger.warn("Interrupted while while waiting for response", e);
            } finally {
                // Once cleared, later lines go to the general listeners instead.
                this.currentRequest = null;
            }
        }
        return request;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() throws IOException {
        // Listeners are cleared on every call, and a running monitor may be interrupted. The port
        // itself is closed only once.
        listeners.clear();

        if (this.connectionMonitorFuture != null && !this.connectionMonitorFuture.isDone()) {
            this.connectionMonitorFuture.cancel(true);
        }

        if (!closed) {
            closed = true;

            try {
                if (port != null) {
                    port.closePort();
                }
            } catch (SerialPortException e) {
                System.err.println("Error closing serial port");
            }
        }
    }

    private static int convertFlowSetting(String flowControlS) {
        // Setting names match case-insensitively.
        if ("NONE".equalsIgnoreCase(flowControlS)) {
            return SerialPort.FLOWCONTROL_NONE;
        } else if ("RTSCTS_IN".equalsIgnoreCase(flowControlS)) {
            return SerialPort.FLOWCONTROL_RTSCTS_IN;
        } else if ("RTSCTS_OUT".equalsIgnoreCase(flowControlS)) {
            return SerialPort.FLOWCONTROL_RTSCTS_OUT;
        } else if ("XONXOFF_IN".equalsIgnoreCase(flowControlS)) {
            return SerialPort.FLOWCONTROL_XONXOFF_IN;
        } else if ("XONXOFF_OUT".equalsIgnoreCase(flowControlS)) {
            return SerialPort.FLOWCONTROL_XONXOFF_OUT;
        }
        staticLogger.warn("Unknown flow control specified in configuration: " + flowControlS + ". Defaulting to none.");
        return SerialPort.FLOWCONTROL_NONE;
    }

    private static int convertStopBits(String stopBits) {
        if ("ONE".equalsIgnoreCase(stopBits)) {
            return SerialPort.STOPBITS_1;
        } else if ("ONE_HALF".equalsIgnoreCase(stopBits)) {
            return SerialPort.STOPBITS_1_5;
        } else if ("TWO".equalsIgnoreCase(stopBits)) {
            return SerialPort.STOPBITS_2;
        }
        staticLogger.warn("Unknown stop bits specified in configuration: " + stopBits + ". Defaulting to ONE");
        return SerialPort.STOPBITS_1;
    }

    private static int convertParity(String parity) {
        if ("NONE".equalsIgnoreCase(parity)) {
            return SerialPort.PARITY_NONE;
        } else if ("ODD".equalsIgnoreCase(parity)) {
            return SerialPort.PARITY_ODD;
        } else if ("EVEN".equalsIgnoreCase(parity)) {
            return SerialPort.PARITY_EVEN;
        } else if ("MARK".equalsIgnoreCase(parity)) {
            return SerialPort.PARITY_MARK;
        } else if ("SPACE".equalsIgnoreCase(parity)) {
            return SerialPort.PARITY_SPACE;
        }
        staticLogger.warn("Unknown parity specified in configuration: " + parity + " Defaulting to none");
        return SerialPort.PARITY_NONE;
    }
}
