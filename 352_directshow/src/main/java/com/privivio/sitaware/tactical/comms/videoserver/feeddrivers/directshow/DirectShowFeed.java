package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.common.ArgsList;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDevice;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDeviceOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DisplayOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.utils.FFmpegArgumentsHelper;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessWrapper;
import com.privivio.sitaware.tactical.comms.videoserver.util.LoggingProcessHandler;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoSocketFactory;

import java.io.IOException;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Video Feed created with the preferred display options
 */
public class DirectShowFeed implements Feed<SocketChannel> {
    private static final Logger logger = LoggerFactory.getLogger(DirectShowFeed.class);
    /**
     * Delay in seconds before a restarted feed is started again.
     */
    private static final int RESTART_DELAY = 1;
    /**
     * Seconds to wait for FFmpeg to connect back, and for a delayed start to finish.
     */
    private static final int ACCEPT_CONNECTION_TIMEOUT = 16;
    /**
     * Appended to the FFmpeg output URL as "?timeout=10000000"; FFmpeg reads this TCP timeout in
     * microseconds, so it is 10 s.
     */
    private static final int TCP_READ_TIMEOUT = 10_000_000;

    private final UUID id;
    private final FFmpegProvider ffmpegProvider;
    private final VideoSocketFactory socketFactory;
    private final DisplayOption preferredDisplayOption;

    private ServerSocketChannel sock;
    private SocketChannel ffmpegInputStream;
    private ProcessWrapper process;

    private DirectShowDevice directShowDevice;
    private String name;
    private Transcoding driverTranscoding;

    /**
     * Creates a preferred transcoded feed
     * @param feedInfo with properties like Name, Device, Transcoding options
     * @param preferredDisplayOption with properties like resolution, minFPS, maxFPS
     */
    public DirectShowFeed(DirectShowFeedInfo feedInfo, FFmpegProvider ffmpegProvider, VideoSocketFactory socketFactory,
                          DisplayOption preferredDisplayOption) {
        this.id = feedInfo.getId();
        this.directShowDevice = feedInfo.getDirectShowDevice();
        this.name = feedInfo.getName();
        this.driverTranscoding = feedInfo.getTranscoding();

        this.ffmpegProvider = ffmpegProvider;
        this.socketFactory = socketFactory;
        this.preferredDisplayOption = preferredDisplayOption;
    }

    @Override
    public SocketChannel getStream() throws UnavailableFeedException {
        // Sets up only the parts that are not already running, so repeated calls reuse the same
        // socket, process and connection.
        startStream();
        return ffmpegInputStream;
    }

    /**
     * Returns AUTO because the FFmpeg command built in getFfmpegArgs already applies
     * driverTranscoding.
     */
    @Override
    public Transcoding transcode() {
        // Driver handles transcoding settings
        return Transcoding.AUTO;
    }

    /**
     * Gets driver transcoding parameter
     * @return driver transcoding settings
     */
    public Transcoding getDriverTranscoding() {
        return driverTranscoding;
    }

    /**
     * Get feed unique id
     * @return unique id
     */
    public UUID getId() {
        return id;
    }

    /**
     * Name of feed
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Get feed driver id
     * @return id
     */
    public String getFeedDriverId() {
        // Must match DirectShowFeedDriver.getId(); it is also passed to LoggingProcessHandler to
        // tag the process output.
        return "directshow-feed-driver";
    }

    /**
     * Get direct show device
     * @return device with device info properties
     */
    public DirectShowDevice getDirectShowDevice() {
        return directShowDevice;
    }

    /**
     * Update feed
     * @param name of feed
     * @param directShowDevice the device to stream from
     * @param transcoding the selected transcoding
     */
    public void update(String name, DirectShowDevice directShowDevice, Transcoding transcoding) {
        this.name = name;
        this.directShowDevice = directShowDevice;
        this.driverTranscoding = transcoding;
        // Restarts the feed so the new device and transcoding go into a fresh FFmpeg command.
        restartFeed();
    }

    /**
     * Restarts DShow stream
     */
    private void restartFeed() {
        // Both stopping and scheduling the next start happen under the same lock, but the start
        // itself runs later on another thread, outside the lock.
        synchronized (this) {
            stop();
            startDelayed();
        }
    }

    /**
     * Starts stream after a delay
     */
    private void startDelayed() {
        // Runs on the main executor so update() returns at once; the worker starts the feed after
        // RESTART_DELAY and waits up to ACCEPT_CONNECTION_TIMEOUT for it to finish.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            ScheduledFuture<?> schedule = null;
            try {
                schedule = ExecutorServiceFactory.getMainScheduledExecutorService()
                        .schedule(this::start, RESTART_DELAY, TimeUnit.SECONDS);
                schedule.get(ACCEPT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);

            } catch (ExecutionException | TimeoutException e) {
                logger.error("Unable to start and accept direct show feed {}", name);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                if (schedule != null) {
                    // Drops a start that has not begun; a start already running is left to finish
                    // within its own accept timeout.
                    schedule.cancel(false);
                }
            }
        });
    }

    /**
     * Creates socket and starts process
     */
    public void start() {
        try {
            startStream();
        } catch (UnavailableFeedException e) {
            logger.error("Failed to start Direct Show feed: {}", name);
        }
    }

    /**
     * Stops FFmpeg process, closes the input stream and socket to feed
     */
    public void stop() {
        // Stops the writer first, then closes the accepted connection, then the listening socket.
        killProcess();
        closeInputStream();
        closeSocket();
    }

    /**
     * Stops the FFmpeg process
     */
    private void killProcess() {
        if (process != null && process.isAlive()) {
            process.killProcess();

            try {
                // Waits up to 15 s for the process to exit before the socket is closed and a
                // restart can begin.
                process.waitFor(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Closes the FFmpeg connection
     */
    private void closeInputStream() {
        if (ffmpegInputStream != null) {
            try {
                ffmpegInputStream.close();
            } catch (IOException e) {
                logger.error("Error while closing input stream for Direct Show feed: {}", name);
            }
        }
    }

    /**
     * Closes socket
     */
    private void closeSocket() {
        if (sock != null) {
            try {
                sock.close();
            } catch (IOException e) {
                logger.debug("Failed to close socket for feed: " + name, e);
            } finally {
                sock = null;
            }
        }
    }

    /**
     * Starts stream and creates/fills socketchannel
     * @throws UnavailableFeedException if the socket, process or connection cannot be set up
     */
    private synchronized void startStream() throws UnavailableFeedException {
        // Order matters: the socket must exist before the FFmpeg arguments are built, since its
        // path becomes the output URL, and FFmpeg must be running before a connection can be
        // accepted.
        if (sock == null || !sock.isOpen()) {
            killProcess();
            createServerSocket();
        }

        if (process == null || !process.isAlive()) {
            startProcess();
        }

        // A channel that is null or no longer connected is replaced by a new accept.
        if (ffmpegInputStream == null || !ffmpegInputStream.isConnected()) {
            acceptConnection();
        }
    }

    /**
     * Creates a ServerSocketChannel with factory instance
     * @throws UnavailableFeedException if the socket cannot be created
     */
    private void createServerSocket() throws UnavailableFeedException {
        try {
            sock = socketFactory.createSocket();
        } catch (IOException e) {
            throw new UnavailableFeedException("Failed to initiate socket for direct show feed " + name, e);
        }
    }

    /**
     * Starts FFmpeg process with preferred options
     * @throws UnavailableFeedException if the arguments cannot be built
     */
    private void startProcess() throws UnavailableFeedException {
        process = ffmpegProvider.runFFmpegAsync(getFfmpegArgs(), new LoggingProcessHandler(getFeedDriverId(), id.toString()));
    }

    /**
     * Adds arguments to a list and converts it to an array
     * @return argument array
     * @throws UnavailableFeedException if the device options cannot be determined
     */
    private String[] getFfmpegArgs() throws UnavailableFeedException {
        DirectShowDeviceOption selectedDeviceOption = FFmpegArgumentsHelper.getPreferredDeviceOptions(directShowDevice, ffmpegProvider);

        ArgsList args = new ArgsList();
        // Options before "-i" apply to the dshow input, options after it apply to the output, and
        // the output URL must come last.
        args.add("-hide_banner");
        args.add("-f", "dshow");
        FFmpegArgumentsHelper.setInputFormat(args, selectedDeviceOption);
        FFmpegArgumentsHelper.setPreferredResolutionAndFps(args, selectedDeviceOption, preferredDisplayOption);
        args.add("-i", "video=" + getDirectShowDevice().getUniqueName());
        FFmpegArgumentsHelper.setTranscoding(args, selectedDeviceOption, driverTranscoding, ffmpegProvider);
        // Sets a keyframe interval of 60 frames.
        args.add("-g", "60");
        args.add("-f", "mpegts");
        args.add(socketFactory.getFFmpegPathTo(sock) + getTcpOptions());
        return args.asArray();
    }

    /**
     * Creates TCP options from the TCP_READ_TIMEOUT
     * @return concat TCP options
     */
    private String getTcpOptions() {
        return String.format("?timeout=%d", TCP_READ_TIMEOUT);
    }

    /**
     * Accepts connection to socket
     * @throws UnavailableFeedException if no connection is accepted in time
     */
    private void acceptConnection() throws UnavailableFeedException {
        ScheduledExecutorService mainScheduledExecutorService = ExecutorServiceFactory.getMainScheduledExecutorService();
        ScheduledFuture<SocketChannel> schedule = null;
        try {
            // The blocking accept runs on the scheduler so the wait below can be bounded; the
            // channel FFmpeg connects with is stored in ffmpegInputStream.
            schedule = mainScheduledExecutorService.schedule(() -> ffmpegInputStream = sock.accept(), 0, TimeUnit.SECONDS);
            schedule.get(ACCEPT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);

        } catch (ExecutionException | TimeoutException e) {
            throw new UnavailableFeedException("Unable to accept socket connection for direct show feed " + name);

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new UnavailableFeedException("Interrupted while accepting socket connection for direct show feed " + name);
        } finally {
            if (schedule != null) {
                // Interrupts an accept that is still blocked after a timeout.
                schedule.cancel(true);
            }
        }
    }
}
