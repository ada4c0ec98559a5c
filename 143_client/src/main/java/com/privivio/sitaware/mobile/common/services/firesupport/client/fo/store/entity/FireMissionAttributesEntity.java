/*
 * ORMLite row in the fire_mission_attributes table that holds, for one fire mission UUID, a Long
 * control-time value and an adjustment string. The mission id is the primary key and has no
 * setter, so it stays fixed once the entity is built. The other two columns can be changed
 * afterwards and, being reference types without canBeNull=false, may be stored as null.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * Entity for ormlite that represents fire mission attributes.
 */
@DatabaseTable(tableName = "fire_mission_attributes")
public class FireMissionAttributesEntity {

    /**
     * ORMLite uses this primary key to find the row on updates and deletes, so it must be set
     * before the entity is saved.
     */
    @DatabaseField(id = true)
    private UUID fireMissionId;
    @DatabaseField
    private Long methodOfControlTimeDif;
    @DatabaseField
    private String adjustment;

    public FireMissionAttributesEntity(UUID fireMissionUUID, Long methodOfControlTimeDif, String adjustment) {
        this.fireMissionId = fireMissionUUID;
        this.methodOfControlTimeDif = methodOfControlTimeDif;
        this.adjustment = adjustment;
    }

    /**
     * Default constructor.
     */
    public FireMissionAttributesEntity() {
    }

    public UUID getFireMissionId() {
        return fireMissionId;
    }

    public Long getMethodOfControlTimeDif() {
        return methodOfControlTimeDif;
    }

    public String getAdjustment() {
        return adjustment;
    }

    public void setMethodOfControlTimeDif(Long methodOfControlTimeDif) {
        this.methodOfControlTimeDif = methodOfControlTimeDif;
    }

    public void setAdjustment(String adjustment) {
        this.adjustment = adjustment;
    }
}
