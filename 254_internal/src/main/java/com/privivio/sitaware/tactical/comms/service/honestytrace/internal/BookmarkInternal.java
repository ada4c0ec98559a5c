package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;

/**
 * Bookmark API implementation
 */
public class BookmarkInternal extends Bookmark {
    /**
     * These fields are not part of the API Bookmark. BookmarkManager.getBookmark maps an API
     * Bookmark back to this type by id to recover them.
     */
    private final String fileName;
    private final long filePosition;
    
    /**
     * Bookmark constructor that should only be used from within the 
     * package. Use the BookmarkManager to create bookmarks.
     * @param id ID of the bookmark
     * @param text Text associated with a bookmark
     * @param time Timestamp of the bookmark
     * @param durationInSec Duration since the bookmark was initiated
     * @param fileName The name of the trace file the bookmark refers to.
     * @param filePosition The place in the file, in bytes.
     */
    public BookmarkInternal(long id, String text, long time, long durationInSec, String fileName, long filePosition) {
        // BookmarkManager always passes 0 here. The elapsed time is computed only when it builds
        // API Bookmark copies.
        super(id, text, time, durationInSec);
        this.fileName = fileName;
        this.filePosition = filePosition;
    }

    /**
     * Gets the file name
     * @return file name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Gets the file pointer
     * @return file pointer in bytes
     */
    public long getFilePosition() {
        return filePosition;
    }
}
