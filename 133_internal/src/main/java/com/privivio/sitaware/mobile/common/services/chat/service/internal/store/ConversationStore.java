/*
 * Reads and writes conversation rows and the link rows that tie addresses to conversations, using
 * ORMLite DAOs through the shared StoreUtil helpers. Link lookups all go through one private
 * finder. That finder refreshes each link's address and conversation, then sorts own-address links
 * before the rest. SQL failures in the direct query builder calls are rethrown as
 * IllegalStateException. The conversation-delete methods leave link rows alone, so callers remove
 * those separately.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.FilterField;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Specific database store for operating on address conversation entities.
 */
public class ConversationStore {
    private final StoreUtil storeUtil;
    private final Dao<AddressEntity, Long> addressDao;
    private final Dao<ConversationEntity, Long> conversationDao;
    private final Dao<AddressConversationEntity, Long> addressConversationDao;

    @Inject
    public ConversationStore(StoreUtil storeUtil, Dao<AddressEntity, Long> addressDao,
                             Dao<ConversationEntity, Long> conversationDao,
                             Dao<AddressConversationEntity, Long> addressConversationDao) {
        this.storeUtil = storeUtil;
        this.addressDao = addressDao;
        this.conversationDao = conversationDao;
        this.addressConversationDao = addressConversationDao;
    }

    /**
     * Fetch the conversation with the given ID.
     *
     * @return conversation with the given ID, or null if there is no such ID.
     */
    public ConversationEntity getWithId(Long conversationId) {
        return storeUtil.safeQueryForId(conversationDao, conversationId);
    }

    /**
     * Fetch the first conversation matching the given key, type and custom data.
     *
     * @return the matching conversation
     */
    public ConversationEntity getWithKey(String key, String type, String customData) {
        // If several conversations share the same key, type and custom data, only the first row
        // returned by the query comes back.
        return storeUtil.safeQueryForFirst(conversationDao,
                new FilterField("key", key),
                new FilterField("type", type),
                new FilterField("custom_data", customData));
    }

    /**
     * Fetch all conversations with the given IDs.
     */
    public Collection<ConversationEntity> getWithIds(Collection<Long> conversationIds) {
        if (conversationIds.isEmpty()) {
            // Nothing to query for an empty ID list
            return Collections.emptyList();
        }
        try {
            return conversationDao.queryBuilder().where()
                    .in("id", conversationIds)
                    .query();
        } catch (SQLException e) {
            // Turns the checked SQLException into an unchecked IllegalStateException that keeps
            // the cause, so callers need no throws clause.
            throw new IllegalStateException("Unable to conversations by IDs", e);
        }
    }

    public Collection<ConversationEntity> findActive() {
        // Conversations flagged as deleted stay in the table but are left out of this result.
        return storeUtil.safeQuery(conversationDao, new FilterField("deleted", false));
    }

    public long getConversationId(Long addressId) {
        // Goes through the refreshing, sorting finder, so the link used below is the first one
        // after own-address links are moved to the front.
        Collection<AddressConversationEntity> addressConversationEntity = findAddressConversations(new FilterField("address_id", addressId));
        // If the address has no link row, next() throws NoSuchElementException. If it has several,
        // only the first conversation is returned.
        return addressConversationEntity.iterator().next().getConversation().getId();
    }

    public AddressConversationEntity getAddressConversation(Long addressId, Long conversationId) {
        // Looks up the single link for this exact address and conversation pair, matching on both
        // id columns.
        return storeUtil.safeQueryForFirst(addressConversationDao,
                new FilterField("address_id", addressId),
                new FilterField("conversation_id", conversationId));
    }

    public Collection<AddressConversationEntity> findAddressConversations(Long conversationId) {
        return findAddressConversations(new FilterField("conversation_id", conversationId));
    }

    /**
     * Gets all the address conversations connecting to the given conversation except the ones matching the given address id.
     */
    public Collection<AddressConversationEntity> findAddressConversations(long conversationId, long addressIdToExclude) {
        // For example, if conversation 7 links addresses 1, 2 and 3 and 2 is excluded, the result
        // holds the links for 1 and 3, with the own address first.
        return findAddressConversations(
                new FilterField("conversation_id", conversationId),
                new FilterField("address_id", addressIdToExclude, false));
    }

    public void createAddressConversation(AddressEntity address, ConversationEntity conversation) {
        // Wraps the pair in a new link entity before storing it. Both entities are expected to
        // already have ids, so the link can refer to them.
        AddressConversationEntity entity = new AddressConversationEntity(address, conversation);
        storeUtil.safeCreate(addressConversationDao, entity);
    }

    public void createAddressConversation(AddressConversationEntity addressConversationEntity) {
        storeUtil.safeCreate(addressConversationDao, addressConversationEntity);
    }

    public void update(ConversationEntity conversation) {
        storeUtil.safeUpdate(conversationDao, conversation);
    }

    public void deleteMany(Collection<Long> conversationIds) {
        try {
            // delete in one batch
            DeleteBuilder<ConversationEntity, Long> delete = conversationDao.deleteBuilder();
            // Removes all listed conversations with one DELETE ... WHERE id IN (...) statement
            // rather than one statement per row. Link rows that point to these conversations are
            // not removed here.
            delete.where().in("id", conversationIds);
            delete.delete();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to delete many conversations");
        }
    }

    public void deleteAddressConversation(Long addressConversationId) {
        // Matches the link row's own id, not an address or conversation id.
        storeUtil.safeDelete(addressConversationDao,
                new FilterField("id", addressConversationId));
    }

    public void deleteAddressConversations(Long conversationId) {
        // Removes every link to the conversation but keeps the conversation row itself.
        storeUtil.safeDelete(addressConversationDao,
                new FilterField("conversation_id", conversationId));
    }

    public ConversationEntity create(String key, String type, String customData) {
        ConversationEntity conversationEntity = new ConversationEntity(key, type);
        // Custom data is set after construction, so it is part of the row written by safeCreate.
        conversationEntity.setCustomData(customData);
        return storeUtil.safeCreate(conversationDao, conversationEntity);
    }

    public Collection<AddressEntity> getPrivateParticipants(Long conversationId) {
        // Participants come back in the finder's order, with own addresses first, and each address
        // has been refreshed from the database.
        return findAddressConversations(conversationId).stream()
                .map(AddressConversationEntity::getAddress)
                .collect(Collectors.toList());
    }

    /**
     * Find and "refresh" all matching AddressConversation entries.
     */
    private Collection<AddressConversationEntity> findAddressConversations(FilterField... conditions) {
        // Returns the matching link rows; the loop below fills in their address and conversation
        // before anything reads them.
        Collection<AddressConversationEntity> addressConversationEntities = storeUtil.safeQuery(addressConversationDao, conditions);
        // The refresh has to happen before the sort below, because isOwnAddress is read from each
        // address. An ORMLite foreign field that has not been refreshed holds little more than its
        // id.
        for (AddressConversationEntity addressConversationEntity : addressConversationEntities) {
            // Load the full address and conversation of each entry
            storeUtil.safeRefresh(addressDao, addressConversationEntity.getAddress());
            // The sort key is the inverse of isOwnAddress, and false orders before true. For links
            // [other A, own B, other C] the keys are [true, false, true], so the result is [B, A,
            // C]. The stream sort is stable, so the other links keep their query order.
            storeUtil.safeRefresh(conversationDao, addressConversationEntity.getConversation());
        }

        // Own address first
        return addressConversationEntities.stream()
                .sorted(Comparator.comparing(addressConversationEntity -> !addressConversationEntity.getAddress().isOwnAddress()))
                .collect(Collectors.toList());
    }
}
