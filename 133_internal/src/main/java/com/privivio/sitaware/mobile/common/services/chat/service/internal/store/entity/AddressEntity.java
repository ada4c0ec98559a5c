/*
 * Maps one row of the ORMLite table "address". The name is stored twice, once as given and once
 * upper-cased, and the constructor writes it through setName, so both columns stay in step. The
 * type string decides the kind of address by comparison with ChatUtils constants. deleted and
 * deletable are plain flags, and lastUsed may be null.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.util.ChatUtils;

/**
 * A chat address: a user, a chat room or the own address. The name is also kept in upper case for
 * case-insensitive lookups.
 */
@DatabaseTable(tableName = "address")
public class AddressEntity extends BaseEntity {

    /**
     * These column names are reused in the annotations below, so renaming one changes the database
     * column.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_UPPERCASE_NAME = "uppercase_name";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_CUSTOM_DATA = "custom_data";
    public static final String FIELD_LAST_USED = "last_used";
    public static final String FIELD_DELETABLE = "deletable";
    public static final String FIELD_DELETED = "deleted";

    @DatabaseField(columnName = FIELD_NAME, canBeNull = false)
    private String name;

    /**
     * This column is indexed, unlike name. It holds the upper-cased name for case-insensitive
     * matching.
     */
    @DatabaseField(columnName = FIELD_UPPERCASE_NAME, canBeNull = false, index = true)
    private String uppercaseName;

    @DatabaseField(columnName = FIELD_TYPE, canBeNull = false)
    private String type;

    @DatabaseField(columnName = FIELD_CUSTOM_DATA)
    private String customData;

    @DatabaseField(columnName = FIELD_LAST_USED)
    private Long lastUsed;

    @DatabaseField(columnName = FIELD_DELETABLE)
    private boolean deletable;

    @DatabaseField(columnName = FIELD_DELETED)
    private boolean deleted;

    /**
     * Default constructor needs to exist for ORMLite.
     */
    public AddressEntity() {}

    /**
     * The constructor goes through setName, so the non-null upper-case column is filled from the
     * start.
     */
    public AddressEntity(String name, String type) {
        setName(name);
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the name and its upper case form together.
     */
    public void setName(String name) {
        this.name = name;
        // String.toUpperCase() uses the default locale, so "alpha-1" becomes "ALPHA-1". A null
        // name leaves both columns null, which their NOT NULL definitions would refuse on write.
        this.uppercaseName = name == null ? null : name.toUpperCase();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public Long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(Long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * A static chat room also counts as a chat room, so this returns true for both room types.
     */
    public boolean isChatRoom() {
        return ChatUtils.CHAT_ROOM.equals(type) || isStaticChatRoom();
    }

    public boolean isStaticChatRoom() {
        return ChatUtils.STATIC_CHAT_ROOM.equals(type);
    }

    public boolean isOwnAddress() {
        return ChatUtils.OWN.equals(type);
    }

    @Override
    public String toString() {
        // uppercaseName is left out because it follows from name.
        return "AddressEntity{id=" + id + ", name='" + name + "', type='" + type + "', customData='" + customData
               + "', lastUsed=" + lastUsed + ", deletable=" + deletable + ", deleted=" + deleted + '}';
    }
}
