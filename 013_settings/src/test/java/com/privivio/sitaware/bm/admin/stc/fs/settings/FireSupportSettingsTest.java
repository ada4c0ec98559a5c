package com.privivio.sitaware.bm.admin.stc.fs.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FireSupportSettingsTest {

    @TempDir
    Path systemData;

    private ConfigurationService serviceWith(String systemProperties) throws IOException {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
        Files.write(systemData.resolve("settings/System.properties"), systemProperties.getBytes(StandardCharsets.ISO_8859_1));
        return new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
    }

    @Test
    void defaultsHoldUntilTheSystemSettingsSayOtherwise() throws IOException {
        ConfigurationService service = serviceWith("firesupport.enabled=true\nfiresupport.fs.command.transmission.timeout=30000\n");

        assertTrue(service.readSetting(FireSupportSettings.FIRE_SUPPORT_ADDED_TO_PLATFORM));
        assertEquals(Integer.valueOf(30000), service.readSetting(FireSupportSettings.FS_COMMAND_TIME_OUT));
        assertFalse(service.readSetting(FireSupportSettings.IS_GUN_SETTING));
        assertEquals(Integer.valueOf(10 * 24 * 60 * 60), service.readSetting(FireSupportSettings.INCOMPLETE_FIRE_PLAN_TTL));
    }
}
