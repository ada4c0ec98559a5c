package com.privivio.sitaware.bm.messaging.internal.util;

/**
 * Fixed configuration of the chat client.
 */
public final class ChatConfiguration {

    /**
     * Whether the passwords of joined protected chat rooms are saved with the rooms.
     */
    public static final boolean PASSWORD_SAVING_ENABLED = false;

    private ChatConfiguration() {
    }
}
