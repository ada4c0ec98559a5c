/*
 * Wraps an external Windows geolocation executable as a position device. The constructor picks a
 * free local port and copies the bundled executable to a temp file; start launches it with that
 * port as its argument and schedules a poll every 500 ms. Each poll connects to localhost on the
 * port, reads one JSON GeolocationDTO and stores it in the volatile geolocation field, which the
 * position getters read without locking. Polling and close are synchronized on the adapter; a poll
 * that fails after the process has exited picks a new port and relaunches it, while close destroys
 * the process and cancels polling.
 */
package com.privivio.sitaware.tactical.comms.service.wingeolocationadapter.internal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Position device wrapper for the Windows geolocation application
 */
public class WinPositionAdapter extends BasePositionDeviceAdapter implements AutoCloseable {

    private static final Logger logger = LoggerFactory.getLogger(WinPositionAdapter.class);

    public static final String EXE_FILE_NAME = "WinExecGeolocation";
    public static final String EXE_FILE_EXT = ".exe";
    public static final String EXE_FILE = EXE_FILE_NAME + EXE_FILE_EXT;
    /**
     * The range is half-open, so locateUnusedPort tries 5200 through 5399.
     */
    public static final int PORT_RANGE_START = 5200;
    public static final int PORT_RANGE_END = 5400;

    private static final long MESSAGE_TIMEOUT_IN_MILLIS = 500L; // timeout time of the application
    private static final long TIME_THRESHOLD_LOST_FIX = 30 * 1000L; // 30 seconds
    /**
     * Reported as the device accuracy and used as the divisor that turns the service's precision
     * into an error radius.
     */
    private static final float DEVICE_ACCURACY = (float) 6.0; // in meters

    private final ObjectMapper json = new ObjectMapper();

    /**
     * Not final because ensureConnection replaces it before relaunching the process on a new port.
     */
    private int port;
    private final URI exePath;
    private Process process;

    private ScheduledFuture<?> connectTask;

    /**
     * Starts at construction time and is set to 0 by resetClient; getTimeOfLastFix falls back to
     * it only until a first DTO arrives.
     */
    private volatile long lastMessageReceivedTimeStamp = SystemTimeProvider.getRealTime();
    private volatile DeviceStatus deviceStatus;

    /**
     * Holds the last DTO received, error replies included; nothing sets it back to empty, so the
     * getters keep serving that DTO after the process stops.
     */
    private volatile Optional<GeolocationDTO> geolocation = Optional.empty();

    public WinPositionAdapter() throws IOException, URISyntaxException {
        this.port = locateUnusedPort();

        Path tempFile = extractExe();
        exePath = tempFile.toUri();
        deviceStatus = DeviceStatus.NO_CONNECTION_TO_DEVICE;
    }

    static Path extractExe() throws IOException {
        // createTempFile already creates an empty file, which is why the copy below needs
        // REPLACE_EXISTING; the millisecond value in the prefix only varies the name.
        Path tempFile = Files.createTempFile(EXE_FILE_NAME + System.currentTimeMillis(), EXE_FILE_EXT);

        try (InputStream inputStream = WinPositionAdapter.class.getResourceAsStream("/" + EXE_FILE)) {
            Files.copy(inputStream, tempFile, StandardCopyOption.REPLACE_EXISTING);
        }

        tempFile.toFile().deleteOnExit();
        return tempFile;
    }

    public void start() throws IOException {
        // launch Windows application

        File exeFile = new File(exePath);
        String exePath = exeFile.getAbsolutePath();
        // The process runs with the temp directory holding the executable as its working
        // directory, and its stderr log is written there too.
        File path = new File(exePath.substring(0, exePath.lastIndexOf(File.separatorChar)));

        ProcessBuilder pb = new ProcessBuilder()
                .directory(path)
                .command(exePath, String.valueOf(port))
                .inheritIO();

        String logsFolder = path.getAbsolutePath();
        pb.redirectError(new File(logsFolder + File.separator + "winGeo-stderr.log"));
        pb.redirectOutput(new File("NUL:"));

        process = pb.start();

        // Polling begins only if the process is still alive just after launch; otherwise no task
        // is scheduled and nothing relaunches it.
        if (process.isAlive()) {
            startConnectionTask();
        }
    }

    private Optional<GeolocationDTO> getLocation() {
        return geolocation;
    }

    private synchronized Optional<GeolocationDTO> ensureConnection() {
        // A new connection is opened for each poll and a single JSON object is read from it; the
        // scheduled task ignores the returned value.
        try (Socket socket = new Socket("localhost", port); InputStream stream = socket.getInputStream()) {
            GeolocationDTO dto = json.readValue(stream, GeolocationDTO.class);
            geolocation = Optional.of(dto);
            lastMessageReceivedTimeStamp = SystemTimeProvider.getRealTime();

            if (dto.isError) {
                deviceStatus = DeviceStatus.NO_CONNECTION_TO_DEVICE;
                logger.debug("Windows Geolocation gave an error: " + dto.errorText);
            } else {
                deviceStatus = DeviceStatus.FIXAVAILABLE;
                logger.debug("Windows Geolocation okay");
            }

            return geolocation;

        } catch (IOException e) {
            // possible reason for failure is that process was launched when there were no available ports
            // in range -> explicitly find another port and try again
            try {
                // On a connect or read failure after the process has exited: choose a new port
                // and relaunch. A running process is given time, and the next poll tries again.
                if ((connectTask != null && connectTask.isCancelled()) || (process != null && process.isAlive())) {
                    return Optional.empty();
                }
                resetClient();
                // The old process has been destroyed by resetClient; start then launches a new one
                // on the new port and replaces the polling task.
                port = locateUnusedPort();
                start();
                return Optional.empty();
            } catch (IOException e2) {
                logger.error("Windows Geolocation cannot seem to connect with the provided Windows service");
                return Optional.empty();
            }
        }
    }

    private int locateUnusedPort() throws IOException {
        // Each candidate is probed by binding a server socket, and the first one that binds is
        // returned after that socket is closed, leaving the port free for the launched process.
        int[] candidatePorts = IntStream.range(PORT_RANGE_START, PORT_RANGE_END).toArray();

        for (int candidatePort : candidatePorts) {
            try (ServerSocket socket = new ServerSocket(candidatePort)) {
                return socket.getLocalPort();
            } catch (IOException e) {
                // carry on with the next port
            }
        }

        // let OS assign a port
        try (ServerSocket socket = new ServerSocket(0)) {
            // Reached only if none of the 200 ports binds; port 0 lets the OS choose, and an
            // IOException here propagates to the caller.
            return socket.getLocalPort();
        }
    }

    @Override
    public DeviceStatus getDeviceStatus() {
        // With a missing Timestamp of 0, this is always true, so status stays NOFIX. Otherwise
        // NOFIX is reported until a successful poll brings a newer fix.
        if (SystemTimeProvider.getTime() - getTimeOfLastFix() > TIME_THRESHOLD_LOST_FIX) {
            // Example: a last fix at 100000 ms with the time now at 131000 ms gives 31000, above
            // the 30000 ms threshold, so NOFIX is returned.
            return DeviceStatus.NOFIX;
        }

        return deviceStatus;
    }

    @SuppressWarnings({
            "PMD.AnonymousClassesMustBeShort",
            "checkstyle:anoninnerlength"})
    @Override
    public DevicePosition getPosition() {
        return getLocation()
                .map(dto -> dto.isError ? null : new DevicePosition() {

                    @Override
                    public double getLatitude() {
                        return dto.latitude;
                    }

                    @Override
                    public double getLongitude() {
                        return dto.longitude;
                    }

                    // A precision of 12 gives 12 / 6 = 2.0.
                    @Override
                    public Float getPrecision() {
                        // API needs error radius - we only have accuracy - 6 meters
                        // estimated to 1/6th of the accuracy
                        return (float) (dto.precision / DEVICE_ACCURACY);
                    }

                    @Override
                    public Integer getAltitude() {
                        // Fractional altitude is truncated by the int cast; the Double.MIN_VALUE
                        // default means no altitude was sent and gives null.
                        return dto.hasAltitude() ? (int) dto.altitude : null;
                    }

                    @Override
                    public Float getDeviceAccuracy() {
                        return DEVICE_ACCURACY;
                    }

                    @Override
                    public String toString() {
                        return String.format("%f,%f - %f", getLatitude(), getLongitude(), getPrecision());
                    }

                })
                .orElse(null);
    }

    @Override
    public boolean canProvideSpeed() {
        return getLocation().map(GeolocationDTO::hasSpeed).orElse(false);
    }

    @Override
    public Float getSpeed() {
        // Returns the raw field without checking hasSpeed; canProvideSpeed tells whether the
        // service actually sent a speed.
        return getLocation().map(dto -> (float) dto.speed).orElse(null);
    }

    @Override
    public boolean canProvideHeading() {
        return getLocation().map(GeolocationDTO::hasHeading).orElse(false);
    }

    @Override
    public Float getHeading() {
        return getLocation().map(dto -> (float) dto.heading).orElse(null);
    }

    @Override
    public boolean canProvideDOP() {
        return false;
    }

    @Override
    public Float getDOP() {
        return null;
    }

    @Override
    public boolean canProvideNumberOfSatellites() {
        return false;
    }

    @Override
    public Integer getNumberOfSatellites() {
        return null;
    }

    @Override
    public Long getTimeOfLastFix() {
        // Uses the timestamp carried in the latest DTO once any has arrived, else the time of the
        // last message, which resetClient sets to 0.
        return getLocation().map(dto -> dto.timestamp).orElse(lastMessageReceivedTimeStamp);
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension(Locale locale) {
        // no status page extension
        return Collections.emptyList();
    }

    @Override
    public synchronized void close() {
        // Synchronized like ensureConnection, so a running poll finishes before the process is
        // destroyed; once the task is cancelled, a poll that then fails returns early instead of
        // relaunching.
        resetClient();

        if (connectTask != null) {
            connectTask.cancel(true);
        }
    }

    private void startConnectionTask() {
        // try to fetch data using the given interval so if we miss one update, we know
        // the service is down
        if (connectTask != null) {
            // cancel(false) matters because a relaunch calls this from inside the running poll,
            // and interrupting would interrupt that poll itself.
            connectTask.cancel(false);
        }
        // Runs at once and then 500 ms after each poll ends; catching Throwable keeps one failure
        // from stopping later runs of the scheduled task.
        connectTask = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(() -> {
            try {
                ensureConnection();
            } catch (Throwable e) {
                logger.error("Error while trying to connect to Windows Location Service.", e);
            }
        }, 0, MESSAGE_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void resetClient() {
        if (process != null) {
            process.destroy();
            process = null;
        }

        // With no DTO received yet, this zero makes the fix age in getDeviceStatus exceed the
        // threshold, so NOFIX is reported.
        lastMessageReceivedTimeStamp = 0L;
        deviceStatus = DeviceStatus.NO_CONNECTION_TO_DEVICE;
    }
}
