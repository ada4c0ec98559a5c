/*
 * Mutable holder for one column of the subordinate status matrix: a display name, the last sent
 * time as ready-made text, and the cells beneath it. All fields start null and are filled through
 * setters; the cell list is stored and returned by reference.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate;

import java.util.List;

/**
 * Column in status matrix represented by Organizational Reference display data.
 */
public class SubordinateStatusColumn {

    private String displayName;
    private String lastSentTime;
    private List<SubordinateStatusCell> subordinateStatusCells;

    public List<SubordinateStatusCell> getSubordinateStatusCells() {
        return subordinateStatusCells;
    }

    public void setSubordinateStatusCells(List<SubordinateStatusCell> subordinateStatusCells) {
        this.subordinateStatusCells = subordinateStatusCells;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLastSentTime() {
        return lastSentTime;
    }

    public void setLastSentTime(String lastSentTime) {
        this.lastSentTime = lastSentTime;
    }
}
