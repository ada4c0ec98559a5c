package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcherListener;

import java.io.Serializable;

/**
 * {@link NotificationProvider} adaptation of the {@link MessagingDispatcher} allowing to convert the
 * {@link MessagingResult} into types.
 * The subscription mechanism allows only a single subscriber to be registered at the time, but to be more
 * flexible this implementation offloads the creation of the actual notification to implementing classes.
 * Sub classes needs to provide an instance of the listener of type L to be registered in the dispatcher and a
 * specialized {@link NotificationUpdate} of type T for sending updates.
 * When converting the updates from the {@link MessagingDispatcher} to the specialized type T an implementation
 * in the listener can be used for converting types from the datastore to types in the update.
 *
 * @param <L> The type of listener to register in the {@link MessagingDispatcher}.
 * @param <T> The type of notification to later be send to the subscription mechanism
 * @param <R> The actual type of object to send as part of the notification to the subscribers.
 */
public abstract class SingleListenerNotificationProvider<R extends Serializable, T extends NotificationUpdate<R>, L extends MessagingDispatcherListener> implements NotificationProvider<T> {

    private final MessagingDispatcher messagingDispatcher;

    private L listener = null;

    protected SingleListenerNotificationProvider(MessagingDispatcher messagingDispatcher) {
        this.messagingDispatcher = messagingDispatcher;
    }

    /**
     * Called when a subscription process has started. Subclasses needs to create an appropriate type of listener
     * and can populate the typed update T.
     * Subclasses should inject a {@link BaseNotificationListener} when creating the listener to gain access to
     * the logic for mapping the messaging results to chat core entities.
     *
     * @return The created listener
     */
    protected abstract L createListener();

    @Override
    public void onSubscribe(String topic) {
        // Only one subscriber at a time; a second subscribe must wait until onUnsubscribe has
        // cleared the listener. The topic argument is not used.
        if (listener != null) {
            throw new UnsupportedOperationException("Multiple subscriptions not allowed");
        }
        // The listener is created per subscription, so each subscribe starts with a new listener
        // and any state it keeps, such as the known IDs of a BaseNotificationListener.
        this.listener = createListener();
        messagingDispatcher.addListener(listener);
    }

    @Override
    public void onUnsubscribe(String topic) {
        // If nothing is subscribed, listener is null and the removal finds nothing; clearing the
        // field afterwards is what allows a later subscribe.
        messagingDispatcher.removeListener(listener);
        listener = null;
    }

    /**
     * Returns null while no subscription is active, so subclasses must handle that case.
     */
    protected L getListener() {
        return listener;
    }

}
