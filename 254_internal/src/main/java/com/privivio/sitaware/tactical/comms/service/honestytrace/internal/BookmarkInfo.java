package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

/**
 * BookmarkInfo is used for creating bookmarks
 */
public class BookmarkInfo {    
    
    /**
     * Each bookmark is tied to a byte offset in one trace file. BookmarkManager drops the bookmark
     * once that file name is no longer in its list of trace files.
     */
    private final String description;
    private final String fileName;
    /**
     * This is a byte offset into the trace file, not a line or record index.
     */
    private final long filePointer;
    /**
     * Milliseconds. BookmarkManager subtracts this from the current time to get the elapsed time.
     */
    private long time;
    
    /**
     * Creates a new bookmark. This constructor is used when creating a new
     * bookmark. 
     * @param description The description of the bookmark
     * @param time The time of the bookmark in milliseconds
     * @param fileName The name of the trace file the bookmark refers to.
     * @param filePointer The place in the file, in bytes.
     */
    public BookmarkInfo(String description, long time, String fileName, long filePointer) {
        this.description = description;
        this.fileName = fileName;
        this.filePointer = filePointer;
        this.time = time;
    }

    /**
     * Gets the description of the bookmark
     * @return bookmark description
     */
    public String getDescription() {
        return description;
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
    public long getFilePointer() {
        return filePointer;
    }

    /**
     * Gets the time of the bookmark
     * @return time in milliseconds
     */
    public long getTime() {
        return time;
    }    
}
