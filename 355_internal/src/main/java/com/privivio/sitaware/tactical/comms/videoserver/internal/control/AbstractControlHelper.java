package com.privivio.sitaware.tactical.comms.videoserver.internal.control;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModel;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.UnsupportedControlException;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Helper class to support the runMethod and runVoidMethod
 * functionality. Other classes (e.g. StartStopService, ChannelSelectionService)
 * extend this class to provide themselves with these methods.
 */
abstract class AbstractControlHelper<ControlInterface> {

    private final VideoServerModel videoServerModel;
    private final Class<ControlInterface> clazz;

    AbstractControlHelper(VideoServerModel videoServerModel, Class<ControlInterface> clazz) {
        this.videoServerModel = videoServerModel;
        this.clazz = clazz;
    }

    /**
     * Runs a function with an argument of the given feedId, which is expected
     * supports the clazz provided in the constructor
     */
    final <Q> Q runMethod(UUID feedId, Function<ControlInterface, Q> func) throws UnsupportedControlException, FeedNotFoundRestException {
        // Exceptions thrown by func are not caught here and reach the caller unchanged.
        ControlInterface feed = getFeedAsClass(feedId);
        return func.apply(feed);
    }

    /**
     * Runs a function with an argument of the given feedId, which is expected
     * supports the clazz provided in the constructor
     */
    final void runVoidMethod(UUID feedId, Consumer<ControlInterface> func) throws UnsupportedControlException, FeedNotFoundRestException {
        ControlInterface feed = getFeedAsClass(feedId);
        func.accept(feed);
    }

    /**
     * Return the feed as the given class, ensuring that the feed exists
     */
    private ControlInterface getFeedAsClass(UUID feedId) throws UnsupportedControlException, FeedNotFoundRestException {
        // A missing feed is reported as FeedNotFoundRestException before any type check, so an
        // unknown id never surfaces as an unsupported control.
        Feed feed = videoServerModel.getFeed(feedId)
                .orElseThrow(() -> new FeedNotFoundRestException("Feed " + feedId + " could not be found"));
        // Checking with isInstance first means a feed without the requested control fails with
        // UnsupportedControlException instead of a ClassCastException from the cast below.
        if (!clazz.isInstance(feed)) {
            throw new UnsupportedControlException("Feed " + feedId + " doesn't support the applied control");
        }
        return clazz.cast(feed);
    }




}
