/*
 * Tests the platform information services over a real configuration service whose settings file is
 * in a temporary directory. The first test creates the STC service twice over the same settings to
 * check that its ids are made once and then read back. It then reports a short-id collision and
 * checks that the listener, the generic platform id and the stored setting all take the offered
 * id. The second test samples generateNewId for range and reserved ids. The third checks that the
 * SHC service uses the node id from the settings file for both of its ids.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.platform.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.core.settings.platform.PlatformSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.IntegerPlatformId;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The STC's installation ids: a persistent UUID and an 18-bit short id, both made on first start and kept in the
 * settings; a short-id collision swaps in the offered id, persists it and tells the listeners.
 */
class PlatformInformationServiceTest {

    @Test
    void stcIdsAreMadeOnceKeptAndSwappedOnCollision(@TempDir Path dir) throws Exception {
        // The system-data key points at the temporary directory before the storage is built, so
        // the settings are read from and written to that directory.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // An empty System.properties means the first start finds no stored ids, so both must be
        // generated.
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        ConfigurationService configuration = new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));

        PlatformInformationServiceImpl<Integer> first = PlatformInformationServiceUtil.createStcPlatformInformationService(configuration);
        int shortId = first.getShortInstallationId();
        // 1 << 18 is 262144, so the short id must lie between 1 and 262143.
        assertTrue(shortId > 0 && shortId < (1 << 18), "an 18-bit id other than 0: " + shortId);
        assertNotNull(first.getInstallationId());
        assertEquals(new IntegerPlatformId(shortId), first.getGenericPlatformId());

        // A second service over the same configuration service stands for a restart; it must read
        // both ids back instead of making new ones.
        PlatformInformationServiceImpl<Integer> restarted = PlatformInformationServiceUtil.createStcPlatformInformationService(configuration);
        assertEquals(first.getInstallationId(), restarted.getInstallationId());
        assertEquals(shortId, (int) restarted.getShortInstallationId());

        // A capacity of 4 leaves room for the immediate call and the collision notice.
        BlockingQueue<Integer> told = new ArrayBlockingQueue<>(4);
        restarted.addShortInstallationIdChangeListener(told::add);
        // poll without a timeout returns null when nothing is queued, and unboxing that null would
        // throw, so the current id must already be queued when the listener is added.
        assertEquals(shortId, (int) told.poll(), "a new listener is told the current id at once");
        // The offered id is 4711, or 4712 when the current id is already 4711, so it always
        // differs from the current one.
        int offered = shortId == 4711 ? 4712 : 4711;
        restarted.shortInstallationIdCollisionDetected(offered);
        // The change notice may arrive on another thread, so this waits up to 5 seconds for it.
        assertEquals(offered, (int) told.poll(5, TimeUnit.SECONDS));
        assertEquals(new IntegerPlatformId(offered), restarted.getGenericPlatformId());
        // Reading the setting back shows the offered id was stored, not only held in memory.
        assertEquals(offered, (int) configuration.readSetting(PlatformSettings.SHORT_INSTALLATION_ID));
    }

    @Test
    void newShortIdAvoidsTheReservedIds() {
        // A thousand draws give the random id many chances to land on 0 or on the reserved 1, 2
        // and 3, or to fall outside the 18-bit range.
        for (int i = 0; i < 1000; i++) {
            int id = PlatformInformationServiceUtil.generateNewId(Set.of(1, 2, 3));
            assertTrue(id > 3 && id < (1 << 18), "id " + id);
        }
    }

    @Test
    void shcUsesItsNodeIdAsBothIds(@TempDir Path dir) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        UUID node = UUID.fromString("00000000-0000-0000-0000-00000000abcd");
        // The settings file holds only the SHC node id, and both ids of the SHC service must equal
        // it.
        Files.write(dir.resolve("settings/System.properties"), ("shc.node.id=" + node + "\n").getBytes());
        ConfigurationService configuration = new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));

        PlatformInformationServiceImpl<UUID> shc = PlatformInformationServiceUtil.createShcPlatformInformationService(configuration);

        assertEquals(node, shc.getInstallationId());
        assertEquals(node, shc.getShortInstallationId());
    }
}
