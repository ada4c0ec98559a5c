package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpAddress;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;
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

class UdpNetworkSettingsTest {

    @TempDir
    Path systemData;

    private ConfigurationService serviceWith(String systemProperties) throws IOException {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
        Files.write(systemData.resolve("settings/System.properties"), systemProperties.getBytes(StandardCharsets.ISO_8859_1));
        return new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
    }

    @Test
    void broadcastSocketIsReadAndBindsInItsSubnet() throws IOException {
        ConfigurationService service = serviceWith("udp.broadcast.sockets=1\n"
                + "udp.broadcast.sockets.0.socketId=LAN\n"
                + "udp.broadcast.sockets.0.subnetIdentifier=127.0.0.0/8\n"
                + "udp.broadcast.sockets.0.port=24450\n");

        UdpSocketBroadcastConfiguration socket = service.readSetting(UdpNetworkSettings.UDP_BROADCAST_SOCKET_ARR)[0];
        assertEquals("LAN", socket.getSocketId());
        assertEquals(24450, socket.getPort());
        assertEquals(10_000_000, socket.getBandwidth());
        assertTrue(socket.isActive());
        assertTrue(socket.getAddressToBind().isLoopbackAddress());
    }

    @Test
    void socketsOutsideTheLimitsAreRefused() throws IOException {
        ConfigurationService service = serviceWith("");
        UdpSocketBroadcastConfiguration socket = new UdpSocketBroadcastConfiguration();
        socket.setMtuSize(100);
        assertThrows(IllegalArgumentException.class,
                () -> service.writeSetting(UdpNetworkSettings.UDP_BROADCAST_SOCKET_ARR, new UdpSocketBroadcastConfiguration[] {socket}));
        assertThrows(IOException.class, () -> SubnetFinder.findAddressToBind("198.51.100.0/24"));
    }

    @Test
    void addressFieldsAreCheckedAgainstTheirPatterns() {
        assertTrue(SocketIpSubnetCidr.CIDR_PATTERN.matcher("127.0.0.0/8").matches());
        assertFalse(SocketIpSubnetCidr.CIDR_PATTERN.matcher("127.0.0.0/33").matches());
        assertFalse(SocketIpSubnetCidr.CIDR_PATTERN.matcher("127.0.0.0").matches());
        assertTrue(SocketIpAddress.IP_ADDRESS_PATTERN.matcher("127.0.0.1").matches());
        assertFalse(SocketIpAddress.IP_ADDRESS_PATTERN.matcher("127.0.0.256").matches());
        assertTrue(SocketIpAddress.MULTICAST_ADDRESS_PATTERN.matcher("239.255.0.1").matches());
        assertFalse(SocketIpAddress.MULTICAST_ADDRESS_PATTERN.matcher("127.0.0.1").matches());
    }
}
