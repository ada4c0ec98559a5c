package com.privivio.sitaware.framework.filestore;

import java.nio.ByteBuffer;

/**
 * Represents a fragment of a file
 *
 */
public interface FileFragment {

    /**
     * Queries whether the segment is complete
     * @return true if the file segment is complete, otherwise false
     */
    boolean isComplete();

    /**
     * Gets the number of bytes in this fragment
     * @return size or number of bytes in this fragment
     */
    int getSize();

    /**
     * Gets the index of this fragment 
     * @return the index
     */
    int getFileIndex();

    /**
     * Provides access to the fragment content
     */
    ByteBuffer getContent();

    /**
     * Sets the content of the fragment
     */
    void setContent(ByteBuffer content);

}
