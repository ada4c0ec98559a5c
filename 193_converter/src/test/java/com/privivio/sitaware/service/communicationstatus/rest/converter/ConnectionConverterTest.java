/*
 * Checks that ConnectionConverter maps a list of SOAP-side connections to REST DTOs and back,
 * keeping names, status values, list positions and null entries.
 */
package com.privivio.sitaware.service.communicationstatus.rest.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.service.communicationstatus.Connection;
import com.privivio.sitaware.service.communicationstatus.ConnectionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConnectionConverterTest {
    private final ConnectionConverter converter = new ConnectionConverter();

    @Test
    void convertsBothWaysByStatusNameKeepingOrderAndNulls() {
        // A null in the middle checks that the converter keeps a null entry at the same position
        // instead of dropping it.
        List<Connection> soap = Arrays.asList(new Connection("radio", ConnectionStatus.Connected), null,
                new Connection("link", ConnectionStatus.NotConnected));

        // Copied into an ArrayList so entries can be read by index whatever collection type the
        // converter returns.
        List<com.privivio.sitaware.service.communicationstatus.rest.dto.Connection> rest = new ArrayList<>(converter.convertSoapConnections(soap));
        assertEquals("radio", rest.get(0).getName());
        assertEquals(com.privivio.sitaware.service.communicationstatus.rest.dto.ConnectionStatus.Connected, rest.get(0).getConnectionStatus());
        assertNull(rest.get(1));

        List<Connection> back = new ArrayList<>(converter.convertRestConnections(rest));
        // The third entry survives both conversions with its NotConnected status.
        assertEquals(ConnectionStatus.NotConnected, back.get(2).getConnectionStatus());
        assertNull(back.get(1));
        // A null input list gives null back rather than an empty collection.
        assertNull(converter.convertSoapConnections(null));
    }
}
