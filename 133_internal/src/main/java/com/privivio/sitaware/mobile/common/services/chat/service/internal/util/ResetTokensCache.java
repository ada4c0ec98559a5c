/*
 * Holds one boolean, false until set, that JoinedChatRoomsCache writes when rooms are added.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResetTokensCache {

    private boolean shouldResetChatRoomToken;

    @Inject
    public ResetTokensCache() {
    }

    public boolean shouldResetChatRoomToken() {
        return shouldResetChatRoomToken;
    }

    /**
     * Plain overwrite, so the most recent caller decides the value.
     */
    public void shouldResetChatRoomToken(boolean shouldResetChatRoomToken) {
        this.shouldResetChatRoomToken = shouldResetChatRoomToken;
    }
}
