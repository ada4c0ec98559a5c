package com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher;

import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedSubscriber;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * feedPlaylist and feedPlaylistReverse mirror each other and are changed together only through
 * putFeedPlaylist and removeFeedPlaylist. Each map is concurrent, but updates spanning several
 * maps are not atomic.
 */
public class FeedPublisherModel {
    private final Map<UUID, Set<FeedSubscriber>> subscribers = new ConcurrentHashMap<>();
    private final Map<Path, List<VideoFile>> playlistsContent = new ConcurrentHashMap<>();
    private final Map<UUID, Path> feedPlaylist = new ConcurrentHashMap<>();
    private final Map<Path, UUID> feedPlaylistReverse = new ConcurrentHashMap<>();

    //--------------------Handling of the state of the feedId => Subscribers relation---------------------------------

    /**
     * Get feedID associated with the subscriber representing the subscription
     * @param subscriber of the subscription for which the feedId should be returned
     * @return feedId of the feed to which the subscriber subscribes, returns null if no feedId can be found.
     */
    public UUID getFeedId(FeedSubscriber subscriber) {
        // A linear scan over all feeds, returning the first set that holds the subscriber.
        for (Map.Entry<UUID, Set<FeedSubscriber>> entry : subscribers.entrySet()) {
            if (entry.getValue().contains(subscriber)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Add subscriber to the set of subscribers for the specified feedId
     * @param feedId of feed to which the subscriber should be added as a subscriber
     * @param subscriber to be added to the set of subscribers of the specified feed
     */
    public void addSubscription(UUID feedId, FeedSubscriber subscriber) {
        // The set is backed by a ConcurrentHashMap, so notification can iterate it while
        // subscribers are added. Adding the same subscriber twice has no effect.
        subscribers.putIfAbsent(feedId, Collections.newSetFromMap(new ConcurrentHashMap<>()));
        subscribers.get(feedId).add(subscriber);
    }

    /**
     * Remove subscriber from the set of subscriptions for the specified feed.
     * If the set is empty when the subscriber is removed, the key (and its empty set) is removed from the map.
     * @param subscriber to remove from the subscription mapping
     */
    public void removeSubscription(FeedSubscriber subscriber) {
        // Removes the subscriber from every feed holding it and deletes sets left empty.
        // containsSubscriptionsFor, which unsubscribeFeed uses for teardown, depends on that
        // deletion.
        subscribers.forEach((feedId, feedSubscribers) -> {
            if (feedSubscribers.remove(subscriber) && feedSubscribers.isEmpty()) {
                subscribers.remove(feedId);
            }
        });
    }

    /**
     * Remove all subscribers for the specified feedId from the subscribers set and the set itself.
     * @param feedId of set to remove
     */
    public void removeFeedSubscriptions(UUID feedId) {
        subscribers.remove(feedId);
    }

    /**
     * Check for presence of a subscriber set associated with the specified feedId.
     * @param feedId of the subscription
     * @return true if the feedId is present, false if not
     */
    public boolean containsSubscriptionsFor(UUID feedId) {
        // Tests only for the key, not for a non-empty set; this is correct only because
        // removeSubscription deletes empty sets.
        return subscribers.containsKey(feedId);
    }

    //------------------------------Handling of the playlist => playlistContent relations-----------------------------------------------

    /**
     * Get the current saved playlist content based on path
     * @param playlist which specifies which playlist the content should be returned for
     * @return the playlist content associated with the playlist path
     */
    public List<VideoFile> getPlaylistsContent(Path playlist) {
        // Returns null when nothing is cached; hasPlaylistContentFor tells the two cases apart.
        return playlistsContent.get(playlist);
    }

    /**
     * Put playlist content into the model with the associated playlist path
     * @param playlist path associated with the playlistContent to put
     * @param content the new playlist content associated with playlist
     */
    public void putPlaylistsContent(Path playlist, List<VideoFile> content) {
        playlistsContent.put(playlist, content);
    }

    /**
     * Remove the playlist content associated with the playlist-path from the model
     * @param playlist path of playlist content which should be removed
     */
    private void removePlaylistsContent(Path playlist) {
        playlistsContent.remove(playlist);
    }


    //--------------------Handling of the feedId => Playlist relations---------------------------------

    /**
     * Get the playlist of the feed associated with feedId
     * @param feedId feedId of feed playlist which should be returned
     * @return the playlist for the feed associated with the feedId
     */
    public Path getFeedPlaylist(UUID feedId) {
        return feedPlaylist.get(feedId);
    }

    /**
     * Get the feedId of the feed that has the given file
     * @param file the file to search for
     * @return the associated feedId or null if it doesn't exist.
     */
    public UUID getFeedId(Path file) {
        return feedPlaylistReverse.get(file);
    }

    /**
     * Put feedID and playlist into map.
     * @param feedId for the playlist to register
     * @param playlist to register for the feedId
     */
    public void putFeedPlaylist(UUID feedId, Path playlist) {
        feedPlaylist.put(feedId, playlist);
        feedPlaylistReverse.put(playlist, feedId);
    }

    /**
     * Remove feedID and playlist from map.
     * @param feedId for the playlist to remove
     */
    public void removeFeedPlaylist(UUID feedId) {
        // Precondition: feedId has a registered playlist. A null path would reach
        // ConcurrentHashMap.remove, which throws NullPointerException. The path returned by
        // removing the forward entry is used as the reverse key.
        removePlaylistsContent(getFeedPlaylist(feedId));
        feedPlaylistReverse.remove(feedPlaylist.remove(feedId));
    }

    //------------------------MISC-------------------------------------------------------------------------------------------

    /**
     * Check if the model has cached playlist content associated with the specified playlist
     * @param playlist which identifies the playlist to check for cached content
     * @return true if the playlist has cached content, false if not
     */
    public boolean hasPlaylistContentFor(Path playlist) {
        return playlistsContent.containsKey(playlist);
    }

    /**
     * Get set of subscribers subscribed to the specified feed
     * @param feedId of feed to get subscribers for
     * @return the set of subscribers associated with the given feedId
     */
    public Set<FeedSubscriber> getSubscribers(UUID feedId) {
        // Returns null when the feed has no subscriptions.
        return subscribers.get(feedId);
    }
}
