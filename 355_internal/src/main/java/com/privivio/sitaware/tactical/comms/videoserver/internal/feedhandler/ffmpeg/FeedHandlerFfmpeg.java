/*
 * Runs one ffmpeg process per feed that turns the feed's video into an HLS playlist and segments,
 * kept in a folder named after the feed id, and reports the state of that work to one observer.
 * The constructor creates the folder and prunes files the existing playlist no longer lists.
 * start() then opens a server socket for ffmpeg's input and, when the probe found metadata, a
 * second one for its metadata output. It launches ffmpeg, joins the feed stream and the metadata
 * socket through the ChannelJoiner, and starts the timeout watcher. Status from the watcher, the
 * metadata join and the process handler reaches the observer under feedHandlerLock, and is dropped
 * while no observer is set. stop() and stopAndClean() tear down the joins, the process and the
 * watcher; only stopAndClean() also deletes the folder.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.JoinedChannels;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.MetadataByteChannelWrapper;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.StreamStatus;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedHandlerObserver;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedTimeoutWatcher;
import com.privivio.sitaware.tactical.comms.videoserver.internal.util.NioStubs;
import com.zaxxer.nuprocess.NuProcess;
import com.zaxxer.nuprocess.NuProcessBuilder;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.ServerSocketChannel;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes a video feed stream as input, converts it, and produces an HLS stream as output.
 */
public class FeedHandlerFfmpeg {
    private static final Logger logger = LoggerFactory.getLogger(FeedHandlerFfmpeg.class);

    private final boolean debugEnabled;

    private final VideoServerCentral central;
    private final NioStubs nio;

    private final FeedContext context;

    private final ChannelJoiner channelJoiner;
    private final FeedTimeoutWatcher videoStatusHandler;
    private final Consumer<StreamStatus> metadataStatusHandler;
    /**
     * Guarded by feedHandlerLock and null until setObserver is called; every notify method checks
     * for null, so events raised before then are lost.
     */
    private FeedHandlerObserver feedHandlerObserver;

    private final Path feedFolder;

    private JoinedChannels feedToFfmpeg;
    private JoinedChannels ffmpegToMetadataWebService;

    private NuProcess ffmpeg;

    private final Object feedHandlerLock = new Object();
    /**
     * Set once by onHlsPlaylistAvailable and never reset, so after the playlist first appears each
     * later DATA_READ status announces readiness again.
     */
    private volatile boolean isPlayListReady = false;
    /**
     * Read by the process handler when ffmpeg exits; the first DATA_READ clears it, so after video
     * data has flowed, only debug logging causes the exit error to be logged.
     */
    private volatile boolean shouldLogFfmpegErrorOnExit;
    private final boolean hasMetaData;

    /**
     * Instantiates a feed handler
     *
     * @throws IOException
     */
    public FeedHandlerFfmpeg(VideoServerCentral central, FeedContext context, ChannelJoiner channelJoiner,
                             boolean shouldLogFfmpegErrorOnExit) throws IOException {
        this.central = central;
        this.nio = central.getNioStubs();

        this.context = context;
        this.channelJoiner = channelJoiner;
        this.shouldLogFfmpegErrorOnExit = shouldLogFfmpegErrorOnExit;
        this.hasMetaData = context.getProbeResult().hasMetadata();

        debugEnabled = logger.isDebugEnabled();
        videoStatusHandler = new FeedTimeoutWatcher(streamStatus -> {
            if(debugEnabled) {
                logVideoStreamStatus(context, streamStatus);
            }

            // Only DATA_READ, NO_DATA_TIMEOUT and ERROR lead to an action; any other status is
            // only logged at debug level.
            if (streamStatus == StreamStatus.DATA_READ) {
                if(isPlayListReady) {
                    // Notify the observer again that the stream is ready. Do nothing if playList is not initialized
                    onHlsPlaylistAvailable();
                }
                this.shouldLogFfmpegErrorOnExit = false;
            }
            else if (streamStatus == StreamStatus.NO_DATA_TIMEOUT){
                notifyObserverOfTimeout();
            }else if (streamStatus == StreamStatus.ERROR) {
                notifyObserverOfError();
            }
        }, central.getScheduledExecutorService());

        // Acts only when the status differs from the previous one, so a run of ERROR statuses
        // notifies the observer once until some other status comes in between.
        metadataStatusHandler = new Consumer<StreamStatus>() {
            private StreamStatus lastStatus = null;

            @Override
            public void accept(StreamStatus streamStatus) {
                if (streamStatus != lastStatus) {
                    lastStatus = streamStatus;

                    if (streamStatus == StreamStatus.ERROR) {
                        notifyObserverOfError();
                    }
                }
            }
        };

        feedFolder = nio.resolvePath(central.getVideoFolder(), context.getId().toString());
        nio.createDirectories(feedFolder);
        // Run at construction so that leftovers from an earlier run in the same folder are removed
        // before ffmpeg appends to the playlist.
        cleanFilesNotInPlaylist();
    }

    private void notifyObserverOfTimeout() {
        synchronized (feedHandlerLock) {
            if(feedHandlerObserver != null) {
                feedHandlerObserver.onVideoStreamTimeout();
            }
        }
    }

    private void notifyObserverOfError() {
        synchronized (feedHandlerLock) {
            if(feedHandlerObserver != null) {
                feedHandlerObserver.onChannelJoinerError();
            }
        }
    }

    void setObserver(FeedHandlerObserver feedHandlerObserver) {
        synchronized (feedHandlerLock) {
            this.feedHandlerObserver = feedHandlerObserver;
        }
    }

    /**
     * Stops the feed handler and cleans up the generated video files.
     */
    void stopAndClean() {
        // close() comes first because cleanFiles() waits for the ffmpeg process that close() has
        // just destroyed before deleting its folder.
        close();
        cleanFiles();
    }

    /**
     * Stops the feed handler and keeps the ffmpeg folder.
     */
    void stop() {
        close();
    }

    /**
     * Starts the feed handler.
     *
     * @throws IOException
     * @throws UnavailableFeedException if the feed cannot be read.
     */
    public void start() throws IOException, UnavailableFeedException {

        SelectableChannel feedIn = context.getFeed().getStream();
        ServerSocketChannel feedOut = central.getVideoSocketFactory().createSocket();

        ServerSocketChannel metadataIn = null;

        // Without metadata, metadataIn stays null; getFFmpegPathTo then passes null to the args
        // builder, and no metadata join is made.
        if (hasMetaData) {
            metadataIn = central.getVideoSocketFactory().createSocket();
        }

        // ffmpeg receives the socket paths and is started before any data is pumped into feedOut.
        startFfmpeg(feedOut, metadataIn);
        feedToFfmpeg = channelJoiner.join(feedIn, feedOut, videoStatusHandler);

        if(metadataIn != null) {
            ffmpegToMetadataWebService = channelJoiner.join(metadataIn, new MetadataByteChannelWrapper(central.getMetadataConsumers(), context.getId()), metadataStatusHandler);
        }

        videoStatusHandler.start();
    }

    private void startFfmpeg(ServerSocketChannel feedOut, ServerSocketChannel metadataIn) {
        List<String> ffmpegArgs = FeedHandlerFfmpegArgsBuilder.buildFFmpegArgs(central, context, getFFmpegPathTo(feedOut), getFFmpegPathTo(metadataIn));
        NuProcessBuilder ffmpegBuilder = central.getNuProcessBuilderFactory().createNuProcessBuilder(ffmpegArgs);
        ffmpegBuilder.setCwd(feedFolder);
        // The handler is given this instance and calls back onFfmpegExit, onHlsPlaylistAvailable
        // and shouldLogFfmpegErrorOnExit from the process's output threads.
        ffmpegBuilder.setProcessListener(central.getFfmpegProcessHandlerFactory().create("FFmpeg[" + context.getId() + "]: " , String.join(" ", ffmpegArgs), this));

        ffmpeg = ffmpegBuilder.start();
    }

    private String getFFmpegPathTo(ServerSocketChannel s) {
        return (s != null) ? central.getVideoSocketFactory().getFFmpegPathTo(s) : null;
    }

    /**
     * Stops streaming but preserves video files.
     */
    private void close() {
        // Each join is unjoined first and then the end created in start() is closed: the
        // destination for video and the source for metadata. Null checks make close() a no-op for
        // joins that start() never made.
        if (feedToFfmpeg != null) {
            channelJoiner.unjoin(feedToFfmpeg);
            feedToFfmpeg.closeDestination();
        }

        if (ffmpegToMetadataWebService != null) {
            channelJoiner.unjoin(ffmpegToMetadataWebService);
            ffmpegToMetadataWebService.closeSource();
        }

        if (isFfmpegRunning()) {
            // Passing true to NuProcess.destroy forces termination.
            ffmpeg.destroy(true);
        }

        // Stopping the watcher here means no further timeout or error callbacks reach the observer
        // after shutdown.
        videoStatusHandler.stop();
    }

    /**
     * Deletes video files, waiting for ffmpeg to terminate before doing so.
     *
     * See {@link #close()}.
     */
    private void cleanFiles() {
        // Waits at most one minute and ignores the result, so the folder is deleted even if ffmpeg
        // is still alive; an interrupt ends the wait early, and the interrupt flag is restored.
        if (isFfmpegRunning()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                ffmpeg.waitFor(1L, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        nio.delete(feedFolder);
    }

    private boolean isFfmpegRunning() {
        return ffmpeg != null && ffmpeg.isRunning();
    }

    void onFfmpegExit() {
        synchronized (feedHandlerLock) {
            if (feedHandlerObserver != null) {
                feedHandlerObserver.onFfmpegExit();
            }
        }
    }

    /**
     * Should be called when the HLS playlist has been initialized. Notifies observer that the video stream is ready
     */
    void onHlsPlaylistAvailable() {
        synchronized (feedHandlerLock) {
            // The flag is set before the observer is told, so a later DATA_READ repeats the
            // readiness signal even if no observer was set yet.
            isPlayListReady = true;

            if (feedHandlerObserver != null) {
                feedHandlerObserver.onVideoStreamReady();
            }
        }
    }

    FeedContext getFeedContext() {
        return context;
    }

    boolean shouldLogFfmpegErrorOnExit() {
        return shouldLogFfmpegErrorOnExit;
    }

    private void cleanFilesNotInPlaylist() {
        try (Stream<Path> videoFilesOnDisk = nio.listFiles(feedFolder)) {
            // Each playlist line is compared with a bare file name. For example, with part1.ts,
            // part3.ts and part4.ts on disk and a playlist listing part3.ts and part4.ts, only
            // part1.ts is deleted. An IOException from listing or reading deletes nothing.
            List<String> videoFilesInPlaylist = nio.readLines(feedFolder.resolve("playlist.m3u8"));
            // Path.endsWith compares whole name elements, so the playlist itself is always kept.
            videoFilesOnDisk.filter(file -> !file.endsWith("playlist.m3u8") && !videoFilesInPlaylist.contains(file.getFileName().toString()))
                    .forEach(nio::delete);
        } catch (IOException e) {
            // Ignore errors, this is a deletion op
        }
    }

    private void logVideoStreamStatus(FeedContext context, StreamStatus streamStatus) {
        logger.debug("New video stream status for {}: {}", context, streamStatus);
    }
}
