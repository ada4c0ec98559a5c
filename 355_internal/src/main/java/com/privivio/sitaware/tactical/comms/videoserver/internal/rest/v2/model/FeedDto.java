/*
 * Mutable bean describing one feed, with a chainable setter per field that assigns it and returns
 * this, plus plain getters and setters; no field is checked, so any may be null until set.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model;

import java.net.URI;
import java.util.UUID;

/**
 * A feed, where its HLS playlist is served and its status.
 */
public class FeedDto {

    private UUID id;
    private String name;
    private String feedDriverId;
    /**
     * Held as a URI rather than a string, so whoever builds the DTO must supply a parsed URI.
     */
    private URI playlistUrl;
    /**
     * One of the FeedStatusDto values, stored as given; this class does not derive it.
     */
    private FeedStatusDto status;

    public FeedDto id(UUID id) {
        this.id = id;
        return this;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public FeedDto name(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FeedDto feedDriverId(String feedDriverId) {
        this.feedDriverId = feedDriverId;
        return this;
    }

    public String getFeedDriverId() {
        return feedDriverId;
    }

    public void setFeedDriverId(String feedDriverId) {
        this.feedDriverId = feedDriverId;
    }

    public FeedDto playlistUrl(URI playlistUrl) {
        this.playlistUrl = playlistUrl;
        return this;
    }

    public URI getPlaylistUrl() {
        return playlistUrl;
    }

    public void setPlaylistUrl(URI playlistUrl) {
        this.playlistUrl = playlistUrl;
    }

    public FeedDto status(FeedStatusDto status) {
        this.status = status;
        return this;
    }

    public FeedStatusDto getStatus() {
        return status;
    }

    public void setStatus(FeedStatusDto status) {
        this.status = status;
    }
}
