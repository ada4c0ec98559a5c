/*
 * Represents a byte range of the owner file's FileIOBuffer, starting at absolute offset startIdx
 * and running for size bytes. Content reads and writes go straight to that shared buffer at this
 * offset. Sub-segments of any positive size are created lazily and cached by size and then index,
 * so repeated calls return the same instance and keep its completion flag. A sub-segment's start
 * is also an absolute buffer offset. When setSize changes this segment's length, the last cached
 * sub-segment for each sub-segment size is resized, and that change repeats down through its own
 * sub-segments.
 */
package com.privivio.sitaware.framework.filestore.file;

import com.privivio.sitaware.framework.filestore.FileSegment;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import gnu.trove.map.TIntObjectMap;
import gnu.trove.map.hash.TIntObjectHashMap;
import gnu.trove.procedure.TIntProcedure;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * File segment implementation that provides easy and flexible access to logical segments of the file.
 * Segments may be sub-segmented to any positive size.
 */
class FileSegmentImpl implements FileSegment {

    /**
     * Map from sub-segment size to the map of all sub-segments with that size.
     */
    private final TIntObjectMap<TIntObjectMap<FileSegment>> subSegmentSizeToSubSegmentsMap = new TIntObjectHashMap<>();
    
    private final FileStorageFileImpl ownerFile;
    private final int index;
    /**
     * Absolute offset into the owner's buffer, not relative to any parent segment, so nested
     * sub-segments can address the buffer directly.
     */
    private final int startIdx;

    /**
     * Set only by a successful setContent; completion through other writers is detected from the
     * buffer instead.
     */
    private boolean isComplete = false;
    /**
     * Mutable because the last segment's length may only be known once the file size is set.
     */
    private int size;

    FileSegmentImpl(FileStorageFileImpl ownerFile, int index, int size, int startIdx) {
        this.ownerFile = ownerFile;
        this.index = index;
        this.size = size;
        this.startIdx = startIdx;
    }

    @Override
    public boolean isComplete() {
        // Completion counts if this instance was written, the whole buffer is complete, or this
        // exact byte range was completed through another path, such as an overlapping segment of a
        // different size.
        return isComplete || ownerFile.getFileIOBuffer().isComplete() || ownerFile.getFileIOBuffer().isSectionComplete(startIdx, startIdx + size);
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public ByteBuffer getContent() {
        return ownerFile.getFileIOBuffer().getContent(startIdx, size);
    }

    @Override
    public void setContent(ByteBuffer content) {
        int bytesToWrite = content.remaining();
        // Content shorter than the segment is accepted and still marks the segment complete.
        if (bytesToWrite > getSize()) {
            throw new IllegalArgumentException("Content does not fit in segment " + index + ". segment size: " + getSize() + "; content size:" + bytesToWrite);
        }
        if (isComplete()) {
            throw new IllegalStateException("Cannot set content on a completed segment: " + this);
        }
        // The flag is raised only after the write returns, so a failing write leaves the segment
        // incomplete.
        ownerFile.getFileIOBuffer().setContent(startIdx, content);
        isComplete = true;
    }

    @Override
    public FileSegment getSubSegment(int subSegmentSize, int index) {
        ArgumentValidation.assertPositive("sub segment size", subSegmentSize);

        TIntObjectMap<FileSegment> subSegments = getSubSegmentsForSubSegmentSize(subSegmentSize);
        FileSegment subSegment = subSegments.get(index);
        if (subSegment == null) {
            // A full-size piece unless the piece reaches or passes the end. For example, size 10
            // and sub-size 4: index 0 and 1 get 4 bytes, and index 2 (12 is not below 10) gets 10
            // - 8 = 2.
            int subSize = (index + 1) * subSegmentSize < size ? subSegmentSize : size - subSegmentSize * index;
            subSegment = new FileSegmentImpl(ownerFile, index, subSize, startIdx + index * subSegmentSize);
            subSegments.put(index, subSegment);
        }

        return subSegment;
    }

    private TIntObjectMap<FileSegment> getSubSegmentsForSubSegmentSize(int subSegmentSize) {
        TIntObjectMap<FileSegment> segments = subSegmentSizeToSubSegmentsMap.get(subSegmentSize);
        if (segments == null) {
            segments = new TIntObjectHashMap<>();
            subSegmentSizeToSubSegmentsMap.put(subSegmentSize, segments);
        }
        return segments;
    }

    @Override
    public int getNumberOfSubSegments(int subSegmentSize) {
        ArgumentValidation.assertPositive("sub segment size", subSegmentSize);
        // Rounds up so a partial tail counts as one sub-segment: 10 bytes at sub-size 4 gives 3.
        return (int) Math.ceil((double) size / (double) subSegmentSize);
    }

    @Override
    public List<FileSegment> getSubSegments(int subSegmentSize) {
        int numberOfSegments = getNumberOfSubSegments(subSegmentSize);
        List<FileSegment> segments = new ArrayList<>(numberOfSegments);
        for (int subSegmentIndex = 0; subSegmentIndex < numberOfSegments; subSegmentIndex++) {
            segments.add(subSegmentIndex, getSubSegment(subSegmentSize, subSegmentIndex));
        }
        return segments;
    }

    /**
     * Called by the owner when the file size becomes known or changes, and recursively by a parent
     * segment for its last sub-segment.
     */
    public void setSize(int size) {
        this.size = size;
        setSizeOfLastSubSegment();
    }

    private void setSizeOfLastSubSegment() {
        subSegmentSizeToSubSegmentsMap.forEachKey(new TIntProcedure() {
            @Override
            public boolean execute(int subSegmentSize) {
                // For example, size 11 and sub-size 4 give last index 2 and a new last size of 11
                // - 8 = 3. getSubSegment creates that segment if it was not cached yet.
                int lastIndex = getNumberOfSubSegments(subSegmentSize) - 1;
                FileSegmentImpl lastSegment = (FileSegmentImpl) getSubSegment(subSegmentSize, lastIndex);
                lastSegment.setSize(getSizeOfLastSegment(subSegmentSize, lastIndex));
                return true;
            }
        });
    }
    
    private int getSizeOfLastSegment(int subSegmentSize, int lastIndex) {
        return getSize() - (subSegmentSize * lastIndex);
    }

}
