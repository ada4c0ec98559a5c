/*
 * Checks that subscribing to a topic calls onSubscribe on every registered provider, even when the
 * subscribing listener throws. The service runs its work on the executor it is given. Shutting
 * that executor down and waiting for it lets the queued tasks finish before the recorded
 * subscriptions are counted. The Provider stub accepts every topic and records its own name each
 * time it is subscribed.
 */
package com.privivio.sitaware.mobile.common.framework.notification.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class NotificationServiceImplTest {

    @Test
    void aListenerFailingOnItsFirstUpdateStillGetsTheOtherProvidersSubscribed() throws Exception {
        // A single thread runs the tasks one after another in the order the service submits them.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        NotificationServiceImpl service = new NotificationServiceImpl(executor);
        // The list is thread-safe because providers add to it on the executor thread while the
        // test thread reads it.
        List<String> subscribed = new CopyOnWriteArrayList<>();
        service.registerNotificationProvider(new Provider("first", subscribed));
        service.registerNotificationProvider(new Provider("second", subscribed));

        // The listener throws on every update it gets, including the first one.
        service.subscribe("units", update -> {
            throw new IllegalStateException("listener fails");
        });
        // shutdown still runs tasks already submitted. awaitTermination then blocks for up to 5
        // seconds until they are done.
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);

        // Both first and second must have been subscribed. The list is passed as the failure
        // message.
        assertEquals(2, subscribed.size(), subscribed.toString());
    }

    private static class Provider implements NotificationProvider<NotificationUpdate<String>> {
        private final String name;
        private final List<String> subscribed;

        Provider(String name, List<String> subscribed) {
            this.name = name;
            this.subscribed = subscribed;
        }

        @Override
        public boolean canHandle(String topic) {
            return true;
        }

        @Override
        public NotificationUpdate<String> buildFullNotification(String topic) {
            return new NotificationUpdate<>(name, topic);
        }

        @Override
        public void onSubscribe(String topic) {
            subscribed.add(name);
        }

        @Override
        public void onUnsubscribe(String topic) {
        }
    }
}
