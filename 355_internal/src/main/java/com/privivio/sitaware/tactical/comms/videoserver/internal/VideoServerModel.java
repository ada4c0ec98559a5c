/*
 * Keeps the video server's registries of feed drivers keyed by string id, and of feed handlers and
 * feed contexts keyed by feed UUID, each in a ConcurrentHashMap so threads can read and update
 * them without outside locking. Mutators are package-private while lookups are public; set getters
 * return HashSet snapshots, and single lookups return an Optional, except the handler lookup,
 * which returns null.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedHandler;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * VideoServerModel holds references for feedDrivers, feedHandlers, and feedContexts using
 * concurrent data structures.
 * This allows the different elements of the VideoServer to hold references to these data model objects.
 */
public class VideoServerModel {

    private final Map<String, FeedDriver> feedDrivers;
    private final Map<UUID, FeedHandler> feedHandlers;
    private final Map<UUID, FeedContext> feedContexts;

    public VideoServerModel() {
        feedDrivers = new ConcurrentHashMap<>();
        feedHandlers = new ConcurrentHashMap<>();
        feedContexts = new ConcurrentHashMap<>();
    }

    void addDriver(FeedDriver service) {
        // Keyed by the driver's own id, so adding a second driver with the same id replaces the
        // first; a null id makes the ConcurrentHashMap throw NullPointerException.
        feedDrivers.put(service.getId(), service);
    }

    void removeDriver(FeedDriver service) {
        feedDrivers.remove(service.getId());
    }

    public Set<FeedDriver> getDrivers() {
        // Copies the values into a new HashSet, so callers iterate a snapshot that later adds and
        // removes do not change.
        return new HashSet<>(feedDrivers.values());
    }

    public Optional<FeedDriver> getDriver(String id) {
        return Optional.ofNullable(feedDrivers.get(id));
    }

    void addFeedHandler(UUID feedId, FeedHandler feedHandler) {
        feedHandlers.put(feedId, feedHandler);
    }

    public FeedHandler getFeedHandler(UUID feedId) {
        // Returns null, not an Optional, when no handler is registered for the id.
        return feedHandlers.get(feedId);
    }

    FeedHandler removeFeedHandler(UUID feedId) {
        // Returns the removed handler, or null if none was registered, so the caller can tell
        // whether there is anything to stop.
        return feedHandlers.remove(feedId);
    }

    void addFeedContext(UUID feedId, FeedContext feed) {
        feedContexts.put(feedId, feed);
    }

    FeedContext removeFeedContext(UUID feedId) {
        return feedContexts.remove(feedId);
    }

    public Set<FeedContext> getFeedContexts() {
        return new HashSet<>(feedContexts.values());
    }

    public Optional<FeedContext> getFeedContext(UUID feedId) {
        return Optional.ofNullable(feedContexts.get(feedId));
    }

    public Optional<Feed> getFeed(UUID feedId) {
        // Empty when no context is stored for the id; otherwise the feed held by that context.
        return Optional.ofNullable(feedContexts.get(feedId)).map(FeedContext::getFeed);
    }

}
