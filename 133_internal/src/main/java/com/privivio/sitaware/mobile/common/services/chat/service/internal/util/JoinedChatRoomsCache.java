/*
 * Tracks joined chat room strings in one instance marked @Singleton, with every method
 * synchronized on it; adding rooms also rewrites the reset flag held by ResetTokensCache.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JoinedChatRoomsCache {

    private final Set<String> joinedChatRooms = new HashSet<>();
    private final ResetTokensCache resetTokensCache;

    @Inject
    public JoinedChatRoomsCache(ResetTokensCache resetTokensCache) {
        this.resetTokensCache = resetTokensCache;
    }

    public synchronized void addChatRoom(Collection<String> chatRooms) {
        // Runs on every add, even an empty one: a non-empty batch sets the flag to true, while an
        // empty batch sets it to false even though rooms may already be joined.
        resetTokensCache.shouldResetChatRoomToken(!chatRooms.isEmpty());

        joinedChatRooms.addAll(chatRooms);
    }

    public synchronized void removeChatRoom(Collection<String> chatRooms) {
        joinedChatRooms.removeAll(chatRooms);
    }

    /**
     * Callers get a snapshot, so later adds or removes never change a set already returned.
     */
    public synchronized Set<String> getChatRooms() {
        // Returns a copy of the backing set.
        return new HashSet<>(joinedChatRooms);
    }
}
