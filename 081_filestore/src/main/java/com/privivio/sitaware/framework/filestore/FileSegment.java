package com.privivio.sitaware.framework.filestore;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Represents a fragment of a file
 *
 */
@Deprecated
public interface FileSegment {

    /**
     * Queries whether the segment is complete
     * <p>
     * For non-leaf segments this means that all sub-segments are complete
     *
     * @return true if the file segment is complete, otherwise false
     */
    boolean isComplete();

    /**
     * Gets the number of bytes in this fragment
     *
     * @return size or number of bytes in this fragment
     */
    int getSize();

    /**
     * Gets the index of this segment within the parent segment
     *
     * @return the index
     */
    int getIndex();

    /**
     * Provides access to the fragment content
     */
    ByteBuffer getContent();

    /**
     * Sets the content of the segment
     * <p>
     * Note: It is the responsibility of the caller to know whether the
     * structure of the file. Specifically, for non-leaf segment, you can only set the content
     * while the segment is incomplete. Once it is complete the {@link IllegalStateException} is thrown.
     */
    void setContent(ByteBuffer content);

    /**
     * Retrieves a referece to a descendant segment using a depth first traversal
     *
     * @param depth depth of traversal
     * @param index index of segment to retrieve at specified depth
     * @return segment at specified depth and index
     */
    FileSegment getSubSegment(int depth, int index);

    /**
     * Gets the number of sub-segments at a specific depth
     *
     * @param depth depth from which to retrieve the number of sub-segments
     * @return number of sub-segments at specified depth
     */
    int getNumberOfSubSegments(int depth);

    /**
     * Gets the references to children sub-segments. For performance reasons the returned list should not be modified.
     */
    List<FileSegment> getSubSegments(int depth);

}
