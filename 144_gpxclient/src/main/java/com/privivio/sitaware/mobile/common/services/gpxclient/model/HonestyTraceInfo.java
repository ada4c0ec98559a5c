/*
 * Holds one honesty trace as a mutable Serializable bean that the GPX endpoints take and return as
 * JSON. The five-argument constructor fills the id, color, name, size and time of the file and
 * sets both name fields to the same value; the trace's time span and its segments are set
 * afterwards through setters.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.model;

import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTraceSegment;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * An honesty trace as the client shows it: its names, color, file size and time span, and its segments when they are
 * imported.
 */
public class HonestyTraceInfo implements Serializable {

    private UUID id;
    private String color;
    /**
     * Both names start as the name passed to the constructor; their setters change them
     * independently.
     */
    private String originalName;
    private String displayedName;
    private long size;
    private long lastModified;
    /**
     * Both span fields stay 0 until set, which the five-argument constructor never does.
     */
    private long oldestTraceTime;
    private long latestTraceTime;
    /**
     * Null until setSegments is called.
     */
    private List<HonestyTraceSegment> segments;

    /**
     * Leaves every field null or 0.
     */
    public HonestyTraceInfo() {
    }

    /**
     * An honesty trace as received in a file, named by the name of the trace.
     */
    public HonestyTraceInfo(UUID id, String color, String name, long lastModified, long size) {
        this.id = id;
        this.color = color;
        this.originalName = name;
        this.displayedName = name;
        this.lastModified = lastModified;
        this.size = size;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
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

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getDisplayedName() {
        return displayedName;
    }

    public void setDisplayedName(String displayedName) {
        this.displayedName = displayedName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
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

    public List<HonestyTraceSegment> getSegments() {
        return segments;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setSegments(List<HonestyTraceSegment> segments) {
        this.segments = segments;
    }
}
