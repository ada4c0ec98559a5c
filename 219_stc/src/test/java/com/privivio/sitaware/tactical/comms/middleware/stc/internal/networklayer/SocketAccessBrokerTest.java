package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;

import org.junit.jupiter.api.Test;

class SocketAccessBrokerTest {

    /**
     * The networks' compatibility version changes also for a network whose socket has not connected, such as a radio
     * that failed to connect: its broker takes the new version with no node to switch.
     */
    @Test
    void aVersionChangeReachesANetworkWhoseSocketHasNotConnected() {
        SocketAccessBroker broker = new SocketAccessBroker(60, null, null, null, new MessageRouter(null, new CodecSelector(), null));

        assertDoesNotThrow(() -> broker.onVersionChanged(StcCompatibilityVersion.CurrentVersion, StcCompatibilityVersion.UpToStc33,
                "a node of an older version"));
    }
}
