/*
 * Tests ConfigurationServiceImpl against real properties files in a temporary system-data
 * directory. It covers defaults for unset settings, listener notification, validation and parse
 * failures, array storage, reading an older file, and delayed writes. Before each test the
 * SYSTEM_DATA property points at a fresh directory with an empty settings folder. newService
 * builds a service over persistence storage there, so a second instance reads what an earlier one
 * wrote to disk.
 */
package com.privivio.sitaware.framework.configuration.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationServiceImplTest {

    /**
     * A system setting with default 30 whose validator rejects zero and every negative value.
     */
    private static final Setting<Integer> INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "sit.refresh")
            .defaultValue(30).validator(value -> {
                if (value <= 0) {
                    throw new IllegalArgumentException("interval must be positive");
                }
            }).build();
    private static final Setting<String[]> ROOMS = new Setting.StringArraySettingBuilder(SettingType.USER, "chat.rooms").build();
    /**
     * This key starts with the ROOMS key plus a dot, which the array test uses to check that
     * clearing ROOMS elements leaves this setting alone.
     */
    private static final Setting<String[]> ROOM_CLASSIFICATIONS = new Setting.StringArraySettingBuilder(SettingType.USER, "chat.rooms.classification").build();

    @TempDir
    Path systemData;

    @BeforeEach
    void setSystemData() throws IOException {
        // This must run before newService, whose storage is built for DataType.SYSTEM_DATA and
        // whose files the tests look for under this directory.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
    }

    private ConfigurationServiceImpl newService() {
        return new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
    }

    private String systemProperties() throws IOException {
        // System settings are stored in settings/System.properties, read here as ISO-8859-1, the
        // charset java.util.Properties uses for stored files.
        return new String(Files.readAllBytes(systemData.resolve("settings/System.properties")), StandardCharsets.ISO_8859_1);
    }

    @Test
    void defaultsStandInForUnsetAndClearedSettings() {
        ConfigurationServiceImpl service = newService();
        assertEquals(Integer.valueOf(30), service.readSetting(INTERVAL));
        // hasSetting reports only stored values, so a setting that has just its default counts as
        // unset.
        assertFalse(service.hasSetting(INTERVAL));

        service.writeSetting(INTERVAL, 10);
        assertTrue(service.hasSetting(INTERVAL));
        assertEquals(Integer.valueOf(10), service.readSetting(INTERVAL));

        service.clearSetting(INTERVAL);
        // Clearing removes the stored value, and the default shows through again.
        assertEquals(Integer.valueOf(30), service.readSetting(INTERVAL));
    }

    @Test
    void listenersHearChangesOnly() {
        ConfigurationServiceImpl service = newService();
        List<String> changes = new ArrayList<>();
        SettingListener<Integer> listener = (setting, oldValue, newValue) -> changes.add(oldValue + ">" + newValue);
        service.addSettingListener(INTERVAL, listener);

        service.writeSetting(INTERVAL, 10);
        // The repeated write of 10 notifies no one because the value is unchanged. Listeners
        // receive null, not the default 30, as the old value on the first write and as the new
        // value on clear.
        service.writeSetting(INTERVAL, 10);
        service.writeSetting(INTERVAL, 20);
        service.clearSetting(INTERVAL);
        assertTrue(service.removeSettingListener(INTERVAL, listener));
        // After removal this write of 40 is not heard; removeSettingListener returned true for the
        // registered listener.
        service.writeSetting(INTERVAL, 40);

        assertEquals(List.of("null>10", "10>20", "20>null"), changes);
    }

    @Test
    void rejectedAndUnparsableValuesAreNotTaken() throws IOException {
        Files.write(systemData.resolve("settings/System.properties"), "sit.refresh=often\n".getBytes(StandardCharsets.ISO_8859_1));
        ConfigurationServiceImpl service = newService();
        // A stored value that doesn't parse as an integer makes readSetting throw instead of
        // falling back to the default 30.
        assertThrows(IllegalArgumentException.class, () -> service.readSetting(INTERVAL));

        assertThrows(IllegalArgumentException.class, () -> service.writeSetting(INTERVAL, -1));
        // The rejected write of -1 left the stored raw string in place, as the untyped
        // getSystemSetting shows.
        assertEquals("often", service.getSystemSetting("sit.refresh"));

        service.writeSetting(INTERVAL, 5);
        // A fresh instance reads 5, so the valid write replaced the bad value on disk.
        assertEquals(Integer.valueOf(5), newService().readSetting(INTERVAL));
    }

    @Test
    void arraysKeepTheirLengthAndLeaveLongerNamesAlone() {
        ConfigurationServiceImpl service = newService();
        service.writeSetting(ROOM_CLASSIFICATIONS, new String[] {"SECRET"});
        service.writeSetting(ROOMS, new String[] {"alpha", "bravo, charlie"});
        // Overwriting with an empty array must drop the element keys of the earlier two-element
        // write, including chat.rooms.1, while keeping the other setting whose name begins with
        // chat.rooms.
        service.writeSetting(ROOMS, new String[0]);

        ConfigurationServiceImpl reread = newService();
        assertArrayEquals(new String[0], reread.readSetting(ROOMS));
        assertArrayEquals(new String[] {"SECRET"}, reread.readSetting(ROOM_CLASSIFICATIONS));
        assertEquals(null, reread.getUserSetting("chat.rooms.1"));
    }

    @Test
    void readsTheOldFileAndWritesTheCurrentOne() throws IOException {
        // Only System.old.properties exists, yet the value 12 is read from it.
        Files.write(systemData.resolve("settings/System.old.properties"), "sit.refresh=12\n".getBytes(StandardCharsets.ISO_8859_1));
        ConfigurationServiceImpl service = newService();
        assertEquals(Integer.valueOf(12), service.readSetting(INTERVAL));

        // The assured write produces the current System.properties even though the value equals
        // the one already read.
        service.writeSettingAssured(INTERVAL, 12);
        assertTrue(systemProperties().contains("sit.refresh=12"));
    }

    @Test
    void delayedWritesReachTheFile() throws Exception {
        ConfigurationServiceImpl service = newService();
        // The write is deferred, so the file doesn't exist right after the call. The loop below
        // polls up to 40 times at 100 ms, about four seconds, for it to appear.
        service.writeSettingAsynchronous(INTERVAL, 7, 10);
        assertFalse(Files.exists(systemData.resolve("settings/System.properties")));

        for (int i = 0; i < 40 && !Files.exists(systemData.resolve("settings/System.properties")); i++) {
            Thread.sleep(100);
        }
        assertTrue(systemProperties().contains("sit.refresh=7"));
    }
}
