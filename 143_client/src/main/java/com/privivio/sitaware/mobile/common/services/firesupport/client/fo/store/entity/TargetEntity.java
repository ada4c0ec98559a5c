/*
 * ORMLite row in the targets table that stores a whole TargetItem as a JSON string, next to a few
 * columns copied out of it for lookups. setTarget fills every column from one TargetItem, both in
 * the constructor and on later updates. The key, modified time and target number therefore match
 * the JSON as long as the caller passes the JSON of that same item.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;

import java.util.UUID;

@DatabaseTable(tableName = "targets")
public class TargetEntity {
    /**
     * Exposed as a constant so queries can filter or order by this column without repeating the
     * column name.
     */
    public static final String FIELD_TARGET_NUMBER = "TargetNumber";
    @DatabaseField(id = true)
    private UUID targetId;
    @DatabaseField(canBeNull = false)
    private long modifiedTime;
    @DatabaseField(columnName = FIELD_TARGET_NUMBER, canBeNull = false)
    private String targetNumber;
    @DatabaseField(canBeNull = false)
    private String targetItem;

    public TargetEntity(TargetItem targetItem, String targetItemInJson) {
        setTarget(targetItem,targetItemInJson);
    }

    /**
     * For OrmLite.
     */
    public TargetEntity(){}

    public String getTargetInJson() {
        return targetItem;
    }

    public UUID getTargetId() {
        return targetId;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getTargetNumber() {
        return targetNumber;
    }

    public void setTarget(TargetItem targetItem, String targetItemInJson){
        // The item's UUID becomes the primary key, while its getTargetId string goes to the
        // TargetNumber column; these are two different identifiers.
        this.targetId = targetItem.getUUID();
        this.modifiedTime = targetItem.getLastModified();
        this.targetNumber = targetItem.getTargetId();
        this.targetItem = targetItemInJson;
    }
}
