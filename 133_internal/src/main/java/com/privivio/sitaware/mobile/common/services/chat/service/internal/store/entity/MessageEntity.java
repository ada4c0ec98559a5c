/*
 * ORMLite maps this class to one row of the "message" table, linking each message to a
 * conversation and a sender address through foreign columns and storing its send time, key, type,
 * text, priority, flag, ack requirement and custom data. The public FIELD_ constants give the
 * column names, so query code can match on them. ORMLite builds instances through the no-argument
 * constructor when reading rows, and the nine-argument constructor fills every field except
 * customData.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

@DatabaseTable(tableName = "message")
public class MessageEntity extends BaseEntity {

	public static final String FIELD_CONVERSATION = "conversation_id";
	public static final String FIELD_SENDER = "sender_id";
	public static final String FIELD_SEND_TIME = "send_time";
	public static final String FIELD_KEY = "key";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_FLAG = "flag";
	public static final String FIELD_NEEDS_ACK = "needs_ack";
    public static final String FIELD_CUSTOM_DATA = "custom_data";

	/**
	 * With foreign = true ORMLite stores only the referenced conversation's id in this column. The
	 * index makes lookups of all messages in one conversation cheaper.
	 */
	@DatabaseField(columnName = FIELD_CONVERSATION, canBeNull = false, foreign = true, index = true)
	private ConversationEntity conversation;

	@DatabaseField(columnName = FIELD_SENDER, canBeNull = false, foreign = true)
	private AddressEntity sender;

	/**
	 * The boxed Long lets the column hold null, unlike the primitive long used for sendTime in
	 * MessageAckEntity.
	 */
	@DatabaseField(columnName = FIELD_SEND_TIME)
	private Long sendTime;

	/**
	 * Indexed so messages can be found by key, and the column may be null.
	 */
	@DatabaseField(columnName = FIELD_KEY, index = true)
	private String key;

	@DatabaseField(columnName = FIELD_TYPE, canBeNull = false)
	private String type;

	/**
	 * Without a columnName, ORMLite names the text and priority columns after their fields.
	 */
	@DatabaseField
	private String text;

	@DatabaseField
	private Integer priority;

    /**
     * ORMLite stores an enum by its constant name by default, so renaming UNREAD, READ or UNJOINED
     * would stop existing rows from mapping back.
     */
    @DatabaseField(columnName = FIELD_FLAG, canBeNull = false)
    private MessageFlag flag;

	/**
	 * A primitive boolean, so a freshly built entity is false until set.
	 */
	@DatabaseField(columnName = FIELD_NEEDS_ACK, index = true)
	private boolean needsAck;

	@DatabaseField(columnName = FIELD_CUSTOM_DATA)
	private String customData;

	/**
	 * Default constructor needs to exist for ORMLite.
	 */
	public MessageEntity() {}
	
	/**
	 * customData stays null here and has to be set afterwards through setCustomData.
	 */
	public MessageEntity(ConversationEntity conversation, AddressEntity sender, Long sendTime, String key, String type, String text, Integer priority, MessageFlag flag, boolean needsAck) {
		this.conversation = conversation;
		this.sender = sender;
		this.sendTime = sendTime;
		this.key = key;
		this.type = type;
		this.text = text;
		this.priority = priority;
		this.flag = flag;
		this.needsAck = needsAck;
	}


    public ConversationEntity getConversation() {
		return conversation;
	}

    public void setConversation(ConversationEntity conversation) {
		this.conversation = conversation;
	}

    public AddressEntity getSender() {
		return sender;
	}

    public void setSender(AddressEntity sender) {
		this.sender = sender;
	}

    public Long getSendTime() {
		return sendTime;
	}

    public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

    public String getKey() {
		return key;
	}

    public void setKey(String key) {
		this.key = key;
	}

    public String getType() {
		return type;
	}

    public void setType(String type) {
		this.type = type;
	}

    public String getText() {
		return text;
	}

    public void setText(String text) {
		this.text = text;
	}

    public Integer getPriority() {
		return priority;
	}

    public void setPriority(Integer priority) {
		this.priority = priority;
	}

    public MessageFlag getFlag() {
        return flag;
    }

    public void setFlag(MessageFlag flag) {
        this.flag = flag;
    }

	public boolean getNeedsAck() {
		return needsAck;
	}

	public void setNeedsAck(boolean needsAck) {
		this.needsAck = needsAck;
	}

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

	@Override
	public String toString() {
		return "MessageEntity{" +
                "conversation=" + conversation +
                ", sender=" + sender +
                ", sendTime=" + sendTime +
                ", key='" + key + '\'' +
                ", type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", priority=" + priority +
                ", flag=" + flag +
                ", needsAck=" + needsAck +
                ", customData='" + customData + '\'' +
                ", id=" + id +
                '}';
	}
}
