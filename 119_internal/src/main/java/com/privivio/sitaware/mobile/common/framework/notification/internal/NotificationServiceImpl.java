/*
 * Routes notification updates from providers to listeners subscribed by topic. Subscribe and
 * unsubscribe change the Subscriptions store in the caller's thread, while provider calls and
 * listener delivery run as tasks on the executor. When a listener subscribes, each provider whose
 * canHandle accepts the topic gets onSubscribe and may return a full snapshot, marked FULL. A
 * newly registered provider is offered every topic that already has subscribers. publish fans an
 * update out to the topic's current subscribers.
 */
package com.privivio.sitaware.mobile.common.framework.notification.internal;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationListener;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationState;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationServiceImpl implements NotificationService {

    private static final Logger logger = LoggerFactory.getLogger(NotificationServiceImpl.class);

    private final Subscriptions subscriptions;
    /**
     * Copy-on-write: adding a provider twice keeps one entry, and loops iterate a snapshot, so
     * changes made from inside a provider callback do not disturb the running loop.
     */
    private final Set<NotificationProvider> providers = new CopyOnWriteArraySet<>();
    private final ExecutorService executorService;

    /**
     * Instantiates a new notification service impl.
     */
    NotificationServiceImpl() {
        this(ExecutorServiceFactory.getExecutorService("NotificationService", 1));
    }

    /**
     * Instantiates a new notification service impl.
     *
     * @param executorService the executor service
     */
    NotificationServiceImpl(ExecutorService executorService) {
        this.executorService = executorService;
        subscriptions = new Subscriptions();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerNotificationProvider(NotificationProvider provider) {
        executorService.submit(() -> {
            // The provider is added before the topic loop, so it is already visible to subscribe
            // tasks queued after this one.
            providers.add(provider);

            for (String topic : subscriptions.getTopics()) {
                if (provider.canHandle(topic)) {
                    provider.onSubscribe(topic);
                    NotificationUpdate update = provider.buildFullNotification(topic);
                    if (update != null) {
                        update.setState(NotificationState.FULL);
                        // A new provider's snapshot goes to every current subscriber of the topic
                        // and is delivered by a further queued task.
                        notifySubscribers(update);
                    }
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unregisterNotificationProvider(NotificationProvider provider) {
        executorService.submit(() -> {
            // A provider that unregisters itself from onUnsubscribe queues this task once more;
            // by then it is gone and gets no further call.
            if (!providers.contains(provider)) {
                return;
            }
            for (String topic : subscriptions.getTopics()) {
                if (provider.canHandle(topic)) {
                    provider.onUnsubscribe(topic);
                }
            }

            providers.remove(provider);
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void publish(NotificationUpdate notificationUpdate) {
        // Returns at once; listeners receive the update later on the executor.
        notifySubscribers(notificationUpdate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UUID subscribe(String topic, NotificationListener listener) {
        Subscription subscription = new Subscription(listener);
        subscriptions.addSubscription(topic, subscription);
        // Providers get onSubscribe once per subscription, so two listeners on one topic give two
        // calls.
        notifyProvidersSubscribe(topic, listener);

        logger.debug("Got subscribe on topic: {} with ID: {}", topic, subscription.getSubscriptionId());

        return subscription.getSubscriptionId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unsubscribe(UUID subscriptionId) {
        // Only the ID is set here. Subscription equality and hash use the ID alone, so this probe
        // matches the stored subscription that holds the listener.
        Subscription subscription = new Subscription(subscriptionId);
        String subscribedTopic = subscriptions.getSubscribedTopic(subscription);

        // For an unknown or already removed ID the topic is null. No provider is told, and
        // removeSubscription returns without change.
        if (subscribedTopic != null) {
            notifyProvidersUnsubscribe(subscribedTopic);
        }

        subscriptions.removeSubscription(subscription);

        logger.debug("Got unsubscribe for ID: {}", subscriptionId);
    }

    private void notifySubscribers(NotificationUpdate notificationUpdate) {
        executorService.submit(() -> {
            String topic = notificationUpdate.getTopic();
            // A topic without subscribers gives an empty set. Subscribers are read when the task
            // runs, not when the update was published.
            for (Subscription subscription : subscriptions.getSubscriptions(topic)) {
                try {
                    subscription.getListener().notification(notificationUpdate);
                } catch (Exception e) {
                    logger.error("Error in handling notification for subscriber", e);
                }
            }
        });
    }

    /**
     * The snapshot goes only to the new listener, so existing subscribers of the topic are not
     * sent it again.
     */
    private void notifyProvidersSubscribe(String topic, NotificationListener listener) {
        executorService.submit(() -> {
            for (NotificationProvider provider : providers) {
                if (provider.canHandle(topic)) {
                    provider.onSubscribe(topic);
                    NotificationUpdate notification = provider.buildFullNotification(topic);
                    if (notification != null) {
                        notification.setState(NotificationState.FULL);
                        try {
                            listener.notification(notification);
                        } catch (Exception e) {
                            logger.error("Error in handling notification for subscriber", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * This runs once per removed subscription, so providers see onUnsubscribe even while other
     * subscriptions on the topic remain.
     */
    private void notifyProvidersUnsubscribe(String topic) {
        executorService.submit(() -> {
            for (NotificationProvider provider : providers) {
                if (provider.canHandle(topic)) {
                    provider.onUnsubscribe(topic);
                }
            }
        });
    }
}
