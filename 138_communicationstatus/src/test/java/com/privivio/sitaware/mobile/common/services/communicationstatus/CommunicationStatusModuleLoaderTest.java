/*
 * Starts the communication status module against a fake server whose every method returns one
 * connected link and one disconnected link. It then waits for the client to publish that the
 * server is partly connected. Updates reach the test through a queue that subscribes to the
 * notification topic before the server is connected. Reports of no connection are skipped until
 * some other status arrives.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.ConnectionStatus;
import com.privivio.sitaware.mobile.common.services.communicationstatus.notification.CommunicationStatusNotificationUpdate;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommunicationStatusModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void publishesThatTheServerIsPartlyConnectedWhenOneOfItsLinksIsDown() throws Exception {
        // Every method called on the proxy answers with the same two links: a radio link in the
        // server's Connected state and a satcom link in NotConnected. This server-side
        // ConnectionStatus enum is a different type from the client's DTO enum imported above.
        CommunicationService server = (CommunicationService) Proxy.newProxyInstance(CommunicationService.class.getClassLoader(),
                new Class<?>[] {CommunicationService.class}, (proxy, method, args) -> Arrays.asList(
                        new Connection("radio", com.privivio.sitaware.service.communicationstatus.ConnectionStatus.Connected),
                        new Connection("satcom", com.privivio.sitaware.service.communicationstatus.ConnectionStatus.NotConnected)));
        // The properties set a poll interval of one second, so the server is asked again quickly.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "communication.status.poll.interval.seconds=1\n",
                ClientTestPlatform.provide(server, CommunicationService.class), new CommunicationStatusModuleLoader())) {
            BlockingQueue<CommunicationStatusNotificationUpdate> updates = new LinkedBlockingQueue<>();
            platform.service(NotificationService.class).subscribe(CommunicationStatusNotificationUpdate.TOPIC, updates::add);
            platform.connectStc(CommunicationService.class);

            ConnectionStatus status = ConnectionStatus.NOT_CONNECTED;
            // If no update comes within 20 seconds, poll returns null and the chained getData call
            // throws, which fails the test.
            while (status == ConnectionStatus.NOT_CONNECTED) {
                // before the server is polled the client reports no connection
                status = updates.poll(20, TimeUnit.SECONDS).getData().getConnectionStatus();
            }
            assertEquals(ConnectionStatus.PARTIALLY_CONNECTED, status);
        }
    }
}
