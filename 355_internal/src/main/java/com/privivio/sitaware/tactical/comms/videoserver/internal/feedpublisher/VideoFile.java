package com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher;

import java.util.Objects;

/**
 * The {@link VideoFile} class is used as a wrapper keeping track of the required fields for a new
 * .ts-video-file, namely file-name and discontinuation-tag.
 * <p>
 * VideoFile's compare based on equality of filenames and discontinuation.
 */
public class VideoFile {
    /**
     * Equality includes the discontinuity flag, so the same filename with a changed flag counts as
     * a new file when the notifier compares current and cached lists.
     */
    private final String filename;
    private final boolean discontinued;

    public VideoFile(String filename, boolean discontinuity){
        this.filename = filename;
        this.discontinued = discontinuity;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isDiscontinued() {
        return discontinued;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoFile videoFile = (VideoFile) o;
        return discontinued == videoFile.discontinued && Objects.equals(filename, videoFile.filename);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filename, discontinued);
    }
}
