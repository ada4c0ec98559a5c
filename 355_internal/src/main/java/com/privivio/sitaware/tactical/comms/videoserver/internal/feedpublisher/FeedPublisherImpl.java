package com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher;

import com.privivio.sitaware.tactical.comms.videoserver.api.exceptions.FeedNotFoundException;
import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedSubscriber;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepoSubscriber;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModel;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link FeedPublisher}.
 */
public class FeedPublisherImpl implements FeedPublisher, FeedStatusObserver, FeedRepoSubscriber {

    private static final Logger logger = LoggerFactory.getLogger(FeedPublisherImpl.class);
    private final FeedPublisherModel model;
    private final FeedPublisherNotifier notifier;
    private final VideoServerModel videoServerModel;
    private final FeedRepo feedRepo;

    public FeedPublisherImpl(VideoServerCentral central, FeedPublisherModel model, FeedPublisherNotifier notifier) {
        this.model = model;
        this.notifier = notifier;
        this.videoServerModel = central.getVideoServerModel();
        this.feedRepo = central.getFeedRepo();
    }

    /**
     * The feed folder is the relative path named by the feed UUID. On failure,
     * FeedNotFoundException is thrown before the model is touched.
     */
    public synchronized void subscribeFeed(UUID feedId, FeedSubscriber subscriber) throws FeedNotFoundException {
        //Register as an observer to the watchService for the feed-folder belonging to the feedId
        Path feedPath = Paths.get(feedId.toString());

        try {
            feedRepo.subscribeToFeedUpdates(feedPath, this);
            //If this is the first time this feedId is subscribed to, register as an observer to the feeds FeedStatus
            if (!model.containsSubscriptionsFor(feedId)) {
                videoServerModel.getFeedContext(feedId)
                        .orElseThrow(() -> new FeedNotFoundException("Feed id " + feedId + " doesn't have a context."))
                        //The observer will be unregistered if the FeedStatus is set to STOPPED.
                        .addStatusObserver(this);
            }
        } catch (IOException | FeedNotFoundException e) {
            if (e instanceof FeedNotFoundException) {
                try {
                    feedRepo.unsubscribe(feedPath, this);
                } catch (IOException ex) {
                    logger.warn("Failed to unsubscribe from FeedID: {}", feedId, ex);
                }
            }
            logger.debug("Caught exception while registering playlist with watch service or while trying to get the context of the feed.", e);
            throw new FeedNotFoundException("Unable to find feed with specified ID: " + feedId);
        }

        //If this is the first subscription to this feedID, make sure to register things in the model
        //and notify new subscriber of the updates to the playlist.
        if (!model.containsSubscriptionsFor(feedId)) {
            Path playlistPath = feedPath.resolve("playlist.m3u8");
            model.putFeedPlaylist(feedId, playlistPath);

            model.addSubscription(feedId, subscriber);

            //Notify new subscriber of the changes from the latest update to the playlist
            try {
                notifier.updatePlaylistAndNotifySubscribers(playlistPath, feedId);
            } catch (IOException e) {
                logger.debug("Caught exception while notifying new subscriber of feed {}", feedId, e);
            }
        } else {
            //Notify the new subscriber of the changes from the latest update of the playlist
            Path playlist = model.getFeedPlaylist(feedId);
            // For later subscribers, the whole cached segment list is replayed to the new
            // subscriber alone; only then is the subscriber added.
            notifier.notifySubscribers(model.getPlaylistsContent(feedPath.resolve("playlist.m3u8")), playlist, Collections.singleton(subscriber), feedId);
            model.addSubscription(feedId, subscriber);
        }
    }

    public synchronized void unsubscribeFeed(FeedSubscriber subscriber) {
        //Find the feedId associated with subscriber
        UUID feedId = model.getFeedId(subscriber);
        // A subscriber that is not known has nothing to remove.
        if (feedId == null) return;

        //Remove subscription to feedId if there is any.
        model.removeSubscription(subscriber);

        //Deregister from the folder and remove the state in the model.
        // Remove this as an observer to the corresponding feed's status
        if (!model.containsSubscriptionsFor(feedId)) {
            try {
                feedRepo.unsubscribe(Paths.get(feedId.toString()), this);
            } catch (IOException e) {
                logger.warn("Failed to unsubscribe from FeedID: {}", feedId, e);
            }

            model.removeFeedPlaylist(feedId);
            removeThisAsObserverToFeedStatus(feedId);
        }
    }

    /**
     * Remove feed with given feedId, such that all subscriptions are cleaned up and this is removed as an observer to the FeedStatus
     *
     * @param feedId feedId of the feed which should be removed.
     */
    private synchronized void removeFeed(UUID feedId) {
        // Drops every subscriber of the feed at once; they have already received the stopped
        // status in onStatusChanged.
        model.removeFeedSubscriptions(feedId);

        try {
            feedRepo.unsubscribe(Paths.get(feedId.toString()), this);
        } catch (IOException e) {
            logger.warn("Failed to remove subscription from FeedID: {}, when removing this feed.", feedId, e);
        }

        model.removeFeedPlaylist(feedId);
        removeThisAsObserverToFeedStatus(feedId);
    }

    private void notifySubscribersFeedStatusChanged(UUID feedId, FeedStatus status) {
        Set<FeedSubscriber> feedSubscribers = model.getSubscribers(feedId);
        if (feedSubscribers != null) {
            for (FeedSubscriber subscriber : feedSubscribers) {
                subscriber.feedStatusChanged(status);
            }
        }
    }

    @Override
    public synchronized void onStatusChanged(UUID feedId, FeedStatus status) {
        //Notify all subscribers with the occurred FeedStatus and remove feed if it was stopped
        notifySubscribersFeedStatusChanged(feedId, status);

        // Subscribers are notified before removal, so they receive the stopped status before their
        // subscription disappears.
        if (status.isStopped()) {
            removeFeed(feedId);
        }
    }

    private void removeThisAsObserverToFeedStatus(UUID feedId) {
        // The feed context may already be gone, in which case there is no observer to remove.
        if(videoServerModel.getFeedContext(feedId).isPresent()) {
            videoServerModel.getFeedContext(feedId).get().removeStatusObserver(this);
        }
    }

    /**
     * updatedDataPath is the feed folder, for example "<uuid>" resolving to
     * "<uuid>/playlist.m3u8". The feedId comes from the reverse map and is null for a playlist
     * that is not registered.
     */
    public void newUpdateToData(Path updatedDataPath) {
        try {
            notifier.updatePlaylistAndNotifySubscribers(updatedDataPath.resolve("playlist.m3u8"), model.getFeedId(updatedDataPath.resolve("playlist.m3u8")));
        } catch (IOException e) {
            logger.warn("Could not notify subscribers of changes to {} for FeedID: {}", updatedDataPath, model.getFeedId(updatedDataPath.resolve("playlist.m3u8")), e);
        }
    }
}
