/*
 * Starts a platform with only the desktop watcher activator and observes it through the
 * notification service. Each test subscribes a queue to a topic before touching the disk, so no
 * update is missed. It then writes into a watched folder taken from the persistence storage and
 * polls the queue. The tests cover three cases: a GPX trace is announced while other files are
 * not, a plan zip is unpacked and then removed, and watching goes on after one watched folder is
 * deleted.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxConstants;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileNotification;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileUpdate;
import com.privivio.sitaware.mobile.common.services.plan.PlanConstants;
import com.privivio.sitaware.mobile.common.services.plan.notification.PlanFileNotification;
import com.privivio.sitaware.mobile.common.services.plan.notification.PlanFileUpdate;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WatcherProviderDesktopActivatorTest {

    @TempDir
    Path home;

    @Test
    void announcesHonestyTraceFilesArrivingInTheWatchedFolder() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new WatcherProviderDesktopActivator())) {
            BlockingQueue<NotificationUpdate<?>> updates = listen(platform, GpxFileNotification.TOPIC);
            File folder = platform.service(PersistenceStorageInternal.class).getOrCreateFile(GpxConstants.HONESTY_TRACES_FOLDER);
            // A non-GPX file written first: the later one-second poll shows that it produced no
            // notification.
            Files.write(folder.toPath().resolve("notes.txt"), new byte[] {1});
            Path trace = Files.write(folder.toPath().resolve("bravo.gpx"), "<gpx/>".getBytes());

            // poll returns null after 20 seconds if nothing arrives, so a missing notification
            // fails here with a NullPointerException.
            GpxFileUpdate update = (GpxFileUpdate) updates.poll(20, TimeUnit.SECONDS).getData();
            assertEquals(trace.toAbsolutePath().toString(), update.getNewGpxFileUrls().get(0));
            assertTrue(updates.poll(1, TimeUnit.SECONDS) == null, "only the gpx file is announced");
        }
    }

    @Test
    void unpacksPlanArchivesDroppedInThePlansFolder() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new WatcherProviderDesktopActivator())) {
            BlockingQueue<NotificationUpdate<?>> updates = listen(platform, PlanFileNotification.TOPIC);
            File plans = platform.service(PersistenceStorageInternal.class).getOrCreateFile(PlanConstants.PLANS_FOLDER);
            // The archive is built as a .part file outside the plans folder and then moved in
            // under its .zip name. The watcher therefore only ever sees a complete zip and never a
            // partly written one.
            Path archive = Files.createTempFile(home, "plan", ".part");
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archive))) {
                zip.putNextEntry(new ZipEntry("Plan.xml"));
                zip.write("<plan/>".getBytes());
            }
            Path dropped = Files.move(archive, plans.toPath().resolve("Alpha.zip"));

            PlanFileUpdate update = (PlanFileUpdate) updates.poll(20, TimeUnit.SECONDS).getData();
            assertTrue(new File(update.getPaths().get(0), "Plan.xml").isFile(), update.getPaths().toString());
            // Waits up to 50 × 100 ms, that is 5 seconds, because removal of the dropped zip may
            // finish after the notification is published.
            for (int i = 0; i < 50 && Files.exists(dropped); i++) {
                Thread.sleep(100);
            }
            assertFalse(Files.exists(dropped), "the dropped archive is removed once imported");
        }
    }

    @Test
    void keepsWatchingTheOtherFoldersWhenOneWatchedFolderIsDeleted() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new WatcherProviderDesktopActivator())) {
            BlockingQueue<NotificationUpdate<?>> updates = listen(platform, GpxFileNotification.TOPIC);
            PersistenceStorageInternal storage = platform.service(PersistenceStorageInternal.class);
            // getOrCreateFile makes sure the folder exists, so the delete has a target. Removing
            // it right after startup exercises the watcher losing one of its folders.
            Files.delete(storage.getOrCreateFile(PlanConstants.PLANS_FOLDER).toPath());
            File folder = storage.getOrCreateFile(GpxConstants.HONESTY_TRACES_FOLDER);
            Path trace = Files.write(folder.toPath().resolve("charlie.gpx"), "<gpx/>".getBytes());

            NotificationUpdate<?> update = updates.poll(20, TimeUnit.SECONDS);
            assertTrue(update != null, "the honesty trace folder is still watched");
            assertEquals(trace.toAbsolutePath().toString(), ((GpxFileUpdate) update.getData()).getNewGpxFileUrls().get(0));
        }
    }

    private static BlockingQueue<NotificationUpdate<?>> listen(ClientTestPlatform platform, String topic) {
        BlockingQueue<NotificationUpdate<?>> updates = new LinkedBlockingQueue<>();
        // Each update on the topic is added to the queue, and the test blocks on it with timeouts
        // instead of sleeping.
        platform.service(NotificationService.class).subscribe(topic, updates::add);
        return updates;
    }
}
