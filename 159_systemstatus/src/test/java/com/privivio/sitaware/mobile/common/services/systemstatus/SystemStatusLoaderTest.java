/*
 * Starts a client platform with the system status loader and a proxy SystemStatusService as the
 * connected server, then checks what the loader publishes on the notification service. One test
 * waits for a provider list update naming the server's provider; the other checks that
 * getStatusItems calls end once the platform, and with it the module, is closed. Both set a
 * one-second poll interval in the configuration text so the waits stay short.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.notification.StatusItemNotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.notification.StatusProviderNotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusProviderInfo;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemStatusLoaderTest {

    @TempDir
    Path home;

    @Test
    void publishesTheStatusProvidersOfTheConnectedServer() throws Exception {
        // The provider's path carries its id in an encoded query; the assertions below expect the
        // id radio to be taken from it.
        SystemStatusProviderDescriptor radio = new SystemStatusProviderDescriptor("Radio", "/status?providerId%3Dradio%26x%3D1",
                "http", "9090", Collections.singletonMap("link", true));
        // Every server method returning a List gives the one radio descriptor; all others return
        // null.
        SystemStatusService server = (SystemStatusService) Proxy.newProxyInstance(SystemStatusService.class.getClassLoader(),
                new Class<?>[] {SystemStatusService.class},
                (proxy, method, args) -> List.class.equals(method.getReturnType()) ? Collections.singletonList(radio) : null);
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "system.status.poll.interval.seconds=1\n",
                ClientTestPlatform.provide(server, SystemStatusService.class), new SystemStatusLoader())) {
            BlockingQueue<StatusProviderNotificationUpdate> updates = new LinkedBlockingQueue<>();
            platform.service(NotificationService.class).subscribe(StatusProviderNotificationUpdate.TOPIC, updates::add);
            // Subscribing before connecting means no update published on connect is missed.
            platform.connectStc(SystemStatusService.class);

            SystemStatusProviderInfo[] providers = new SystemStatusProviderInfo[0];
            // Loops past empty lists; if 20 seconds pass without an update, poll returns null and
            // getData throws, ending the test.
            while (providers.length == 0) {
                // the first update, before the server is polled, lists no provider
                providers = updates.poll(20, TimeUnit.SECONDS).getData();
            }
            assertEquals(1, providers.length);
            assertEquals("Radio", providers[0].getDisplayName());
            assertEquals("radio", providers[0].getProviderId());
            assertTrue(providers[0].isError());
        }
    }

    @Test
    void aStoppedModulePollsTheServersStatusItemsNoMore() throws Exception {
        BlockingQueue<Object> itemPolls = new LinkedBlockingQueue<>();
        // Records the provider id argument of each getStatusItems call; any method returning a
        // Collection gets an empty one.
        SystemStatusService server = (SystemStatusService) Proxy.newProxyInstance(SystemStatusService.class.getClassLoader(),
                new Class<?>[] {SystemStatusService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getStatusItems")) {
                        itemPolls.add(args[0]);
                    }
                    return Collection.class.isAssignableFrom(method.getReturnType()) ? Collections.emptyList() : null;
                });
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "system.status.items.poll.interval.seconds=1\n",
                ClientTestPlatform.provide(server, SystemStatusService.class), new SystemStatusLoader())) {
            // A subscription to the item topic of radio, with a listener that does nothing, is in
            // place before the server connects.
            platform.service(NotificationService.class).subscribe(StatusItemNotificationUpdate.TOPIC + "radio", update -> { });
            platform.connectStc(SystemStatusService.class);
            // At least one item poll must happen within 20 seconds while the module runs.
            assertNotNull(itemPolls.poll(20, TimeUnit.SECONDS));
        }

        // a poll under way as the module stops may still end
        Thread.sleep(500);
        itemPolls.clear();
        // With a one-second interval, 2.5 seconds would hold about two polls if polling had gone
        // on, so an empty queue shows it stopped.
        Thread.sleep(2500);
        assertEquals(List.of(), List.copyOf(itemPolls));
    }
}
