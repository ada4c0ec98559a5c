/*
 * Holds the persisted description of one DirectShow feed: its id, display name, capture device and
 * default transcoding. Instances are built in one of three ways: from a live DirectShowFeed, from
 * stored values with a known id, or as a new feed with a freshly generated id.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDevice;

import java.util.UUID;

/**
 * Contains information about a feed that will be used to create a Feed.
 * Contains the Transcoding that will be the default when this feed is mapped.
 * <p>
 * Used when serializing to and from persistence storage.
 */
public class DirectShowFeedInfo {
    private UUID id;
    private String name;
    private DirectShowDevice directShowDevice;

    private Transcoding transcoding;

    /**
     * Gives a serializer a way to create an empty instance; the fields are not final so they can
     * be filled in afterwards.
     */
    private DirectShowFeedInfo() {
        // nothing needed
    }

    /**
     * Copies the feed's driver transcoding, which becomes the default when the feed is mapped.
     */
    public DirectShowFeedInfo(DirectShowFeed feed) {
        this.id = feed.getId();
        this.name = feed.getName();
        this.directShowDevice = feed.getDirectShowDevice();
        this.transcoding = feed.getDriverTranscoding();
    }

    public DirectShowFeedInfo(UUID id, String name, DirectShowDevice directShowDevice, Transcoding transcoding) {
        this.id = id;
        this.name = name;
        this.directShowDevice = directShowDevice;
        this.transcoding = transcoding;
    }

    /**
     * Each call generates a new random UUID, so two infos made with the same name and device are
     * still different feeds.
     */
    public DirectShowFeedInfo(String name, DirectShowDevice directShowDevice, Transcoding transcoding) {
        this.id = UUID.randomUUID();
        this.name = name;
        this.directShowDevice = directShowDevice;
        this.transcoding = transcoding;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DirectShowDevice getDirectShowDevice() {
        return directShowDevice;
    }

    public Transcoding getTranscoding() {
        return transcoding;
    }

    @Override
    public String toString() {
        return "DirectShowFeedInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", directShowDevice=" + directShowDevice +
                ", transcoding=" + transcoding +
                '}';
    }
}
