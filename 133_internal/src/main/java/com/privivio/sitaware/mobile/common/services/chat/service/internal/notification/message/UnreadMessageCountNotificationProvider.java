/*
 * Serves the single unread-count topic. buildFullNotification answers with the current count from
 * the message service, and the listener built by the factory publishes later changes. The
 * dispatcher is handed to the base class, and createListener supplies the listener type the base
 * class is parameterised with.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageCountNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageCountUpdate;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.SingleListenerNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;

import javax.inject.Inject;

/**
 * Notification provider for the number of unread messages.
 */
public class UnreadMessageCountNotificationProvider extends SingleListenerNotificationProvider<UnreadMessageCountUpdate,
        UnreadMessageCountNotification, UnreadMessageCountNotificationListener> {

    private final MessageService messageService;
    private final UnreadMessageCountNotificationListenerFactory listenerFactory;

    @Inject
    public UnreadMessageCountNotificationProvider(MessagingDispatcher messagingDispatcher, MessageService messageService,
                                                  UnreadMessageCountNotificationListenerFactory listenerFactory) {
        super(messagingDispatcher);
        this.messageService = messageService;
        this.listenerFactory = listenerFactory;
    }

    @Override
    public boolean canHandle(String topic) {
        // This is an exact string match, so only the topic constant itself is handled and no
        // suffixed variant.
        return UnreadMessageCountNotification.TOPIC.equals(topic);
    }

    @Override
    public UnreadMessageCountNotification buildFullNotification(String topic) {
        // The count is queried afresh rather than read from any listener's lastCount. The full
        // notification is therefore correct even before any dispatcher result arrives.
        return new UnreadMessageCountNotification(new UnreadMessageCountUpdate(messageService.getUnreadCount()), UnreadMessageCountNotification.TOPIC);
    }

    @Override
    protected UnreadMessageCountNotificationListener createListener() {
        // Delegates to the factory, so every call yields a fresh listener that starts from
        // lastCount -1.
        return listenerFactory.create();
    }
}
