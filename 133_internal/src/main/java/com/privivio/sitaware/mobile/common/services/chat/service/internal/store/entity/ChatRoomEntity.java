package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

import java.util.Arrays;
import java.util.Locale;

/**
 * Represents a chat room.
 */
@DatabaseTable(tableName = "chat_room")
public class ChatRoomEntity extends BaseEntity {

    public static final String FIELD_ADDRESS = "address_id";
    public static final String FIELD_CONVERSATION = "conversation_id";
    public static final String FIELD_STC_NAME = "stc_name";
    public static final String FIELD_SIMPLE_NAME = "simple_name";
    public static final String FIELD_STC_UPPERCASE_NAME = "uppercase_name";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_JOINED = "joined";
    public static final String FIELD_EXPIRED = "expired";
    public static final String FIELD_HASHED_PASSWORD = "hashed_password";
    public static final String FIELD_CLASSIFICATION = "classification";
    public static final String FIELD_CLASSIFICATION_VALUE = "classification_value";
    public static final String FIELD_CLASSIFICATION_PREFIX = "classification_prefix";
    public static final String FIELD_CLASSIFICATION_POSTFIX = "classification_postfix";

    /**
     * The address may be null, and it is indexed so rooms can be looked up by address.
     */
    @DatabaseField(columnName = FIELD_ADDRESS, foreign = true, index = true)
    private AddressEntity address;

    /**
     * Because this column is unique, a conversation can back at most one chat room. The column
     * itself may be null.
     */
    @DatabaseField(columnName = FIELD_CONVERSATION, foreign = true, unique = true, index = true)
    private ConversationEntity conversation;

    /**
     * stcName is unique and NOT NULL, so it must be set before the row is created.
     */
    @DatabaseField(columnName = FIELD_STC_NAME, canBeNull = false, unique = true, index = true)
    private String stcName;

    @DatabaseField(columnName = FIELD_SIMPLE_NAME, canBeNull = false, index = true)
    private String simpleName;

    /**
     * Only setStcName fills this column, which keeps it in step with stcName. Uniqueness applies
     * to stcName alone, so "Alpha" and "ALPHA" can both exist and share the same upper case value
     * here.
     */
    @DatabaseField(columnName = FIELD_STC_UPPERCASE_NAME, canBeNull = false, index = true)
    private String stcUppercaseName;

    @DatabaseField(columnName = FIELD_TYPE)
    private String type;

    /**
     * These are primitive booleans, so a new room is not joined and not expired until set.
     */
    @DatabaseField(columnName = FIELD_JOINED, index = true)
    private boolean joined;

    @DatabaseField(columnName = FIELD_EXPIRED, index = true)
    private boolean expired;

    /**
     * The hash is stored as raw bytes and stays null when no hash has been set.
     */
    @DatabaseField(columnName = FIELD_HASHED_PASSWORD, dataType = DataType.BYTE_ARRAY)
    private byte[] hashedPassword;

    @DatabaseField(columnName = FIELD_CLASSIFICATION)
    private String classification;

    /**
     * This is a Long rather than a long, so a missing value reads back as null instead of 0.
     */
    @DatabaseField(columnName = FIELD_CLASSIFICATION_VALUE)
    private Long classificationValue;

    @DatabaseField(columnName = FIELD_CLASSIFICATION_PREFIX)
    private String classificationPrefix;

    @DatabaseField(columnName = FIELD_CLASSIFICATION_POSTFIX)
    private String classificationPostfix;

    /**
     * Default constructor needs to exist for ORMLite.
     */
    public ChatRoomEntity() {
    }

    /**
     * Creates a new <code>ChatRoomEntity</code> object.
     *
     * @param address      The address.
     * @param conversation The conversation.
     */
    public ChatRoomEntity(AddressEntity address, ConversationEntity conversation) {
        // Name fields stay null after this constructor. setStcName and setSimpleName must be
        // called before the row is created, because those columns are NOT NULL.
        this.address = address;
        this.conversation = conversation;
    }

    /**
     * Returns the address.
     *
     * @return the address.
     */
    public AddressEntity getAddress() {
        return address;
    }

    /**
     * Sets the address.
     *
     * @param address The address to set.
     */
    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    /**
     * Returns the related conversation.
     *
     * @return the related conversation.
     */
    public ConversationEntity getConversation() {
        return conversation;
    }

    /**
     * Sets the related conversation.
     *
     * @param conversation The conversation to set.
     */
    public void setConversation(ConversationEntity conversation) {
        this.conversation = conversation;
    }

    /**
     * Returns the chat room name for STC in upper case.
     *
     * @return the upper case chat room name for STC.
     */
    public String getStcUppercaseName() {
        return stcUppercaseName;
    }

    /**
     * Returns the chat room name for STC.
     *
     * @return the chat room name for STC.
     */
    public String getStcName() {
        return stcName;
    }

    /**
     * Sets the chat room name for STC and its upper case form.
     *
     * @param stcName The name.
     */
    public void setStcName(String stcName) {
        this.stcName = stcName;
        // Locale.ENGLISH makes the result the same on every device locale; under a Turkish locale,
        // "i" would otherwise become a dotted "İ". For example, "chat" becomes "CHAT". A null name
        // throws a NullPointerException here.
        this.stcUppercaseName = stcName.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Returns the chat room simple name.
     *
     * @return the simple name.
     */
    public String getSimpleName() {
        return simpleName;
    }

    /**
     * Sets the chat room simple name.
     *
     * @param simpleName The name.
     */
    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    /**
     * Returns the chat room type.
     *
     * @return the chat room type.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the chat room type.
     *
     * @param type The chat room type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the security classification.
     *
     * @return The security classification.
     */
    public String getClassification() {
        return classification;
    }

    /**
     * Sets the security classification.
     *
     * @param classification The security classification.
     */
    public void setClassification(String classification) {
        this.classification = classification;
    }

    /**
     * Returns the classification value.
     *
     * @return The classification value.
     */
    public Long getClassificationValue() {
        return classificationValue;
    }

    /**
     * Sets the classification value.
     * 
     * @param classificationValue The classification value.
     */
    public void setClassificationValue(Long classificationValue) {
        this.classificationValue = classificationValue;
    }

    /**
     * Returns true if current user has joined the chat room, false otherwise.
     *
     * @return true if current user has joined the chat room, false otherwise.
     */
    public boolean isJoined() {
        return joined;
    }

    /**
     * Sets if the current user has joined the chat room.
     *
     * @param joined true/false.
     */
    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /**
     * Returns true if the chat room has expired, false otherwise.
     *
     * @return true if the chat room has expired, false otherwise.
     */
    public boolean isExpired() {
        return expired;
    }

    /**
     * Sets if the chat room has expired.
     *
     * @param expired true/false.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * Returns the password's hash (if the chatroom is password protected).
     *
     * @return The password's hash.
     */
    public byte[] getHashedPassword() {
        // This returns the stored array itself, so changing its contents changes the entity.
        return hashedPassword;
    }

    /**
     * Sets the password's hash.
     *
     * @param hashedPassword The password's hash.
     */
    public void setHashedPassword(byte[] hashedPassword) {
        this.hashedPassword = hashedPassword;
    }

    /**
     * Returns the classification prefix, if it exists.
     *
     * @return The classification prefix, if it exists.
     */
    public String getClassificationPrefix() {
        return classificationPrefix;
    }

    /**
     * Sets the classification prefix.
     *
     * @param classificationPrefix The prefix
     */
    public void setClassificationPrefix(String classificationPrefix) {
        this.classificationPrefix = classificationPrefix;
    }

    /**
     * Returns the classification postfix, if it exists.
     *
     * @return The classification postfix, if it exists.
     */
    public String getClassificationPostfix() {
        return classificationPostfix;
    }

    /**
     * Sets the classification postfix.
     *
     * @param classificationPostfix The postfix.
     */
    public void setClassificationPostfix(String classificationPostfix) {
        this.classificationPostfix = classificationPostfix;
    }

    @Override
    public String toString() {
        return "ChatRoomEntity{" +
                "address=" + address +
                ", conversation=" + conversation +
                ", stcName='" + stcName + '\'' +
                ", simpleName='" + simpleName + '\'' +
                ", type='" + type + '\'' +
                ", joined=" + joined +
                ", expired=" + expired +
                ", hashedPassword=" + Arrays.toString(hashedPassword) +
                ", classification='" + classification + '\'' +
                ", classificationValue=" + classificationValue +
                ", classificationPrefix='" + classificationPrefix + '\'' +
                ", classificationPostfix='" + classificationPostfix + '\'' +
                ", id=" + id +
                "} " + super.toString();
    }
}
