package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;

import java.util.UUID;

/**
 * Contains information about a feed that will be used to create an RTMP Feed.
 * <p>
 * Used when serializing to and from persistence storage.
 */
public class RTMPFeedInfo {
    private UUID id;
    private String name;
    private String host;
    private int port;
    private String path;
    private Transcoding transcoding;

    /**
     * No-argument constructor for building instances when reading from persistence storage.
     */
    private RTMPFeedInfo() {
        // nothing needed
    }

    /**
     * Snapshot of a live feed, as stored.
     */
    public RTMPFeedInfo(RTMPFeed feed) {
        this.id = feed.getId();
        this.name = feed.getName();
        this.host = feed.getHost();
        this.port = feed.getPort();
        this.path = feed.getPath();
        this.transcoding = feed.getTranscoding();
    }

    /**
     * Creates a fresh random id, for a feed that has not been stored before.
     */
    public RTMPFeedInfo(String name, String host, int port, String path, Transcoding transcoding) {
        this.id = UUID.randomUUID();
        this.name = name;
        this.host = host;
        this.port = port;
        this.path = path;
        this.transcoding = transcoding;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public Transcoding getTranscoding() {
        return transcoding;
    }

    @Override
    public String toString() {
        return "RTMPFeedInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", path='" + path + '\'' +
                ", transcoding=" + transcoding +
                '}';
    }
}
