package com.privivio.sitaware.bm.admin.stc.gpsd.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.gpsd.GpsdProperties;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GpsdSettingsTest {

    @TempDir
    Path systemData;

    private ConfigurationService serviceWith(String systemProperties) throws IOException {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
        Files.write(systemData.resolve("settings/System.properties"), systemProperties.getBytes(StandardCharsets.ISO_8859_1));
        return new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
    }

    @Test
    void gpsdDaemonsAreReadWithTheLocalDefaults() throws IOException {
        ConfigurationService service = serviceWith("position.gpsd=2\nposition.gpsd.0.rawFormat=JSON\nposition.gpsd.1.tcpPort=2948\n");

        GpsdConfiguration[] daemons = service.readSetting(GpsdSettings.GPSD_CONFIGURATION_ARR);
        assertEquals("JSON", daemons[0].getRawFormat());
        assertEquals("127.0.0.1", daemons[1].getGpsdHostAddress());
        assertEquals(2948, daemons[1].getTcpPort());
        assertTrue(daemons[1].isRawMode());
        assertEquals(Float.valueOf(6.0f), daemons[1].getDeviceAccuracy());
        assertNull(serviceWith("").readSetting(GpsdSettings.GPSD_CONFIGURATION_ARR));
    }

    @Test
    void sensorIsIdentifiedByItsDaemonAddressAndPort() {
        GpsdProperties sensor = new GpsdProperties(UUID.randomUUID(), "gpsd", 2947, UUID.randomUUID(), "127.0.0.1", true, GpsdRawFormat.NMEA);
        assertEquals("127.0.0.1:2947", sensor.getInterfaceIdentifier());
        sensor.setPort(null);
        assertEquals("127.0.0.1", sensor.getInterfaceIdentifier());
    }
}
