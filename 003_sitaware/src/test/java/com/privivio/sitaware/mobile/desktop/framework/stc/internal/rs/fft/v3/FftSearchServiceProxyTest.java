package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sit.SitSearchServiceProxy;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;

import org.junit.jupiter.api.Test;

/**
 * A search's own failure reaches the client's web server as it is, which answers a missing STC connection with its
 * connection error, instead of as an STC version without the search.
 */
class FftSearchServiceProxyTest {

    @Test
    void aSearchWithNoStcConnectedTellsThatNoStcIsConnected() {
        assertThrows(StcNotConnectedException.class, () -> new FftSearchServiceProxy().search("STC-1", new Token(""), 50));
        assertThrows(StcNotConnectedException.class, () -> new SitSearchServiceProxy().search("Bravo", new Token(""), 50));
    }
}
