/*
 * Maps one row of holding_template. Each row pairs a holding type with two flags that say whether
 * the type is selected for the own unit and for subordinates. The type is a foreign key refreshed
 * on read, so loading a template row also loads the full type row.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * The {@code HoldingsTemplateEntity} class defines a row in the holding_template table. This table contains the information needed to configure the Holdings View.
 *
 */
@DatabaseTable(tableName = "holding_template")
public class HoldingsTemplateEntity {

    /**
     * ORMLite fills this with a new UUID when the row is created. The constructors leave it null.
     */
    @DatabaseField(columnName = "template_id", canBeNull = false, generatedId = true)
    private UUID holdingsTemplateId;

    /**
     * Unlike the foreign keys in holdings_entry, this one has no canBeNull = false. A template row
     * can therefore be stored without a type.
     */
    @DatabaseField(columnName = "holding_type_id", foreign = true, foreignAutoRefresh = true)
    private HoldingsTypeEntity holdingsTypeEntity;

    /**
     * These are primitive booleans, so they are false unless set and are never written as null.
     * This keeps them within the not-null rule on their columns.
     */
    @DatabaseField(columnName = "own_selected", canBeNull = false)
    private boolean ownSelected;

    @DatabaseField(columnName = "subordinate_selected", canBeNull = false)
    private boolean subordinateSelected;

    public HoldingsTemplateEntity() {
    }

    public HoldingsTemplateEntity(HoldingsTypeEntity holdingsTypeEntity, boolean ownSelected, boolean subordinateSelected) {
        this.holdingsTypeEntity = holdingsTypeEntity;
        this.ownSelected = ownSelected;
        this.subordinateSelected = subordinateSelected;
    }

    public HoldingsTypeEntity getHoldingsTypeEntity() {
        return holdingsTypeEntity;
    }

    public void setHoldingsTypeEntity(HoldingsTypeEntity holdingsTypeEntity) {
        this.holdingsTypeEntity = holdingsTypeEntity;
    }

    public UUID getHoldingsTemplateId() {
        return holdingsTemplateId;
    }

    public void setHoldingsTemplateId(UUID holdingsTemplateId) {
        this.holdingsTemplateId = holdingsTemplateId;
    }

    public boolean isOwnSelected() {
        return ownSelected;
    }

    public void setOwnSelected(boolean ownSelected) {
        this.ownSelected = ownSelected;
    }

    public boolean isSubordinateSelected() {
        return subordinateSelected;
    }

    public void setSubordinateSelected(boolean subordinateSelected) {
        this.subordinateSelected = subordinateSelected;
    }
}
