package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressCategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.FilterField;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Store for communicating chat room entities with the database.
 */
public class ChatRoomStore {
    private final StoreUtil storeUtil;
    private final Dao<AddressEntity, Long> addressDao;
    private final Dao<ChatRoomEntity, Long> chatRoomDao;
    private final Dao<ConversationEntity, Long> conversationDao;
    private final Dao<AddressCategoryEntity, Long> addressCategoryDao;

    @Inject
    public ChatRoomStore(StoreUtil storeUtil, Dao<AddressEntity, Long> addressDao,
            Dao<ChatRoomEntity, Long> chatRoomDao, Dao<ConversationEntity, Long> conversationDao,
            Dao<AddressCategoryEntity, Long> addressCategoryDao) {
        this.storeUtil = storeUtil;
        this.addressDao = addressDao;
        this.chatRoomDao = chatRoomDao;
        this.conversationDao = conversationDao;
        this.addressCategoryDao = addressCategoryDao;
    }

    /**
     * Gets all chat rooms from the database.
     *
     * @return all chat rooms along with the corresponding conversation.
     */
    public Collection<ChatRoomEntity> getAll() {
        // Only the conversation is refreshed. The address keeps just its id.
        Collection<ChatRoomEntity> chatRoomEntities = storeUtil.safeQueryForAll(chatRoomDao);

        for (ChatRoomEntity entity : chatRoomEntities) {
            storeUtil.safeRefresh(conversationDao, entity.getConversation());
        }

        return chatRoomEntities;
    }

    /**
     * Gets all chat rooms with a certain type or not with a certain type.
     *
     * @param type the type to look for.
     * @param matches if true, all chat rooms matching the specified type will be included. If false,
     * all chat rooms not matching the specified type will be included.
     * @return all chat rooms according to the specified filter along with the corresponding
     * conversations.
     */
    public Collection<ChatRoomEntity> getAll(String type, boolean matches) {
        // When matches is false, the filter selects chat rooms whose type differs from the given
        // value.
        Collection<ChatRoomEntity> chatRoomEntities =
                storeUtil.safeQuery(chatRoomDao, new FilterField("type", type, matches));

        for (ChatRoomEntity entity : chatRoomEntities) {
            storeUtil.safeRefresh(conversationDao, entity.getConversation());
        }

        return chatRoomEntities;
    }

    /**
     * Gets all chat rooms whose STC name matches one of the supplied names (case insensitive).
     *
     * @param stcNames the collection of stc names to search for.
     * @return the collection of chat rooms matching the specified STC names.
     */
    public Collection<ChatRoomEntity> getWithStcNames(Collection<String> stcNames) {
        try {
            // Empty input returns early, so no query is built with an empty where clause.
            if (stcNames.isEmpty()) {
                return Collections.emptyList();
            }

            Where<ChatRoomEntity, Long> where = chatRoomDao.queryBuilder().where();

            Iterator<String> nameIterator = stcNames.iterator();
            int i = 0;
            while (nameIterator.hasNext()) {
                // Adjacent terms are joined with or(), giving uppercase_name = A OR uppercase_name
                // = B OR uppercase_name = C for three names.
                if (i > 0) {
                    where = where.or();
                }
                SelectArg usernameArg = new SelectArg();
                usernameArg.setValue(nameIterator.next().toUpperCase());
                where = where.eq("uppercase_name", usernameArg);
                i++;
            }

            // The rows returned here are not refreshed, so their conversation and address hold
            // only ids.
            QueryBuilder<ChatRoomEntity, Long> queryBuilder = chatRoomDao.queryBuilder();
            queryBuilder.setWhere(where);

            return queryBuilder.query();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to fetch chat rooms by STC names", e);
        }
    }

    /**
     * Gets all chat rooms that the client has joined, along with the corresponding conversations.
     *
     * @return the collection of chat rooms
     */
    public Collection<ChatRoomEntity> getJoined() {
        // Only rows whose joined flag is true are returned.
        Collection<ChatRoomEntity> chatRoomEntities =
                storeUtil.safeQuery(chatRoomDao, new FilterField("joined", true));

        for (ChatRoomEntity entity : chatRoomEntities) {
            storeUtil.safeRefresh(conversationDao, entity.getConversation());
        }

        return chatRoomEntities;
    }

    /**
     * Gets the chat room with the specified name from the database.
     *
     * @param name the STC name of the chat room to fetch
     * @return the chat room with the specified STC name along with the corresponding conversation.
     */
    public ChatRoomEntity getWithStcName(String name) {
        // STC names are matched case-insensitively through the upper-cased column.
        return getWithName("uppercase_name", name.toUpperCase());
    }

    /**
     * Gets the chat room with the specified simple name from the database.
     *
     * @param name the simple name of the chat room to fetch
     * @return the chat room with the specified simple name along with the corresponding conversation.
     */
    public ChatRoomEntity getWithSimpleName(String name) {
        // Simple names are compared exactly as given, so the match is case-sensitive.
        return getWithName("simple_name", name);
    }

    /**
     * Gets the chat room with the specified conversation ID from the database.
     *
     * @param conversationId the ID of the conversation associated with the chat room to fetch.
     * @return the chat room associated with the specified conversation along with the corresponding address and
     * conversation.
     */
    public ChatRoomEntity getWithConversationId(Long conversationId) {
        // Unlike the other lookups, this one refreshes the address as well as the conversation.
        ChatRoomEntity chatRoom =
                storeUtil.safeQueryForFirst(chatRoomDao, new FilterField("conversation_id", conversationId));

        if (chatRoom != null) {
            storeUtil.safeRefresh(addressDao, chatRoom.getAddress());
            storeUtil.safeRefresh(conversationDao, chatRoom.getConversation());
        }

        return chatRoom;
    }

    /**
     * Creates the chat room in the database.
     *
     * @param chatRoomEntity the chat room to create.
     */
    public void create(ChatRoomEntity chatRoomEntity) {
        storeUtil.safeCreate(chatRoomDao, chatRoomEntity);
    }

    /**
     * Updates the chat room in the database.
     *
     * @param chatRoomEntity the chat room to update.
     */
    public void update(ChatRoomEntity chatRoomEntity) {
        storeUtil.safeUpdate(chatRoomDao, chatRoomEntity);
    }

    /**
     * Deletes the chat room with the specified ID from the database.
     *
     * @param id the ID of the ChatRoomEntity to delete.
     */
    public void delete(long id) {
        storeUtil.safeDelete(chatRoomDao, id);
    }

    /**
     * Deletes the chat rooms with any of the specified IDs from the database.
     *
     * @param ids the ids of the chat rooms to delete.
     */
    public void deleteMany(Collection<Long> ids) {
        try {
            DeleteBuilder<ChatRoomEntity, Long> chatRoomDelete = chatRoomDao.deleteBuilder();
            chatRoomDelete.where().in("id", ids);
            chatRoomDelete.delete();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to delete chat rooms", e);
        }
    }

    /**
     * Deletes the address and address categories for the specified address, if provided address is not null,
     * from the database if no other chat rooms exist that use the address.
     *
     * @param address the address to delete.
     */
    public void deleteChatRoomAddress(AddressEntity address) {
        if (address != null) {
            // The count includes the chat room being removed, so a count of 1 means it is the last
            // user of the address. Expired rooms still count, because expiring does not delete the
            // row.
            long chatRoomCount = storeUtil.safeQueryForCount(chatRoomDao, new FilterField("address_id", address.getId()));

            if (chatRoomCount == 1) {
                // Relation rows are deleted first, so none is left pointing at a removed address.
                // They go regardless of the address type.
                storeUtil.safeDelete(addressCategoryDao, new FilterField("address_id", address.getId()));
                // Only an address of type CHAT_ROOM is deleted. An address of another type is kept
                // even when no chat room uses it any more.
                storeUtil.safeDelete(addressDao, new FilterField("id", address.getId()),
                        new FilterField("type", "CHAT_ROOM"));
            }
        }
    }

    /**
     * Marks the chat rooms with any of the specified IDs as expired in the database if they have not already
     * been marked as expired.
     *
     * @param ids the ids of the chat rooms to expire.
     * @return the chat rooms that were marked as expired.
     */
    public Collection<ChatRoomEntity> expireMany(Collection<Long> ids) {
        try {
            if (ids.isEmpty()) {
                return Collections.emptyList();
            }

            // Already-expired rooms are excluded, so the result holds only the rooms newly expired
            // by this call.
            Where<ChatRoomEntity, Long> where = chatRoomDao.queryBuilder().where()
                    .in("id", ids)
                    .and()
                    .eq("expired", false);

            // The query must run before the update. Afterwards expired is true, so the same where
            // clause would match nothing.
            Collection<ChatRoomEntity> chatRoomEntities = where.query();

            UpdateBuilder<ChatRoomEntity, Long> update = chatRoomDao.updateBuilder();
            update.updateColumnValue("expired", true);
            update.setWhere(where);
            update.update();

            for (ChatRoomEntity entity : chatRoomEntities) {
                // The loaded entities still hold expired=false, so they are brought in line with
                // the database row.
                entity.setExpired(true);

                storeUtil.safeRefresh(conversationDao, entity.getConversation());

                deleteChatRoomAddress(entity.getAddress());
            }

            return chatRoomEntities;
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to expire chat rooms", e);
        }
    }

    /**
     * Looks up the first chat room whose given column equals the name, and fills in its
     * conversation when one is found. Returns null when nothing matches.
     */
    private ChatRoomEntity getWithName(String fieldName, String name) {
        ChatRoomEntity chatRoom = storeUtil.safeQueryForFirst(chatRoomDao, new FilterField(fieldName, name));

        if (chatRoom != null) {
            storeUtil.safeRefresh(conversationDao, chatRoom.getConversation());
        }

        return chatRoom;
    }
}
