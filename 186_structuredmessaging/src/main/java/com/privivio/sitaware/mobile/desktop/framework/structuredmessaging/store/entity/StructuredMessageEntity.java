/*
 * Maps one row of the structured_message table through ORMLite annotations. The database-generated
 * id is kept apart from the message id that callers use. After construction only the message text
 * and lastModified can change, so an update of a stored row rewrites those two values and keeps
 * its message id and template.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Structured message entity used by ORMLite to persist to database.
 */
@DatabaseTable(tableName = "structured_message")
public class StructuredMessageEntity {

    /**
     * Assigned by the database on insert, so it stays null on an entity built by either
     * constructor until it is saved.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    /**
     * Indexed for lookups by message id but not declared unique, so the column itself does not
     * stop two rows sharing an id.
     */
    @DatabaseField(columnName = "message_id", canBeNull = false, index = true)
    private String messageId;

    @DatabaseField
    private String template;

    @DatabaseField
    private String message;

    @DatabaseField(columnName = "last_modified")
    private long lastModified;

    public StructuredMessageEntity() {
        // Needed by ORMLite
    }

    public StructuredMessageEntity(String messageId, String template, String message, long lastModified) {
        this.messageId = messageId;
        this.template = template;
        this.message = message;
        this.lastModified = lastModified;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTemplate() {
        return template;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
