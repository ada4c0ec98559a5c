package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedHandler;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.FeedProber;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.NoDataReceivedException;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.ProbeResult;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facade between feed operations and the channel joiner
 */
public class VideoServerImpl implements VideoServer {
    private static final Logger logger = LoggerFactory.getLogger(VideoServerImpl.class);

    private final ChannelJoiner channelJoiner;
    private final VideoServerCentral central;
    private final VideoServerModel videoServerModel;
    /**
     * Maps a feed id to the executor running that feed's probe loop. An entry exists only while
     * the feed is initializing, and probe tasks check it to see whether they are still wanted.
     * Compound steps lock on the map itself.
     */
    private final Map<UUID, ExecutorService> feedInitializers;

    /**
     * Construct the video server
     *
     * @param central the central container
     * @throws IOException if setting up the video server fails
     */
    VideoServerImpl(VideoServerCentral central) throws IOException {
        this.central = central;

        ExecutorService videoServerThread = central.getExecutorService("Video Server Thread",
                10, 10);

        // The channel joiner runs its work on the shared "Video Server Thread" executor created
        // just above.
        channelJoiner = central.getChannelJoinerFactory().createChannelJoiner(videoServerThread);
        videoServerModel = central.getVideoServerModel();

        feedInitializers = Collections.synchronizedMap(new HashMap<>());

        channelJoiner.start();
    }

    /**
     * Add a feed and start initializing it
     *
     * @param feed the feed to add
     */
    @Override
    public void feedAdded(Feed feed) {
        FeedContext context = central.getFeedContextFactory().createFeedContext(feed);

        // Stop and remove old feedHandler before the new one is registered
        Optional<FeedContext> existingFeed = videoServerModel.getFeedContext(feed.getId());
        // stopFeed also kills any initializer still probing the old context, so nothing from the
        // previous registration keeps running.
        existingFeed.ifPresent(f -> stopFeed(f.getId()));

        // Replaces any earlier context with the same id, so later lookups see only the new one.
        videoServerModel.addFeedContext(context.getId(), context);
        ScheduledExecutorService initializer = central.getScheduledExecutorService(
                "Feed Initializer [" + feed.getId() + "]");

        // Replacing the executor under the lock means a probe task from the old executor finds a
        // different entry and discards itself.
        synchronized (feedInitializers) {
            // Stop and remove existing feed initializers
            killFeedInitializer(feed.getId());
            feedInitializers.put(feed.getId(), initializer);
        }

        // The first probe runs at once. Retries are scheduled on this same executor.
        initializer.execute(probeTask(initializer, context));
    }

    /**
     * Produce a task that can be submitted to a ScheduledExecutorService as a Runnable
     * The task will probe to determine if the feed is up and running correctly and will reschedule itself after 10
     * seconds if not. It then starts the feed handler for HLS.
     *
     * @param initializer the initializer to schedule the task on
     * @param context     the context of the feed
     * @return the task as a Runnable to execute with an executorservice.
     */
    private Runnable probeTask(ScheduledExecutorService initializer, FeedContext context) {
        // Each run compares its own executor with the map entry. A mismatch means the feed was
        // stopped or re-added, so the run does nothing.
        return () -> {
            synchronized (feedInitializers) {
                // Discard the initializing job if it has been canceled in the meantime
                ExecutorService existingInitializer = feedInitializers.get(context.getId());
                if (!initializer.equals(existingInitializer)) {
                    return;
                }
            }

            // Probing happens outside the lock, so feedAdded and stopFeed are not blocked while a
            // probe runs.
            if (!doProbe(context)) {
                // Retries every 10 seconds until a probe passes or this initializer is replaced or
                // removed.
                initializer.schedule(probeTask(initializer, context),
                        VideoServerConstants.PROBE_RETRY_INTERVAL_S, TimeUnit.SECONDS);
                return;
            }

            synchronized (feedInitializers) {
                // Start the feed handler if still present in feed initializers
                if (feedInitializers.remove(context.getId(), initializer)) {
                    context.setCurrentFeedStatus(FeedStatus.INITIALIZING_HLS);

                    FeedHandler feedHandler = central.getFeedHandlerFactory()
                            .createFeedHandler(central, context, channelJoiner);
                    feedHandler.start();
                    videoServerModel.addFeedHandler(context.getId(), feedHandler);
                }
            }

            // Reached after a handler was started or after a stop raced the probe. Either way this
            // single-use executor is done.
            initializer.shutdown();
        };
    }

    /**
     * Returns true only if the probe throws nothing and the result has a supported container and
     * at least one supported video codec. Each failure kind maps to its own error status.
     */
    private boolean doProbe(FeedContext context) {
        // This is the status before probing began. On a retry it is the previous failure status,
        // so a feed failing the same way every 10 seconds is logged only once.
        FeedStatus previousStatus = context.getCurrentFeedStatus();
        context.setCurrentFeedStatus(FeedStatus.INITIALIZING_PROBING);

        FeedProber feedProber = central.getFeedInitializerFactory()
                .createFeedInitializer(central, context, channelJoiner);

        try {
            feedProber.probe();
        } catch (UnavailableFeedException e) {
            probeFailed(
                    FeedStatus.ERROR_FEED_UNAVAILABLE,
                    previousStatus,
                    "Feed reported as unavailable during probing",
                    context,
                    e);
            return false;
        } catch (NoDataReceivedException e) {
            probeFailed(
                    FeedStatus.ERROR_PROBING_NO_DATA,
                    previousStatus,
                    "Feed didn't deliver any video data during probing",
                    context,
                    e);
            return false;
        } catch (Exception e) {
            probeFailed(
                    FeedStatus.ERROR_PROBING,
                    previousStatus,
                    "Failed to probe feed",
                    context,
                    e);
            return false;
        }

        ProbeResult probeResult = context.getProbeResult();

        if (probeResult == null || !containerHasRequiredFormatAndStreams(probeResult)) {
            probeFailed(
                    FeedStatus.ERROR_UNKNOWN_VIDEO_FORMAT,
                    previousStatus,
                    "Feed doesn't contain required streams",
                    context);

            return false;
        }

        return true;
    }

    private void probeFailed(FeedStatus newStatus, FeedStatus previousStatus, String msg, FeedContext context,
                             Exception... exceptions) {
        // A stopped status is never overwritten, so a stop that happens during probing is not
        // masked by a probe error.
        context.updateCurrentFeedStatusIf(newStatus, feedStatus -> !feedStatus.isStopped());
        if (!newStatus.equals(previousStatus)) {
            logger.warn(msg + ": " + context.toString(), exceptions);
        }
    }

    /**
     * Does nothing when the feed has no initializer. shutdownNow also tries to interrupt a probe
     * that is in progress.
     */
    private void killFeedInitializer(UUID feedId) {
        synchronized (feedInitializers) {
            ExecutorService initializer = feedInitializers.remove(feedId);
            if (initializer != null) {
                initializer.shutdownNow();
            }
        }
    }

    /**
     * Stop everything associated with the feed and remove it from the feeds data
     */
    @Override
    public void feedRemoved(Feed feed) {
        UUID feedId = feed.getId();

        stopFeed(feedId);

        // The context is removed after stopping, so no handler or initializer is left for a feed
        // the model no longer knows.
        videoServerModel.removeFeedContext(feedId);
    }

    /**
     * Start a feed
     *
     * @param feedId the id of the feed to start
     */
    public void startFeed(UUID feedId) {
        // Works only for feeds whose context is still in the model; an unknown id does nothing. It
        // reruns feedAdded with the stored Feed, which creates a fresh context.
        videoServerModel.getFeed(feedId).ifPresent(this::feedAdded);
    }

    /**
     * Stop a feed
     *
     * @param feedId the id of the feed to stop
     */
    public void stopFeed(UUID feedId) {
        killFeedInitializer(feedId);

        FeedHandler feedHandler = videoServerModel.removeFeedHandler(feedId);
        if (feedHandler != null) {
            // Stop the feed handler on a dedicated thread
            ExecutorService executorService = central.getDedicatedSingleThreadExecutor("Feed Stopper [" +
                    feedId + "]");
            executorService.execute(feedHandler::stop);
            executorService.shutdown();
        }
    }

    /**
     * Returns true if probe result contains a supported container format, and it
     * has at least one suitable stream
     *
     * @param probeResult The probe result
     * @return boolean a boolean
     */
    private boolean containerHasRequiredFormatAndStreams(ProbeResult probeResult) {
        // Both must hold. The container type must be in the supported list, and at least one
        // stream must appear among the supported codecs, because disjoint is false when the
        // collections share an element.
        return VideoServerConstants.SUPPORTED_CONTAINERS.contains(probeResult.getType())
            && !Collections.disjoint(probeResult.getStreams(), VideoServerConstants.SUPPORTED_VIDEO_CODECS);
    }

    @Override
    public String getFFmpegPath() {
        return central.getFFmpegPath();
    }

    @Override
    public String getFFprobePath() {
        return central.getFFprobePath();
    }

    @Override
    public void addDriver(FeedDriver driver) {
        videoServerModel.addDriver(driver);
    }

    @Override
    public void removeDriver(FeedDriver driver) {
        videoServerModel.removeDriver(driver);
    }
}
