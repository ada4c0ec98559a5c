/*
 * Turns a joined feed's raw bytes into HLS output and metadata while tracking the feed's status.
 * Bytes arrive through write and are cut into TS packets. These go to the HLS generator and, when
 * probing found metadata, to a PES assembler on the KLV PID, whose packets reach the metadata
 * extractor. A FeedTimeoutWatcher translates data, timeout and error signals into feed statuses,
 * and an error schedules one delayed start on the handler's own executor unless stop has been
 * called. The playlist-ready callback gates the STREAMING_HLS status.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.PacketConsumerException;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PesPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PesPacketAssembler;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PesPacketConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacketAssembler;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacketConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.JoinedChannels;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.StreamStatus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FeedHandler for the Video Server.
 */
public class FeedHandlerImpl implements FeedHandler, WritableByteChannel, TsPacketConsumer, PesPacketConsumer, HlsPlaylistObserver {
    private static final Logger logger = LoggerFactory.getLogger(FeedHandlerImpl.class);
    /**
     * Seconds between a stream error and the start attempt that follows it.
     */
    private static final int RETRY_DELAY_SECONDS = 10;

    private final boolean debugEnabled;
    private final ChannelJoiner channelJoiner;
    private final VideoServerCentral central;
    private final FeedContext feedContext;
    /**
     * Replaced on every start; the previous watcher is stopped first so its periodic check cannot
     * report for a stale join.
     */
    private FeedTimeoutWatcher videoStatusHandler;
    private final ScheduledExecutorService feedHandlerExecutor;
    private boolean isRunning;
    private TsPacketAssembler tsPacketAssembler;
    private HlsGenerator hlsGenerator;
    private PesPacketAssembler metadataPesPacketAssembler;
    private MetadataExtractor metadataExtractor;
    private JoinedChannels joinedChannels;
    /**
     * Keeps at most one restart pending: it is set when one is scheduled and cleared after
     * delayedStart runs, so further errors in the meantime schedule nothing more.
     */
    private boolean isRestarting = false;
    /**
     * Volatile because stop writes it without the lock under which scheduleRestart and
     * delayedStart read it.
     */
    private volatile boolean hasBeenStopped = false;
    /**
     * Set once the HLS playlist exists and never reset here; until then DATA_READ leaves the
     * status unchanged.
     */
    private boolean isPlaylistReady = false;

    public FeedHandlerImpl(VideoServerCentral central,
                           FeedContext feedContext,
                           ChannelJoiner channelJoiner) {
        this.central = central;
        this.feedContext = feedContext;
        this.channelJoiner = channelJoiner;
        // Executor dedicated to this feed, used for the error hand-off and for delayed restarts.
        feedHandlerExecutor = central.getScheduledExecutorService("RetryingFeedHandler[" + feedContext.getId() + "]");
        debugEnabled = logger.isDebugEnabled();
        logger.debug("Creating {} feed handler", FeedHandlerImpl.class);
    }

    private synchronized void scheduleRestart() {
        if (isRestarting || hasBeenStopped) {
            return;
        }
        logger.info("Attempting to restart feed '{}'", feedContext.getId());
        isRestarting = true;
        feedHandlerExecutor.schedule(this::delayedStart, RETRY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Stop may have been called during the delay, so it is checked again; isRestarting is cleared
     * either way so that a later error can schedule a new attempt.
     */
    private synchronized void delayedStart() {
        if (!hasBeenStopped) {
            start();
        }
        isRestarting = false;
    }

    private FeedTimeoutWatcher createVideoStatusHandler() {
        // Runs inside the watcher's synchronized accept, so only changed statuses arrive.
        // DATA_READ becomes STREAMING_HLS only after the playlist is ready, NO_DATA_TIMEOUT
        // becomes STREAMING_DATA_TIMEOUT and ERROR becomes ERROR_STREAMING. Because duplicates are
        // filtered, data arriving after a timeout is reported again and restores STREAMING_HLS.
        return new FeedTimeoutWatcher(streamStatus -> {
            if (debugEnabled) {
                logVideoStreamStatus(feedContext, streamStatus);
            }
            if (streamStatus == StreamStatus.DATA_READ) {
                if (isPlaylistReady) {
                    feedContext.setCurrentFeedStatus(FeedStatus.STREAMING_HLS);
                }
            } else if (streamStatus == StreamStatus.NO_DATA_TIMEOUT) {
                feedContext.setCurrentFeedStatus(FeedStatus.STREAMING_DATA_TIMEOUT);
            } else if (streamStatus == StreamStatus.ERROR) {
                feedContext.setCurrentFeedStatus(FeedStatus.ERROR_STREAMING);
                // Handing off to the executor means this callback, which holds the watcher's lock,
                // never waits for the handler's lock, which start holds while it stops and starts
                // watchers.
                feedHandlerExecutor.execute(this::scheduleRestart);
            }
        }, central.getScheduledExecutorService());
    }

    @Override
    public synchronized void start() {
        isRunning = true;
        // A fresh assembler on each start discards any partial packet bytes left from the previous
        // join.
        tsPacketAssembler = new TsPacketAssembler(this);

        try {
            // Kept across delayedStart retries; stop clears it, so restart builds a new generator.
            if (hlsGenerator == null) {
                hlsGenerator = new HlsGenerator(central, feedContext);
                hlsGenerator.setHlsPlaylistObserver(this);
            }

            // The probe result must be set on the context before start; the metadata path is built
            // only when probing found metadata.
            if (feedContext.getProbeResult().hasMetadata()) {
                metadataPesPacketAssembler = new PesPacketAssembler(
                        feedContext.getProbeResult().getKlvPid(),
                        this);
                metadataExtractor = new MetadataExtractor(feedContext, central);
            }
            // Releasing the earlier join first keeps a retry from holding two joins on the same
            // stream.
            if (joinedChannels != null) {
                channelJoiner.unjoin(joinedChannels);
                joinedChannels = null;
            }
            if (videoStatusHandler != null) {
                videoStatusHandler.stop();
            }
            videoStatusHandler = createVideoStatusHandler();
            // This handler receives the bytes and the new watcher receives the stream statuses;
            // the watcher starts only after a successful join, so its first check comes one
            // timeout period later.
            joinedChannels = channelJoiner.join(feedContext.getFeed().getStream(), this, videoStatusHandler);
            videoStatusHandler.start();
        } catch (UnavailableFeedException e1){
            logger.debug("Feed unavailable", e1);
            feedContext.setCurrentFeedStatus(FeedStatus.ERROR_FEED_UNAVAILABLE);
        } catch (PacketConsumerException e2) {
            logger.debug("Feed error", e2);
            feedContext.setCurrentFeedStatus(FeedStatus.ERROR_HLS_INIT);
        }
    }

    /**
     * Unjoins, drops the packet pipeline and sets hasBeenStopped so that any pending delayed start
     * does nothing.
     */
    @Override
    public void stop() {
        if (joinedChannels != null) {
            channelJoiner.unjoin(joinedChannels);
            joinedChannels = null;
        }

        isRunning = false;
        tsPacketAssembler = null;
        hlsGenerator = null;
        metadataPesPacketAssembler = null;
        hasBeenStopped = true;
        if (videoStatusHandler != null) {
            videoStatusHandler.stop();
        }
    }

    /**
     * Stop followed by start; because stop cleared the HLS generator, start creates a new one.
     */
    @Override
    public void restart() {
        stop();
        start();
    }

    /**
     * Returns the byte count the TS assembler took; valid only between start and stop, while the
     * assembler exists.
     */
    @Override
    public int write(ByteBuffer bytes) throws IOException {
        return tsPacketAssembler.consume(bytes);
    }

    /**
     * Open exactly while running, that is from start until stop.
     */
    @Override
    public boolean isOpen() {
        return isRunning;
    }

    /**
     * Closing the channel stops the whole handler.
     */
    @Override
    public void close() throws IOException {
        stop();
    }

    /**
     * Each TS packet goes to the HLS generator and, when metadata is present, to the PES
     * assembler; a consumer failure sets ERROR_STREAMING without scheduling a restart.
     */
    @Override
    public void consumePacket(TsPacket packet) {
        try {
            hlsGenerator.consumePacket(packet);
            if (metadataPesPacketAssembler != null) {
                metadataPesPacketAssembler.consume(packet);
            }
        } catch (PacketConsumerException e) {
            logger.debug("Packet consumer error.", e);
            feedContext.setCurrentFeedStatus(FeedStatus.ERROR_STREAMING);
        }
    }

    /**
     * Malformed metadata is dropped and logged, leaving the video path running.
     */
    @Override
    public void consumePesPacket(PesPacket pesPacket) {
        if (metadataExtractor != null) {
            try {
                metadataExtractor.consumePesPacket(pesPacket);
            } catch (IllegalArgumentException e) {
                logger.debug("Invalid metadata received in PES packet");
            }
        }
    }

    private void logVideoStreamStatus(FeedContext context, StreamStatus streamStatus) {
        logger.debug("New video stream status for {}: {}", context, streamStatus);
    }

    /**
     * Sets the flag that lets later DATA_READ signals report STREAMING_HLS, and reports that
     * status right away.
     */
    @Override
    public void onPlaylistReady() {
        isPlaylistReady = true;
        feedContext.setCurrentFeedStatus(FeedStatus.STREAMING_HLS);
    }
}
