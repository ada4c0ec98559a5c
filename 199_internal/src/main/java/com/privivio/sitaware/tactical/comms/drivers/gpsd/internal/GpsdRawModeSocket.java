package com.privivio.sitaware.tactical.comms.drivers.gpsd.internal;

import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdConfiguration;
import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdRawFormat;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.IOException;
import java.net.Socket;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used to connect to a GPSD Service in Raw-mode. More information on the Raw-mode can be found in the
 * GPSD JSON protocol documentation.
 *
 * This class works by connecting to a specified GPSD service and subscribing to the WATCH function with either JSON
 * or NMEA as the chosen raw format.
 *
 * {@link GpsdRawModeSocket} will continuously read from GPSD service in a background thread and pass the data to
 * {@link NmeaDeviceAdapter} that will consume the data.
 *
 * Just like the {@link GpsdAdapter}, {@link GpsdRawModeSocket} will try to reconnect every 10 seconds if it looses
 * the socket connection to GPSD service.
 */
class GpsdRawModeSocket {

    private static final Logger logger = LoggerFactory.getLogger(GpsdRawModeSocket.class);

    private Socket gpsdClientSocket;

    // string used to subscribe to GPSD Service
    private String WATCH;

    private Future<?> inputReaderTask;

    private final NmeaDeviceAdapter consumer;

    private final GpsdConfiguration configuration;

    private static final int RECONNECT_DELAY_SECONDS = 10;

    private volatile boolean closed;

    private final ExecutorService gpsdReaderThread;

    /**
     * Connects to GPSD Service in Raw-mode. If the initial connection fails the error is logged and the
     * GpsdRawModeSocket will keep reconnecting to the GPSD Service every {@value #RECONNECT_DELAY_SECONDS} seconds.
     */
    GpsdRawModeSocket(final NmeaDeviceAdapter consumer, GpsdConfiguration configuration) {
        this.consumer = consumer;
        this.configuration = configuration;
        setupWatchString();
        gpsdReaderThread = ExecutorServiceFactory.getExecutorService("GPSD Service reader", 1);
        try {
            tryConnect(consumer, configuration);
        } catch (Throwable e) {
            logger.error("Failed initial connect to GPSD Service.", e);
            startReconnectionTask();
        }
    }

    /**
     * Create WATCH string used to subscribe to the GPSD Service.
     */
    private void setupWatchString() {
        GpsdRawFormat rawFormat = GpsdRawFormat.valueOf(configuration.getRawFormat());
        switch (rawFormat) {
            case JSON:
                WATCH = getWatchString(true, false);
                break;
            case NMEA:
                WATCH = getWatchString(false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Create WATCH string to either subscribe using JSON or NMEA as the raw format
     *
     * @param json true if JSON and false if NMEA
     * @param nmea true if NMEA and false if JSON
     */
    private static String getWatchString(boolean json, boolean nmea) {
        return new StringBuilder()
                .append("?WATCH={\"class\":\"WATCH\",\"enable\":true,\"json\":")
                .append(json)
                .append(",\"nmea\":")
                .append(nmea)
                .append(",\"raw\":")
                .append(1)
                .append(",\"scaled\":")
                .append(false)
                .append(",\"timing\":")
                .append(false)
                .append(",\"pps\":")
                .append(false)
                .append("}")
                .toString();
    }

    private ScheduledFuture<?> reconnectTask;

    private void startReconnectionTask() {
        stopReconnectTask();
        reconnectTask = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(() -> {
            try {
                tryConnect(consumer, configuration);
                // There was no exception so shut down reconnect task
                stopReconnectTask();
            } catch (Throwable e) {
                logger.debug("Failed reconnect to GPSD Service.", e);
            }
        }, RECONNECT_DELAY_SECONDS, RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    private void stopReconnectTask() {
        if (reconnectTask != null && !reconnectTask.isCancelled()) {
            reconnectTask.cancel(true);
        }
    }

    private void tryConnect(final NmeaDeviceAdapter consumer, GpsdConfiguration configuration) throws IOException {
        gpsdClientSocket = new Socket(configuration.getGpsdHostAddress(),
                configuration.getTcpPort());
        if (inputReaderTask != null && !inputReaderTask.isCancelled()) {
            inputReaderTask.cancel(true);
        }
        try {
            inputReaderTask = gpsdReaderThread.submit(() -> {
                try {
                    Scanner lineScanner = new Scanner(gpsdClientSocket.getInputStream());
                    while (true) {
                        // Use a scheduled task that will be executed after 10 seconds if the next 'while loop'
                        // iteration is not reached. In that case assume the tcp stream is stuck and restart
                        // by calling shutdown.
                        ScheduledFuture<?> waitFuture = ExecutorServiceFactory.getMainScheduledExecutorService().schedule(() -> {
                            logger.debug("Did not get a result from the socket --> stopping inputReaderTask");
                            forceShutdown(consumer);
                        }, RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS);

                        // read data. If this blocks the waitFuture will fire and force a shutdown
                        String line = lineScanner.next();
                        consumer.consumeData(line.getBytes(), line.length());

                        // disable waitFuture (cancel is the expected case). If not we forcefully shutdown as stated above
                        waitFuture.cancel(false);
                    }
                } catch (Throwable e) {
                    logger.warn("Failed reading from GPSD TCP Stream. Will try to close socket and reconnect", e);
                    forceShutdown(consumer);
                }
            });
            gpsdClientSocket.getOutputStream().write(WATCH.getBytes());
            gpsdClientSocket.getOutputStream().flush();
        } catch (IOException | RuntimeException e) {
            try {
                gpsdClientSocket.close();
            } catch (IOException closeException) {
                e.addSuppressed(closeException);
            }
            throw e;
        }
        consumer.connected();

        // Starting input reader task was a success, so we stop reconnect task
        stopReconnectTask();
        logger.debug("GPSD service reader connected.");
    }

    /**
     * Force close the input reader task used to read from the GPSD raw socket and close the socket.
     * Use if we determine that the TCP-stream from GPSD is lost or broken.
     */
    private void forceShutdown(NmeaDeviceAdapter consumer) {
        if (closed) {
            return;
        }
        // Reset device status
        consumer.disconnected();

        // Gracefully close socket
        try {
            gpsdClientSocket.close();
        } catch (IOException e) {
            logger.error("Error closing socket. Probably the following reconnects try will also fail.", e);
        }

        startReconnectionTask();
    }

    /**
     * Close the socket used by the GpsdRawModeSocket.
     */
    void close() {
        closed = true;
        stopReconnectTask();
        if (inputReaderTask != null) {
            inputReaderTask.cancel(true);
        }
        if (gpsdClientSocket != null) {
            try {
                gpsdClientSocket.close();
            } catch (IOException e) {
                logger.error("Failed closing GPSD client socket.", e);
            }
        }
        gpsdReaderThread.shutdownNow();
    }

}
