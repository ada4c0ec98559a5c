package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto;

/**
 * Recording DTO
 */
public class RecordingDTO {

    /**
     * There is no equals override, so two instances with the same values compare unequal.
     */
    private final String name;
    private final int status;
    private final String playlistUrl;
    /**
     * Epoch millis. A recording from 1000 to 61000 lasted 60000 ms.
     */
    private final long startTimestamp;
    private final long stopTimestamp;
    private final String metadata;

    /**
     * Constructor
     *
     * @param name recording name
     * @param status recording status
     * @param playlistUrl url for accessing recording
     * @param startTimestamp recording start time in epoch millis
     * @param stopTimestam recording end time in epoch millis
     * @param metadata metadata saved with recording
     */
    public RecordingDTO(String name, int status, String playlistUrl, long startTimestamp, long stopTimestam, String metadata) {
        this.name = name;
        this.status = status;
        this.playlistUrl = playlistUrl;
        this.startTimestamp = startTimestamp;
        // The parameter stopTimestam fills stopTimestamp.
        this.stopTimestamp = stopTimestam;
        this.metadata = metadata;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getPlaylistUrl() {
        return playlistUrl;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getStopTimestamp() {
        return stopTimestamp;
    }

    public String getMetadata() {
        return metadata;
    }
}
