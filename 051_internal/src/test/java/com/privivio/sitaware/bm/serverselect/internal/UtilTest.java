package com.privivio.sitaware.bm.serverselect.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Constants;
import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.osgi.service.remoteserviceadmin.RemoteConstants;

/**
 * The server a discovered service endpoint belongs to is the host of its CXF address; an endpoint whose address
 * is no URL names no server.
 */
class UtilTest {

    private static EndpointDescription endpoint(String address) {
        return new EndpointDescription(Map.of(Constants.OBJECTCLASS, new String[] {"com.example.Service"},
                RemoteConstants.ENDPOINT_ID, "endpoint-1", RemoteConstants.SERVICE_IMPORTED_CONFIGS, "org.apache.cxf.ws",
                "org.apache.cxf.ws.address", address));
    }

    @Test
    void serverIsTheHostOfTheEndpointAddress() {
        assertEquals("stc.example", Util.GetHostAddr(endpoint("http://stc.example:9000/services/Position")));
        assertEquals("", Util.GetHostAddr(endpoint("no address")));
    }
}
