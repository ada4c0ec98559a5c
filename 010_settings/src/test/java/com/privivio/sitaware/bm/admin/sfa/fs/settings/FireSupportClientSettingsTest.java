/*
 * Tests fire-support settings through a configuration service over a temp directory, with system
 * data under etc and user data at the root. A System.properties file overrides two settings,
 * unlisted settings keep their defaults, and a written user setting is read back by a fresh
 * service over the same directory.
 */
package com.privivio.sitaware.bm.admin.sfa.fs.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The fire-support client settings load through the configuration service: what the installation's system
 * settings hold wins, the rest keep their defaults, and a user setting written is read back after a restart.
 */
class FireSupportClientSettingsTest {

    /**
     * Each call builds a new service over the same folders, which is how the test stands in for a
     * restart.
     */
    private static ConfigurationService configuration(Path dir) {
        return new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString()))));
    }

    @Test
    void systemSettingsOverrideTheDefaultsAndUserSettingsAreKept(@TempDir Path dir) throws Exception {
        // The settings folder under etc must exist first, because Files.writeString does not
        // create parent directories.
        Files.createDirectories(dir.resolve("etc/settings"));
        Files.writeString(dir.resolve("etc/settings/System.properties"),
                "firesupport.client.gun.layer.priority=31\ndafss.target.nato.id.prefix=AB\n");
        ConfigurationService configuration = configuration(dir);

        assertEquals(31, configuration.readSetting(FireSupportGunSettings.LAYER_PRIORITY));
        assertEquals("AB", configuration.readSetting(NatoTargetNameSettings.ID_PREFIX));
        // Neither setting is in the file, so both values, 9999 and 600, come from the settings'
        // defaults.
        assertEquals(9999, configuration.readSetting(NatoTargetNameSettings.RANGE_END));
        assertEquals(600L, configuration.readSetting(FireSupportSettings.DANGER_CLOSE_WARNING_DISTANCE));

        configuration.writeSetting(FireSupportGunSettings.IS_GFM_LAYER_VISIBLE, false);
        // A second service instance must read false, which shows the write reached storage and did
        // not stay only in the first instance.
        assertFalse(configuration(dir).readSetting(FireSupportGunSettings.IS_GFM_LAYER_VISIBLE));
    }
}
