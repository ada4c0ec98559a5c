package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

/**
 * A custom attribute (key and value) of a message.
 */
@DatabaseTable(tableName = "custom_attribute")
public class CustomAttributeEntity extends BaseEntity {

    public static final String FIELD_MESSAGE = "message_id";
    public static final String FIELD_KEY = "key";
    public static final String FIELD_VALUE = "value";

    @DatabaseField(columnName = FIELD_MESSAGE, canBeNull = false, foreign = true, index = true)
    private MessageEntity message;

    @DatabaseField(columnName = FIELD_KEY, canBeNull = false)
    private String key;

    @DatabaseField(columnName = FIELD_VALUE)
    private String value;

    /**
     * Default constructor needs to exist for ORMLite.
     */
    public CustomAttributeEntity() {}

    public CustomAttributeEntity(MessageEntity message, String key, String value) {
        this.message = message;
        this.key = key;
        this.value = value;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CustomAttributeEntity{id=" + id + ", key='" + key + "', value='" + value + "'}";
    }
}
