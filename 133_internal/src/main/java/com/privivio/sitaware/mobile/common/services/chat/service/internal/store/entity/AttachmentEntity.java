/*
 * Maps one row of the ORMLite table "attachment", linked to its message through an indexed foreign
 * key. The descriptive data (key, name, file name, size, time and content type) is set once
 * through the constructor. File path, state, localized state and percent change through setters as
 * the transfer proceeds. Numeric columns that may be null are read back as 0 when absent.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;

/**
 * An attachment of a message, with its local file and its transfer state (an {@link AttachmentState} name) and progress.
 * A new attachment is in the RECEIVED state with no progress.
 */
@DatabaseTable(tableName = "attachment")
public class AttachmentEntity extends BaseEntity {

    public static final String FIELD_MESSAGE = "message_id";
    public static final String FIELD_KEY = "key";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_FILE_NAME = "file_name";
    public static final String FIELD_FILE_PATH = "file_path";
    public static final String FIELD_FILE_SIZE = "file_size";
    public static final String FIELD_LAST_MODIFIED = "last_modified";
    public static final String FIELD_CONTENT_TYPE = "content_type";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_LOCALIZED_STATE = "localized_state";
    public static final String FIELD_PERCENT = "percent";

    /**
     * With foreign = true, ORMLite keeps the message's id in this column. Because canBeNull is
     * false, every attachment must belong to a message when it is written.
     */
    @DatabaseField(columnName = FIELD_MESSAGE, canBeNull = false, foreign = true, index = true)
    private MessageEntity message;

    @DatabaseField(columnName = FIELD_KEY, index = true)
    private String key;

    @DatabaseField(columnName = FIELD_NAME)
    private String name;

    @DatabaseField(columnName = FIELD_FILE_NAME)
    private String fileName;

    @DatabaseField(columnName = FIELD_FILE_PATH)
    private String filePath;

    @DatabaseField(columnName = FIELD_FILE_SIZE)
    private Long fileSize;

    @DatabaseField(columnName = FIELD_LAST_MODIFIED)
    private Long lastModified;

    @DatabaseField(columnName = FIELD_CONTENT_TYPE)
    private String contentType;

    /**
     * Defaults to the enum name of RECEIVED for both constructors. When ORMLite uses the
     * no-argument constructor, a stored value then overwrites this default.
     */
    @DatabaseField(columnName = FIELD_STATE, canBeNull = false)
    private String state = AttachmentState.RECEIVED.name();

    @DatabaseField(columnName = FIELD_LOCALIZED_STATE)
    private String localizedState;

    /**
     * This is boxed so a missing percentage can be stored as null, which getPercent reports as 0.
     */
    @DatabaseField(columnName = FIELD_PERCENT)
    private Integer percent;

    /**
     * Default constructor needs to exist for ORMLite.
     */
    public AttachmentEntity() {}

    /**
     * Leaves file path, localized state and percent unset, and keeps the state at RECEIVED.
     */
    public AttachmentEntity(MessageEntity message, String key, String name, String fileName, Long fileSize, Long lastModified, String contentType) {
        this.message = message;
        this.key = key;
        this.name = name;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.lastModified = lastModified;
        this.contentType = contentType;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return the size in bytes, 0 when unknown
     */
    public long getFileSize() {
        // The null check avoids a NullPointerException on unboxing. As a result, a stored 0 and a
        // missing size read the same.
        return fileSize == null ? 0 : fileSize;
    }

    /**
     * @return the file's time in milliseconds, 0 when unknown
     */
    public long getLastModified() {
        return lastModified == null ? 0 : lastModified;
    }

    public String getContentType() {
        return contentType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLocalizedState() {
        return localizedState;
    }

    public void setLocalizedState(String localizedState) {
        this.localizedState = localizedState;
    }

    /**
     * @return the percentage transferred, 0 when none is known
     */
    public int getPercent() {
        return percent == null ? 0 : percent;
    }

    /**
     * This takes an int, so once set, the column cannot be cleared back to null through this
     * setter.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        // Omits the message, lastModified and localizedState.
        return "AttachmentEntity{id=" + id + ", key='" + key + "', name='" + name + "', fileName='" + fileName + "', filePath='"
               + filePath + "', fileSize=" + fileSize + ", contentType='" + contentType + "', state='" + state + "', percent=" + percent + '}';
    }
}
