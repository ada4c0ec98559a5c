package com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Communication channel for passing asynchronous messaging results as they occur.
 */
@Singleton
public class MessagingDispatcher {

    /**
     * Guarded by this dispatcher's monitor; every read and write happens inside a synchronized
     * method.
     */
    private final List<MessagingDispatcherListener> listeners = new ArrayList<>();

    @Inject
    public MessagingDispatcher() {}

    /**
     * Pushes an result to all current listeners registered for messaging updates.
     *
     * @param result The result to be pushed.
     */
    public void pushResult(MessagingResult result) {
        // Listeners are called while the dispatcher's lock is held, so a slow onResult blocks
        // other pushes and listener changes from other threads until it returns.
        notifyListeners(result);
    }

    /**
     * Registers a new listener to the messaging service
     *
     * @param listener The listener to add.
     */
    public synchronized void addListener(MessagingDispatcherListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes an already registered listener from the messaging service.
     * If no such registered listener exists does nothing.
     *
     * @param listener The listener to remove.
     */
    public synchronized void removeListener(MessagingDispatcherListener listener) {
        listeners.remove(listener);
    }

    /**
     * Notify all current listeners with the supplied update.
     * Any listeners added during the notification loop will NOT be included.
     *
     * @param result The update to notify the listeners with.
     */
    private synchronized void notifyListeners(MessagingResult result) {
        // Ignore messages which are empty
        if (result.isEmpty()) {
            // Empty results never reach listeners, so listeners need not guard against them.
            return;
        }

        // Copy the list to avoid concurrent modification exception, if a request gets removed while we are notifying
        List<MessagingDispatcherListener> listenerList = new ArrayList<>(listeners);
        // Iterating a snapshot matters because the lock is reentrant: a listener that adds or
        // removes a listener from inside onResult would otherwise modify the list being iterated.
        for (MessagingDispatcherListener l : listenerList) {
            l.onResult(result);
        }
    }
}
