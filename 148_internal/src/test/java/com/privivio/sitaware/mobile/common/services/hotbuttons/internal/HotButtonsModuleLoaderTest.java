/*
 * Checks that the hot buttons service reads HotButtonConfiguration.xml from persistence storage
 * and serves its buttons as JSON. The configuration has one button with two recipients, and the
 * test expects ALPHA-1 to be dropped while BRAVO stays. Classification, time and chat loaders run
 * alongside. Messaging is a proxy that returns empty lists or null, and time comes from the wall
 * clock.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HotButtonsModuleLoaderTest {

    /**
     * One button at preferred position 1, with priority and language as attributes, and two
     * MessageRecipients elements, ALPHA-1 and BRAVO.
     */
    private static final String CONFIGURATION = "<HotButtonDescriptorList>"
            + "<HotButtonDescriptor buttonLabel=\"Contact\" buttonImageFile=\"contact.png\" buttonPreferredPosition=\"1\">"
            + "<Message messagePriority=\"Priority\" language=\"en\"><MessageSubject>Contact</MessageSubject>"
            + "<MessageContents>Contact front</MessageContents>"
            + "<MessageRecipients><Name>ALPHA-1</Name></MessageRecipients><MessageRecipients><Name>BRAVO</Name></MessageRecipients>"
            + "</Message></HotButtonDescriptor></HotButtonDescriptorList>";

    @TempDir
    Path home;

    @Test
    void servesTheConfiguredHotButtonsAddressedToTheOtherRecipients() throws Exception {
        Files.createDirectories(home.resolve("var"));
        // The source path is relative, so the test must run where that module folder is reachable
        // from the working directory.
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        MessagingService messaging = (MessagingService) Proxy.newProxyInstance(MessagingService.class.getClassLoader(),
                new Class<?>[] {MessagingService.class},
                (proxy, method, args) -> List.class.equals(method.getReturnType()) ? Collections.emptyList() : null);
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(messaging, MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader(), new HotButtonsModuleLoader())) {
            // Written after the platform has started, so the test relies on the configuration
            // being read when the buttons are requested. try-with-resources closes the stream
            // before the GET.
            try (OutputStream out = platform.service(PersistenceStorage.class).createOutputStream("hotbuttons", "HotButtonConfiguration.xml")) {
                out.write(CONFIGURATION.getBytes(StandardCharsets.UTF_8));
            }
            String buttons = platform.call("GET", "/api/hotbuttons/", null).body();
            assertTrue(buttons.contains("\"buttonLabel\":\"Contact\"") && buttons.contains("\"BRAVO\""), buttons);
            // ALPHA-1 must be filtered out; the assertion message gives the reason as it being the
            // own call sign.
            assertFalse(buttons.contains("ALPHA-1"), "the own call sign is no recipient: " + buttons);
        } finally {
            // Resets the static time service in finally, so the reset happens even when start or
            // an assertion fails.
            SystemTimeProvider.setTimeService(null);
        }
    }
}
