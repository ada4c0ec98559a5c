/*
 * Keeps one FFmpeg feed handler running for a feed context, creating a new one on a scheduled
 * executor whenever creation fails or the running handler reports an FFmpeg exit or a channel
 * joiner error. start resets the attempt count, so the first attempt runs at once and later ones
 * wait ten seconds. All progress lives in a shared RetryingFeedHandlerState: the current handler,
 * the stop flag, the attempt count and a pending-schedule flag. stop shuts the executor down and
 * stops and cleans the handler, so start must create a fresh executor before it can schedule
 * again.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedHandler;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedHandlerObserver;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A feed handler that restarts its FeedHandlerFfmpeg after a fixed delay when FFmpeg exits unexpectedly.
 * <p>
 * Each retry, the ffmpeg feed handler will be created using the same {@link FeedContext}.
 */
public class RetryingFeedHandler implements FeedHandler, FeedHandlerObserver {

    private final FeedHandlerFfmpegFactory feedHandlerFfmpegFactory;
    private final VideoServerCentral central;
    private final FeedContext context;
    private final ChannelJoiner channelJoiner;
    private static final Logger logger = LoggerFactory.getLogger(RetryingFeedHandler.class);
    /**
     * Delay before every attempt except one made with the attempt count at 0, which is scheduled
     * with no delay.
     */
    private static final int RETRY_DELAY_SECONDS = 10;
    /**
     * Not final because start replaces it after stop has shut it down, since a shut-down executor
     * rejects new tasks.
     */
    private ScheduledExecutorService feedHandlerExecutor;
    private final RetryingFeedHandlerState state;

    public RetryingFeedHandler(VideoServerCentral central,
                               FeedContext context,
                               ChannelJoiner channelJoiner,
                               RetryingFeedHandlerState state) {
        this.feedHandlerFfmpegFactory = central.getFeedHandlerFfmpegFactory();
        this.central = central;
        this.context = context;
        this.channelJoiner = channelJoiner;
        feedHandlerExecutor = central.getScheduledExecutorService("RetryingFeedHandler[" + context.getId() + "]");
        this.state = state;

        logger.debug("Creating {} feed handler", RetryingFeedHandler.class);
    }

    @Override
    public synchronized void stop() {
        feedHandlerExecutor.shutdown();
        context.setCurrentFeedStatus(FeedStatus.STOPPED_DRIVER);
        // With this flag set, any internalStart that still runs sees shouldRetry return false and
        // creates no handler.
        state.setHasBeenStopped(true);
        // True selects stopAndClean, whereas restart and retry only stop the old handler.
        cleanFeedHandlerRelation(true);
    }

    @Override
    public synchronized void start() {
        if (feedHandlerExecutor.isShutdown()) {
            feedHandlerExecutor = central.getScheduledExecutorService("RetryingFeedHandler[" + context.getId() + "]");
        }
        state.setHasBeenStopped(false);
        // With the count back at 0, delayedStart schedules the first attempt with no delay.
        state.resetCurrentAttempt();
        delayedStart();
    }

    @Override
    public synchronized void restart() {
        // After stop, restart does nothing until start is called again.
        if(!state.hasBeenStopped()) {
            cleanFeedHandlerRelation(false);
            delayedStart();
        }
    }

    private synchronized void retry() {
        cleanFeedHandlerRelation(false);
        delayedStart();
    }

    private synchronized void delayedStart() {
        // Allows at most one pending internalStart, so an FFmpeg exit and a restart arriving
        // before the task runs schedule only one attempt.
        if(!state.isRetryInProgress()) {
            state.setRetryInProgress(true);
            feedHandlerExecutor.schedule(this::internalStart, isFirstAttempt() ? 0 : RETRY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private synchronized void internalStart() {
        // Cleared first so a failure below can schedule the next attempt through retry.
        state.setRetryInProgress(false);
        // Skips when a handler already exists or after stop.
        if(state.getFeedHandler() == null && shouldRetry()) {
            // Counted before creation, so the first attempt is number 1.
            state.incrementCurrentAttempt();
            logAttempt();
            FeedHandlerFfmpeg feedHandler;
            try {
                // Passes true only on exactly the fifth attempt since the last reset, so FFmpeg
                // errors are logged for that attempt alone.
                feedHandler = feedHandlerFfmpegFactory.createFeedHandler(central, context, channelJoiner, shouldLogFfmpegError());
                state.setFeedHandler(feedHandler);
                // The observer is set before start, so callbacks raised while starting reach this
                // handler.
                feedHandler.setObserver(this);
                feedHandler.start();
                state.setRetryInProgress(false);
            } catch (UnavailableFeedException e) {
                state.setRetryInProgress(false);
                // Status tells an unavailable feed apart from other start failures; retry then
                // waits ten seconds because the count is above 0.
                context.setCurrentFeedStatus(FeedStatus.ERROR_FEED_UNAVAILABLE);
                retry();
            } catch (Exception e) {
                state.setRetryInProgress(false);
                context.setCurrentFeedStatus(FeedStatus.ERROR_HLS_INIT);
                retry();
            }
        }
    }

    private void logAttempt() {
        logger.debug("Attempt {} at connecting {}", state.getCurrentAttempt(), context.getId());
    }

    private void cleanFeedHandlerRelation(boolean clean) {
        if (state.getFeedHandler() != null) {
            FeedHandlerFfmpeg feedHandler = state.getFeedHandler();
            // Detached before stopping, so the old handler no longer reports to this one.
            feedHandler.setObserver(null);

            if (clean) {
                feedHandler.stopAndClean();
            } else {
                feedHandler.stop();
            }

            // Clearing it lets the null check in internalStart pass on the next attempt.
            state.setFeedHandler(null);
        }
    }

    @Override
    public synchronized void onVideoStreamReady() {
        // Because the count is back at 0, a later FFmpeg exit retries at once rather than after
        // ten seconds.
        state.resetCurrentAttempt();
        context.setCurrentFeedStatus(FeedStatus.STREAMING_HLS);
    }

    @Override
    public void onChannelJoinerError() {
        onFfmpegExit();
    }

    @Override
    public void onFfmpegExit() {
        context.setCurrentFeedStatus(FeedStatus.ERROR_STREAMING);
        retry();
    }

    @Override
    public void onVideoStreamTimeout() {
        // Only the status changes here; no retry is scheduled.
        context.setCurrentFeedStatus(FeedStatus.STREAMING_DATA_TIMEOUT);
    }

    private boolean shouldRetry() {
        return !state.hasBeenStopped();
    }

    private boolean isFirstAttempt() {
        return state.getCurrentAttempt() == 0;
    }

    private boolean shouldLogFfmpegError() {
        return state.getCurrentAttempt() == 5;
    }
}
