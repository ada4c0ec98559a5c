/*
 * Maps one row of the honesty_trace_info table through ORMLite annotations, keyed by the trace
 * UUID. A row holds the color, the original and displayed names, the file path and size, the
 * last-modified time, and the oldest and latest trace times.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = "honesty_trace_info")
public class  HonestyTraceInfoEntity {
    /**
     * The UUID is the primary key, so the store's createOrUpdate replaces an existing row with the
     * same id instead of adding a second one, and queryForId finds the row by it.
     */
    @DatabaseField(id = true, unique = true,  columnName = "honesty_trace_id")
    private UUID id;
    @DatabaseField(canBeNull = false, columnName = "color")
    private String color;
    @DatabaseField(canBeNull = false, columnName = "original_name")
    private String originalName;
    @DatabaseField(canBeNull = false, columnName = "displayed_name")
    private String displayedName;
    @DatabaseField(canBeNull = false, columnName = "last_modified")
    private long lastModified;
    /**
     * file_path is the only nullable text column, because deleting the own trace sets it to null.
     */
    @DatabaseField(columnName = "file_path")
    private String filePath;
    @DatabaseField(canBeNull = false, columnName = "size")
    private long size;
    /**
     * The two trace-time columns have no not-null rule. Zero serves as the cleared value, and on a
     * re-save the store replaces oldest_time only while it is still zero.
     */
    @DatabaseField(columnName = "oldest_time")
    private long oldestTraceTime;
    @DatabaseField(columnName = "latest_time")
    private long latestTraceTime;

    /**
     * ORMLite needs this no-argument constructor to build entities from query rows.
     */
    public HonestyTraceInfoEntity(){

    }

    /**
     * The file name fills both originalName and displayedName. The trace times stay 0 and must be
     * set afterwards. A later rename changes only displayed_name, so lookups by file name, which
     * query original_name, still find the row.
     */
    public HonestyTraceInfoEntity(UUID id, String color, String filePath, long fileSize, String fileName, long lastModified) {
        this.id = id;
        this.color = color;
        this.originalName = fileName;
        this.displayedName = fileName;
        this.lastModified = lastModified;
        this.filePath = filePath;
        this.size = fileSize;
    }

    /**
     * id has no setter, so it stays fixed once the entity is built or loaded.
     */
    public UUID getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getDisplayedName() {
        return displayedName;
    }

    public void setDisplayedName(String displayedName) {
        this.displayedName = displayedName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getOldestTraceTime() {
        return oldestTraceTime;
    }

    public void setOldestTraceTime(long oldestTraceTime) {
        this.oldestTraceTime = oldestTraceTime;
    }

    public long getLatestTraceTime() {
        return latestTraceTime;
    }

    public void setLatestTraceTime(long latestTraceTime) {
        this.latestTraceTime = latestTraceTime;
    }
}
