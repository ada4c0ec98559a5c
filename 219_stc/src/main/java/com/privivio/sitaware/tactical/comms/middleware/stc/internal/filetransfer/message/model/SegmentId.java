package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Objects;

/**
 * A segment id consists of the file id and the index of the segment within the file.
 */
public class SegmentId {

    // File ID for this file.
    private final FileID fileId;

    // The index of this segment within the file.
    private final int index;

    /**
     * Instantiate a segment id with the following contents.
     *
     * @param fileId is the file that we want to build a segment id for.
     * @param index is the index of the segment within the file.
     */
    public SegmentId(FileID fileId, int index) {
        // Rejects a null file id. The index is not range-checked, so negative values are accepted.
        ArgumentValidation.assertNotNull("FileId", fileId);
        this.fileId = fileId;
        this.index = index;
    }

    /**
     * Get the file id for this segment.
     *
     * @return the fileId.
     */
    public FileID getFileId() {
        return fileId;
    }

    /**
     * Get the index of this segment.
     *
     * @return the index of this segment.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Segment ids are equal if the file id and the segment index are the same.
     *
     * @param object we are evaluating equality with.
     *
     * @return true if this segment id equals the given object.
     */
    public boolean equals(final Object object) {
        // If we are the same instance, we return true.
        if (this == object) return true;
        // If the given object is null or not a segment id, we return false.
        if (object == null || getClass() != object.getClass()) return false;
        final SegmentId segmentId = (SegmentId) object;
        // The cheap int comparison comes first, then the file id.
        if (index != segmentId.index) return false; // Not the same index?
        return Objects.equals(fileId, segmentId.fileId); // Same file id?
    }

    /**
     * The hashcode of a segment id is 31 * the file id hash, plus the index of the segment.
     *
     * @return the hashcode.
     */
    public int hashCode() {
        // For example, a file id hash of 10 and index 3 give 31*10+3 = 313. Overflow wraps
        // silently. DataPacketId's hash is built on this value, so equal segment ids must keep
        // equal hashes.
        int result = fileId != null ? fileId.hashCode() : 0;
        result = 31 * result + index;
        return result;
    }

    @Override
    public String toString() {
        return "SegmentId{" +
                "index=" + index +
                ", fileID=" + fileId +
                '}';
    }
}
