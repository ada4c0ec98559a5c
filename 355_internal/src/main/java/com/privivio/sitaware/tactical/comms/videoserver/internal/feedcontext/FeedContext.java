/*
 * Keeps the mutable per-feed state around an immutable Feed: its lifecycle status, the probe
 * result and the forwarding configuration. Status reads and writes are synchronized. Every status
 * write, conditional or not, pushes the feed id and new status to each registered observer, on the
 * writing thread and while the lock is held. The probe result and forwarding configuration are
 * plain fields, set by whoever builds or drives the context.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher.FeedStatusObserver;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.ProbeResult;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds data and configuration relating to a given feed.
 */
public class FeedContext {
    private static final Logger logger = LoggerFactory.getLogger(FeedContext.class);

    private FeedStatus currentFeedStatus = FeedStatus.INITIALIZING_CREATED;
    private ProbeResult probeResult;
    private final Feed feed;
    private ForwardingConfiguration forwardingConfiguration;
    /**
     * Copy-on-write, so notification iterates a snapshot; observers added or removed during a
     * callback neither break the loop nor receive that same notification.
     */
    private final List<FeedStatusObserver> statusObservers = new CopyOnWriteArrayList<>();

    public FeedContext(Feed feed) {
        this.feed = feed;
    }

    public synchronized FeedStatus getCurrentFeedStatus() {
        return currentFeedStatus;
    }

    public synchronized void setCurrentFeedStatus(FeedStatus currentFeedStatus) {
        if (logger.isDebugEnabled()) {
            logger.debug("{} has new state: {}", this, currentFeedStatus);
        }
        // Observers are told even when the new status equals the old one, since nothing here
        // compares them.
        this.currentFeedStatus = currentFeedStatus;
        notifyStatusChanged();
    }

    /**
     * Test and set run under one lock, so no other status write can slip between them; e.g. with
     * condition s -> s == INITIALIZING_CREATED only the first caller sets the status and gets
     * true, and later callers get false.
     */
    public synchronized boolean updateCurrentFeedStatusIf(FeedStatus status, Predicate<FeedStatus> condition) {
        if (condition.test(currentFeedStatus)) {
            setCurrentFeedStatus(status);
            return true;
        }
        return false;
    }

    /**
     * Its callers hold the context lock, so an observer that blocks delays every other status read
     * and write on this context.
     */
    private void notifyStatusChanged() {
        for (FeedStatusObserver observer : statusObservers) {
            observer.onStatusChanged(feed.getId(), currentFeedStatus);
        }
    }

    public ProbeResult getProbeResult() {
        return probeResult;
    }

    public void setProbeResult(ProbeResult probeResult) {
        this.probeResult = probeResult;
    }

    public UUID getId() {
        return feed.getId();
    }

    public Feed getFeed() {
        return feed;
    }

    public boolean hasForwardingConfiguration() {
        // True only with at least one profile; a null configuration, a null profile array and an
        // empty array all count as none.
        return this.forwardingConfiguration != null
                && this.forwardingConfiguration.getProfiles() != null
                && this.forwardingConfiguration.getProfiles().length > 0;
    }

    public ForwardingConfiguration getForwardingConfiguration() {
        return forwardingConfiguration;
    }

    public void setForwardingConfiguration(ForwardingConfiguration configuration) {
        this.forwardingConfiguration = configuration;
    }

    public void addStatusObserver(FeedStatusObserver observer) {
        statusObservers.add(observer);
    }

    public void removeStatusObserver(FeedStatusObserver observer) {
        statusObservers.remove(observer);
    }

    @Override
    public String toString() {
        return feed.getName() + " (" + feed.getId() + ")";
    }
}
