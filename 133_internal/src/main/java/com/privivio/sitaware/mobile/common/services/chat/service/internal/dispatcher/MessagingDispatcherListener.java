package com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher;

/**
 * Definition for a listener to be used in the {@link MessagingDispatcher}.
 * Listeners are notified by the {@link MessagingDispatcher} as messaging operations
 * completes and generate new updates.
 */
public interface MessagingDispatcherListener {

    /**
     * Callback for new {@link MessagingResult} being available in the {@link MessagingDispatcher}.
     *
     * @param result The new {@link MessagingResult}.
     * @see MessagingDispatcher
     */
    void onResult(MessagingResult result);
}
