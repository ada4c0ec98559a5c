/*
 * Reads and writes chat messages, their acknowledgements and their custom attributes through
 * ORMLite DAOs, handing most single-table queries, creates, updates and deletes to StoreUtil
 * helpers that take FilterField column/value pairs. After loading rows, the read methods pass each
 * message's sender and conversation (or each ack's address, or each attribute's message) to
 * StoreUtil.safeRefresh before returning them. Bulk flag updates, custom-data updates and
 * per-conversation deletes build UpdateBuilder or DeleteBuilder statements directly and rethrow
 * SQLException as IllegalStateException. The delete paths remove acknowledgement rows before the
 * message rows they point at.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageAckEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageFlag;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.FilterField;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Holds no mutable state of its own; every call goes straight to the injected DAOs, so the stored
 * data lives entirely in the database.
 */
public class MessageStore {

    private final StoreUtil storeUtil;
    private final Dao<AddressEntity, Long> addressDao;
    private final Dao<MessageEntity, Long> messageDao;
    private final Dao<MessageAckEntity, Long> messageAckDao;
    private final Dao<ConversationEntity, Long> conversationDao;
    private final Dao<CustomAttributeEntity, Long> customAttributeDao;

    /**
     * All six dependencies come from injection and are kept final for the life of the store.
     */
    @Inject
    public MessageStore(StoreUtil storeUtil, Dao<AddressEntity, Long> addressDao, Dao<MessageEntity, Long> messageDao, Dao<MessageAckEntity, Long> messageAckDao, Dao<ConversationEntity, Long> conversationDao, Dao<CustomAttributeEntity, Long> customAttributeDao) {
        this.storeUtil = storeUtil;
        this.addressDao = addressDao;
        this.messageDao = messageDao;
        this.messageAckDao = messageAckDao;
        this.conversationDao = conversationDao;
        this.customAttributeDao = customAttributeDao;
    }

    /**
     * Lookup by primary key; shares getWithFilterField with getWithKey, so both return the first
     * match with its sender and conversation refreshed.
     */
    public MessageEntity getWithId(long id) {
        return getWithFilterField(new FilterField("id", id));
    }

    public MessageEntity getWithKey(String key) {
        return getWithFilterField(new FilterField("key", key));
    }

    /**
     * Picks the first row of the conversation when ordered on send_time with the ordering flag
     * false, then refreshes its relations; a null result skips the refresh.
     */
    public MessageEntity getLatest(Long conversationId) {
        MessageEntity message = storeUtil.safeQueryForFirstOrdered(messageDao, "send_time", false, new FilterField("conversation_id", conversationId));
        safeRefreshMessage(message);
        return message;
    }

    /**
     * Counts across all conversations; the overload below adds a conversation_id filter alongside
     * the same UNREAD flag filter.
     */
    public long getUnreadCount() {
        return storeUtil.safeQueryForCount(messageDao, new FilterField("flag", MessageFlag.UNREAD));
    }

    public long getUnreadCount(Long conversationId) {
        return storeUtil.safeQueryForCount(messageDao, new FilterField("conversation_id", conversationId), new FilterField("flag", MessageFlag.UNREAD));
    }

    public Collection<MessageEntity> getUnread() {
        Collection<MessageEntity> messages = storeUtil.safeQuery(messageDao, new FilterField("flag", MessageFlag.UNREAD));
        safeRefreshMessages(messages);
        return messages;
    }

    /**
     * Finds the ack for one address/message pair; unlike the other reads, its related objects are
     * not refreshed here.
     */
    public MessageAckEntity getMessageAck(long addressId, long messageId) {
        return storeUtil.safeQueryForFirst(messageAckDao, new FilterField("address_id", addressId), new FilterField("message_id", messageId));
    }

    /**
     * Returns a collection because several attribute rows may share the same message and key.
     */
    public Collection<CustomAttributeEntity> getCustomAttribute(long messageId, String key) {
        Collection<CustomAttributeEntity> customAttributeEntities = storeUtil.safeQuery(customAttributeDao, new FilterField("message_id", messageId), new FilterField("key", key));
        safeRefreshCustomAttributes(customAttributeEntities);
        return customAttributeEntities;
    }

    public Collection<CustomAttributeEntity> getCustomAttributes(long messageId) {
        Collection<CustomAttributeEntity> customAttributeEntities = storeUtil.safeQuery(customAttributeDao, new FilterField("message_id", messageId));
        safeRefreshCustomAttributes(customAttributeEntities);
        return customAttributeEntities;
    }

    /**
     * Each returned ack has its address refreshed, but not its message.
     */
    public Collection<MessageAckEntity> getMessageAckItems(long targetMessageId) {
        Collection<MessageAckEntity> messageAckItems = storeUtil.safeQuery(messageAckDao, new FilterField("message_id", targetMessageId));
        safeRefreshMessagesAck(messageAckItems);
        return messageAckItems;
    }

    public Collection<MessageEntity> find(Long conversationId) {
        Collection<MessageEntity> messages = storeUtil.safeQuery(messageDao, new FilterField("conversation_id", conversationId), new FilterField("send_time", null, false));
        safeRefreshMessages(messages);
        return messages;
    }

    public Collection<MessageEntity> findUnread(Long conversationId) {
        Collection<MessageEntity> messages = storeUtil.safeQuery(messageDao, new FilterField("conversation_id", conversationId), new FilterField("flag", MessageFlag.UNREAD));
        safeRefreshMessages(messages);
        return messages;
    }

    public Collection<MessageEntity> findUnjoined(Long conversationId) {
        Collection<MessageEntity> messages = storeUtil.safeQuery(messageDao, new FilterField("conversation_id", conversationId), new FilterField("flag", MessageFlag.UNJOINED));
        safeRefreshMessages(messages);
        return messages;
    }


    /**
     * Runs one UPDATE that sets flag on every row whose id is in the given messages, e.g. messages
     * with ids 3 and 7 give WHERE id IN (3, 7). The refresh afterwards only reloads each message's
     * sender and conversation.
     */
    public void updateManyUnjoinedFlags(Collection<MessageEntity> messages, MessageFlag flag){
        try {
            Collection<Long> messagesIds = messages.stream().map(messageEntity -> messageEntity.getId()).collect(Collectors.toList());
            UpdateBuilder<MessageEntity, Long> updateBuilder = messageDao.updateBuilder();
            updateBuilder.updateColumnValue("flag", flag);
            updateBuilder.where().in("id", messagesIds);
            updateBuilder.update();
            safeRefreshMessages(messages);
        } catch (SQLException e) {
            // SQLException is not allowed to escape; callers see an unchecked
            // IllegalStateException carrying the cause.
            throw new IllegalStateException("Unable to update many last used", e);
        }
    }

    /**
     * Uses the entity returned by safeCreate, then refreshes its conversation and sender so
     * callers get populated relations.
     */
    public MessageEntity create(MessageEntity entityToCreate) {
        MessageEntity messageEntity = storeUtil.safeCreate(messageDao, entityToCreate);
        storeUtil.safeRefresh(conversationDao, messageEntity.getConversation());
        storeUtil.safeRefresh(addressDao, messageEntity.getSender());
        return messageEntity;
    }

    public void createCustomAttribute(CustomAttributeEntity entity) {
        storeUtil.safeCreate(customAttributeDao, entity);
    }

    public void updateCustomAttribute(CustomAttributeEntity entity) {
        storeUtil.safeUpdate(customAttributeDao, entity);
    }

    /**
     * Updates only the custom_data column of the row with this id, then reads the row back through
     * getWithId. Returns null when no message has that id.
     */
    public MessageEntity updateCustomData(long messageId, String customData) {
        try {
            UpdateBuilder<MessageEntity, Long> updateBuilder = messageDao.updateBuilder().updateColumnValue("custom_data", customData);
            final Where<MessageEntity, Long> whereIdEquals = updateBuilder.where().idEq(messageId);
            updateBuilder.setWhere(whereIdEquals);
            updateBuilder.update();
            // Re-reading is what makes the returned entity carry the new custom_data value;
            // getWithId also refreshes sender and conversation, which the block below repeats.
            MessageEntity messageEntity = getWithId(messageId);

            if (messageEntity != null) {
                storeUtil.safeRefresh(conversationDao, messageEntity.getConversation());
                storeUtil.safeRefresh(addressDao, messageEntity.getSender());
            }
            return messageEntity;
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to update custom data", e);
        }
    }

    /**
     * Builds the ack row from the sender, the acknowledged message and the send time, then inserts
     * it.
     */
    public void createMessageAck(AddressEntity sender, MessageEntity targetMessage, long sendTime) {
        storeUtil.safeCreate(messageAckDao, new MessageAckEntity(sender, targetMessage, sendTime));
    }

    public void update(MessageEntity message) {
        storeUtil.safeUpdate(messageDao, message);
    }

    /**
     * Ack rows referencing the message are removed first, so none are left pointing at a deleted
     * message id.
     */
    public void delete(Long messageId) {
        storeUtil.safeDelete(messageAckDao, new FilterField("message_id", messageId));
        storeUtil.safeDelete(messageDao, messageId);
    }

    /**
     * Both deletes use the same subquery, SELECT id FROM messages WHERE conversation_id = ?,
     * instead of loading messages into memory.
     */
    public void deleteForConversation(Long conversationId) {
        try {
            final Where<MessageEntity, Long> where = messageDao.queryBuilder().where().eq("conversation_id", conversationId);
            QueryBuilder<MessageEntity, Long> subQuery = messageDao.queryBuilder();
            subQuery.selectColumns("id");
            subQuery.setWhere(where);
            DeleteBuilder<MessageAckEntity, Long> messageAckDelete = messageAckDao.deleteBuilder();
            messageAckDelete.where().in("message_id", subQuery);
            DeleteBuilder<MessageEntity, Long> messageDelete = messageDao.deleteBuilder();
            messageDelete.where().in("id", subQuery);
            // Acks must go first: once the messages are deleted the subquery matches no ids, and
            // the ack delete would leave their acks behind.
            messageAckDelete.delete();
            messageDelete.delete();
        } catch (SQLException e) {
            throw new IllegalStateException("Error deleting messages for conversation", e);
        }
    }

    private void safeRefreshMessages(Collection<MessageEntity> messages) {
        for (MessageEntity message : messages) {
            safeRefreshMessage(message);
        }
    }

    /**
     * Null-tolerant so single-row lookups that found nothing can pass their result straight
     * through.
     */
    private void safeRefreshMessage(MessageEntity message) {
        if (message == null) {
            return;
        }
        storeUtil.safeRefresh(addressDao, message.getSender());
        storeUtil.safeRefresh(conversationDao, message.getConversation());
    }

    /**
     * Shared by the id and key lookups; the filter is built by the caller.
     */
    private MessageEntity getWithFilterField(FilterField filterField) {
        MessageEntity message = storeUtil.safeQueryForFirst(messageDao, filterField);
        safeRefreshMessage(message);
        return message;
    }

    private void safeRefreshMessagesAck(Collection<MessageAckEntity> messageAckItems) {
        for (MessageAckEntity messageAck : messageAckItems) {
            storeUtil.safeRefresh(addressDao, messageAck.getAddress());
        }
    }

    /**
     * Refreshes the message each attribute belongs to, using the message DAO.
     */
    private void safeRefreshCustomAttributes(Collection<CustomAttributeEntity> customAttributeEntities) {
        for (CustomAttributeEntity customAttributeEntity : customAttributeEntities) {
            storeUtil.safeRefresh(messageDao, customAttributeEntity.getMessage());
        }
    }
}
