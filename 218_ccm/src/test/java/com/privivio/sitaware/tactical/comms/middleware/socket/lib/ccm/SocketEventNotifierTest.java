/*
 * Checks that SocketEventNotifier delivers an event raised at the moment another thread sets the
 * listener, instead of leaving the event in its buffer.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.middleware.ccm.SocketEventListener;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SocketEventNotifierTest {

    /**
     * The listener is set by another thread just after an event found none: the event still reaches the
     * listener instead of staying in the buffer.
     */
    @Test
    void anEventRaisedWhileTheListenerIsSetIsDelivered() throws Exception {
        CountDownLatch delivered = new CountDownLatch(1);
        SocketEventListener listener = (SocketEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SocketEventListener.class}, (proxy, method, args) -> {
                    delivered.countDown();
                    return null;
                });
        // The override forces the race on every run: right after the check finds no listener, it
        // sets the listener from a second thread and still returns the stale result.
        SocketEventNotifier notifier = new SocketEventNotifier(null) {
            // Makes sure the setter thread starts only once, even if the check runs again.
            private boolean listenerSetting;

            @Override
            boolean hasNoEventListener() {
                boolean none = super.hasNoEventListener();
                if (none && !listenerSetting) {
                    listenerSetting = true;
                    Thread setter = new Thread(() -> setListener(listener));
                    setter.start();
                    try {
                        // The join is bounded to 500 ms so the test cannot hang if the setter does
                        // not finish.
                        setter.join(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return none;
            }
        };

        // A null recipient is enough, because the proxy listener ignores its arguments and only
        // counts down.
        notifier.recipientAvailabilityChanged(null, true);

        // Delivery may happen on another thread, so the test waits up to five seconds; a timeout
        // means the event stayed buffered.
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        notifier.close();
    }
}
