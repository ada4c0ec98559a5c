/*
 * Maps one row of holdings_entry: a string value tied to one report row and one type row through
 * two required foreign keys. Because of foreignAutoRefresh, reading an entry also loads its report
 * and type rows, so the getters return filled entities rather than objects holding only an id.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * The {@code HoldingsEntryEntity} class defines a row in the holdings_entry table. This table contains a listing of each specific holding. The row also stores a
 * foreign id and a unique id.
 *
 */
@DatabaseTable(tableName = "holdings_entry")
public class HoldingsEntryEntity {

    /**
     * ORMLite fills this with a generated UUID when the row is created. Until then it is null,
     * since neither constructor sets it.
     */
    @DatabaseField(generatedId = true)
    private UUID id;

    /**
     * Stored as the report's id in the holding_report_id column. Because canBeNull is false, the
     * database rejects an entry written without a report.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = false, columnName = "holding_report_id")
    private HoldingsReportEntity holdingsReportEntity;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = false, columnName = "holding_type_id")
    private HoldingsTypeEntity holdingsTypeEntity;

    @DatabaseField(columnName = "value")
    private String value;

    /**
     * ORMLite uses this no-argument constructor to build objects when it reads rows.
     */
    public HoldingsEntryEntity() {
    }

    public HoldingsEntryEntity(HoldingsReportEntity holdingsReportEntity, HoldingsTypeEntity holdingsTypeEntity, String value) {
        this.holdingsReportEntity = holdingsReportEntity;
        this.holdingsTypeEntity = holdingsTypeEntity;
        this.value = value;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public HoldingsReportEntity getHoldingsReportEntity() {
        return holdingsReportEntity;
    }

    public void setHoldingsReportEntity(HoldingsReportEntity holdingsReportEntity) {
        this.holdingsReportEntity = holdingsReportEntity;
    }

    public String getValue() {
        return value;
    }

    public HoldingsTypeEntity getHoldingsTypeEntity() {
        return holdingsTypeEntity;
    }

    public void setHoldingsTypeEntity(HoldingsTypeEntity holdingsTypeEntity) {
        this.holdingsTypeEntity = holdingsTypeEntity;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
