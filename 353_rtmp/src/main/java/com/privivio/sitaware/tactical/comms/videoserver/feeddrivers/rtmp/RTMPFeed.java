/*
 * Runs one FFmpeg process per feed. The process pulls an RTMP URL, transcodes it to MPEG-TS and
 * writes it into a local server socket, and the channel accepted on that socket is handed out as
 * the feed's stream. getStream lazily creates the socket, starts FFmpeg and waits for FFmpeg to
 * connect. stop tears these down and restartFeed rebuilds them, so changed settings reach the
 * FFmpeg arguments. A nested process handler restarts FFmpeg after unexpected exits, and it uses
 * isStopped and a generation counter shared with the feed to ignore exits of stopped or replaced
 * processes.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.common.ArgsList;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.utils.FFmpegArgumentsHelper;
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
 * Represents an RTMP feed. Uses FFmpeg to transcode the feed and sends it using an internal socket connection making the video available to the rest
 * of video server.
 */
public class RTMPFeed implements Feed<SocketChannel> {
    private static final Logger logger = LoggerFactory.getLogger(RTMPFeed.class);
    /**
     * Seconds acceptConnection waits for FFmpeg to connect to the server socket before failing
     * with UnavailableFeedException.
     */
    private static final int ACCEPT_CONNECTION_TIMEOUT = 30;

    private final UUID id;
    private final FFmpegProvider ffmpegProvider;
    private final VideoSocketFactory socketFactory;
    /**
     * Listening socket that FFmpeg writes its output to; startStream creates it lazily and
     * closeSocket sets it back to null, so the next start opens a new one.
     */
    private ServerSocketChannel sock;
    /**
     * Volatile because the accept task assigns it on a scheduled executor thread, while getStream
     * and acceptConnection read it on other threads.
     */
    private volatile SocketChannel ffmpegInputStream;
    private ProcessWrapper process;
    private String name;
    private String host;
    private int port;
    private String path;
    private Transcoding driverTranscoding;
    /**
     * Set at the start of stop so the exit handler of the killed process skips its restart; it is
     * cleared again only after startStream succeeds in start.
     */
    private volatile boolean isStopped = false;
    /**
     * Incremented for each FFmpeg process started, so a handler can tell whether its process is
     * still the current one.
     */
    private volatile int processGeneration = 0;
    /**
     * Serialises accepts so only one waits on the server socket at a time.
     */
    private final Object acceptLock = new Object();

    public RTMPFeed(RTMPFeedInfo feedInfo, FFmpegProvider ffmpegProvider, VideoSocketFactory socketFactory) {
        id = feedInfo.getId();
        name = feedInfo.getName();
        host = feedInfo.getHost();
        port = feedInfo.getPort();
        path = feedInfo.getPath();
        driverTranscoding = feedInfo.getTranscoding();
        this.ffmpegProvider = ffmpegProvider;
        this.socketFactory = socketFactory;
    }

    @Override
    public SocketChannel getStream() throws UnavailableFeedException {
        startStream();
        acceptConnection();
        return ffmpegInputStream;
    }

    @Override
    public Transcoding transcode() {
        // Reports AUTO regardless of driverTranscoding, which only shapes the FFmpeg arguments
        // built in getFfmpegArgs.
        return Transcoding.AUTO;
    }

    @Override
    public UUID getId() {

        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFeedDriverId() {
        // Same string as RTMPFeedDriver.getId and the storage key; it is also passed to the
        // process handler.
        return "rtmp-feed-driver";
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public Transcoding getTranscoding() {
        return driverTranscoding;
    }

    public void update(String name, String host, String path, int port, Transcoding transcoding) {
        this.name = name;
        this.host = host;
        this.path = path;
        this.port = port;
        this.driverTranscoding = transcoding;

        // The fields are replaced before the restart because getFfmpegArgs reads them when the new
        // process is built.
        restartFeed();
    }

    private void restartFeed() {
        // FFmpeg arguments are created when process is started which may change if the driver options change, so the process need to be stopped and then
        // started again
        synchronized (this) {
            // Holding the feed's monitor keeps a restart from update and one from the exit handler
            // from interleaving their stop and start steps.
            stop();
            start();
        }
    }

    public void start() {
        try {
            startStream();
            // Reached only if startStream did not throw; on failure the error is logged and
            // isStopped stays true, so later process exits are not restarted.
            isStopped = false;
        } catch (UnavailableFeedException e) {
            logger.error("Failed to start RTMP feed: {}", name);
        }
    }

    public void stop() {
        // Set before the kill so that the killed process's onExit sees hasBeenStopped and does not
        // restart the feed.
        isStopped = true;

        killProcess();

        closeInputStream();

        closeSocket();
    }

    private void killProcess() {
        if (process != null && process.isAlive()) {
            process.killProcess();
        }
    }

    private void closeInputStream() {
        if (ffmpegInputStream != null) {
            try {
                ffmpegInputStream.close();
            } catch (IOException e) {
                logger.error("Error while closing input stream for RTMP feed: {}", name);
            }
        }
    }

    private void closeSocket() {
        if (sock != null) {
            try {
                sock.close();
            } catch (IOException e) {
                logger.debug("Failed to close socket for feed: " + name, e);
            } finally {
                // Nulled in finally even when close fails, so the next startStream always creates
                // a fresh socket.
                sock = null;
            }
        }
    }

    /**
     * The socket must exist before startProcess because getFfmpegArgs writes the socket's path as
     * the output target. Each step is skipped while its resource is still live, so repeated calls
     * replace only what has died.
     */
    private void startStream() throws UnavailableFeedException {
        if (sock == null) {
            createServerSocket();
        }

        if (process == null || !process.isAlive()) {
            startProcess();
        }

        if (ffmpegInputStream == null || !ffmpegInputStream.isConnected()) {
            // The accept runs on another thread so start returns without waiting for FFmpeg;
            // acceptLock makes a concurrent getStream wait for this accept instead of running a
            // second one.
            ExecutorServiceFactory.getMainExecutorService().execute(() -> {
                try {
                    acceptConnection();
                } catch (UnavailableFeedException e) {
                    logger.error(e.getMessage());
                }
            });
        }
    }

    private void createServerSocket() throws UnavailableFeedException {
        try {
            sock = socketFactory.createSocket();
        } catch (IOException e) {
            throw new UnavailableFeedException("Failed to initiate socket for RTMP feed " + name, e);
        }
    }

    private void startProcess() {
        // Incremented before the handler is built, because the handler's constructor copies the
        // current value; exits of earlier processes then carry an older generation and are
        // ignored.
        processGeneration++;
        process = ffmpegProvider.runFFmpegAsync(getFfmpegArgs(), new RestartingProcessHandler(getFeedDriverId(), id.toString(), this));
    }

    private String[] getFfmpegArgs() {
        ArgsList args = new ArgsList();

        args.add("-hide_banner");

        // Input
        args.add("-i", "rtmp://" + host + ":" + port + path);

        // Transcoding
        FFmpegArgumentsHelper.setTranscoding(args, driverTranscoding, ffmpegProvider);

        // Options
        args.add("-g", "60");   // key frame interval of at most 60 frames

        // Output
        args.add("-f", "mpegts");
        // Depends on sock being non-null, which startStream ensures before startProcess.
        args.add(socketFactory.getFFmpegPathTo(sock));

        return args.asArray();
    }

    private void acceptConnection() throws UnavailableFeedException {
        synchronized (acceptLock) {
            // Rechecked under the lock, so when the background accept and getStream race, the one
            // that gets the lock second returns without accepting again.
            if (ffmpegInputStream != null && ffmpegInputStream.isConnected()) {
                return;
            }
            ScheduledExecutorService mainScheduledExecutorService = ExecutorServiceFactory.getMainScheduledExecutorService();
            ScheduledFuture<SocketChannel> schedule = null;
            try {
                // The accept runs as a scheduled task so that the wait can be bounded with
                // get(timeout); the task itself stores the accepted channel into
                // ffmpegInputStream.
                schedule = mainScheduledExecutorService.schedule(() -> ffmpegInputStream = sock.accept(), 0, TimeUnit.SECONDS);
                schedule.get(ACCEPT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException | TimeoutException e) {
                // Both a failing accept and a timeout become UnavailableFeedException, without the
                // original cause attached.
                throw new UnavailableFeedException("Unable to accept socket connection for RTMP feed " + name);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the method returns without throwing.
                Thread.currentThread().interrupt();
            } finally {
                if (schedule != null) {
                    // cancel(true) interrupts the accept task if it is still running, for example
                    // after the timeout; on success the future is already done and this has no
                    // effect.
                    schedule.cancel(true);
                }
            }
        }
    }

    private boolean hasBeenStopped() {
        return isStopped;
    }

    /**
     * One handler is created per FFmpeg process, and at construction it records the feed's
     * generation at that moment.
     */
    private static class RestartingProcessHandler extends LoggingProcessHandler {
        private static final Logger logger = LoggerFactory.getLogger(RestartingProcessHandler.class);

        private final RTMPFeed rtmpFeed;
        private final int generation;

        public RestartingProcessHandler(String driverId, String feedId, RTMPFeed rtmpFeed) {
            super(driverId, feedId);

            this.rtmpFeed = rtmpFeed;
            this.generation = rtmpFeed.processGeneration;
        }

        @Override
        public void onExit(int exitCode) {
            super.onExit(exitCode);

            // Only exits not caused by stop() and of the feed's current process are restarted. If
            // the restart cannot start the stream, isStopped stays true and later exits are not
            // restarted.
            if (!rtmpFeed.hasBeenStopped() && generation == rtmpFeed.processGeneration) {
                logger.info("FFmpeg exited unexpectedly, attempting to restart");

                rtmpFeed.restartFeed();
            }
        }
    }
}
