package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * Contains information about the feed source and its URLs.
 */
public class FeedAdministrationDTO {
    /**
     * Every field is final and set only in the constructor, so an instance never changes after it
     * is created.
     */
    private final String id;
    private final String playlistUrl;
    private final String updateUrl;
    private final String deletionUrl;
    private final String feedDriverName;

    /**
     * The arguments are the id, then the playlist, update and deletion URLs, then the driver name.
     * The first four are all Strings, so a swapped argument still compiles and yields wrong URLs.
     */
    public FeedAdministrationDTO(String id, String playlistUrl, String updateUrl, String deletionUrl, String feedDriverName) {
        this.id = id;
        this.playlistUrl = playlistUrl;
        this.updateUrl = updateUrl;
        this.deletionUrl = deletionUrl;
        this.feedDriverName = feedDriverName;
    }

    /**
     * Used by: All feeds.
     * Description: A unique id that represents the feed
     * @return An ID that represents the feed.
     */
    public String getId() {
        return id;
    }

    /**
     * Used by: All feeds.
     * Description: A URL to the Video Server to be able to see a playlist of feed information.
     * @return The playlist URL of the feed.
     */
    public String getPlaylistUrl() {
        return playlistUrl;
    }

    /**
     * Used by: All feeds.
     * Description: A URL to the Video Server to be able to update the feed (e.g. for channel switch).
     * @return The update URL of the feed.
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * Used by: All feeds.
     * Description: A URL to the Video Server to be able to delete the feed.
     * @return The deletion URL of the feed.
     */
    public String getDeletionUrl() {
        return deletionUrl;
    }

    /**
     * Returns the name of the Feed Driver that handles this feed.
     *
     * @return The feed driver that handles this feed.
     */
    public String getFeedDriverName() {
        return feedDriverName;
    }
}
