package com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * The {@code HoldingsReportEntity} class defines a row in the holding_report table. This table contains information per unit and is identified using an FQN.
 * The row also stores network update time, draft save time and last send time, which are needed in addition to the timestamp already in the holdings report.
 *
 */
@DatabaseTable(tableName = "holding_report")
public class HoldingsReportEntity {

    /**
     * ORMLite generates this ID on create. HoldingsStoreUtil uses it to look up the entries that
     * belong to this report.
     */
    @DatabaseField(columnName = "holding_report_id", unique = true, generatedId = true)
    private UUID id;

    /**
     * Only one report row can exist per FQN. Storing a second report for the same FQN breaks the
     * unique constraint.
     */
    @DatabaseField(columnName = "fqn", canBeNull = false, unique = true)
    private String fqn;

    /**
     * The three times are primitive longs, so a row that never had them set reads back as 0, never
     * null.
     */
    @DatabaseField(columnName = "network_update_time")
    private long networkUpdateTime;

    @DatabaseField(columnName = "draft_save_time")
    private long draftSaveTime;

    @DatabaseField(columnName = "last_sent_time")
    private long lastSentTime;

    public HoldingsReportEntity() {
    }

    /**
     * All three times are left at 0.
     */
    public HoldingsReportEntity(String fqn) {
        this.fqn = fqn;
    }

    public HoldingsReportEntity(String fqn, long networkUpdateTime, long draftSaveTime, long lastSentTime) {
        this.fqn = fqn;
        this.networkUpdateTime = networkUpdateTime;
        this.draftSaveTime = draftSaveTime;
        this.lastSentTime = lastSentTime;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getFqn() {
        return fqn;
    }

    public void setFqn(String fqn) {
        this.fqn = fqn;
    }

    public long getNetworkUpdateTime() {
        return networkUpdateTime;
    }

    public void setNetworkUpdateTime(long networkUpdateTime) {
        this.networkUpdateTime = networkUpdateTime;
    }

    public long getLastSentTime() {
        return lastSentTime;
    }

    public void setLastSentTime(long lastSentTime) {
        this.lastSentTime = lastSentTime;
    }

    public long getDraftSaveTime() {
        return draftSaveTime;
    }

    public void setDraftSaveTime(long draftSaveTime) {
        this.draftSaveTime = draftSaveTime;
    }
}
