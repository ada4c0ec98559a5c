/*
 * Fetches new messages and the chat room list from a MessagingService in one synchronized pass and
 * returns them as an StcFetchResult. fetchResult runs three independent fetches in a fixed order:
 * messages for the own call sign, messages for the joined chat rooms, then the chat room list.
 * Each message fetch keeps its own paging token between calls. A null token asks for all messages,
 * and a non-null token asks only for changes since that token. Pages are followed while the
 * service reports more data, and the result is sorted by send time. Service failures are logged
 * and give partial, empty or null parts instead of exceptions.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ResetTokensCache;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles fetching messages and chat rooms
 */
class StcMessagingFetchController {

    private static final Logger LOGGER = LoggerFactory.getLogger(StcMessagingFetchController.class);

    /**
     * Page size passed on every service call, so a large backlog is read as several pages, each
     * one a recursive step of loadMessages.
     */
    private static final int MESSAGE_LIMIT = 100;

    private final ChatRoomStore chatRoomStore;
    /**
     * Built once in the constructor from the call sign read at that moment. It maps that call sign
     * to an empty byte array, the same "no password" value the chat room map uses.
     */
    private final Map<String, byte[]> ownCallSignMap;

    private final ResetTokensCache resetTokenCache;

    /**
     * Paging tokens, where null means "fetch everything". They are only touched from synchronized
     * methods or from private methods that fetchResult calls under the same lock.
     */
    private String ownToken = null;
    private String chatRoomToken = null;
    private final TimestampComparator timestampComparator;

    @Inject
    public StcMessagingFetchController(ChatRoomStore chatRoomStore, SystemSettings systemSettings, ResetTokensCache resetTokenCache) {
        this.chatRoomStore = chatRoomStore;
        this.ownCallSignMap = createOwnCallSignMap(systemSettings);
        this.resetTokenCache = resetTokenCache;
        this.timestampComparator = new TimestampComparator();
    }

    /**
     * Clears both tokens, so the next fetchResult asks for all messages again instead of changes.
     */
    public synchronized void resetTokens() {
        ownToken = null;
        chatRoomToken = null;
    }

    /**
     * Synchronized so that concurrent callers cannot interleave reads and writes of the two
     * tokens. Each part is fetched even if an earlier one failed, because failures turn into empty
     * or null values rather than exceptions.
     */
    public synchronized StcFetchResult fetchResult(MessagingService messagingService) {
        Collection<Message> ownMessages = fetchMessagesForOwnCallSign(messagingService);
        Collection<Message> chatRoomMessages = fetchMessagesForChatRooms(messagingService);
        Collection<ChatRoom> chatRooms = fetchChatRooms(messagingService);

        return new StcFetchResult(ownMessages, chatRoomMessages, chatRooms);
    }

    private Map<String, byte[]> createOwnCallSignMap(SystemSettings systemSettings) {
        String ownCallSign = systemSettings.getCallsign();
        return Collections.singletonMap(ownCallSign, new byte[0]);
    }

    /**
     * Rebuilt on every chat room fetch, so rooms joined or left since the last call are picked up.
     * Rooms with no hashed password get an empty array, and a repeated STC name keeps the last
     * room's password.
     */
    private Map<String, byte[]> createJoinedChatRoomsMap() {
        Collection<ChatRoomEntity> chatRooms = chatRoomStore.getJoined();
        Map<String, byte[]> map = new HashMap<>();

        for (ChatRoomEntity chatRoom : chatRooms) {
            String chatRoomName = chatRoom.getStcName();
            byte[] hashedPassword = chatRoom.getHashedPassword();
            byte[] stcHashedPassword = hashedPassword != null ? hashedPassword : new byte[0];
            map.put(chatRoomName, stcHashedPassword);
        }

        return map;
    }

    private Collection<Message> fetchMessagesForOwnCallSign(MessagingService messagingService) {
        LOGGER.debug("Fetching messages using own token: {}", ownToken);
        return fetchMessages(
                accumulator -> loadMessages(messagingService, ownCallSignMap, ownToken, accumulator),
                nextToken -> ownToken = nextToken
        );
    }

    /**
     * The cache flag is cleared before the token is dropped, so one request to reset causes
     * exactly one full refetch.
     */
    private Collection<Message> fetchMessagesForChatRooms(MessagingService messagingService) {
        if (resetTokenCache.shouldResetChatRoomToken()) {
            resetTokenCache.shouldResetChatRoomToken(false);
            chatRoomToken = null;
        }
        LOGGER.debug("Fetching messages using chat room token: {}", chatRoomToken);
        return fetchMessages(
                accumulator -> loadMessages(messagingService, createJoinedChatRoomsMap(), chatRoomToken, accumulator),
                nextToken -> chatRoomToken = nextToken
        );
    }

    /**
     * The token is stored only when the loader returns non-null. After a failed fetch the previous
     * token stays, and the next call retries from the same point. Messages gathered before the
     * failure are still returned.
     */
    private List<Message> fetchMessages(MessageLoader<Message, String> messageLoader, TokenUpdater<String> tokenUpdater) {
        List<Message> messages = new ArrayList<>();

        String nextToken = messageLoader.loadItems(messages);
        if (nextToken != null) {
            tokenUpdater.updateToken(nextToken);
        }

        // Sorted ascending by send time, so consumers see older messages first, whichever page
        // they came from.
        Collections.sort(messages, timestampComparator);

        return messages;
    }

    /**
     * Follows pages recursively until hasMoreData is false and returns that last token. Example:
     * with a null token and three pages of 100, 100 and 50 messages, the first call uses
     * getAllMessages and the next two use getMessageChanges with the returned tokens. The method
     * then yields the third token and 250 messages. If any page fails it returns null, so the
     * stored token is not advanced and those pages are fetched again next time.
     */
    private String loadMessages(MessagingService messagingService, Map<String, byte[]> callSignMap, String token, Collection<Message> accumulator) {
        MessageChangeSetV2 changeSet = fetchChangeSet(messagingService, callSignMap, token);
        if (changeSet == null) {
            return null;
        }

        accumulator.addAll(readMessages(changeSet));

        if (changeSet.hasMoreData()) {
            return loadMessages(messagingService, callSignMap, changeSet.getMessagingToken(), accumulator);
        }

        return changeSet.getMessagingToken();
    }

    /**
     * Copies into a new list so later changes to the change set's collection don't reach the
     * accumulator.
     */
    private Collection<Message> readMessages(MessageChangeSetV2 changeSet) {
        if (changeSet == null) {
            return Collections.emptyList();
        }

        Collection<Message> messages = changeSet.getMessages();
        if (messages == null) {
            return Collections.emptyList();
        }

        return new ArrayList<>(messages);
    }

    /**
     * Only MessagingServiceException is caught, so any other exception from the service propagates
     * out of fetchResult.
     */
    private MessageChangeSetV2 fetchChangeSet(MessagingService messagingService, Map<String, byte[]> callSignMap, String token) {
        try {
            return token != null
                    ? messagingService.getMessageChanges(callSignMap, token, MESSAGE_LIMIT)
                    : messagingService.getAllMessages(callSignMap, MESSAGE_LIMIT);
        } catch (MessagingServiceException e) {
            LOGGER.warn("Unable to fetch change set", e);
            return null;
        }
    }

    /**
     * Returns null, not an empty collection, when the list is missing or any exception occurs.
     * StcMessagingResultController treats null as "leave the rooms unchanged".
     */
    private Collection<ChatRoom> fetchChatRooms(MessagingService messagingService) {
        LOGGER.debug("Fetching chat rooms");

        try {
            Collection<ChatRoom> chatRooms = messagingService.getChatRoomsWithClassificationAndPassword();
            if (chatRooms == null) {
                return null;
            }
            return chatRooms;

        } catch (Exception e) {
            LOGGER.warn("Unable to fetch chat rooms", e);
            return null;
        }
    }

    /**
     * Fills the given list and returns the next paging token, or null if loading failed.
     */
    private interface MessageLoader<R, T> {

        T loadItems(List<R> items);
    }

    private interface TokenUpdater<T> {

        void updateToken(T token);
    }

    /**
     * Orders by send time in epoch milliseconds. A message with no send time would throw here
     * during sorting.
     */
    private static final class TimestampComparator implements Comparator<Message> {

        @Override
        public int compare(Message left, Message right) {
            long leftTimestamp = readTimestamp(left);
            long rightTimestamp = readTimestamp(right);

            return Long.compare(leftTimestamp, rightTimestamp);
        }

        private long readTimestamp(Message item) {
            return item.getSendTime().toGregorianCalendar().getTimeInMillis();
        }
    }
}
