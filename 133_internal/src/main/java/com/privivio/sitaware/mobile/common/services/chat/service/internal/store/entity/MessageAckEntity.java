package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

/**
 * Records one ack from an address for a message. Both foreign columns are NOT NULL.
 */
@DatabaseTable(tableName = "message_ack")
public class MessageAckEntity extends BaseEntity {

	public static final String FIELD_ADDRESS = "address_id";
	public static final String FIELD_MESSAGE = "message_id";
	/**
	 * This name is private, unlike the other column names, so callers cannot filter on it through
	 * this constant.
	 */
	private static final String FIELD_SEND_TIME = "send_time";

	@DatabaseField(columnName = FIELD_ADDRESS, canBeNull = false, foreign = true)
	private AddressEntity address;

	@DatabaseField(columnName = FIELD_MESSAGE, canBeNull = false, foreign = true)
	private MessageEntity message;

	/**
	 * This is a primitive long, so a row built with the default constructor has a send time of 0
	 * until set.
	 */
	@DatabaseField(columnName = FIELD_SEND_TIME)
	private long sendTime;

	/**
	 * Default constructor needs to exist for ORMLite.
	 */
	public MessageAckEntity() {}
	
	/**
	 * Creates a new <code>MessageAckEntity</code> object.
	 *
     * @param address The ack sender.
     * @param message The acked message.
	 * @param sendTime The time the ack was sent.
	 */
	public MessageAckEntity(AddressEntity address, MessageEntity message, long sendTime) {
        // Only the ids of address and message are stored. Both must already have ids when the row
        // is created.
        this.address = address;
		this.message = message;
		this.sendTime = sendTime;
	}

	/**
	 * Returns the ack sender.
	 *
	 * @return The ack sender.	
	 */
	public AddressEntity getAddress(){ return address; }

	/**
	 * Set the ack sender.
	 *
	 * @param address The sender of the ack.
	 */
	public void setAddress(AddressEntity address){ this.address = address; }

	/**
	 * Returns the related/acked message.
	 *
	 * @return the related/acked message.
	 */
	public MessageEntity getMessage() {
		return message;
	}

	/**
	 * Sets the related message.
	 *
	 * @param message The message to set.
	 */
	public void setMessage(MessageEntity message) {
		this.message = message;
	}

	/**
	 * Returns the send time of the ack.
	 *
	 * @return the send time.
	 */
	public long getSendTime() {
		return sendTime;
	}

	/**
	 * Sets the send time of the ack.
	 *
	 * @param sendTime The time the ack was sent.
	 */
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	@Override
	public String toString() {
		return "MessageAckEntity{" +
                "address=" + address +
                ", message=" + message +
                ", sendTime=" + sendTime +
                ", id=" + id +
                '}';
	}
}
