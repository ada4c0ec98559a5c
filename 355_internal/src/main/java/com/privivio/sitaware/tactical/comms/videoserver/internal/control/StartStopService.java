/*
 * Starts and stops feeds by combining a status change in the feed's context, a call to the
 * driver's StartStop control and a matching call on the video server. Each action first asks the
 * feed context to set a new status only if the current status passes a predicate. It does nothing
 * when the context is missing or the check returns false.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.control;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.startstop.StartStop;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerImpl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModel;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartStopService extends AbstractControlHelper<StartStop> {

    private static final Logger logger = LoggerFactory.getLogger(StartStopService.class);
    private final VideoServerImpl videoServer;
    private final VideoServerModel model;

    public StartStopService(VideoServerImpl videoServer, VideoServerModel videoServerModel) {
        super(videoServerModel, StartStop.class);
        this.videoServer = videoServer;
        this.model = videoServerModel;
    }

    public void startFeed(UUID feedId) {
        Optional<FeedContext> feedContext = model.getFeedContext(feedId);
        // Start goes ahead only from an error or stopped status, and the same call moves the
        // status to INITIALIZING_CREATED before the driver is called.
        if (feedContext.isPresent() && feedContext.get()
                .updateCurrentFeedStatusIf(
                        FeedStatus.INITIALIZING_CREATED,
                        currentStatusIsError().or(currentStatusIsStopped()))) {

            try {
                runVoidMethod(feedId, feed -> feed.start());
            }
            catch (Exception e) {
                logger.warn("Failed to start feed: " + feedContext.toString(), e);
            }
            videoServer.startFeed(feedId);
        }
    }

    public void stopFeed(UUID feedId) {
        Optional<FeedContext> feedContext = model.getFeedContext(feedId);
        // Stop goes ahead from any status that is not already stopped, and the status becomes
        // STOPPED_DRIVER.
        if (feedContext.isPresent() && feedContext.get()
                .updateCurrentFeedStatusIf(
                        FeedStatus.STOPPED_DRIVER,
                        currentStatusIsStopped().negate())) {

            // Stop runs in the opposite order to start: the video server stops the feed before the
            // driver's stop is called, and driver failures are only logged.
            videoServer.stopFeed(feedId);
            try {
                runVoidMethod(feedId, feed -> feed.stop());
            }
            catch (Exception e) {
                logger.warn("Failed to stop feed: " + feedContext.toString(), e);
            }
        }
    }

    private Predicate<FeedStatus> currentStatusIsError() {
        return currentStatus -> currentStatus.isError();
    }

    private Predicate<FeedStatus> currentStatusIsStopped() {
        return currentStatus -> currentStatus.isStopped();
    }



}
