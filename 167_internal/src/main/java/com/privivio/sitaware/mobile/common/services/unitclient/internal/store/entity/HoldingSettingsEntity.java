/*
 * Maps one row of the holding_settings table through ORMLite. The row is keyed by a UUID that the
 * caller supplies and carries a single long template time.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * The {@code HoldingSettingsEntity} class contains all the Holdings related "local settings" stored in the database.
 *
 */
@DatabaseTable(tableName = "holding_settings")
public class HoldingSettingsEntity {

    /**
     * Marked id rather than generatedId, so ORMLite does not create the key. The caller must set
     * it, through the two-argument constructor or setId, before the row is written.
     */
    @DatabaseField(columnName = "ID", canBeNull = false, id = true)
    private UUID id;

    @DatabaseField(columnName = "stc_template_time")
    private long stcTemplateTime;

    public HoldingSettingsEntity() {
    }

    public HoldingSettingsEntity(UUID id, long stcTemplateTime) {
        this.id = id;
        this.stcTemplateTime = stcTemplateTime;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public long getStcTemplateTime() {
        return stcTemplateTime;
    }

    public void setStcTemplateTime(long stcTemplateTime) {
        this.stcTemplateTime = stcTemplateTime;
    }
}
