/*
 * Maps one stored segment of a trace to a row of the honesty_trace_segment table through ORMLite
 * annotations. Each row is keyed by its own segment UUID, linked to its trace by a trace UUID that
 * cannot be null, and keeps its points as one serialized column.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.PointsObject;

import java.util.UUID;

/**
 * Entity-class for HonestyTraceSegment-data.
 */
@DatabaseTable(tableName = "honesty_trace_segment")
public class HonestyTraceSegmentEntity {

    /**
     * Must be set before the row is written, because the column rejects null.
     */
    @DatabaseField(columnName = "honesty_trace_id", canBeNull = false)
    private UUID honestyTraceId;

    /**
     * Acts as the primary key, so a second insert with the same UUID fails in the database.
     */
    @DatabaseField(columnName = "honesty_trace_segment_id", id = true, unique = true)
    private UUID id;

    /**
     * A list of HonestyTracePoints.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private PointsObject pointsObject;

    /**
     * No-argument constructor used by ORMLite.
     */
    public HonestyTraceSegmentEntity() {

    }

    /**
     * Leaves the points unset, so setPointsObject must be called before saving or that column
     * stays null.
     */
    public HonestyTraceSegmentEntity(UUID id, UUID honestyTraceId) {
        this.id = id;
        this.honestyTraceId = honestyTraceId;
    }

    public UUID getHonestyTraceId() {
        return honestyTraceId;
    }

    public void setHonestyTraceId(UUID honestyTraceId) {
        this.honestyTraceId = honestyTraceId;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public PointsObject getPointsObject() {
        return pointsObject;
    }

    public void setPointsObject(PointsObject pointsObject) {
        this.pointsObject = pointsObject;
    }
}
