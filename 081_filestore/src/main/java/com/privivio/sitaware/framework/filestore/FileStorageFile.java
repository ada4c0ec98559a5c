package com.privivio.sitaware.framework.filestore;

import java.io.InputStream;
import java.util.Collection;

/**
 * A single file in the file storage.
 */
public interface FileStorageFile {
    
    /**
     * Sentinel for getExpiry and setExpiry meaning the file has no expiry time. It is negative, so
     * it cannot be mistaken for a timestamp at or after the epoch.
     */
    long NEVER_EXPIRES = -1;
    
    /**
     * Return the file Id of this file.
     * @return the FileId
     */
    FileID getFileId();

    /**
     * Return an input stream that can be used to read the content of the file.
     * This input stream may throw an InvalidFileReferenceException if the file is no longer usable.
     * @return an inputstream.
     */
    InputStream getInputStream();
    
    /**
     * Get the number of segments for this file.
     * If this file is in the process of being transmitted, the size may not be set, 
     * in which case, this method will throw a FileException.
     *
     * @param segmentSize can be fetched using the FileStorageService
     * 
     * @return The number of segments this file is divided into.
     * @deprecated Use the {@link #getFileSectionContainer()} to divide the file into arbitrary sections.
     */
    @Deprecated
    int getNumberOfSegments(int segmentSize);
    
    /**
     * Get a segment of the file. 
     * @param index the index (0 to num_segments) for the segment to retrieve.
     * @param segmentSize can be fetched using the FileStorageService
     * @return the segment.
     * @deprecated Use the {@link #getFragment(int, int) } instead.
     */
    @Deprecated
    FileSegment getSegment(int index, int segmentSize);
    
    /**
     * Get a fragment of the file given a start index and length of the size.
     * 
     * @param index the start index of the fragment
     * @param size the size of the fragment
     * @return A FileFragment object representing a fragment of the file.
     */
    FileFragment getFragment(int index, int size);
    
    /**
     * Retrieves a FileFragment based on a FileSection
     */
    FileFragment getFragment(FileSection section);

    /**
     * Returns true if the file is complete.
     * A file is complete when all bytes has been recieved.
     * @return whether or not the file is complete.
     */
    boolean isComplete();
    
    /**
     * Return the timestamp for when this file expires.
     */
    long getExpiry();

    /**
     * Updates the timestamp for when this file expires.
     * @param expiry
     */
    void setExpiry(long expiry);
    
    /**
     * Returns the size of the underlying input stream
     * @return the number of bytes in the file, null if not set
     */
    Integer getSize();

    /**
     * Returns true if the file size is set
     */
    boolean isFileSizeSet();
    
    /**
     * Set the size of the underlying input stream
     * @param size
     */
    void setSize(int size);
    
    /**
     * Get the number of bytes that are currently stored in this file.
     */
    int getCompletedBytes();

    /**
     * Finds the first incomplete segment location in the file.
     * Incomplete segments are defined as being less than segmentSize size.
     * @param segmentSize The current preferred segment size
     * @return the next incomplete segment of the file.
     * @deprecated To query for incompleteness, use the fileSectionContainer methods: 
     * {@link FileSectionContainer#getFirstIncompleteSection(int)} or {@link FileSectionContainer#getIncompleteSections(int)}.
     */
    @Deprecated
    FileSegment findNextIncompleteSegment(int segmentSize);

    /**
     * Get all incomplete segments in this file. May be all remaining bytes of the file formatted
     * using segmentSize, or may contain gaps in the segments. 
     * @param segmentSize the size or the segment;
     * @return A collection of segments that are not completed yet.
     * @deprecated To query for incompleteness, use the fileSectionContainer methods: 
     * {@link FileSectionContainer#getFirstIncompleteSection(int)} or {@link FileSectionContainer#getIncompleteSections(int)}.
     */
    @Deprecated
    Collection<FileSegment> getIncompleteSegments(int segmentSize);

    /**
     * Returns the FileSectionContainer, which manages completed and incomplete
     * sections in the file
     * @return the container
     */
    FileSectionContainer getFileSectionContainer();
    
    /**
     * Returns true if the file is compressed using DeflateOuputStream
     */
    boolean isCompressed();
    
    /**
     * Sets the compressed status of the file
     */
    void setCompressed(boolean isCompressed);

    /**
     * Gets the current request sequence number for the file
     */
    Integer getCurrentRequestSequenceNumber();

    /**
     * Sets the current request sequence number
     */
    void setCurrentRequestSequenceNumber(Integer sequenceNumber);
}
