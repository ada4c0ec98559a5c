package com.privivio.sitaware.bm.admin.stc.ccm.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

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

class CcmIpSocketSettingsTest {

    private static final String HF_SOCKET = "ccm.socket.udp=1\n"
            + "ccm.socket.udp.0.socketName=HF1\n"
            + "ccm.socket.udp.0.socketPort=18500\n"
            + "ccm.socket.udp.0.ownAddress.addressAlias=own\n"
            + "ccm.socket.udp.0.ownAddress.ipAddress=127.0.0.1\n"
            + "ccm.socket.udp.0.recipients=1\n"
            + "ccm.socket.udp.0.recipients.0.addressAlias=HQ\n"
            + "ccm.socket.udp.0.recipients.0.ipAddress=127.0.0.2\n";

    @TempDir
    Path systemData;

    private ConfigurationService serviceWith(String systemProperties) throws IOException {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
        Files.write(systemData.resolve("settings/System.properties"), systemProperties.getBytes(StandardCharsets.ISO_8859_1));
        return new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
    }

    @Test
    void socketsAreReadWithTheDefaultsOfWhatIsNotSet() throws IOException {
        ConfigurationService service = serviceWith(HF_SOCKET);

        CcmIpSocketConfiguration socket = service.readSetting(CcmIpSocketSettings.CCM_UDP_SOCKET_SETTINGS)[0];
        assertEquals("HF1", socket.getSocketName());
        assertEquals(18500, socket.getSocketPort());
        assertEquals("127.0.0.1", socket.getOwnAddress().getIpAddress());
        assertEquals("HQ", socket.getRecipients()[0].getAddressAlias());
        assertEquals(100, socket.getBandwidth());
        assertEquals(1460 - 20 - 8, socket.getMtuSizeUdp());
        assertEquals(2 * 60 * 60 * 1000, socket.getTimeToExpireTransmissionAfterCompleteReception());
        assertNull(service.readSetting(CcmIpSocketSettings.CCM_TCP_SOCKET_SETTINGS));
    }

    @Test
    void aSocketWithoutBandwidthIsNotStored() throws IOException {
        ConfigurationService service = serviceWith(HF_SOCKET);
        CcmIpSocketConfiguration[] sockets = service.readSetting(CcmIpSocketSettings.CCM_UDP_SOCKET_SETTINGS);
        sockets[0].setBandwidth(0);

        assertThrows(IllegalArgumentException.class, () -> service.writeSetting(CcmIpSocketSettings.CCM_UDP_SOCKET_SETTINGS, sockets));
        assertEquals(100, service.readSetting(CcmIpSocketSettings.CCM_UDP_SOCKET_SETTINGS)[0].getBandwidth());
    }
}
