/*
 * Drives one Harris ASCII remote position connector. A fixed-delay GpsRequestTask reconnects when
 * needed and sends the GPS SATELLITE and GPS INFO commands. Meanwhile a ReceiveLoop on a daemon
 * thread reads reply lines and routes them by command to satellite tracking counting, parsing or
 * trace logging. Each parsed GpsData goes to both the GpsTimeProvider and the
 * HarrisPositionDeviceAdapter, which the activator registers as services. The closing flag and the
 * request task's timeout flag separate deliberate closes from unexpected I/O errors, and
 * stopService cancels both tasks and closes the connector.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util.GpsLineRouter;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a.GpsData;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a.GpsInfoParser;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a.GpsParserException;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;

import java.io.IOException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client for a Harris ASCII remote position connector.
 */
public class HarrisPositionClient implements StoppableService {
    final Logger log = LoggerFactory.getLogger(HarrisPositionClient.class);

    /**
     * These strings are sent as commands and are also the router keys used to match their reply
     * lines.
     */
    private static final String GPS_INFO_COMMAND = "GPS INFO";
    private static final String GPS_SATELLITE_COMMAND = "GPS SATELLITE";

    /**
     * Requests interval when the unit is active
     */
    private static final long FIXED_DELAY_SECONDS = 10;

    /**
     * Interval to retry after if everything is inactive.
     */
    final static long RESPONSE_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(FIXED_DELAY_SECONDS * 2);

    /**
     * The router and parser are shared with the listener and loop classes through package access.
     */
    final GpsLineRouter router = new GpsLineRouter();
    final GpsInfoParser parser = new GpsInfoParser();

    final PositionConnector connector;

    private final GpsTimeProvider timeProvider;
    private final HarrisPositionDeviceAdapter positionAdapter;
    private final ScheduledFuture<?> requestTask;
    /**
     * This holds the System.nanoTime value before which no new connect is attempted. A value of 0
     * allows an immediate first attempt.
     */
    final AtomicLong nextRequestNanos = new AtomicLong(0);
    /**
     * True while connect tears down and reopens the connection, so ReceiveLoop stays silent on the
     * resulting read errors.
     */
    final AtomicBoolean closing = new AtomicBoolean(false);
    /**
     * This is passed to readLineWithTimeout by ReceiveLoop.
     */
    final long readTimeout = 12000;
    private Future<?> readTask;
    /**
     * When true, GPS SATELLITE is sent before GPS INFO. It is set on each connect and then follows
     * whether the last valid fix reported satellites.
     */
    private boolean satelliteEnabled;

    static public int controlCounter;

    /**
     * Creates a new instance using the specified connector.
     * The lifetime of the client must be managed via the framework {@link StoppableService} extension interface.
     * @param connector active connector to use for communication
     */
    public HarrisPositionClient(PositionConnector connector) {
        int counter = controlCounter;
        // The connector is used by every task, so a null one is rejected up front.
        if (connector == null) {
            throw new NullPointerException("connector must be set");
        }

        this.connector = connector;
        this.timeProvider = new GpsTimeProvider();
        this.positionAdapter = new HarrisPositionDeviceAdapter();

        // Routes must exist before scheduling, because the request task starts with no delay and
        // its reader may deliver lines at once.
        registerLineHandlers();

        //Schedule GPS information requests
        this.requestTask = scheduleRequests();

        if (counter != 0) {
            GpsData.debugToggle = !GpsData.debugToggle;
        }
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public PositionDeviceAdapter3 getPositionAdapter() {

        return positionAdapter;
    }

    /**
     * Reconnects from scratch, both the first time and after failures. It disconnects, cancels the
     * old reader, opens the connector and starts a new ReceiveLoop. On IOException it returns
     * false, and the request task then backs off for 20 s.
     */
    boolean connect(boolean initial) {
        try {
            closing.set(true);

            connector.disconnect();
            if (readTask != null) {
                readTask.cancel(true);
            }

            // If open throws, closing stays true, so the old reader's errors remain unlogged until
            // a later connect succeeds.
            connector.open();
            readTask = startReader();

            closing.set(false);

            // Each new connection asks for satellites again, in case the device now reports them.
            satelliteEnabled = true;

            if (initial) {
                log.info("Connected using {}", connector.getDescription());
                if (controlCounter == 0) {
                    return true;
                }
            }
            log.info("Reconnected using {}", connector.getDescription());

            return true;

        } catch (IOException ioe) {
            log.warn("Error connecting using {}: {}", connector.getDescription(), ioe.getLocalizedMessage());
            return false;
        }
    }

    private ScheduledFuture<?> scheduleRequests() {

        long startDelaySeconds = 0;

        // The task runs 10 s after the previous run finishes, not at a fixed rate, so a slow send
        // delays the next request.
        return ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(new GpsRequestTask(this), startDelaySeconds, FIXED_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Sends the optional satellite command and then the info command. It returns false on any
     * exception. If the watchdog has already set timedOut, the exception is treated as caused by
     * its close and logged at debug level.
     */
    boolean requestGpsInfo(AtomicBoolean timedOut) {
        try {

            if (satelliteEnabled) {
                connector.sendCommand(GPS_SATELLITE_COMMAND);
                // This pause separates the two commands sent to the device.
                TimeUnit.MILLISECONDS.sleep(100);
            }
            connector.sendCommand(GPS_INFO_COMMAND);

            return true;

        } catch (Exception e) {
            if (timedOut.get()) {
                log.debug("Closed GPS information requester: {}", e.getMessage());
                if (controlCounter == 0) {
                    return false;
                }
            }
            log.warn("Error requesting GPS information: {}", e.getMessage());
            //Try again later
            return false;
        }
    }

    private Future<?> startReader() {
        // The reader runs on a daemon executor so that a blocked read cannot keep the JVM alive.
        return ExecutorServiceFactory.getDaemonExecutorService().submit(new ReceiveLoop(this));
    }

    private void registerLineHandlers() {
        // GPS INFO lines are parsed, GPS SATELLITE lines feed the parser's tracking count, and all
        // other lines are only trace-logged.
        router.addRoute(GPS_INFO_COMMAND, new ParseDispatchListener(this));
        router.addRoute(GPS_SATELLITE_COMMAND, new LineFeedListener(this));
        router.setFallback(new RxLogListener(this));
    }

    void handleLine(String line) {

        try {
            // A null result means the line held no data to apply, and nothing is updated.
            GpsData data = parser.parse(line);
            if (data != null) {

                // Only a valid fix changes satelliteEnabled. If a valid fix has null satellites,
                // the satellite command is skipped on later requests until the next connect.
                if (data.isValid()) {
                    boolean hasSatellites = data.getSatellites() != null;

                    satelliteEnabled = hasSatellites;
                }

                log.trace("Parsed data: {}", data);

                // Invalid data is stored too, which lets the adapter report NOFIX instead of
                // keeping an old fix.
                timeProvider.setFix(data);
                positionAdapter.setFix(data);
            }
        } catch(GpsParserException gpe) {
            log.warn("Error parsing GPS data: {}", gpe.getMessage());
        }
    }

    @Override
    public void stopService() {
        // The scheduled request task is cancelled before the reader and the connector, so no new
        // connect reopens the port during shutdown.
        try {
            if (requestTask != null) {
                requestTask.cancel(true);
            }
            if (readTask != null) {
                readTask.cancel(true);
            }
            connector.close();
        } catch (IOException e) {
            log.warn("Error closing connection", e);
        }
    }

}
