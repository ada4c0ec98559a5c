package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state;

import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

/**
 * Holds a section of a file and the time at which the section was sent or received.
 */
public class TimestampedSection {

    private final FileSection section;
    /**
     * The field initializer runs before the constructor body, so the timestamp is the creation
     * time and never changes.
     */
    private final long timestamp = SystemTimeProvider.getSystemTime();

    /**
     * Creates a section stamped with the current system time.
     *
     * @param section The file section to associate with the current timestamp.
     */
    public TimestampedSection(FileSection section) {
        this.section = section;
    }

    public FileSection getSection() {
        return section;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
