package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

/**
 * Join row linking one address to one conversation. Both foreign columns are NOT NULL, so a row
 * cannot be created until both sides are set.
 */
@DatabaseTable(tableName = "address_conversation")
public class AddressConversationEntity extends BaseEntity {

	/**
	 * These names are the real column names used in queries; changing a value renames the column
	 * and breaks existing filters.
	 */
	public static final String FIELD_ADDRESS = "address_id";
	public static final String FIELD_CONVERSATION = "conversation_id";

	/**
	 * With foreign = true only the referenced row's id is stored. A loaded entity's address or
	 * conversation carries that id and nothing else until it is refreshed.
	 */
	@DatabaseField(columnName = FIELD_ADDRESS, canBeNull = false, foreign = true)
	private AddressEntity address;

	@DatabaseField(columnName = FIELD_CONVERSATION, canBeNull = false, foreign = true)
	private ConversationEntity conversation;

	/**
	 * Default constructor needs to exist for ORMLite.
	 */
	public AddressConversationEntity() {}
	
	/**
	 * Creates a new <code>AddressConversationEntity</code> object.
	 *
	 * @param address The address.
	 * @param conversation The conversation.
	 */
	public AddressConversationEntity(AddressEntity address, ConversationEntity conversation) {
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
	 * Returns the conversation.
	 *
	 * @return the conversation.
	 */
	public ConversationEntity getConversation() {
		return conversation;
	}

	/**
	 * Sets the conversation.
	 *
	 * @param conversation	The conversation to set.
	 */
	public void setConversation(ConversationEntity conversation) {
		this.conversation = conversation;
	}

	@Override
	public String toString() {
		return "AddressConversationEntity{" +
                "address=" + address +
                ", conversation=" + conversation +
                ", id=" + id +
                "} " + super.toString();
	}
}
