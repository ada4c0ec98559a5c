/*
 * Maps one row of the ORMLite table "conversation". The key and type are fixed at construction,
 * while custom data, a deleted flag and an optional clear time can change later.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

/**
 * A private conversation or the conversation of a chat room. Messages sent before the clear time are hidden.
 */
@DatabaseTable(tableName = "conversation")
public class ConversationEntity extends BaseEntity {

    public static final String FIELD_KEY = "key";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_CUSTOM_DATA = "custom_data";
    public static final String FIELD_DELETED = "deleted";
    public static final String FIELD_CLEAR_TIME = "clear_time";

    /**
     * The key is indexed for lookups but not unique, so the database itself does not stop two rows
     * with the same key.
     */
    @DatabaseField(columnName = FIELD_KEY, canBeNull = false, index = true)
    private String key;

    @DatabaseField(columnName = FIELD_TYPE, canBeNull = false)
    private String type;

    @DatabaseField(columnName = FIELD_CUSTOM_DATA)
    private String customData;

    /**
     * Indexed, and kept as a flag rather than removing the row.
     */
    @DatabaseField(columnName = FIELD_DELETED, index = true)
    private boolean deleted;

    /**
     * This is a boxed Long, so a conversation that was never cleared stores null instead of a
     * time.
     */
    @DatabaseField(columnName = FIELD_CLEAR_TIME)
    private Long clearTime;

    /**
     * Default constructor needs to exist for ORMLite.
     */
    public ConversationEntity() {}

    /**
     * deleted starts false and clearTime starts null.
     */
    public ConversationEntity(String key, String type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Long getClearTime() {
        return clearTime;
    }

    public void setClearTime(Long clearTime) {
        this.clearTime = clearTime;
    }

    @Override
    public String toString() {
        return "ConversationEntity{id=" + id + ", key='" + key + "', type='" + type + "', customData='" + customData
               + "', deleted=" + deleted + ", clearTime=" + clearTime + '}';
    }
}
