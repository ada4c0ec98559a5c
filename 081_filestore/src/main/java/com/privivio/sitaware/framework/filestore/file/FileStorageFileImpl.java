/*
 * Exposes one stored file as a facade over its FileIOBuffer: size, expiry, compression, request
 * sequence number and completion are all read from and written to the buffer. On top of it the
 * class hands out segments, fixed-size slices cached per segment size and index, and fragments,
 * arbitrary ranges created anew on each call. Segments read and write through the same buffer via
 * getFileIOBuffer. A segment created before the file size is known has the full segment size.
 * setSize must therefore resize the last cached segment of every segment size once the size is
 * stored.
 */
package com.privivio.sitaware.framework.filestore.file;

import com.privivio.sitaware.framework.filestore.FileFragment;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.framework.filestore.FileSegment;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import gnu.trove.map.TIntObjectMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Implementation of FileStorageFile.
 *
 * Provides getters and setters for all properties of this file.
 */
public class FileStorageFileImpl implements FileStorageFile {

    /**
     * Map from segment size to the map of all segments with that size.
     */
    private final TIntObjectMap<TIntObjectMap<FileSegmentImpl>> segmentSizeToSegmentsMap = new TIntObjectHashMap<>();

    private final FileIOBuffer ioBuffer;
    private final FileID id;

    FileStorageFileImpl(FileID id, FileIOBuffer ioBuffer) {
        ArgumentValidation.assertNotNull("id", id);
        ArgumentValidation.assertNotNull("ioBuffer", ioBuffer);

        this.id = id;
        this.ioBuffer = ioBuffer;
    }

    @Override
    public FileID getFileId() {
        return id;
    }

    @Override
    public InputStream getInputStream() {
        return ioBuffer.getInputStream();
    }

    @Override
    public int getNumberOfSegments(int segmentSize) {
        Integer fileSize = getSize();
        if (fileSize != null) {
            // Ceiling division done in long, so fileSize + segmentSize - 1 cannot overflow int.
            // For example, size 10 and segment size 4 give (10 + 3) / 4 = 3.
            return (int) (((long) fileSize + segmentSize - 1) / segmentSize);
        }
        throw new IllegalStateException("Not possible to calculate number of segments when file size is not set. Id=" + id);
    }

    @Override
    public FileSegmentImpl getSegment(int segmentSize, int index) {
        if (segmentSize <= 0) {
            throw new IllegalArgumentException("segmentSize may not be zero or below. Id=" + id);
        }
        if (index < 0) {
            throw new IllegalArgumentException("segment index may not be less than zero. Id=" + id);
        }

        boolean sizeIsSet = isFileSizeSet();
        // The bound is checked only when the size is known, and an index whose start equals the
        // file size passes. With an unknown size, any non-negative index is accepted.
        if (sizeIsSet && segmentSize * index > getSize()) {
            throw new IllegalArgumentException(String.format("Requested index '%d' for segment size '%d' is beyond set file size.", index, segmentSize));
        }
        
        // Caching keeps one instance per size and index, so a segment's completion flag and its
        // cached sub-segments survive between calls.
        TIntObjectMap<FileSegmentImpl> segments = getSegmentsForSegmentSize(segmentSize);
        FileSegmentImpl segment = segments.get(index);
        if (segment == null) {
            // Only a known file size can identify the last segment. Otherwise every new segment
            // gets the full segmentSize, which setSize corrects later.
            boolean isLastSegment = sizeIsSet && (getNumberOfSegments(segmentSize) - 1) == index;

            int sizeOfNewSegment = segmentSize;

            if (isLastSegment) {
                // For example, file size 10, segment size 4, index 2: 10 - 8 = 2 bytes.
                sizeOfNewSegment = getSizeOfLastSegment(segmentSize, index);
            }

            // The start offset is absolute in the buffer, and sub-segments add to it.
            segment = new FileSegmentImpl(this, index, sizeOfNewSegment, segmentSize * index);
            segments.put(index, segment);
        }

        return segment;
    }

    @Override
    public FileFragment getFragment(int fileIndex, int length) {

        if (fileIndex < 0) {
            throw new IllegalArgumentException("It is not allowed to request for a fragment of "
                    + "the file starting before index 0.");
        }

        boolean sizeIsSet = isFileSizeSet();

        // An end exactly at the file size is allowed. When the size is unknown, only the start is
        // checked.
        if (sizeIsSet && (fileIndex + length) > getSize()) {
            throw new IllegalArgumentException("Requested index [" + fileIndex + "-"
                    + (fileIndex + length) + "[ for FileFragment. But file size is "
                    + getSize() + ".");
        }

        return new FileFragmentImpl(this, fileIndex, length);
    }

    @Override
    public FileFragment getFragment(FileSection fileSection) {

        return getFragment(fileSection.getStartIdx(), fileSection.getLength());
    }

    private int getSizeOfLastSegment(int segmentSize, int lastSegmentIndex) {
        return getSize() - (segmentSize * lastSegmentIndex);
    }

    private TIntObjectMap<FileSegmentImpl> getSegmentsForSegmentSize(int segmentSize) {
        TIntObjectMap<FileSegmentImpl> segments = segmentSizeToSegmentsMap.get(segmentSize);
        if (segments == null) {
            segments = new TIntObjectHashMap<>();
            segmentSizeToSegmentsMap.put(segmentSize, segments);
        }
        return segments;
    }

    @Override
    public boolean isComplete() {
        return ioBuffer.isComplete();
    }

    @Override
    public long getExpiry() {
        return ioBuffer.getExpiry();
    }

    @Override
    public void setExpiry(long expiry) {
        ioBuffer.setExpiry(expiry);
    }

    @Override
    public Integer getSize() {
        return ioBuffer.getFileSize();
    }

    @Override
    public boolean isFileSizeSet() {
        return ioBuffer.isFileSizeSet();
    }

    @Override
    public void setSize(int size) {
        // The buffer size must be stored first, because the resizing below reads it back through
        // getSize and getNumberOfSegments.
        ioBuffer.setFileSize(size);
        setSizeOfLastSegments();
    }
    
    private void setSizeOfLastSegments() {
        // Only segment sizes already requested are visited. Returning true continues the
        // iteration, and getSegment creates the last segment if it was not cached. Because
        // getSegment may put into the map for this key, the map being iterated can change during
        // the loop.
        segmentSizeToSegmentsMap.forEachKey(segmentSize -> {
            int lastIndex = getNumberOfSegments(segmentSize) - 1;
            FileSegmentImpl lastSegment = getSegment(segmentSize, lastIndex);
            lastSegment.setSize(getSizeOfLastSegment(segmentSize, lastIndex));
            return true;
        });
    }

    @Override
    public int getCompletedBytes() {
        return ioBuffer.getCompletedBytes();
    }

    @Override
    public FileSegment findNextIncompleteSegment(int segmentSize) {
        if (!isFileSizeSet()) {
            throw new IllegalStateException("Cannot request the next incomplete segment on files of unknown size. Id=" + id);
        }
        // A linear scan from index 0 that creates and caches every segment it passes. It returns
        // the first segment whose range is not complete, or null when all are complete.
        for (int segmentIndex = 0; segmentIndex < getNumberOfSegments(segmentSize); segmentIndex++) {
            FileSegment segment = getSegment(segmentSize, segmentIndex);
            if (!segment.isComplete()) {
                return segment;
            }
        }
        return null;
    }

    @Override
    public Collection<FileSegment> getIncompleteSegments(int segmentSize) {
        if (!isFileSizeSet()) {
            throw new IllegalStateException("Cannot request the incomplete segments on files of unknown size. Id=" + id);
        }
        Collection<FileSegment> incompleteSegments = new LinkedList<>();

        // Same scan as findNextIncompleteSegment but collects every incomplete segment in index
        // order. The result is empty when the file is complete.
        for (int segmentIndex = 0; segmentIndex < getNumberOfSegments(segmentSize); segmentIndex++) {
            FileSegment segment = getSegment(segmentSize, segmentIndex);
            if (!segment.isComplete()) {
                incompleteSegments.add(segment);
            }
        }
        return incompleteSegments;
    }

    @Override
    public FileSectionContainer getFileSectionContainer() {
        return ioBuffer.getFileSectionContainer();
    }

    @Override
    public boolean isCompressed() {
        return ioBuffer.isCompressed();
    }

    @Override
    public void setCompressed(boolean compressed) {
        ioBuffer.setCompressed(compressed);
    }

    @Override
    public Integer getCurrentRequestSequenceNumber() {
        return ioBuffer.getCurrentRequestSequenceNumber();
    }

    @Override
    public void setCurrentRequestSequenceNumber(Integer sequenceNumber) {
        ioBuffer.setCurrentRequestSequenceNumber(sequenceNumber);
    }

    public void delete() {
        ioBuffer.delete();
    }

    /**
     * Package-private so segments of this file can read and write content and check completion of
     * their byte ranges.
     */
    FileIOBuffer getFileIOBuffer() {
        return ioBuffer;
    }

    void close() {
        ioBuffer.close();
    }
}
