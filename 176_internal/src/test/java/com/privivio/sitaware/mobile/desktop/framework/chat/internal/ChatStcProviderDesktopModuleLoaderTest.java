/*
 * Checks that the chat attachment list offers the image files of the download folder and leaves
 * other files out. The test points the user's home at a temporary folder and writes a PNG file and
 * a text file there. It then starts the client with the classification, time, chat client and
 * desktop chat provider modules, and gives them proxies for the messaging and video services.
 * Last, it polls the chat web API until the image appears.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoClientService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatStcProviderDesktopModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void imagesOfTheDownloadFolderAreOfferedAsChatAttachments() throws Exception {
        // Kept so the finally block can put the real home back for later tests in the same JVM.
        String userHome = System.getProperty("user.home");
        // the pictures folder of the user's home is searched too
        System.setProperty("user.home", home.toString());
        // ClientTestPlatform.start points DOWNLOADS, USER_PICTURES and the other data properties
        // at home/var, so files written here are in the download folder.
        Files.createDirectories(home.resolve("var"));
        // The path is relative to the working directory, so the test must run from the project
        // root.
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        // The four bytes are the start of the PNG signature, so the file looks like an image by
        // both its name and its content.
        Files.write(home.resolve("var/photo.png"), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Files.write(home.resolve("var/notes.txt"), new byte[] {'x'});
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(service(MessagingService.class), MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                ClientTestPlatform.provide(service(VideoClientService.class), VideoClientService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader(), new ChatStcProviderDesktopModuleLoader())) {
            // Starting with an empty JSON array makes the loop condition true on the first pass.
            String images = "[]";
            // Indexing is asynchronous, so the test polls at most 100 times, 100 ms apart, about
            // 10 s in all, and stops as soon as photo.png is listed.
            for (int i = 0; i < 100 && !images.contains("photo.png"); i++) {
                Thread.sleep(100);
                images = platform.call("GET", "/api/chat/application-attachments?id=IMAGES&offset=0&limit=10", null).body();
            }
            assertTrue(images.contains("photo.png") && !images.contains("notes.txt"), images);
        } finally {
            System.setProperty("user.home", userHome);
            // The time service is a static of SystemTimeProvider and outlives the platform, so it
            // is cleared here.
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * Builds a dynamic proxy of the interface that returns an empty list from every List-returning
     * method and null from every other method.
     */
    private static <T> T service(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> List.class.equals(method.getReturnType()) ? Collections.emptyList() : null));
    }
}
